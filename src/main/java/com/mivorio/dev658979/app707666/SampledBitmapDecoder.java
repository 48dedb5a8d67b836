/*
 * Decodes an image stream in two passes: the first reads only its dimensions, the second decodes
 * it scaled down by a power-of-two sample size. The stream must reset to its start between passes,
 * which needs a mark set there beforehand.
 */
package com.mivorio.dev658979.app707666;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * The {@link SampledBitmapDecoder} handles down-sampling
 * of images before they are stored in memory.
 */
public final class SampledBitmapDecoder
{
    /**
     * Caps on the requested width and height; zero or negative means 1024.
     */
    static int maxWidth;

    static int maxHeight;

    private static int calculateSampleSize(
    	final BitmapFactory.Options options,
    	int                         reqWidth,
    	int                         reqHeight)
    {
        final int height    = options.outHeight;
        final int width     = options.outWidth;
        int       inSampleSize = 1;

        final int maxWidthValue = SampledBitmapDecoder.maxWidth > 0
        	? SampledBitmapDecoder.maxWidth : 1024;

        final int maxHeightValue = SampledBitmapDecoder.maxHeight > 0
			? SampledBitmapDecoder.maxHeight : 1024;

        // never request more than the configured maximum
        reqWidth = reqWidth > maxWidthValue ? maxWidthValue : reqWidth;
        reqHeight = reqHeight > maxHeightValue ? maxHeightValue : reqHeight;

        if (height > reqHeight || width > reqWidth)
        {
            // Doubles the factor until both scaled sides fit: a 4000x3000 image with 1024x1024
            // requested gives 2000x1500 at 2, then 1000x750 at 4, so 4.
            while ((height / inSampleSize) > reqHeight
            	|| (width / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

	public static Bitmap decodeSampled(final InputStream stream)
	{
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(stream, null, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateSampleSize(options, 1024, 1024);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		try
		{
			// Rewinds to the mark so the whole image is read again; an IOException here is
			// swallowed and the second decode reads from wherever the first pass stopped.
			stream.reset();
		}
		catch (final IOException ignored)
		{
		}

		return BitmapFactory.decodeStream(stream, null, options);
	}
}
