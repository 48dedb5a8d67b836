/*
 * Builds a top-to-bottom gradient drawable of one fixed color whose alpha rises from zero to full
 * along a cubic curve, and keeps it in an LruCache so later calls reuse the same instance.
 */
package com.mivorio.dev658979.app707666;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

/**
 * This class provides cached vertical gradient drawables.
 */
public final class GradientDrawables
{
	private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

	public static Drawable createGradientDrawable()
	{
		final int steps = 12;
		final int fromColor = -452984832;

		Drawable drawable = drawableCache.get(-1526726204);
		if (null == drawable)
		{
			// At least two stops, so len - 1 below is never zero.
			final int len = Math.max(steps, 2);
			drawable = new PaintDrawable();
			final RectShape rect = new RectShape();
			((PaintDrawable) drawable).setShape(rect);

			final float startX = 0.0f;
			final float startY = 0.0f;
			final float endX = 0.0f;
			final float endY = 1.0f;

			final int red = Color.red(fromColor);
			final int green = Color.green(fromColor);
			final int blue = Color.blue(fromColor);
			final int alpha = Color.alpha(fromColor);

			final int[] colors = new int[len];

			float value;
			int colorAlpha;

			for (int i = 0; i < len; i++)
			{
				// Position runs 0..1 and is cubed so alpha stays low near the top: with 12 stops,
				// stop 6 gives (6/11)^3, about 0.16 of full alpha, and stop 11 gives full alpha.
				value = i * 1.0f / (len - 1);
				value = (float)Math.pow(value, 3);
				value = Math.max(0.0f, Math.min(1.0f, value));
				colorAlpha = (int)(value * alpha);

				colors[i] = Color.argb(colorAlpha, red, green, blue);
			}

			// create a shader with this gradient - this is a deferred operation
			((PaintDrawable)drawable).setShaderFactory(new ShapeDrawable.ShaderFactory()
			{
				// Receives the drawable's size when its bounds change; the gradient runs from y =
				// 0 to y = height, with CLAMP holding the end colors beyond that.
				public Shader resize(final int width, final int height)
				{
					return new LinearGradient(
						width * startX, height * startY, width * endX, height * endY,
						colors, null, Shader.TileMode.CLAMP);
				}
			});

			drawableCache.put(-1526726204, drawable);
		}

		return drawable;
	}
}
