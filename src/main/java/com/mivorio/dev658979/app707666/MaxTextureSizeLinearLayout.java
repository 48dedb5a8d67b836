/*
 * Layout that stores the canvas's maximum bitmap width and height in SampledBitmapDecoder's static
 * fields on a hardware-accelerated draw from API 14 on. The constructors enable drawing so onDraw
 * runs; onDraw then turns drawing off again.
 */
package com.mivorio.dev658979.app707666;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.setWillNotDraw(false);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (canvas.isHardwareAccelerated()) {
				SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
				SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
			}
		}

		this.setWillNotDraw(true);
	}
}
