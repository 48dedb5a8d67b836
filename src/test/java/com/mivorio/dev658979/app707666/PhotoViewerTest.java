/*
 * Opens the viewer activity, Gallery114986_Content, at a chosen position through
 * AppDriver.openPhoto. It checks the current page, the title, and the caption panel's visibility
 * as the captions menu item toggles it across swipes, recreation and a toggle made during the hide
 * animation. It also checks that the photo's palette tints the panel. Pages are reached through
 * the pager adapter's fragmentRefs, one reference per position.
 */
package com.mivorio.dev658979.app707666;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest
{
    /**
     * Reads the view of the fragment the adapter holds for a position. It needs that fragment to
     * be alive, which is why the tests only read the current page or a neighbouring one.
     */
    private static View page(final Gallery114986_Content viewer, final int position)
    {
        return ((PhotoViewerFragment)viewer.pagerAdapter.fragmentRefs.get(position).get()).getView();
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhoto() throws Exception
    {
        // Position 2 is the blue photo; its title must read "Blue" once the image has a drawable.
        final Gallery114986_Content viewer = AppDriver.openPhoto(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());

        final View page = page(viewer, 2);
        final ImageView photo = (ImageView)page.findViewById(R.id.photo);
        assertTrue(AppDriver.idleUntil(() -> null != photo.getDrawable()));
        assertEquals("Blue", ((TextView)page.findViewById(R.id.title)).getText().toString());
        // Captions start out shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void swipingShowsTheNextPhotoWithTheCaptionState() throws Exception
    {
        final Gallery114986_Content viewer = AppDriver.openPhoto(0).get();
        // Hides the captions before swiping, so the next page must open with the panel already
        // hidden.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        viewer.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Green", ((TextView)page(viewer, 1).findViewById(R.id.title)).getText().toString());
        // Page 2 is not on screen, yet its panel is GONE too: the caption state applies to every
        // created page, not just the current one.
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void captionsToggleAndSurviveRecreation() throws Exception
    {
        final ActivityController<Gallery114986_Content> controller = AppDriver.openPhoto(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // A hide starts an animation (see below), so one second of idling lets it end with the
        // panel GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());

        // The hidden state must carry over into the rebuilt activity and its new fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // Showing needs no idling: the panel is VISIBLE as soon as the item is clicked.
        assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void captionsShownAgainDuringTheirSlideOutStayShown() throws Exception
    {
        final Gallery114986_Content viewer = AppDriver.openPhoto(1).get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Hiding starts an animation on the panel instead of setting GONE at once.
        assertTrue(page(viewer, 1).findViewById(R.id.caption_panel).getAnimation() != null);

        // Back to the first photo and captions on again while the second's slide-out runs
        viewer.pager.setCurrentItem(0);
        shadowOf(viewer).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 1's slide-out ends during this idle, but the later show must win, so the panel is
        // still VISIBLE.
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void thePhotosPaletteColoursItsCaptionPanel() throws Exception
    {
        final Gallery114986_Content viewer = AppDriver.openPhoto(0).get();
        final View panel = page(viewer, 0).findViewById(R.id.caption_panel);
        // The manifest must declare GlideConfiguration as its first Glide module; the palette tint
        // depends on it.
        assertTrue(new ManifestParser(viewer).parse().get(0) instanceof GlideConfiguration);

        // The panel gets a ColorDrawable only once the palette arrives. Position 0 is the red
        // photo, so red must exceed 150 while green and blue stay under 100.
        assertTrue(AppDriver.idleUntil(() -> panel.getBackground() instanceof ColorDrawable));
        final int color = ((ColorDrawable)panel.getBackground()).getColor();
        assertTrue(Color.red(color) > 150 && Color.green(color) < 100 && Color.blue(color) < 100);
    }
}
