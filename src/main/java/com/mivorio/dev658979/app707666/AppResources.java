/*
 * One-attribute styleable arrays for the sliding panel's duration and the tintable image's tint.
 */
package com.mivorio.dev658979.app707666;

/**
 * Attribute arrays of the app's custom views.
 */
final class AppResources
{
    static final class Styleable
    {
        static final int[] SlidingPanel = { R.attr.duration };
        static final int[] TintableImageView = { R.attr.tint };
    }
}
