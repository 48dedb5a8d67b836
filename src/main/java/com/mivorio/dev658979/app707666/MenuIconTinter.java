package com.mivorio.dev658979.app707666;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Tints a menu item's icon in place of the original; a null item or a null icon leaves the menu
 * unchanged.
 */
public final class MenuIconTinter
{
	// This method tints the provided MenuItem's icon using the provided color.
	public static void tintMenuIcon(final MenuItem item, final int color)
	{
		if (null != item)
		{
			final Drawable drawable = item.getIcon();
			if (null != drawable)
			{
				// If we don't mutate the drawable, then all
				// drawable's with this id will have a color
				// filter applied to it.
				final Drawable wrapped = DrawableCompat.wrap(drawable);
				DrawableCompat.setTint(wrapped.mutate(), color);
				// The item is given the wrapped drawable, since the tint was applied to that
				// wrapper.
				item.setIcon(wrapped);
			}
		}
	}
}
