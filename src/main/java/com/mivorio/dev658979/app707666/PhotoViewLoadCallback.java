package com.mivorio.dev658979.app707666;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * This class implements a callback for loading an image into a PhotoView,
 * such that the PhotoView will not be strongly referenced.
 */
public final class PhotoViewLoadCallback implements AdManager.ImageLoadListener
{
	/**
	 * A soft reference keeps a pending load from holding the view alive; if the view has been
	 * collected, the result is dropped.
	 */
	private final SoftReference<PhotoView> photoViewRef;
	private final String url;

	public PhotoViewLoadCallback(final PhotoView photoView, final String url)
	{
		photoViewRef = new SoftReference<>(photoView);
		this.url = url;
	}

	@Override
	public void onImageLoaded(final BitmapDrawable drawable)
	{
		final PhotoView photoView = photoViewRef.get();
		if (null != photoView)
		{
			final Object tag = photoView.getTag();
			// Applies only while the tag is still this url (case-insensitive). Clearing the tag
			// stops a repeat callback from applying again.
			if (null != tag && tag instanceof String)
			{
				final String photoViewUrl = (String)tag;
				if (null == photoViewUrl || photoViewUrl.equalsIgnoreCase(url))
				{
					photoView.setImageDrawable(drawable);
					photoView.setTag(null);
				}
			}
		}
	}
}
