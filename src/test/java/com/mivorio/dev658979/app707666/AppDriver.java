/*
 * Helps the tests reach app screens through the same intents the app sends. It waits for
 * background decodes by pumping the main looper, where AdManager posts its results.
 */
package com.mivorio.dev658979.app707666;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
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
        // Only this package's activities are matched; an empty result makes get(0) throw.
        final List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        final Class<? extends Activity> launcher =
            Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume, and makes the activity visible.
        return Robolectric.buildActivity(launcher, main).setup();
    }

    /** Taps thumbnail n on the index and starts the viewer with the intent that the tap sent. */
    static ActivityController<Gallery114986_Content> openPhoto(final int n) throws Exception
    {
        final Activity index = AppDriver.launch().get();
        final RecyclerView grid = (RecyclerView)index.findViewById(R.id.recycler);
        // n is a child index of the laid-out grid, so only thumbnails that have been laid out can
        // be tapped.
        grid.getChildAt(n).performClick();
        // The index's start request is read back rather than followed, and the viewer is built
        // with that intent so its extras reach it.
        final Intent sent = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery114986_Content.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(Gallery114986_Content.class, sent).setup();
    }

    /** The item of the given group in the context menu that a long press on the view builds. */
    static MenuItem contextItem(final View view, final int group)
    {
        // A ContextMenuBuilder receives what a long press would add, and createContextMenu fills
        // it through the view's registered listener.
        final ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++)
        {
            if (menu.getItem(i).getGroupId() == group)
            {
                return menu.getItem(i);
            }
        }
        // Null when no item has that group.
        return null;
    }

    /** A PNG of one colour; the stream can reset to its start, as a decoder's second pass needs. */
    static InputStream png(final int width, final int height, final int color)
    {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // ByteArrayInputStream supports mark and reset with no limit.
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    static boolean idleUntil(final BooleanSupplier condition)
    {
        // A wall-clock deadline of 10000 ms, checked before each idle.
        final long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline)
        {
            // Runs everything queued on the main looper, including listeners posted by background
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
            {
                return true;
            }
            try
            {
                // The short sleep gives the background thread time to post.
                Thread.sleep(10);
            }
            catch (final InterruptedException e)
            {
                // Restores the interrupt flag before giving up.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
