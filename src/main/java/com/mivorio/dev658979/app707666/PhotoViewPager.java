/*
 * Adds nothing to ViewPager; the two-argument constructor lets layout XML inflate it.
 */
package com.mivorio.dev658979.app707666;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager
{
	public PhotoViewPager(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}
}
