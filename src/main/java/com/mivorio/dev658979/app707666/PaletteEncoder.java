/*
 * Glide encoder that writes a zero byte and then hands the palette to a wrapped encoder, so
 * PaletteBitmapDecoder can tell encoded palettes from images.
 */
package com.mivorio.dev658979.app707666;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette>
{
	private final ResourceEncoder<Palette> encoder;

	public PaletteEncoder(final ResourceEncoder<Palette> encoder)
	{
		this.encoder = encoder;
	}

	@Override
	public boolean encode(final Resource<Palette> data, final OutputStream os)
	{
		return encodePalette(data, os);
	}

	private boolean encodePalette(
		final Resource<Palette> data, final OutputStream dst)
	{
		boolean success = false;

		try
		{
			// Magic byte marking encoded palette data
			dst.write(0);
			// The result is the wrapped encoder's; if writing the zero byte or encoding throws
			// IOException, false is returned instead.
			success = encoder.encode(data, dst);
		}
		catch (final IOException ignored)
		{
		}

		return success;
	}

	@Override
	public String getId()
	{
		return PaletteEncoder.class.getSimpleName();
	}
}
