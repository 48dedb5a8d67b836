/*
 * Base for interstitial helpers. show stores an action and runs it at the point the subclass's
 * getState picks: at once, when the ad is unavailable or the state is SKIP_ON_FAIL, on onAdShown,
 * or on onAdDismissed. The banner is shown again after each of these points. The static fields are
 * shared with AudioServiceReceiver, which stores the audio item carried by a Paused broadcast
 * while awaitingAudioItem is set.
 */
package com.mivorio.dev658979.app707666;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    
    static AudioServiceReceiver audioReceiver = null;
    static boolean awaitingAudioItem = false;
    static AudioItem pendingAudioItem = null;
    static Context appContext;
	
	boolean canShow = true;
    private Runnable pendingAction;

    /**
     * Clearing after the run means a later onAdShown or onAdDismissed won't run the same action
     * again.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }
	
    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract boolean isAvailable();

	protected abstract boolean canShowAd(final Activity activity);
	
    protected void onActivityAttached(final Activity activity) {

    }

	public static class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("".equals(action)) {
					final String stateName = intent.getStringExtra("");
					// valueOf needs the extra to match a PlaybackState constant name exactly.
					final AudioService.PlaybackState newState = AudioService.PlaybackState.valueOf(stateName);
						switch (newState) {
							case Paused: {
								if (awaitingAudioItem) {
									pendingAudioItem = intent.getParcelableExtra("");
									awaitingAudioItem = false;
								}
								break;
							}
							default: {
								break;
							}
						}
				}
			}
		}

	}

	/**
	 * Returns isAvailable. For example, with state IMMEDIATE and no ad available, the action runs
	 * once and showBanner is called twice.
	 */
	public final boolean show(final Runnable action) {
        pendingAction = action;

        if (getState() == InterstitialType.IMMEDIATE) {
            runPendingAction();
            BannerAdLoader.showBanner();
        }

        // If the interstitial is not available, make sure
        // the action still gets run
        boolean available = isAvailable();

        if (!available || getState() == InterstitialType.SKIP_ON_FAIL) {
            runPendingAction();
            BannerAdLoader.showBanner();
        }

        return available;
    }

    protected final void onAdShown() {
        if (getState() == InterstitialType.ON_SHOWN) {
            runPendingAction();
        }
        BannerAdLoader.showBanner();
    }

    protected final void onAdDismissed() {
        if (getState() == InterstitialType.ON_DISMISSED) {
            runPendingAction();
        }
        BannerAdLoader.showBanner();
    }

}
