package com.mivorio.dev658979.app707666;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would: starts the activity that the manifest marks MAIN/LAUNCHER and
 * lets the main looper run until background work has come back.
 */
final class AppDriver
{
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException
    {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.getPackageName());
        final List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        final Class<? extends Activity> launcher =
            Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup();
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    static boolean idleUntil(final BooleanSupplier condition)
    {
        final long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
            {
                return true;
            }
            try
            {
                Thread.sleep(10);
            }
            catch (final InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
