/*
 * ImageView that reads a color state list from its first styled attribute and applies the color
 * for its current drawable state as a SRC_IN color filter, reapplying it when that state changes.
 */
package com.mivorio.dev658979.app707666;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This class allows an ImageView to be tinted via an XML attribute.
 */
public class TintableImageView extends ImageView
{
    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces its colors with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList;

    public TintableImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(
        final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs, defStyleAttr);
    }

    private void loadAttributes(
        final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        // A missing resource is swallowed, leaving no tint applied.
        try
        {
            if (null != context)
            {
                final TintTypedArray styledAttributes =
                    TintTypedArray.obtainStyledAttributes(
                        context, attrs, AppResources.Styleable.TintableImageView, defStyleAttr, 0);

                final int tintListRid = styledAttributes.getResourceId(0, 0);
                // A resource reference is loaded through AppCompatResources; a plain color value
                // falls back to getColorStateList.
                if (0 != tintListRid)
                {
                    tintList = AppCompatResources.getColorStateList(context, tintListRid);
                }
                else
                {
                    tintList = styledAttributes.getColorStateList(0);
                }

                styledAttributes.recycle();
                applyTint();
            }
        }
        catch (final Resources.NotFoundException ignored)
        {
        }
    }

    private void applyTint()
    {
        if (null != tintList)
        {
            // Falls back to 0, transparent, when no state in the list matches; with SRC_IN that
            // hides the drawable.
            final int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();

        // A non-stateful list has one color, already applied, so only stateful lists need
        // reapplying.
        if (null != tintList && tintList.isStateful())
        {
            applyTint();
        }
    }
}
