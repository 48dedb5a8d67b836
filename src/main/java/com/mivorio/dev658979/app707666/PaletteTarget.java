package com.mivorio.dev658979.app707666;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.f.b.a
{
	PaletteCallback callback;

	public PaletteTarget(final PaletteCallback callback)
	{
		this.callback = callback;

		// Integer.MIN_VALUE for both sides is the original-size value that the check in the size
		// callback accepts.
		targetWidth = Integer.MIN_VALUE;
		targetHeight = Integer.MIN_VALUE;
	}

	@Override
	public final void a(final Object resource, final com.bumptech.glide.f.a.c transition)
	{
		// Unchecked cast; a resource of any other type throws ClassCastException before the
		// callback runs.
		final android.support.v7.d.b palette = (android.support.v7.d.b)resource;
		if (null != callback)
			callback.onPaletteGenerated(palette);
	}

	@Override
	public final void a(final com.bumptech.glide.f.b.g cb)
	{
		// Dimensions are validated before being reported, so an invalid pair fails here rather
		// than inside the load.
		if (!com.bumptech.glide.h.h.a(targetWidth, targetHeight))
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" +
				" width: " + targetWidth + " and height: " + targetHeight + ", either" +
				" provide dimensions in the constructor or call override()");

		cb.a(targetWidth, targetHeight);
	}

	@Override
	public final void a(final Drawable placeholder)
	{
		super.a(placeholder);
	}

	@Override
	public final void a(final Exception e, final Drawable errorDrawable)
	{
		super.a(e, errorDrawable);
	}

	private final int targetWidth;
	private final int targetHeight;
}
