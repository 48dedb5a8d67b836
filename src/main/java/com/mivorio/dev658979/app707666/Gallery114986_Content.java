/*
 * Shows this gallery's photos in a swipeable full-screen pager. The photo files are named in a
 * string-array resource and read from assets under a fixed folder prefix. PhotoPagerAdapter builds
 * one PhotoViewerFragment per position and keeps weak references to them, so a caption toggle from
 * the options menu can reach the live pages; captionsVisible is saved and restored across
 * recreation. A wallpaper request passes through ensureStoragePermission, either directly or after
 * onRequestPermissionsResult, to applyWallpaper, which exports the asset with exportPhoto and
 * offers it to an ATTACH_DATA chooser. Sharing sends an ACTION_SEND chooser whose stream is a
 * content URI built from the asset path.
 */
package com.mivorio.dev658979.app707666;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over this gallery's photos. It also receives the pager's callbacks (the
 * OnPageChangeListener overrides below) and hosts the wallpaper and share actions.
 */
public class Gallery114986_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    int selectedIndex = -1;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * When true, onCreate moves the pager to the position passed in the launching intent's extras.
     */
    private boolean applyIntentIndex = true;
    /**
     * Read from FeatureFlags once per instance. It gates the context-menu entry, the options-menu
     * item and applyWallpaper itself.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Set to 2 by ensureStoragePermission, which is the value that onRequestPermissionsResult
     * handles.
     */
    private int permissionRequestCode;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set true just before WallpaperManager.setStream and cleared on failure or by
     * WallpaperSetReceiver. The success toast therefore appears only for changes made through
     * setStream here.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption state shared by every page. It is persisted under "CaptionState" and read by getItem
     * when new fragments are created.
     */
    private boolean captionsVisible = captionsEnabled;
    private AdManager adManager = null;

	/**
	 * Static, so one helper serves every instance of this activity; used only for the license
	 * check.
	 */
	private static MivorioActivity.ActivityHelper adHelper = new MivorioActivity.ActivityHelper();

    @Override
    protected final int getDetailOverrideStyle() {
        // Each of the two unpinned detail styles becomes its pinned counterpart; any other style
        // passes through unchanged.
        int style = super.getDetailOverrideStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }



	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    public void onBackPressed() {
		super.onBackPressed();
	
	}

    private Uri exportPhoto(final int i, boolean wallpaper) {
        Uri photoUri = null;
        String path = this.getPhotoPath(i);
        if (!path.isEmpty()) {
            photoUri = Uri.parse(path);
            if (photoUri != null) {
                // For an asset path ending in "sea.jpg", fileName is "sea.jpg" and fileExt is
                // ".jpg".
                String fileName = photoUri.getLastPathSegment();
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                // In wallpaper mode the base name becomes "wallpaper" and the source extension is
                // kept, so repeated exports produce wallpaper.jpg, wallpaper1.jpg and so on.
                if (wallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File dir;
                // getExternalStoragePublicDirectory only exists from API 8, so older devices get
                // the same folder built by hand.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pikachu Wallpapers");
                } else {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pikachu Wallpapers");
                }
                if (!dir.exists()) {
                    // The mkdirs result is not checked. If the folder can't be created,
                    // FileOutputStream throws an IOException and the catch below handles it.
                    dir.mkdirs();
                }
                String uniqueFile = dir.getAbsolutePath();
                if (uniqueFile != null) {
                    uniqueFile = uniqueFilePath(uniqueFile, fileName, fileExt);
                }
                if (uniqueFile != null) {
                    photoUri = Uri.parse(uniqueFile);
                    File photoFile = null;
                    if (photoUri != null) {
                        photoFile = new File(photoUri.getPath());
                    }
                    if (photoFile != null) {
                        try {
                            // openFd needs the asset to be stored uncompressed in the APK;
                            // otherwise it throws, and a failed copy is removed with a toast.
                            copyAssetToFile(this.getResources().getAssets().openFd(path), photoFile);
                            // The scan makes the new file visible in MediaStore, which
                            // applyWallpaper queries next by file path.
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                            sendBroadcast(scanIntent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            photoFile.delete();
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    photoUri = null;
                }
            }
        }
        return photoUri;
    }

    private static String uniqueFilePath(String dirPath, String baseFileName, String fileExt) {
        int num = 0;

        String fileName = baseFileName + fileExt;
        File file = new File(dirPath, fileName);
        while (file.exists()) {
            num++;
            fileName = baseFileName + num + fileExt;
            file = new File(dirPath, fileName);
        }

        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * Positions outside 0..count-1 are ignored, which lets onPageScrolled pass position+1 on the
     * last page. instantiateItem returns the adapter's existing fragment for a position, or
     * creates one through getItem. The force flag is passed through to the fragment unchanged.
     */
    private void updateFragment(int pos, boolean captionsVisible, boolean force) {
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, pos);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, force);
            }
        }
    }

	@Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // During a swipe, the page at position and the page sliding in from its right are both
        // visible, so both are given the current caption state.
        this.updateFragment(position, captionsVisible, false);
        this.updateFragment((position + 1), captionsVisible, false);
    }

	@Override
	protected final boolean isAdEnabled() {
		return true;
	}

    @Override
    public final void onPageSelected(int position) {
        this.updateFragment(position, captionsVisible, false);

    }

    @Override
    public final String[] getActivityClasses() {
        // The class list comes from a string-array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected final String getActivityTitle() {
		return this.getString(R.string.Gallery114986_activity_title);
	}

	@Override
    protected final boolean checkLicense() {
		return adHelper.checkLicense(this, "none");
	}

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean processed;

        // ViewPager reports its current index, which is 0 for a non-empty pager that has not
        // moved.
        int pos = this.pager.getCurrentItem();
        if (pos != -1) {
            switch (item.getGroupId()) {
                case Gallery114986.WALLPAPER_CONTEXT_MENU_GROUP: {
                    // Only the permission flow starts here; the wallpaper is applied once write
                    // access is confirmed.
                    if (wallpaperEnabled) {
                        ensureStoragePermission();
                    }
                    processed = true;
                    break;
                }
                case 2: {
                    processed = true;
                    break;
                }
                case Gallery114986.SHARE_CONTEXT_MENU_GROUP: {
                    if (shareEnabled) {
                        // createShareIntent returns null when the position has no photo, so
                        // nothing is started in that case.
                        Intent intent = createShareIntent(pos);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    processed = true;
                    break;
                }
                default: {
                    processed = super.onContextItemSelected(item);
                    break;
                }
            }
        } else {
            processed = super.onContextItemSelected(item);
        }

        return processed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupActivity runs before the caption state is read and before the pager is built.
        this.setupActivity();

        if (savedInstanceState != null) {
            // Saved state takes precedence over the default. A bundle without the key yields true.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        this.adManager = AdManager.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        this.registerReceiver(wallpaperReceiver, filter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = this.findViewById(R.id.pager);
        // Converts 16dp to pixels; at a density of 2.0 this gives 32px, and the int cast truncates
        // any fraction.
        float pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin((int)pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (this.applyIntentIndex) {
            Intent intent = getIntent();
            Bundle data = intent.getExtras();
            int pos = -1;
            if (data != null) {
                // A missing extra gives -1, so the pager stays on its first page.
                pos = data.getInt(Gallery114986.INDEX_POSITION_EXTRA, -1);
            }
            if (pos != -1) {
                this.pager.setCurrentItem(pos, false);
            }
        }

        BannerAdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSize.AdPosition.CONTENT);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Each entry's group id is what onContextItemSelected switches on.
        if (wallpaperEnabled) {
            menu.add(Gallery114986.WALLPAPER_CONTEXT_MENU_GROUP, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(Gallery114986.SHARE_CONTEXT_MENU_GROUP, 0, 0, R.string.photo_context_menu_share);
        }
    }


    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // The inflated menu has the captions and wallpaper items; disabled features are
            // removed after inflation.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

		MenuItem item;

        if (shareEnabled) {
            // The share item is added in code with id R.id.share, so onOptionsItemSelected routes
            // it. It is always shown as an action-bar icon.
            item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        switch (item.getItemId()) {
            case R.id.captions: {
                // The current page is updated with force=true. The loop then updates the other
                // live pages without force. Entries whose weak reference was cleared or collected
                // are skipped. Pages created later pick up captionsVisible in getItem.
                captionsVisible = !captionsVisible;
                int currentPos = pager.getCurrentItem();
                updateFragment(currentPos, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = null;
                    if (fragmentRef != null) {
                        fragment = (PhotoViewerFragment) fragmentRef.get();
                    }
                    if (i != currentPos && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                processed = true;
                break;
            }
            case R.id.share: {
                Intent intent = createShareIntent(pager.getCurrentItem());
                startActivity(intent);
                break;
            }
            case R.id.set_as_wallpaper: {
                // Same path as the context-menu wallpaper entry.
                ensureStoragePermission();
                break;
            }
            default: {
                processed = super.onOptionsItemSelected(item);
                break;
            }
        }
        return processed;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches permissionRequestCode. The wallpaper uses the page current when the result
            // arrives, which may differ from the page when the request was made.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int pos = this.pager.getCurrentItem();
                    applyWallpaper(pos);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Mirrors the read in onCreate, so the state is also set on the restore pass before
            // the base class restores views.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Listens for ACTION_WALLPAPER_CHANGED. It toasts only while wallpaperPending is set, so
     * changes made by other apps, or through the chooser path (which never sets the flag), pass
     * silently.
     */
    private class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds an ACTION_SEND chooser with MIME type image/jpeg, whatever the file extension. The
     * stream URI is the package name plus ".provider.FileAssetProvider" as authority, followed by
     * the asset path from getPhotoPath. Returns null when sharing is disabled or the position has
     * no photo.
     */
    private Intent createShareIntent(final int i) {
        Intent intent = null;

        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String path = getPhotoPath(i);
            if (!path.isEmpty()) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.mivorio.dev658979.app707666" + ".provider.FileAssetProvider" + "/" + path));
            } else {
                intent = null;
            }
        }
        if (intent != null) {
            intent = Intent.createChooser(intent, getString(R.string.share_using));
        }

        return intent;
    }

    /**
     * Returns an empty result for an out-of-range index or an empty array entry; every caller
     * treats that as "no photo". For example, entry "p1.jpg" becomes
     * "Gallery114986/gallery_707666_658979_114986/p1.jpg".
     */
    private String getPhotoPath(int i) {
        Resources res = getResources();
        String[] photo_files = res.getStringArray(R.array.Gallery114986_photo_files);
        String photoPath = "";
        if (i >= 0 && i < photo_files.length && !photo_files[i].isEmpty()) {
            photoPath = "Gallery114986" + "/" + "gallery_707666_658979_114986" + "/" + photo_files[i];
        }
        return photoPath;
    }

    private void applyWallpaper(final int i) {
        if (wallpaperEnabled) {
            // From API 9 on, or when the fallback prefers a chooser, the photo is exported and
            // handed to a chooser. Older devices set the wallpaper straight from the asset stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.preferChooser()) {
                if (wallpaperEnabled) {
                    String path = getPhotoPath(i);
                    if (!path.isEmpty()) {
                        Uri contentUri = null;
                        Uri photoUri = exportPhoto(i, wallpaperEnabled);
                        File imageFile = new File(photoUri.getPath());
                        String imagePath = imageFile.getAbsolutePath();
                        String[] selectionArgs = new String[] { imagePath };
                        ContentResolver cr = getContentResolver();
                        String selection = MediaStore.Images.Media.DATA + "=? " ;
                        // Looks up an existing MediaStore row for the exported file by its
                        // absolute path so its id can be reused.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.Media._ID }, selection, selectionArgs, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, imagePath);
                            contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser runs in a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException ex) {
                                // With no app to handle the chooser, WallpaperFallback is used if
                                // available; otherwise the asset is streamed into WallpaperManager
                                // directly.
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.apply(this);
                                } else {
                                    try {
                                        if (!path.isEmpty()) {
                                            try (InputStream stream = this.getResources().getAssets().open(path)) {
                                                // Set before setStream so the WALLPAPER_CHANGED
                                                // broadcast that follows shows the success toast.
                                                wallpaperPending = true;
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                    }
                                }
                            }

                        }
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String path = getPhotoPath(i);
                    if (!path.isEmpty()) {
                        try (InputStream stream = this.getResources().getAssets().open(path)) {
                            wallpaperPending = true;
                            WallpaperManager.getInstance(this).setStream(stream);
                        } catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * WRITE_EXTERNAL_STORAGE is needed because exportPhoto writes to public storage. If it is
     * already granted, the current page is applied at once. Otherwise the result arrives in
     * onRequestPermissionsResult under code 2; a rationale dialog goes first when the system asks
     * for one, and its cancel button does nothing.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener requestPermission = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                ActivityCompat.requestPermissions(Gallery114986_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            }
                            case DialogInterface.BUTTON_NEGATIVE: {

                                break;
                            }
                        }
                    }
                };

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, requestPermission)
                        .setNegativeButton(android.R.string.cancel, requestPermission)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        } else {
            int pos = this.pager.getCurrentItem();
            applyWallpaper(pos);
        }
    }

    /**
     * Copies in 8 KiB chunks until read returns -1, and closes both streams in finally. The
     * buffered output is flushed only on close, so a close failure is rethrown just like a copy
     * failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File destFile) throws IOException {
        BufferedInputStream bufIn = null;
        BufferedOutputStream bufOut = null;
        try {
            byte[] ioBuffer = new byte[8192];
            int readBytes;

            bufIn = new BufferedInputStream(asset.createInputStream());
            bufOut = new BufferedOutputStream(new FileOutputStream(destFile));

            while ((readBytes = bufIn.read(ioBuffer)) != -1) {
                bufOut.write(ioBuffer, 0, readBytes);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (bufIn != null) {
                    bufIn.close();
                }
                if (bufOut != null) {
                    bufOut.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * FragmentStatePagerAdapter keeps fragments to itself, so fragmentRefs tracks the live
     * fragment at each position for the caption loop.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        // Used to associate cached fragments with their associated position
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The entry stays in the map but its reference is cleared, so later lookups see null
            // and skip it.
            super.destroyItem(container, position, object);
            // If the fragment is destroyed, we want to remove the WeakReference
            WeakReference<Fragment> weakRefFragment = fragmentRefs.get(position);
            if (weakRefFragment != null) {
                weakRefFragment.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count is read from resources on every call and must match the arrays used in
            // getItem.
            Resources res = getResources();
            String[] photo_files = res.getStringArray(R.array.Gallery114986_photo_files);
            return photo_files.length;
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                String[] photo_files = res.getStringArray(R.array.Gallery114986_photo_files);
                String[] photo_titles = res.getStringArray(R.array.Gallery114986_photo_titles);
                String[] photo_captions = res.getStringArray(R.array.Gallery114986_photo_captions);

                if (photo_files != null && photo_titles != null && photo_captions != null) {
					String photoFile = "Gallery114986" + "/" + "gallery_707666_658979_114986" + "/" + photo_files[position];
                    String photoTitle = photo_titles[position];
                    String photoCaption = photo_captions[position];
                    fragment = PhotoViewerFragment.newInstance(photoFile, photoTitle, photoCaption, captionsVisible, adManager);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The super call returns the existing fragment or a new one from getItem. On each call
            // the map entry is replaced with a fresh weak reference to it.
            Object obj = super.instantiateItem(container, position);

            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> weakRefFragment = fragmentRefs.get(position);
                if (weakRefFragment != null) {
                    weakRefFragment.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }
}
