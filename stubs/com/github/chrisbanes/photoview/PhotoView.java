package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView, which no registry here serves: a plain ImageView that inflates from XML
 * and shows the whole photo. Pinch zoom and panning are not rebuilt.
 */
public class PhotoView extends ImageView
{
	/**
	 * Library also has context-only and styled constructors.
	 */
	public PhotoView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
