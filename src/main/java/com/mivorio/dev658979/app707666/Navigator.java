/*
 * Every launch goes through one shared interstitial, which decides when the wrapped start runs;
 * with the no-op helper it runs at once.
 */
package com.mivorio.dev658979.app707666;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities behind the interstitial: the start runs when the interstitial lets it.
 */
final class Navigator
{
    private static final InterstitialHelperBase interstitial = new NoOpInterstitialHelper();

    static void launch(final Activity activity, final Intent intent)
    {
        interstitial.show(new StartActivityRunnable(activity, intent));
    }
}
