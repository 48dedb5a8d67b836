/*
 * Glide encoder that writes the Palette as a SerializablePalette through Java serialization; it
 * returns true only when writing and flushing succeed.
 */
package com.mivorio.dev658979.app707666;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder<Palette>
{
	@Override
	public boolean encode(final Resource<Palette> data, final OutputStream os)
	{
		return writePalette(data, os);
	}

	private static boolean writePalette(
		final Resource<Palette> data, final OutputStream dst)
	{
		boolean success = false;

		try
		{
			final ObjectOutputStream writer = new ObjectOutputStream(dst);
			writer.writeObject(new SerializablePalette(data.get()));
			// Flush pushes buffered object data to dst; the writer is not closed, since closing it
			// would also close dst.
			writer.flush();

			success = true;
		}
		catch (final IOException ignored)
		{
		}

		return success;
	}

	@Override
	public String getId()
	{
		return SerializedPaletteEncoder.class.getSimpleName();
	}
}
