/*
 * Static handlers that the options menu routes to; each returns true to mark the item handled.
 */
package com.mivorio.dev658979.app707666;

import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Actions behind the options menu items that every screen shares.
 */
final class MenuActions
{
    /**
     * Shows a dialog with the app's name and version.
     */
    static boolean onAboutSelected(final AppCompatActivity activity)
    {
        String version = "";
        try
        {
            // A missing package is swallowed so the dialog still shows.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        }
        catch (final PackageManager.NameNotFoundException ignored)
        {
        }

        // The OK button has no listener; pressing it just closes the dialog.
        new AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(activity.getString(R.string.about_version, version))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show();
        return true;
    }

    /**
     * Up: closes this screen, back to the one that opened it.
     */
    static boolean onHomeSelected(final AppCompatActivity activity)
    {
        // No parent intent is built; finish alone relies on the caller still being on the back
        // stack.
        activity.finish();
        return true;
    }
}
