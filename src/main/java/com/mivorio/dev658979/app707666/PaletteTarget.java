/*
 * Glide target that hands the loaded Palette to a PaletteCallback. It always requests the original
 * size, so Glide needs no view to measure.
 */
package com.mivorio.dev658979.app707666;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget
{
	/**
	 * May be null; a ready palette is then dropped.
	 */
	PaletteCallback callback;

	public PaletteTarget(final PaletteCallback callback)
	{
		this.callback = callback;

		// Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, which isValidDimensions accepts, so getSize
		// never throws for the values set here.
		targetWidth = Integer.MIN_VALUE;
		targetHeight = Integer.MIN_VALUE;
	}

	@Override
	public final void onResourceReady(final Object resource, final GlideAnimation transition)
	{
		// The resource must be a Palette; any other type fails this cast.
		final Palette palette = (Palette)resource;
		if (null != callback)
			callback.onPaletteGenerated(palette);
	}

	@Override
	public final void getSize(final SizeReadyCallback cb)
	{
		if (!Util.isValidDimensions(targetWidth, targetHeight))
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" +
				" width: " + targetWidth + " and height: " + targetHeight + ", either" +
				" provide dimensions in the constructor or call override()");

		// Reports the size at once, so the load proceeds without waiting for layout.
		cb.onSizeReady(targetWidth, targetHeight);
	}

	@Override
	public final void onLoadStarted(final Drawable placeholder)
	{
		super.onLoadStarted(placeholder);
	}

	@Override
	public final void onLoadFailed(final Exception e, final Drawable errorDrawable)
	{
		super.onLoadFailed(e, errorDrawable);
	}

	private final int targetWidth;
	private final int targetHeight;
}
