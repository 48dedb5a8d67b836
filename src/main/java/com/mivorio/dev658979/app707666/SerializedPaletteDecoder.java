/*
 * Glide decoder that reads one SerializablePalette object from the stream with Java serialization
 * and returns its rebuilt Palette; width and height are not used.
 */
package com.mivorio.dev658979.app707666;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette>
{
	@Override
	public Resource<Palette> decode(
		final InputStream source, final int width, final int height) throws IOException
	{
		return readPalette(source);
	}

	private static Resource<Palette> readPalette(
		final InputStream src) throws IOException
	{
		final Palette palette;

		try
		{
			final ObjectInputStream reader = new ObjectInputStream(src);
			palette = ((SerializablePalette)reader.readObject()).palette;
		}
		catch (final Exception e)
		{
			// Any failure, including a wrong object type in the cast, is rethrown as IOException
			// with the cause kept.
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
