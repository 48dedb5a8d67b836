/*
 * Maps an activity context to its position in the activity_000_classes string array, and routes
 * action-bar item selections to MenuActions by item id.
 */
package com.mivorio.dev658979.app707666;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityUtils
{
    /**
     * Entries are class names relative to the app package: package a.b and entry Main match
     * a.b.Main. Returns the first matching index, or -1 when none match.
     */
    static int getActivityIndex(final Context context)
    {
        final String[] activityClasses = context.getResources().getStringArray(R.array.activity_000_classes);
        final String className = context.getClass().getName();

        int index = -1;
        final String packageName = context.getPackageName() + ".";
        for (int i = 0, size = activityClasses.length; i < size; i++)
        {
            if (className.equals(packageName + activityClasses[i]))
            {
                index = i;
                break;
            }
        }

        return index;
    }

    static boolean handleOptionsItem(final AppCompatActivity activity, final MenuItem item)
    {
        final boolean handled;

        switch (item.getItemId())
        {
            case R.id.about:
                handled = MenuActions.onAboutSelected(activity);
                break;
            case android.R.id.home:
                handled = MenuActions.onHomeSelected(activity);
                break;
            default:
                // Unknown ids report unhandled so the caller can fall back to default handling.
                handled = false;
                break;
        }

        return handled;
    }
}
