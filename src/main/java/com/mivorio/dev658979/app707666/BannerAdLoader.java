/*
 * Hides the slot, then offers it to each handler in array order until one reports available and
 * attaches; only then is the slot remembered and shown.
 */
package com.mivorio.dev658979.app707666;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Fills a banner slot from the first available panel handler. The app's handlers are the six
 * NoOpPanel stand-ins (no ad service is rebuilt), none of them ever available, so the slot stays
 * GONE and takes no room.
 */
final class BannerAdLoader
{
    private static final AbstractPanelHandler[] handlers = {
        new NoOpPanelOne(), new NoOpPanelTwo(), new NoOpPanelThree(),
        new NoOpPanelFour(), new NoOpPanelFive(), new NoOpPanelSix()
    };

    /**
     * Weak, so the static field never keeps a finished screen's layout alive; it is empty until an
     * attach succeeds.
     */
    private static WeakReference<View> banner = new WeakReference<>(null);

    static void loadBanner(final MivorioActivity activity, final LinearLayout layout, final AdSize.AdPosition position)
    {
        if (null != layout)
        {
            // Hidden first, so a disabled ad setting or a loop with no taker leaves it GONE.
            layout.setVisibility(View.GONE);
            if (activity.isAdEnabled())
            {
                for (final AbstractPanelHandler handler : handlers)
                {
                    // The && skips attach for an unavailable handler; the position goes in as its
                    // ordinal, 0 for CONTENT.
                    if (handler.isAvailable() && handler.attach(activity, layout, position.ordinal()))
                    {
                        banner = new WeakReference<View>(layout);
                        showBanner();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows the attached banner again, if there is one.
     */
    static void showBanner()
    {
        final View view = banner.get();
        if (null != view)
        {
            view.setVisibility(View.VISIBLE);
        }
    }
}
