package com.mivorio.dev658979.app707666;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette written by SerializedPaletteEncoder; the width and height arguments are ignored.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette>
{
	@Override
	public com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decode(
		final InputStream source, final int width, final int height) throws IOException
	{
		return readPalette(source);
	}

	private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(
		final InputStream src) throws IOException
	{
		final android.support.v7.graphics.Palette palette;

		try
		{
			final ObjectInputStream reader = new ObjectInputStream(src);
			// Any failure, including an object of the wrong class, is rethrown as an IOException
			// that keeps the original cause.
			palette = ((SerializablePalette)reader.readObject()).palette;
		}
		catch (final Exception e)
		{
			throw new IOException("Cannot read palette", e);
		}

		return new SimpleResource<>(palette);
	}

	@Override
	public String getId()
	{
		return SerializedPaletteDecoder.class.getSimpleName();
	}
}
