/*
 * Answers from the device manufacturer, compared with one fixed name without regard to case; apply
 * opens the system wallpaper picker through a chooser.
 */
package com.mivorio.dev658979.app707666;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What to do when no app takes the "set as" chooser, decided from android.os.Build alone. Amazon's
 * devices have no app for ATTACH_DATA but do have the system wallpaper picker, which gets another
 * shot there; elsewhere the caller sets the photo directly through WallpaperManager.
 */
final class WallpaperFallback
{
    static boolean isAvailable()
    {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Opens the system wallpaper picker.
     */
    static void apply(final Activity activity)
    {
        // Wrapped in a chooser titled set_as_chooser_title, even when only one app answers.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
            activity.getString(R.string.set_as_chooser_title)));
    }

    /**
     * Whether the chooser is used even on API levels that set the wallpaper directly.
     */
    static boolean preferChooser()
    {
        // The same test as isAvailable, so the matching devices take the chooser on every API
        // level.
        return isAvailable();
    }
}
