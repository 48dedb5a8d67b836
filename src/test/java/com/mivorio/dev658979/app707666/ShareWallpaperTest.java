/*
 * Covers share and set-as-wallpaper from the index grid's context menu and from the viewer's
 * options and context menus. A share must open a chooser that wraps ACTION_SEND with a
 * FileAssetProvider content URI whose stream holds the asset's exact bytes. A wallpaper must save
 * the asset under the public Pictures folder, broadcast a media scan, insert the file into
 * MediaStore, and offer ACTION_ATTACH_DATA through a chooser. The write-storage permission is
 * requested with code 2, possibly after a rationale dialog. When no app can take the chooser, the
 * wallpaper must be set through WallpaperManager instead.
 */
package com.mivorio.dev658979.app707666;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest
{
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String RED = "Gallery114986/gallery_707666_658979_114986/photo_red.jpg";
    private static final String GREEN = "Gallery114986/gallery_707666_658979_114986/photo_green.jpg";

    /**
     * Robolectric's own MediaProvider refuses _data as a scoped-storage device does; this app
     * targets the legacy storage that accepts it, so the media store is the resolver that records
     * each insert.
     */
    @Before
    public void legacyMediaStore()
    {
        // Passing null leaves no provider for the media authority, so inserts fall to the shadow
        // resolver. The shadow records them for getInsertStatements and returns the table URI with
        // an id appended.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    /**
     * Reads a whole stream and closes it through try-with-resources, so callers can pass a freshly
     * opened asset or resolver stream inline.
     */
    private static byte[] read(final InputStream in) throws Exception
    {
        try (InputStream stream = in)
        {
            return stream.readAllBytes();
        }
    }

    private static File wallpapers()
    {
        // The folder every wallpaper save must land in. Tests read it afterwards, and one
        // pre-fills it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pikachu Wallpapers");
    }

    /** The intent inside the chooser that the activity started last. */
    private static Intent chosen(final Activity activity)
    {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one
        // started.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareFromTheViewerStreamsThePhotoThroughTheProvider() throws Exception
    {
        final Gallery114986_Content viewer = AppDriver.openPhoto(1).get();
        // Position 1 is the green photo.
        shadowOf(viewer).clickMenuItem(R.id.share);

        final Intent send = chosen(viewer);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider's authority followed by the asset path.
        assertEquals("content://com.mivorio.dev658979.app707666.provider.FileAssetProvider/" + GREEN, stream.toString());
        // The provider must stream exactly the asset's bytes.
        assertArrayEquals(read(viewer.getAssets().open(GREEN)), read(viewer.getContentResolver().openInputStream(stream)));

        // The photo's context menu, with 3 passed here, must share the same URI as the options
        // menu did.
        viewer.onContextItemSelected(AppDriver.contextItem(viewer.findViewById(R.id.photo), 3));
        assertEquals(stream, chosen(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareFromTheIndexContextMenu() throws Exception
    {
        final Activity index = AppDriver.launch().get();
        final RecyclerView grid = (RecyclerView)index.findViewById(R.id.recycler);
        // Grid child 0 is the red photo.
        index.onContextItemSelected(AppDriver.contextItem(grid.getChildAt(0), Gallery114986.SHARE_CONTEXT_MENU_GROUP));

        final Uri stream = chosen(index).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev658979.app707666.provider.FileAssetProvider/" + RED, stream.toString());
    }

    @Test
    public void wallpaperFromTheIndexSavesRegistersAndOffersThePhoto() throws Exception
    {
        // With the permission granted beforehand, no request is made and the save happens straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        final Activity index = AppDriver.launch().get();
        final RecyclerView grid = (RecyclerView)index.findViewById(R.id.recycler);
        index.onContextItemSelected(AppDriver.contextItem(grid.getChildAt(0), Gallery114986.WALLPAPER_CONTEXT_MENU_GROUP));

        // With the folder empty, the first save takes the plain name wallpaper.jpg.
        final File saved = new File(wallpapers(), "wallpaper.jpg");
        assertArrayEquals(read(index.getAssets().open(RED)), Files.readAllBytes(saved.toPath()));
        // The media scan must be the first broadcast the app sent.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // The MediaStore insert records the saved file's absolute path in the DATA column.
        assertEquals(saved.getAbsolutePath(), shadowOf(index.getContentResolver()).getInsertStatements().get(0)
            .getContentValues().getAsString(MediaStore.Images.Media.DATA));

        final Intent attach = chosen(index);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attached URI is the insert URI plus a numeric id, which the regex strips; for
        // example, a trailing "/5" is removed before comparing.
        assertEquals(shadowOf(index.getContentResolver()).getInsertStatements().get(0).getUri().toString(),
            attach.getData().toString().replaceAll("/\\d+$", ""));
    }

    @Test
    public void aTakenNameGetsTheNextNumber() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        wallpapers().mkdirs();
        // Pre-creates an empty wallpaper.jpg so that the name is taken.
        assertTrue(new File(wallpapers(), "wallpaper.jpg").createNewFile());
        final Gallery114986_Content viewer = AppDriver.openPhoto(1).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        // The existing file keeps length 0, so it was not overwritten; the green photo goes to
        // wallpaper1.jpg instead.
        assertEquals(0, new File(wallpapers(), "wallpaper.jpg").length());
        assertArrayEquals(read(viewer.getAssets().open(GREEN)), Files.readAllBytes(new File(wallpapers(), "wallpaper1.jpg").toPath()));
    }

    @Test
    public void permissionIsRequestedAndOnlyAGrantSetsTheWallpaper() throws Exception
    {
        final Gallery114986_Content viewer = AppDriver.openPhoto(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Without the permission, the click only requests it, with request code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertEquals(PERMISSION, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        // Drains any intent started so far, so the null check below sees only what the denial
        // starts.
        shadowOf(viewer).getNextStartedActivity();

        viewer.onRequestPermissionsResult(2, new String[] { PERMISSION }, new int[] { PackageManager.PERMISSION_DENIED });
        // A denial starts nothing.
        assertNull(shadowOf(viewer).getNextStartedActivity());

        viewer.onRequestPermissionsResult(2, new String[] { PERMISSION }, new int[] { PackageManager.PERMISSION_GRANTED });
        // A grant must still complete the pending wallpaper, so the photo chosen before the
        // request is kept until the result arrives.
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(viewer).getAction());
    }

    @Test
    public void theRationaleDialogRequestsOnOkOnly() throws Exception
    {
        final Gallery114986_Content viewer = AppDriver.openPhoto(0).get();
        // With rationale required, the wallpaper action first shows a dialog instead of requesting
        // the permission.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);

        // Context item 1 on the photo leads into the wallpaper permission path.
        viewer.onContextItemSelected(AppDriver.contextItem(viewer.findViewById(R.id.photo), 1));
        ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button must not request the permission.
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        viewer.onContextItemSelected(AppDriver.contextItem(viewer.findViewById(R.id.photo), 1));
        ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button requests it, again with code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectly() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // Makes startActivity throw ActivityNotFoundException when nothing resolves the intent,
        // which drives the app onto its direct WallpaperManager path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        final Gallery114986_Content viewer = AppDriver.openPhoto(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        assertNull(shadowOf(viewer).getNextStartedActivity());
        // The system wallpaper bitmap must have been set without any chooser.
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The system announces the change; the receiver shows the toast for the app's own change
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The toast is posted asynchronously, so this waits for it.
        AppDriver.idleUntil(() -> null != ShadowToast.getLatestToast());
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
