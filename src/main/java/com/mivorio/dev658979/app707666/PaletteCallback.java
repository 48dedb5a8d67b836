/*
 * Called by PaletteTarget with each palette Glide delivers.
 */
package com.mivorio.dev658979.app707666;

import android.support.v7.graphics.Palette;

public interface PaletteCallback
{
	void onPaletteGenerated(final Palette palette);
}
