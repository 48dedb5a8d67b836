/*
 * Unit checks of the interstitial timing, the audio receiver, sampled decoding and the two custom
 * views, each built in isolation under Robolectric.
 */
package com.mivorio.dev658979.app707666;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest
{
    /** An interstitial with a set state and availability; the ad's events are the test's calls. */
    private static final class Interstitial extends InterstitialHelperBase
    {
        /**
         * Fixed per instance; available drives isLoaded, isAvailable and canShowAd together.
         */
        final int state;
        final boolean available;

        Interstitial(final int state, final boolean available)
        {
            this.state = state;
            this.available = available;
        }

        @Override
        protected int getState()
        {
            return state;
        }

        @Override
        protected boolean isLoaded()
        {
            return available;
        }

        @Override
        protected boolean isAvailable()
        {
            return available;
        }

        @Override
        protected boolean canShowAd(final Activity activity)
        {
            return available;
        }
    }

    /** Runs of the action after show, after the ad is shown and after it is dismissed. */
    private static List<Integer> runs(final int state, final boolean available)
    {
        // A one-slot array, since the lambda can capture only effectively final locals.
        final int[] count = new int[1];
        final Interstitial interstitial = new Interstitial(state, available);
        final List<Integer> runs = new ArrayList<>();
        interstitial.show(() -> count[0]++);
        runs.add(count[0]);
        // The events are called directly, whatever the state, so a second run at any step would
        // show as a count of 2.
        interstitial.onAdShown();
        runs.add(count[0]);
        interstitial.onAdDismissed();
        runs.add(count[0]);
        return runs;
    }

    @Test
    public void theInterstitialRunsTheActionOnceAtItsStatesEvent()
    {
        // IMMEDIATE runs at show, giving [1, 1, 1]; ON_SHOWN waits for onAdShown, giving [0, 1,
        // 1]; ON_DISMISSED waits for onAdDismissed, giving [0, 0, 1].
        assertEquals(List.of(1, 1, 1), runs(InterstitialType.IMMEDIATE, true));
        assertEquals(List.of(0, 1, 1), runs(InterstitialType.ON_SHOWN, true));
        assertEquals(List.of(0, 0, 1), runs(InterstitialType.ON_DISMISSED, true));
        // SKIP_ON_FAIL with an ad also runs at show, and an unavailable ad runs any state's action
        // at show.
        assertEquals(List.of(1, 1, 1), runs(InterstitialType.SKIP_ON_FAIL, true));
        assertEquals(List.of(1, 1, 1), runs(InterstitialType.ON_DISMISSED, false));
    }

    @Test
    public void aPausedBroadcastEndsTheWaitForAnAudioItem()
    {
        // Constructed directly and fed intents through onReceive, with no registration.
        final InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The flags are static, so the test sets the waiting state itself.
        InterstitialHelperBase.awaitingAudioItem = true;
        // A Playing state leaves the wait on; a Paused one ends it and leaves no pending item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", AudioService.PlaybackState.Playing.name()));
        assertEquals(true, InterstitialHelperBase.awaitingAudioItem);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", AudioService.PlaybackState.Paused.name()));
        assertEquals(false, InterstitialHelperBase.awaitingAudioItem);
        assertNull(InterstitialHelperBase.pendingAudioItem);
    }

    @Test
    public void sampledDecodingHalvesUntilTheImageFitsTheLimits()
    {
        // The limits are static; a 1000×500 image keeps its 1000 width, while a 2048×1024 one
        // halves once to 1024.
        SampledBitmapDecoder.maxWidth = 0;
        SampledBitmapDecoder.maxHeight = 0;
        assertEquals(1000, SampledBitmapDecoder.decodeSampled(AppDriver.png(1000, 500, Color.BLACK)).getWidth());
        assertEquals(1024, SampledBitmapDecoder.decodeSampled(AppDriver.png(2048, 1024, Color.BLACK)).getWidth());

        // As a hardware canvas reports them through MaxTextureSizeLinearLayout
        SampledBitmapDecoder.maxWidth = 256;
        SampledBitmapDecoder.maxHeight = 256;
        // With limits of 256, the 2048 width halves three times: 1024, 512, 256.
        assertEquals(256, SampledBitmapDecoder.decodeSampled(AppDriver.png(2048, 1024, Color.BLACK)).getWidth());
        // Reset so later tests see the limits at 0 again.
        SampledBitmapDecoder.maxWidth = 0;
        SampledBitmapDecoder.maxHeight = 0;
    }

    @Test
    public void theSlidingPanelShowsAndHides()
    {
        // A plain Activity supplies the context, so no app screen is needed.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The duration attribute is set to 123 and must reach the show animation.
        final SlidingPanel panel = new SlidingPanel(activity,
            Robolectric.buildAttributeSet().addAttribute(R.attr.duration, "123").build());

        panel.setShown(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The animation that an animated show sets is read back for its duration.
        assertEquals(123, panel.getAnimation().getDuration());

        // Off screen, an animated hide goes straight to GONE
        panel.setShown(false, true);
        assertEquals(View.GONE, panel.getVisibility());
        panel.setVisibility(View.VISIBLE);
        // Without force, the VISIBLE set by hand stays.
        panel.setShown(false, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void theTintComesFromAColourOrAColourResource()
    {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TintableImageView inline = new TintableImageView(activity,
            Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FFFF0000").build());
        // An inline #FFFF0000 gives a red SRC_IN filter.
        assertEquals(new PorterDuffColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN), inline.getColorFilter());

        final TintableImageView referenced = new TintableImageView(activity,
            Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@color/menu_icon_tint").build());
        // A colour reference resolves through resources; menu_icon_tint is expected to be white.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN), referenced.getColorFilter());
    }
}
