/*
 * Decodes asset images one at a time on a single background thread and hands each result to its
 * listener through a main-looper Handler. The process-wide instance is created on first request
 * and keeps only the application context.
 */
package com.mivorio.dev658979.app707666;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread with SampledBitmapDecoder and hands each to its listener
 * on the main thread.
 */
public final class AdManager
{
	public interface ImageLoadListener
	{
		void onImageLoaded(final BitmapDrawable drawable);
	}

	private static AdManager instance;

	private final Context context;
	/**
	 * One worker thread, so loads run in the order they were submitted.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private AdManager(final Context context)
	{
		// The application context outlives any activity that asks for the instance.
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used; later calls get the same instance whatever they
	 * pass.
	 */
	public static synchronized AdManager getInstance(final Context context)
	{
		if (null == instance)
		{
			instance = new AdManager(context);
		}
		return instance;
	}

	/**
	 * Decodes the asset at path; the listener gets nothing when it can't be read.
	 */
	public void loadImage(final String path, final ImageLoadListener listener)
	{
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap bitmap;
				try (InputStream stream = new BufferedInputStream(context.getAssets().open(path)))
				{
					// Marked at its start for the decoder's second pass.
					stream.mark(Integer.MAX_VALUE);
					bitmap = SampledBitmapDecoder.decodeSampled(stream);
				}
				catch (final IOException e)
				{
					return;
				}
				// A null decode result is dropped, so the listener is never called for it.
				if (null != bitmap)
				{
					final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
					mainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							listener.onImageLoaded(drawable);
						}
					});
				}
			}
		});
	}
}
