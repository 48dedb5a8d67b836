/*
 * Gives each RecyclerView item 2 dp on every side and the list the same padding, so list edges and
 * gaps between items both come to twice the spacing.
 */
package com.mivorio.dev658979.app707666;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
	private int spacing;

	public SpacingItemDecoration(Context context)
	{
		// Density 3.0 gives 6.5, truncated to 6 px; the added 0.5 rounds to nearest.
		spacing = (int)(2 * context.getResources().getDisplayMetrics().density + 0.5);
	}

	@Override
	public final void getItemOffsets(
		final Rect         outRect,
		final View         view,
		final RecyclerView parent,
		final RecyclerView.State state)
	{
		// Padding is set once; later calls see a matching left padding and skip it.
		if (parent.getPaddingLeft() != spacing)
		{
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}

		outRect.top = spacing;
		outRect.bottom = spacing;
		outRect.left = spacing;
		outRect.right = spacing;
	}
}
