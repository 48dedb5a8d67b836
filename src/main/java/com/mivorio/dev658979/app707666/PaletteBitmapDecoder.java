/*
 * Glide decoder that yields a Palette from either an encoded palette or a raw image. It peeks at
 * the first byte: zero sends the rest of the stream to the palette decoder, anything else decodes
 * a bitmap and builds a palette from it with the eight PaletteFilters targets. The zero byte
 * matches the one PaletteEncoder writes before its data.
 */
package com.mivorio.dev658979.app707666;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, Palette>
{
	/**
	 * Reads palette data after the leading zero byte has been consumed.
	 */
	private final ResourceDecoder<InputStream, Palette> paletteDecoder;
	/**
	 * Decodes image bytes into a bitmap; its resource is recycled once the palette is built.
	 */
	private final ResourceDecoder<InputStream, Bitmap>  bitmapDecoder;

	public PaletteBitmapDecoder(
		final ResourceDecoder<InputStream, Palette> paletteDecoder,
		final ResourceDecoder<InputStream, Bitmap> bitmapDecoder)
	{
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	@Override
	public Resource<Palette> decode(
		final InputStream source, final int width, final int height) throws IOException
	{
		return decodePalette(source, width, height);
	}

	private Resource<Palette> decodePalette(
		final InputStream source, final int width, final int height) throws IOException
	{
		// How to read is determined by a magic number in
		// the first byte in the stream.

		final InputStream bufferedInput;
		if (!source.markSupported())
		{
			// Ensure we can "peek" ahead for next byte.
			bufferedInput = new BufferedInputStream(source);
		}
		else
		{
			bufferedInput = source;
		}

		if (!bufferedInput.markSupported())
			throw new IllegalArgumentException("Cannot peek");
		// A one-byte read limit is enough, since reset follows a single read. On an empty stream
		// read returns -1, which counts as non-zero and goes to the bitmap decoder.
		bufferedInput.mark(1);
		final int next = bufferedInput.read();
		final boolean bitmapPalette = 0 != next;
		// Rewinds so the chosen decoder sees the stream from its first byte.
		bufferedInput.reset();

		final Resource<Palette> paletteResource;
		if (bitmapPalette)
		{
			final Resource<Bitmap> bitmapResource =
				bitmapDecoder.decode(bufferedInput, width, height);
			try
			{
				// Only the eight PaletteFilters targets are kept; clearTargets removes the Palette
				// defaults first.
				Palette palette =
					new Palette.Builder(bitmapResource.get())
                    .clearTargets()
                	.addTarget(PaletteFilters.primary)
                	.addTarget(PaletteFilters.secondary)
                	.addTarget(PaletteFilters.tertiary)
                	.addTarget(PaletteFilters.quaternary)
                	.addTarget(PaletteFilters.quinary)
                	.addTarget(PaletteFilters.senary)
                	.addTarget(PaletteFilters.septenary)
                	.addTarget(PaletteFilters.octonary)
                	.generate();

	        	// When the filtered palette comes back empty, it is rebuilt from the same bitmap
	        	// and filters after clearing the builder's filters.
	        	if (palette.getSwatches().isEmpty())
	        	{
	        		final Palette.Builder builder = new Palette.Builder(bitmapResource.get())
	                	.clearTargets()
	                	.addTarget(PaletteFilters.primary)
	                	.addTarget(PaletteFilters.secondary)
	                	.addTarget(PaletteFilters.tertiary)
	                	.addTarget(PaletteFilters.quaternary)
	                	.addTarget(PaletteFilters.quinary)
	                	.addTarget(PaletteFilters.senary)
	                	.addTarget(PaletteFilters.septenary)
	                	.addTarget(PaletteFilters.octonary);
	        		// clearFilters drops the builder's default color filter, so colors it would
	        		// reject may now form swatches.
	        		builder.clearFilters();
	        		palette = builder.generate();
	        	}

				paletteResource = new SimpleResource<>(palette);
			}
			finally
			{
				// release the bitmap resource once the palette is built
				bitmapResource.recycle();
			}
		}
		else
		{
			// Consumes the zero byte that reset put back, so the palette decoder starts at the
			// encoded data.
			if (0 != bufferedInput.read())
				throw new IOException("Cannot read palette magic.");

			paletteResource = paletteDecoder.decode(bufferedInput, width, height);
		}

		return paletteResource;
	}

	@Override
	public String getId()
	{
		return PaletteBitmapDecoder.class.getSimpleName();
	}
}
