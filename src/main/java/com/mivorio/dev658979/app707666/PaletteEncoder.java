package com.mivorio.dev658979.app707666;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps another encoder and writes a leading 0 byte, which PaletteBitmapDecoder uses to tell
 * palette data from image data.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b>
{
	private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

	public PaletteEncoder(final com.bumptech.glide.load.f<android.support.v7.d.b> encoder)
	{
		this.encoder = encoder;
	}

	@Override
	public boolean a(final com.bumptech.glide.load.b.l<android.support.v7.d.b> data, final OutputStream os)
	{
		return encodePalette(data, os);
	}

	private boolean encodePalette(
		final com.bumptech.glide.load.b.l<android.support.v7.d.b> data, final OutputStream dst)
	{
		boolean success = false;

		try
		{
			// Magic byte marking encoded palette data
			dst.write(0);
			// Returns false on an IOException; by then the marker byte may already be in dst.
			success = encoder.a(data, dst);
		}
		catch (final IOException ignored)
		{
		}

		return success;
	}

	@Override
	public String a()
	{
		return PaletteEncoder.class.getSimpleName();
	}
}
