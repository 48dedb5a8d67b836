/*
 * Returns a constant false, so callers always keep the wallpaper actions.
 */
package com.mivorio.dev658979.app707666;

/**
 * Switches for the app's optional actions.
 */
final class FeatureFlags
{
    /**
     * Wallpaper actions and menu items are on in this app.
     */
    static boolean isWallpaperDisabled()
    {
        return false;
    }
}
