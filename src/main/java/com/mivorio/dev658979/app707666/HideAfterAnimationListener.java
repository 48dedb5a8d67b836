/*
 * Animation listener that sets a view to GONE when the animation ends, holding the view only
 * weakly.
 */
package com.mivorio.dev658979.app707666;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideAfterAnimationListener implements Animation.AnimationListener
{
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideAfterAnimationListener(final View view)
    {
        this.viewRef = new WeakReference<>(view);
        this.hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        // Null when the view was already collected; then nothing is done, and the listener never
        // keeps the view alive.
        final View view = viewRef.get();
        if (null != view)
        {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
