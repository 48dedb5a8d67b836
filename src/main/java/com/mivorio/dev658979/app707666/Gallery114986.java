/*
 * Shows a scrolling grid of photo thumbnails read from the app's assets and lets the user open a
 * photo, share it, or set it as the wallpaper. onCreate sizes the thumbnails from the display and
 * attaches PhotoAdapter, whose view holders launch the content activity on a tap and build a
 * context menu keyed by adapter position. onContextItemSelected sends wallpaper requests through a
 * storage-permission check, with pendingItemId carrying the position to
 * onRequestPermissionsResult. setAsWallpaper then either streams the asset to WallpaperManager or
 * copies it into public Pictures through saveToGallery, registers it in MediaStore and offers an
 * ATTACH_DATA chooser. wallpaperSetPending is shared with WallpaperReceiver, which onCreate
 * registers and onDestroy unregisters, so the success toast appears only while that flag is set.
 */
package com.mivorio.dev658979.app707666;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery114986 
    extends MivorioActivity
{
	/**
	 * Static, so every instance of this activity shares one helper; here it is used by
	 * checkLicense.
	 */
	private static ActivityHelper activityHelper = new ActivityHelper();
	
    // Variables used in showing activity UI
    PhotoAdapter adapter;
    
    /**
     * Looked up in onCreate; left null when the layout has no recycler, in which case no grid is
     * built.
     */
    protected RecyclerView recyclerView;
    /**
     * Chosen in onCreate from layoutType: a grid with columnCount columns for 1, otherwise a
     * single-column list.
     */
    protected RecyclerView.LayoutManager layoutManager;
    
    // Adapter supplying the photo thumbnails to the grid
    public final class PhotoAdapter
    	extends RecyclerView.Adapter
    {
    	private final LayoutInflater inflater;
    	private Context context = null;
    	/**
    	 * One cache instance from ThumbnailCache.getInstance, shared by all bindings of this
    	 * adapter.
    	 */
    	private ThumbnailCache imageCache = null;
    	
        // Array resource holding the thumbnail files
        int itemArrayRes = R.array.Gallery114986_photo_index_files;
        
        // Convenience handles to resources
        Resources resources = getResources();

        // List of thumbnails to use
        String[] photoFiles = resources.getStringArray(itemArrayRes);

        /**
         * The field initializers above run before this body and call the outer activity's
         * getResources(), so the adapter can only be built once the activity has resources, as
         * onCreate does.
         */
        public PhotoAdapter(Context ctx) 
        {
        	context = ctx;
        	inflater = LayoutInflater.from(ctx);
        	imageCache = ThumbnailCache.getInstance(ctx);
        }

		@Override
		public final int getItemCount() 
		{
			// Positions in this array also index the full-size array in getAssetPath, because the
			// context menu passes the adapter position as the item id; both arrays must have the
			// same length and order.
			return photoFiles.length;	
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
		{
	        PhotoViewHolder imgHolder = (PhotoViewHolder)holder;

			if(imgHolder != null)
			{
				if(imgHolder.thumbnail != null)
				{
					// Builds a relative asset path from two fixed folders plus the index entry, so
					// position 0 with entry "a.jpg" becomes the two folder names joined by the
					// separator, followed by "/a.jpg".
					String photoPath = "Gallery114986" + File.separator;
					photoPath += "gallery_707666_658979_114986";
					photoPath += File.separator + photoFiles[position];
					ImageViewLoadCallback loader = new ImageViewLoadCallback(imgHolder.thumbnail, photoPath);
					// The path is kept as the view's tag until an image is applied; a non-null tag
					// therefore marks a thumbnail whose image has not yet come from the cache.
					imgHolder.thumbnail.setTag(photoPath);
					BitmapDrawable image = imageCache.getDrawable(photoPath, loader);
					// Only a drawable returned at once is applied here; on null the view and its
					// tag are left as they are, and the loader holds the view and path.
					if(image != null)
					{
						imgHolder.thumbnail.setImageDrawable(image);
						imgHolder.thumbnail.setTag(null); // No longer waiting, tag not needed
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{
			// attachToRoot is false because RecyclerView adds the item view itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view);
		}
	
	    // View holder, containing just an ImageView
	    public final class PhotoViewHolder
	    	extends RecyclerView.ViewHolder
	    	implements View.OnClickListener, View.OnCreateContextMenuListener
		{
	        ImageView thumbnail = null;
	        
	        public PhotoViewHolder(View v)
	        {
	        	super(v);
	        	
	            v.setOnClickListener(this);
	            // With both wallpaper and share disabled, no context menu listener is set and a
	            // long press shows no menu.
	            if(wallpaperEnabled || shareEnabled)
	            {
	            	v.setOnCreateContextMenuListener(this);
	            }
	            this.thumbnail = v.findViewById(R.id.thumbnail);
	            if(this.thumbnail != null)
	            {
	            	// thumbSize is computed in onCreate before the adapter is created, so every
	            	// cell is a square of the final size.
	            	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
	                this.thumbnail.setLayoutParams(layoutParams);
	            }
	        }

			@Override
			public final void onClick(View v) 
			{
				// May be RecyclerView.NO_POSITION (-1) while the item is being laid out or
				// removed; the value is passed on unchanged.
				int position = this.getAdapterPosition();
				// Open the content activity at the selected position
				String contentClassName = "com.mivorio.dev658979.app707666.Gallery114986_Content";
				try
				{
				    // The content activity is found by class name at run time; if it cannot be
				    // loaded the exception is swallowed and the tap does nothing.
				    Class<?> c = Class.forName(contentClassName);
					Intent i = new Intent(Gallery114986.this, c);
					// If the content activity is already in the back stack, the activities above
					// it are finished instead of stacking a new copy.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra(Gallery114986.INDEX_POSITION_EXTRA, position);
	                Navigator.launch(Gallery114986.this, i);
				}
				catch(ClassNotFoundException ex)
				{
					// Shouldn't ever happen
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
			{
				// The adapter position becomes the menu item id and the group id encodes the
				// action, so onContextItemSelected can recover both from the MenuItem alone.
				int position = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(wallpaperEnabled)
				{
					menu.add(WALLPAPER_CONTEXT_MENU_GROUP, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled)
				{
					menu.add(SHARE_CONTEXT_MENU_GROUP, position, 0, R.string.photo_context_menu_share);
				}
			}


	    }
	}

    // Save the photo to the Gallery, returns a uri to the image
    private Uri saveToGallery(int itemId, boolean forWallpaper)
    {
    	Uri result = null;
    	Uri fullPhotoUri = null;

    	String assetPath = getAssetPath(itemId);
    	// An empty entry in the full-size array means the item has no photo, so nothing is copied.
    	if(assetPath.isEmpty())
    	{
    		return null;
    	}
    	fullPhotoUri = Uri.parse(assetPath);
    	String photoFile = null;
    	
    	if(fullPhotoUri != null)
    	{
    		// Build a file name
    		String uriFilename = fullPhotoUri.getLastPathSegment();
    		// Keeps the dot, so "cat.png" gives ".png"; asset names must contain a '.', since
    		// lastIndexOf returns -1 otherwise and substring(-1) throws.
    		String extension = uriFilename.substring(uriFilename.lastIndexOf("."));
    		String fileRoot = "image";
    		{
	        	// setAsWallpaper passes wallpaperEnabled, which is true on that path, so this
	        	// branch names the copy "wallpaper" plus the asset's extension, e.g.
	        	// "wallpaper.png".
	        	if(forWallpaper)
	        	{
	            	// If setting as wallpaper, use a different default naming format.
	            	if(uriFilename == null || "".equals(uriFilename))
	            	{
	    	    		fileRoot = "wallpaper";
	    	    		extension = ".jpg";
	            	}
	            	else
	            	{
	    	    		fileRoot = "wallpaper";
	                	extension = uriFilename.substring(uriFilename.lastIndexOf("."));
	                }
	        	}
	        	else
	        	{
	        	    // If saving to gallery, try to preserve the actual file name
	        	    if(uriFilename == null || "".equals(uriFilename))
	        	    {
	        	    	fileRoot = "image";
	        	    	extension = ".jpg";
	        	    }
	        	    else
	        	    {
	        	    	fileRoot = uriFilename;
	        	    }
	        	}
	        }    		
        	File destDir = null;
        	// From API 8 the public Pictures directory comes from the platform call; older
        	// releases build the same location by hand under external storage.
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        	{
        		destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pikachu Wallpapers");
        	}
        	else
        	{
        		destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pikachu Wallpapers");
        	}
        	if(!destDir.exists())
        	{
        		// Parent folders are created as well; the return value is not checked, and a
        		// failure shows up later as an IOException during the copy.
        		destDir.mkdirs(); // ensure dir exists
        	}
        	String destinationPath = destDir.getAbsolutePath();
        	if(destinationPath != null)
        	{
        		// Never returns null, so once the asset path is non-empty the method always
        		// reaches the copy step and returns a URI.
        		photoFile = buildUniquePath(destinationPath, fileRoot, extension);
        	}
    	}
    	if(photoFile != null)
    	{
    		result = Uri.parse(photoFile);
    	}
    	if(result != null)
    	{
    		File destFile = new File(result.getPath());
    		// Copy the photo file to the permanent location for the wallpaper
    		if(destFile != null)
    		{
				try {
					// openFd works only for assets stored uncompressed in the package. Any failure
					// here is an IOException: logged below, the partial copy is removed and the
					// failure toast shown; the file URI still goes back to the caller.
					AssetFileDescriptor srcFile = getResources().getAssets().openFd(assetPath);
					copyAssetToFile(srcFile, destFile);

					// Scan the file so the new wallpaper will show up in the Gallery 
					Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
		            // Indexing makes the file visible to gallery apps; setAsWallpaper does not
		            // rely on it, because it inserts its own MediaStore row when the scan has not
		            // yet added one.
		            sendBroadcast(scanIntent);
				} catch (IOException e) {
					e.printStackTrace();
					destFile.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
    		}
    	}
    	return result;
    }
    
    // Return relative path to app asset for the full-sized photo
    private String getAssetPath(int itemId)
    {
        // Reads the full-size array, not the thumbnail index array the adapter uses; an itemId
        // outside its range throws ArrayIndexOutOfBoundsException.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery114986_photo_files);
    	String prefix = "";
    	
    	// Empty entries get no prefix, so the result is "" and every caller (saveToGallery,
    	// setAsWallpaper, getShareIntent) treats that as no photo.
    	if(!photoFiles[itemId].isEmpty())
    	{
	    	prefix += "Gallery114986";
	    	prefix += File.separator;
	    	prefix += "gallery_707666_658979_114986";
	    	prefix += File.separator;
    	}    	
    	return prefix + photoFiles[itemId];
    }
    	    
    // Generate a file URI for a file that doesn't exist yet.
    private static String buildUniquePath(String baseDir, String baseName, String extension) 
    {
    	// Tries the plain name first, then appends 1, 2, … until a name is free; e.g. with
    	// wallpaper.jpg and wallpaper1.jpg present the result ends in wallpaper2.jpg.
    	String path = baseName + extension;
        
    	File testFile = new File(baseDir, path);
        
        for(int i = 1; testFile.exists(); ++i) 
        {
          path = baseName + i + extension;
          testFile = new File(baseDir, path);
        }
        
        return "file://" + baseDir + File.separator + path;
    }
    
    // Copy an asset into the given file
    private static void copyAssetToFile(AssetFileDescriptor src, File dest) throws IOException
    {
        // Copies in 8 KB chunks; only the nread bytes of each read are written, so the final
        // partial chunk adds no padding.
        InputStream assetStream = null;
        OutputStream outStream = null;
        try
        {
	        int BUFFER_SIZE = 8192; 
	        byte[] buffer = new byte[BUFFER_SIZE];
	
	        assetStream = new BufferedInputStream(src.createInputStream());
	        outStream = new BufferedOutputStream(new FileOutputStream(dest));
	
	        int nread = 0;
	        while ((nread = assetStream.read(buffer)) != -1) 
	        {
	            outStream.write(buffer, 0, nread);
	        }
        }
        catch(IOException ex)
        {
        	ex.printStackTrace();
        	// Rethrown after logging so saveToGallery's catch can delete the partial file and show
        	// the failure toast.
        	throw ex;
        }
        finally
        {
        	try
        	{
	            if(assetStream != null)
	            {
	            	assetStream.close();
		        }
	            if(outStream != null)
	            {
	            	// Closing the buffered stream flushes its remaining bytes, so an error here
	            	// can still leave the file short and is rethrown like a copy error.
	            	outStream.close();
		        }
			}
        	catch(IOException ex)
        	{
        		ex.printStackTrace();
            	throw ex;
			}
		}
    }
    
    // Based on api level, set the picture as the wallpaper
    private void setAsWallpaper(final int itemId)
    {
		// Below API 9, unless WallpaperFallback.preferChooser() says otherwise, the full-size
		// asset is streamed straight to WallpaperManager; every other case copies it to the
		// gallery and asks another app to set it.
		if(wallpaperEnabled)
		{
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
					&& !WallpaperFallback.preferChooser())
			{
	    		// If we're using the old wallpaper setting method, we're using the full-sized photo
	    		String photoPath = getAssetPath(itemId);
	    		if(!photoPath.isEmpty())
	    		{
		    		try (InputStream photoStream = getResources().getAssets().open(photoPath))
		    		{
		    			// Set before setStream so the WALLPAPER_CHANGED broadcast that follows is
		    			// credited to this activity; reset on failure so a later change by another
		    			// app shows no success toast.
		    			wallpaperSetPending = true;
		                WallpaperManager wpm = WallpaperManager.getInstance(this);
		                wpm.setStream(photoStream);
		            } 
		            catch (IOException e) 
		            {
		            	wallpaperSetPending = false;
		                Toast.makeText(this, R.string.failed_to_set_wallpaper , Toast.LENGTH_LONG).show();
		            }			    			
	    		}
			}
			else
			{
	    		if(wallpaperEnabled)
	    		{
		    		String photoPath = getAssetPath(itemId);
		    		if(!photoPath.isEmpty())
		    		{
	    		
						// New API (Gallery)
			    		// To set photo as wallpaper, need to save it to the gallery first
			    		Uri imageUri = saveToGallery(itemId, wallpaperEnabled);
			    		
						// Get a handle to the file
						File file = new File(imageUri.getPath());
						
						// saveToGallery returns a non-null URI whenever photoPath is non-empty,
						// even when the copy failed and the file was deleted.
						String filePath = file.getAbsolutePath();
						  
						// Get the media ID for that file, if it's already in the gallery
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
						
						// The query matches on the DATA column with a selection argument, so the
						// path needs no quoting; an existing row with id 42 gives the images
						// content URI ending in "/42".
						Uri contentUri = null;
						
						if(cursor != null && cursor.moveToFirst())
						{
							int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
						}
						else if(file.exists()) 
						{
							// A row is inserted only if the file exists; after a failed copy the
							// file is gone, contentUri stays null and no chooser is shown.
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filePath);
							contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if(cursor != null)
						{
							cursor.close();
						}
						if(contentUri != null) 
						{
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					        intent.setDataAndType( contentUri, "image/*");
					        intent.putExtra("mimeType", "image/*");
							Intent chooser = Intent.createChooser(intent, Gallery114986.this.getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							 
				            try
				            {
				            	startActivity(chooser);
				            }
				            catch(ActivityNotFoundException activityNotFound)
				            {
				            	// If this is a target device, give it another shot
				            	if(WallpaperFallback.isAvailable())
				            	{
				            		// When no activity accepts the chooser, WallpaperFallback gets
				            		// the first try; failing that, the full-size asset is streamed
				            		// to WallpaperManager exactly as on the older path.
				            		WallpaperFallback.apply(Gallery114986.this);
				            	}
				            	else
				            	{
					            	// If no app could take the photo, just set the full-sized photo directly
				    		        try
				    		        {
						        		if(!photoPath.isEmpty())
						        		{
							        		try (InputStream photoStream = getResources().getAssets().open(photoPath))
							        		{
							        			wallpaperSetPending = true;
							                    WallpaperManager wpm = WallpaperManager.getInstance(Gallery114986.this);
							                    wpm.setStream(photoStream);
							                } 
							                catch (IOException e) 
							                {
							                	wallpaperSetPending = false;
							                    Toast.makeText(Gallery114986.this, R.string.failed_to_set_wallpaper , Toast.LENGTH_LONG).show();
							                }			    			
							    		}
				    		        }
				    		        catch(NullPointerException npe)
				    		        {
				    		        	// If it happens then stop everything
				    		        }
				            	}
				            }
						}
				    }
		    	}
	    	}
    	}
    }
    
	// Receiver for a Wallpaper changed broadcast event.  Only set the pending flag to false if 
	// we know the app changed the wallpaper
	private final class WallpaperReceiver extends BroadcastReceiver
	{
		/**
		 * Runs for every wallpaper change, including those by other apps; the flag filters them
		 * and is cleared so one set shows one toast.
		 */
		@Override
		public final void onReceive(Context context, Intent intent) 
		{
			if(wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
    
    /**
     * Menu.FIRST is 1, so the wallpaper and share groups are 1 and 3; group 2 is consumed without
     * action in onContextItemSelected.
     */
    static final int WALLPAPER_CONTEXT_MENU_GROUP = Menu.FIRST;
    static final int SHARE_CONTEXT_MENU_GROUP = Menu.FIRST+2;
    static final String INDEX_POSITION_EXTRA = "index_position";
    
	int activityIndex = -1;
	
	/**
	 * Holds the adapter position across the asynchronous permission request so
	 * onRequestPermissionsResult can finish the wallpaper action.
	 */
	private int pendingItemId; 
	/**
	 * Set to 2, matching the literal 2 used in the direct permission request and the case in
	 * onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	private int index = -1;
	/**
	 * Read once when the activity instance is created; the menu, view holders and setAsWallpaper
	 * all check this same value.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
    private boolean wallpaperSetPending = false;   
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int thumbSize = 0;
    private int columnCount = 0;
	/**
	 * 1 selects the grid and the spacing decoration; any other value gives a plain list.
	 */
	private int layoutType = 1;
    
    @Override
    protected final String getActivityTitle()
    {
	    return getString(R.string.Gallery114986_activity_title);
    }
    
    @Override
    protected final void setContentLayout()
    {
	    setContentView(R.layout.photo_index_main);	    
    }

    @Override
    protected final boolean checkLicense()
    {
	    return activityHelper.checkLicense(this, "none");
    }
    
    // Activity classes listed in the app's resources
    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) 
    {
    	boolean result = false;

		// The id is the adapter position stored when the menu was built; NO_POSITION falls through
		// to the base class.
		int itemId = item.getItemId();

		if(itemId != RecyclerView.NO_POSITION)
		{
	        switch (item.getGroupId()) 
	        {
	            case WALLPAPER_CONTEXT_MENU_GROUP:
		    	    if(wallpaperEnabled)
		    	    {
						permissionRequestCode = 2;
						pendingItemId = itemId;
						// Granted: the wallpaper is set at once. Otherwise a rationale dialog
						// whose OK button requests the permission is shown when Android asks for
						// one, or the request is made directly; the result arrives in
						// onRequestPermissionsResult.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) 
					    {
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
			                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
					    	{
						        String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
							    {
						            @Override
						            public void onClick(DialogInterface dialog, int which) 
						            {
						                switch (which)
						                {
							                case DialogInterface.BUTTON_POSITIVE:
									            ActivityCompat.requestPermissions(Gallery114986.this,
									                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									                    permissionRequestCode);		                            
							                    break;
		
							                default:
		                            			// Nothing happens
							                    break;
						                }
						            }
								};
								new AlertDialog.Builder(this)
							        .setMessage(message).setPositiveButton(android.R.string.ok, listener)
							        .setNegativeButton(android.R.string.cancel, listener).create().show();
						    }
						    else
						    {
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						    }
					    }
					    else
					    {
					    	setAsWallpaper(pendingItemId);
					    }
		    	    }
	                // The selection is consumed even when wallpapers are disabled, so the base
	                // class never sees this group.
	                result = true;
	            	break;

	            case 2:
	            	result = true;
	            	break;

	            case SHARE_CONTEXT_MENU_GROUP:
		    	    if(shareEnabled)
		    	    {
		                // Null when the photo entry is empty, in which case nothing is started.
		                Intent intent = getShareIntent(itemId);
			            if (intent != null)
			            {
			            	startActivity(intent);
			            }
		    	    }

                	result = true;
	            	break;
	            default: 
	                result = super.onContextItemSelected(item);
	        }
		}
		else
		{
			result = super.onContextItemSelected(item);
		}
		return result;
    }

    @Override
    public void onBackPressed() 
    {
    	super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED); 
        // Paired with unregisterReceiver in onDestroy, so the receiver lives for the whole
        // activity instance.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        
        // activityIndex is looked up only once, while it still holds its initial -1.
        if(activityIndex == -1)
        {
	    	// Runs only when the field still holds -1, i.e. once per instance.
	    	activityIndex = ActivityUtils.getActivityIndex(this);
	    }
    	
    	setupActivity();
    	
        recyclerView = findViewById(R.id.recycler);

    	if(recyclerView != null)
    	{
	    	Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    	
	    	// Find largest size possible for 3 columns
	    	thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
	    	// Example: 1080×1920 gives thumbSize min(360, 640)=360 and 3 columns; 1920×1080 gives
	    	// 360, then 1920/360=5, which is below 5.33, so 6 columns and a final thumbSize of
	    	// 1920/6=320.
	    	columnCount = display.getWidth() / thumbSize;
	    	if(columnCount < (double)display.getWidth() / thumbSize)
	    	{
	    		columnCount++;
	    	}
	    	// Make width of thumbnails an integer multiple of the screen width to fill gaps
	    	thumbSize = display.getWidth() / columnCount;
	    	
        	// Item size never depends on adapter content, because every cell uses the fixed
        	// thumbSize.
        	recyclerView.setHasFixedSize(true);
	    	switch(layoutType)
	    	{
	    	case 0:
	            layoutManager = new LinearLayoutManager(this);
	    		break;
	    	case 1:
	           	layoutManager = new GridLayoutManager(this, columnCount);
	    		break;
    		default:
	            layoutManager = new LinearLayoutManager(this);
	    		break;
	    	}

        	recyclerView.setLayoutManager(layoutManager);
        	adapter = new PhotoAdapter(this);
        	// The spacing decoration is added only for the grid layout.
        	if(layoutType == 1)
        	{
        		// Only use this if using grid layout
        		recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        	}
        	recyclerView.setAdapter(adapter);
        }
        // Runs whether or not the recycler was found.
        BannerAdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSize.AdPosition.CONTENT);
    }

    // Get an intent to share the photo
    // returns null if sharing is not enabled, or the photo has no file
    private Intent getShareIntent(int itemId)
    {
    	
        // Returns null when sharing is off or the photo entry is empty; otherwise a chooser
        // wrapping ACTION_SEND.
        Intent result = null;

		if(shareEnabled)
		{
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("image/jpeg");
	    	String photoFile = getAssetPath(itemId);
	    	if(!photoFile.isEmpty())
	    	{
	    		// The stream URI is the provider authority followed by the relative asset path
	    		// from getAssetPath, so the receiving app reads the file through that content
	    		// provider.
	    		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev658979.app707666.provider.FileAssetProvider/" + photoFile));
		        result = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
	    	}
		}
 		return result;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }
        
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        // Must match the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();

    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
    {	
        // Only code 2, the wallpaper request, is handled; pendingItemId was set in
        // onContextItemSelected before the request.
        switch (requestCode) 
        {
            case 2: 
            {
            	// If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
                {
                	// A cancelled request delivers empty arrays, so nothing happens and the user
                	// must choose the menu item again.
                	setAsWallpaper(pendingItemId);
                }
                break;
            }

            default:
            {
            	// Any other request code goes to the base class unchanged.
            	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    }
    
    @Override
    protected void onStart() 
    {
        super.onStart();
    }
    
    @Override
    protected void onStop() 
    {
        super.onStop();
    }

	@Override
	protected final boolean isAdEnabled() 
	{
		return false;
	}
 	
}
