/*
 * A LinearLayout that slides in from and out to the bottom of a RelativeLayout parent. setShown
 * acts only when the requested state differs from the tracked one: showing pins the panel to the
 * parent's bottom, makes it visible and optionally slides it up; hiding slides it down with a fade
 * and sets GONE when the animation ends, or sets GONE at once. Slide duration comes from a styled
 * attribute.
 */
package com.mivorio.dev658979.app707666;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout
{
    /**
     * Slide length in milliseconds; 300 unless the first SlidingPanel attribute sets it.
     */
    private int duration = 300;
    /**
     * Tracked state, not read from visibility: it starts false, so setShown(false) on a new panel
     * does nothing even if the view is visible.
     */
    private boolean shown = false;
    /**
     * Loaded once and added to every animated hide.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        final TypedArray attributes =
            context.obtainStyledAttributes(attrs, AppResources.Styleable.SlidingPanel, 0, 0);

        duration = attributes.getInt(0, 300);
        attributes.recycle();

        fadeAnimation =
            AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setShown(final boolean shown, final boolean animate)
    {
        if (shown != this.shown)
        {
            // True when some part of the panel is on screen; a hide only animates then.
            final boolean visible = getLocalVisibleRect(new Rect());

            final AnimationSet set = new AnimationSet(true);

            Animation animation = null;
            this.shown = shown;

            if (this.shown)
            {
                // Replaces the layout params, so the bottom rule only takes effect in a
                // RelativeLayout parent.
                final RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);
                // Cancels a hide still sliding out, so its hideListener never sets GONE.
                clearAnimation();
                setVisibility(View.VISIBLE);

                if (animate)
                {
                    // Starts one panel height below its place: with height 120 px it moves from y
                    // offset 120 to 0.
                    animation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            }
            else
            {
                if (animate && visible)
                {
                    animation = new TranslateAnimation(0, 0, 0, getHeight());
                    animation.setAnimationListener(hideListener);
                    // The set's duration applies to both animations, overriding the fade's own
                    // length.
                    set.addAnimation(fadeAnimation);
                }
                else
                {
                    setVisibility(View.GONE);
                }
            }

            if (animate && null != animation)
            {
                set.addAnimation(animation);
                set.setDuration(duration);
                // The set was created to share its interpolator, so acceleration applies to the
                // slide and any fade.
                set.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(set);
            }
        }
    }

    Animation.AnimationListener hideListener =
        new Animation.AnimationListener()
        {
            public final void onAnimationEnd(Animation animation)
            {
                setVisibility(View.GONE);
            }

            public final void onAnimationRepeat(Animation animation) {}
            public final void onAnimationStart(Animation animation) {}
        };

    static class SavedState extends BaseSavedState
    {
        /**
         * Parcelled after the superclass state; read and write must keep that order.
         */
        int visibility;

        private SavedState(final Parcel in)
        {
            super(in);
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
            = new Parcelable.Creator<SavedState>()
            {
                public SavedState createFromParcel(final Parcel in)
                {
                    return new SavedState(in);
                }

                public SavedState[] newArray(final int size)
                {
                    return new SavedState[size];
                }
            };
    }
}
