/*
 * Returns a cached thumbnail at once, or starts an AdManager load whose listener fills the cache
 * and forwards the drawable.
 */
package com.mivorio.dev658979.app707666;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Memory cache of thumbnails by asset path, filled through AdManager.
 */
public final class ThumbnailCache
{
	private static ThumbnailCache instance;

	/**
	 * Holds 64 entries counted one by one, since sizeOf is not overridden; the least recently used
	 * goes first.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<>(64);
	private final AdManager adManager;

	private ThumbnailCache(final Context context)
	{
		adManager = AdManager.getInstance(context);
	}

	public static synchronized ThumbnailCache getInstance(final Context context)
	{
		if (null == instance)
		{
			instance = new ThumbnailCache(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable, or null after starting a load that ends in the listener.
	 */
	public BitmapDrawable getDrawable(final String path, final AdManager.ImageLoadListener listener)
	{
		final BitmapDrawable drawable = cache.get(path);
		if (null == drawable)
		{
			adManager.loadImage(path, new AdManager.ImageLoadListener()
			{
				@Override
				public void onImageLoaded(final BitmapDrawable loaded)
				{
					// Runs on the main thread, where AdManager posts listeners; a failed load
					// never calls this, so nothing is cached for it.
					cache.put(path, loaded);
					listener.onImageLoaded(loaded);
				}
			});
		}
		return drawable;
	}
}
