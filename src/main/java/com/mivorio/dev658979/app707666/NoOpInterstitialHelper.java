/*
 * Reports no loaded or available ad and refuses to show one.
 */
package com.mivorio.dev658979.app707666;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad service, which is not rebuilt: no ad is ever loaded or
 * available, so show() runs the caller's action at once.
 */
final class NoOpInterstitialHelper extends InterstitialHelperBase
{
    @Override
    protected int getState()
    {
        // The state has no effect here: ControlsTest shows that an unavailable helper runs even an
        // ON_DISMISSED action at show.
        return InterstitialType.ON_DISMISSED;
    }

    @Override
    protected boolean isLoaded()
    {
        return false;
    }

    @Override
    protected boolean isAvailable()
    {
        return false;
    }

    @Override
    protected boolean canShowAd(final Activity activity)
    {
        return false;
    }
}
