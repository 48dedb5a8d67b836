package com.mivorio.dev658979.app707666;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * This class implements a callback for loading an image into an ImageView,
 * such that the ImageView will not be strongly referenced.
 */
public final class ImageViewLoadCallback implements AdManager.ImageLoadListener
{
	/**
	 * A soft reference keeps a pending load from holding the view alive; if the view has been
	 * collected, the result is dropped.
	 */
	private final SoftReference<ImageView> imageViewRef;
	private final String url;

	public ImageViewLoadCallback(final ImageView imageView, final String url)
	{
		imageViewRef = new SoftReference<>(imageView);
		this.url = url;
	}

	@Override
	public void onImageLoaded(final BitmapDrawable drawable)
	{
		final ImageView imageView = imageViewRef.get();
		if (null != imageView)
		{
			final Object imageViewUrlObj = imageView.getTag();
			// Applies the image only while the view's tag is still this url (case-insensitive), so
			// a reused view is not overwritten. Clearing the tag stops a later callback for the
			// same url from applying again.
			if (null != imageViewUrlObj && imageViewUrlObj instanceof String)
			{
				final String imageViewUrl = (String)imageViewUrlObj;

				if (null == imageViewUrl || imageViewUrl.equalsIgnoreCase(url))
				{
					imageView.setImageDrawable(drawable);
					imageView.setTag(null);
				}
			}
		}
	}
}
