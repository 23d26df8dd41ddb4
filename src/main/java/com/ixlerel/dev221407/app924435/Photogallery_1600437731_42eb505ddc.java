/*
 * Shows a gallery of photos bundled as app assets in a RecyclerView grid, opens a detail activity
 * when a thumbnail is tapped, and offers a long-press menu to set a photo as wallpaper or share
 * it. The wallpaper path runs from onContextItemSelected through a storage-permission check (or
 * onRequestPermissionsResult with code 2, using the saved pendingPosition) into
 * setWallpaperFromAsset. That method either streams the asset to WallpaperManager or calls
 * attachAsWallpaper, which copies it into public Pictures, registers it with MediaStore and offers
 * it to a "set as" chooser. The wallpaperPending flag is shared with a receiver that is registered
 * in onCreate and unregistered in onDestroy; it confirms success when the system reports the
 * change. The nested adapter builds thumbnail paths from a second string array and loads them
 * through an image cache.
 */
package com.ixlerel.dev221407.app924435;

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

/**
 * Index Activity for Photo Gallery
 */

public class Photogallery_1600437731_42eb505ddc extends AndromoActivity implements PhotoClickListener {
	/**
	 * Static flags are read both by the activity and by the static nested adapter and view holder,
	 * which use them to decide which context menu entries to build; wallpaperEnabled is fixed
	 * once, when the class loads, from the feature flag.
	 */
	private static boolean  wallpaperEnabled    = !FeatureFlags.isWallpaperDisabled();
    private static boolean  shareEnabled        = true;
    /**
     * One helper is shared by every instance of this activity and is used only to decide whether
     * the parent screen is reachable.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	PhotoIndexAdapter adapter;

	/**
	 * Set to 2 before a permission request so that the rationale dialog's listener, which runs
	 * later, can pass the same code that onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
    /**
     * Adapter position of the photo chosen for wallpaper, kept so that it can still be applied
     * after the asynchronous permission callback returns.
     */
    private int pendingPosition;

    /**
     * Stays -1 until onCreate resolves it, so the theme is looked up only once per instance.
     */
    int themeResId = -1;
    private int selectedIndex = -1;

    /** Set true if we setting the wallpaper*/
    private boolean wallpaperPending = false;

    /** BroadcastReceiver to receive the WALLPAPER_CHANGED intent */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    // Thumbnail size
    private int thumbnailSize = 0;
    /**
     * Filled in by onCreate from the display width; the grid layout manager uses it as its span
     * count.
     */
    private int columnCount = 0;

    // Recycler view layout mode: list or grid (default)
    private int layoutMode = 1;

    /*
     * Recycler view and it's layout manager
     */
    protected RecyclerView recyclerView;
    /**
     * Created in onCreate according to layoutMode: a grid for mode 1 and a linear list otherwise.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Copy photo to Pictures.
     *
     * @param index index of the image.
     * @return the file uri of the copy
     */
    private Uri exportPhotoToPictures(int index, boolean setWallpaper) {
        Uri uri = null;
        File outFile = null;
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != null && assetPath != "") {
            // The asset path is parsed as a Uri only so that getLastPathSegment can pull out the
            // file name.
            uri = Uri.parse(assetPath);
            if (uri != null) {
                String filename = "";
                String extension = "";
                String lastSegment = uri.getLastPathSegment();
                // The extension keeps its dot, for example "gallery_0/cat.png" gives the last
                // segment "cat.png" and the extension ".png".
                extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                // For wallpaper the base name becomes "wallpaper", so repeated exports become
                // wallpaper.png, wallpaper1.png and so on; for other exports the original file
                // name is kept as the base.
                if (setWallpaper) {
                    filename = "wallpaper";
                    if (lastSegment != null && !(lastSegment.equals(""))) {
                        filename = "wallpaper";
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    filename = lastSegment;
                    if (lastSegment != null && !(lastSegment.equals(""))) {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                    } else {
                        filename = "image";
                        extension = ".jpg";
                    }
                }
                File destinationDirectory = null;
                // Builds from API 8 onward use the public Pictures directory API; older builds
                // assemble the same Pictures subfolder by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Katzen Hotel Ideen");
                } else {
                    destinationDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Katzen Hotel Ideen");
                }
                // Creates the subfolder and any missing parents before a unique name is searched
                // inside it.
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs();
                }
                String destinationDirectoryPath = destinationDirectory.getAbsolutePath();
                String fileUri = null;
                if (destinationDirectoryPath != null) {
                    fileUri = buildUniqueFileUri(destinationDirectoryPath, filename, extension);
                }
                if (fileUri != null) {
                    uri = Uri.parse(fileUri);
                    if (uri != null) {
                        outFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (outFile != null) {
                    // Duplicate the file and let the media scanner pick up the copy
                    try {
                        // openFd gives a descriptor over the packed asset; any IOException from
                        // opening or copying falls into the catch below, which removes the partial
                        // file.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), outFile);
                        // Asks the media scanner to index the new file so that gallery apps and
                        // MediaStore queries can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        // A failed copy is logged and its partial file deleted; the destination
                        // URI is returned either way.
                        e.printStackTrace();
                        outFile.delete();
                    }
                }
            }
        }
        return uri;
    }


    /**
     * Find or add MediaStore entry
     *
     * @param context the context
     * @param file the file to be added to the media store
     * @return the MediaStore entry URI
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        // Queries by the DATA column equal to the absolute path. On a match, the row's _ID is
        // appended to the images URI, for example id 42 gives .../images/media/42. With no row and
        // an existing file, a new row holding only the path is inserted. Otherwise the method
        // returns null.
        Uri uri = null;
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{ MediaStore.Images.Media._ID },
            MediaStore.Images.Media.DATA + "=? ",
            new String[]{ filePath },
            null
        );
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed after both branches, including when the query matched nothing.
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    /**
     * Generate a unique file URI for incremental file names
     */
    private static String buildUniqueFileUri(String destinationDirectoryPath, String filename, String extension) {
        String fileName = filename + extension;
        File outFile = new File(destinationDirectoryPath, fileName);
        int id = 0;
        while (outFile.exists()) {
            id++;
            fileName = filename + id + extension;
            outFile = new File(destinationDirectoryPath, fileName);
        }
        return "file://" + destinationDirectoryPath + File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB chunks. Each write uses exactly the count returned by read, so the
     * last partial chunk is not padded. Errors are printed and rethrown so that the caller can
     * delete the partial output.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outFile) throws IOException{
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            int read = -1;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its remaining bytes, so an error here is also
            // rethrown to the caller.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Gets the path to the content of the asset
     *
     * @param index
     * @return path to the content of the asset
     */
    private String getPhotoAssetPath(final int index) {
        // Reads the full-size photo list; index must be a valid position in that array.
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1600437731_42eb505ddc_photo_files);
        String filePath = "";
        // An empty entry leaves the result as "", which every caller treats as nothing to do;
        // otherwise the result is, for example,
        // "Photogallery_1600437731_42eb505ddc/gallery_0/cat.jpg".
        if (!"".equals(photoFiles[index])) {
            filePath =  "Photogallery_1600437731_42eb505ddc" + "/" + "gallery_0" + "/" + photoFiles[index];
        }
        return filePath;
    }

	/**
	 * {@code BroadcastReceiver} to receive the WALLPAPER_CHANGED intent, as the result is known
	 * some time after calling setStream().
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		/**
		 * Acts only when this activity started the change, so wallpaper changes made elsewhere
		 * produce no toast, and it clears the flag so each request shows at most one success
		 * message.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
            if(Photogallery_1600437731_42eb505ddc.this.wallpaperPending) {
                // screen is changed after calling setStream()
                Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();
				Photogallery_1600437731_42eb505ddc.this.wallpaperPending = false;

            }
		}
	}

    /*
     * Sets the wallpaper directly from the asset on old devices, otherwise hands the image to a chooser.
	 */
	private void setWallpaperFromAsset(final int index) {
		// Streams the asset straight to WallpaperManager only below Gingerbread when
		// PermissionHelper does not prefer the chooser; every other case goes through the
		// copy-and-chooser path.
		if (Photogallery_1600437731_42eb505ddc.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.prefersChooser()) {
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != null && assetPath != "") {
                    try {
                        // The flag is raised before setStream because the WALLPAPER_CHANGED
                        // broadcast arrives later, and the receiver needs the flag to recognise
                        // the change as this activity's.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        try {
                            // The stream is closed in finally, so it is released even when
                            // setStream throws; that error then reaches the catch below and
                            // triggers the failure toast.
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // return immediately as we don't know whether the wallpaper has been changed.
                        wallpaperPending = false;
                        Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            } else {
                attachAsWallpaper(index);
            }
		}
	}

    /*
     * Copies the image to Pictures and offers it to a chooser to be set as wallpaper
     */
    private void attachAsWallpaper(int index) {
        // The wallpaper flag passed to the export is true at this point, so the copy is named
        // wallpaper, wallpaper1, and so on.
        if (Photogallery_1600437731_42eb505ddc.wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != null && assetPath != "") {
                Uri uri = exportPhotoToPictures(index, Photogallery_1600437731_42eb505ddc.wallpaperEnabled);
                Uri mediaUri = findMediaStoreUri(this, new File(uri.getPath()));
                if (mediaUri != null) {
                    // ACTION_ATTACH_DATA with an image type, plus the duplicate "mimeType" extra,
                    // is the "set as" request that wallpaper and contact-photo pickers answer.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // A new task flag is added because the chooser is started as a separate task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        // If no activity can take the chooser, PermissionHelper's fallback runs
                        // first when it has one; otherwise the same direct setStream path as
                        // setWallpaperFromAsset is used.
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException anfe) {
                        // fall back to the old method if no activity handles the chooser
                        if (PermissionHelper.hasFallbackHandler()) {
                            PermissionHelper.handleFallback(this);
                        } else {
                            try {
                                if (assetPath != null && assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        // return immediately as we don't know whether the wallpaper has been changed.
                                        wallpaperPending = false;
                                        Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                } else {
                    // Without a MediaStore entry there is nothing to hand to the chooser, so only
                    // the failure toast is shown.
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /*
     * Start the content activity.
     */
    @Override
    public final void onPhotoSelected(int itemPosition) {
        // The content activity is looked up by class name. The tapped position goes under
        // "index_position", and CLEAR_TOP reuses an existing instance on the stack. If the class
        // cannot be found, the tap does nothing.
        try {
            Intent contentIntent = new Intent(this, Class.forName("com.ixlerel.dev221407.app924435.Photogallery_1600437731_42eb505ddc_Content"));
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", itemPosition);
            ActivityNavigator.start(this, contentIntent);
        } catch (ClassNotFoundException e) { }
    }

	/*
		AndromoActivity overrides
	*/

	@Override
	protected String getActivityTitleForAnalytics() {
			// Used by the base class as the screen name it reports.
			return getString(R.string.Photogallery_1600437731_42eb505ddc_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The possible parent screens come from a string array resource instead of being fixed in
        // code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
        // Reachability of the parent is checked with the "material" style key.
        return navigationHelper.canReachParent(this, "material");
	}

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position stored by PhotoViewHolder.onCreateContextMenu,
        // and the group id selects the action: 1 is wallpaper, 3 is share, and 2 does nothing.
        int index = item.getItemId();
		if (index == RecyclerView.NO_POSITION) {
            // no position tag set for the event, fall back to super class behavior
            return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
			case 1:
				if (Photogallery_1600437731_42eb505ddc.wallpaperEnabled) {
                    // Both the request code and the position are stored first, because the
                    // permission result and the dialog listener read them later.
                    permissionRequestCode = 2;
                    pendingPosition = index;
                    // With the permission granted, the wallpaper is set at once. Otherwise a
                    // rationale dialog or a direct request follows, and the outcome arrives in
                    // onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        setWallpaperFromAsset(pendingPosition);

                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button starts the request; cancelling
                                    // leaves pendingPosition set but unused.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1600437731_42eb505ddc.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }
				}
				break;
			case 2:
				// linkify
				break;
			case 3:
				Intent shareIntent = null;
				if (Photogallery_1600437731_42eb505ddc.shareEnabled) {
					if (Photogallery_1600437731_42eb505ddc.shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
                        String assetPath = getPhotoAssetPath(index);
                        if (assetPath != null && assetPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev221407.app924435.provider.FileAssetProvider/".concat(String.valueOf(assetPath))));
                        } else {
                            shareIntent = null;
                        }
					}
					if (shareIntent != null)
						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
				}
				// An empty asset path left shareIntent null, in which case no activity is started.
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				break;
			default:
                return super.onContextItemSelected(item);
		}
		// Groups 1 to 3 report the menu event as handled even when no action took place.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The receiver registered here must stay paired with the unregister call in onDestroy.
		super.onCreate(savedInstanceState);

        // Register intent receiver for setting the wallpaper
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        if (themeResId == -1)
            themeResId = ThemeResolver.getThemeResId(this);

        setToolbarTitle(R.string.Photogallery_1600437731_42eb505ddc_activity_title);

        // Access the RecyclerView
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Tiles start at a third of the shorter side and are then stretched to fill the width.
            // For 1080x1920: min(360, 640) = 360, 1080/360 = 3 columns, so 360 px tiles. For
            // 1000x1920: 333, 1000/333 = 3 < 3.003, so 4 columns of 250 px. In landscape
            // 1920x1080: 360, 5 < 5.33, so 6 columns of 320 px.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Set thumbnail size
            int thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double)display.getWidth()/thumbnailSize)
                columnCount++;
            // The local thumbnailSize only sets the column count; the field receives the final
            // tile width, which is the value the adapter gets.
            this.thumbnailSize = display.getWidth() / columnCount;

            // Fixed size holds because the photo list comes from a resource array and never
            // changes while shown.
            recyclerView.setHasFixedSize(true);

            // layoutMode is never changed from 1 in this class, so the grid is built.
            switch (layoutMode) {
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

            // specify an adapter
            adapter = new PhotoIndexAdapter(this, this.thumbnailSize, this);
            // set margin for grid layout
            if (layoutMode == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            recyclerView.setAdapter(adapter);

        }

        // load the ad into the content ad layout
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The ad is loaded into the layout's ad container; onDelayedAdLoad repeats the same call
        // later.
        AdLoader.load(this, contentAdLayout);

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // The base class's delayed signal repeats the ad load into the same container.
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, contentAdLayout);

    }

    @Override
	public void onDestroy() {
		super.onDestroy();
        // Unregistering ends the pairing with onCreate, after which late wallpaper broadcasts no
        // longer reach this activity.
        unregisterReceiver(wallpaperChangeReceiver);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onPause() {
		super.onPause();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 2 is handled here. A cancelled request yields empty result arrays, and a
        // denial does nothing; a grant resumes with the stored pendingPosition.
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pendingPosition);
                }
                return;
            default:
                super.onRequestPermissionsResult( requestCode, permissions, grantResults);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    @Override
    protected void setContentView() {
        // The layout must provide the recycler and contentAdLayout ids that onCreate and
        // onDelayedAdLoad look up.
        setContentView(R.layout.photo_index_main);
    }





    /**
     * Adapter for Photo Index
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

        /**
         * Resource id of the photo index file list
         */
        int photoListResId;

        /**
         * photoFiles comes from the index (thumbnail) array, not from the full-size array read by
         * getPhotoAssetPath; the same adapter position indexes both arrays, so their orders must
         * match.
         */
        Resources resources;
        String[] photoFiles;

        /**
         * ViewHolder
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * Tap handler supplied by the adapter; a null listener makes taps do nothing.
             */
            private PhotoClickListener clickListener;

            /**
             * The context menu listener is attached only when at least one menu action is enabled,
             * and the thumbnail is forced to a square of thumbnailWidth.
             */
            public PhotoViewHolder(View itemView, int thumbnailWidth, PhotoClickListener clickListener) {
                super (itemView);

                this.clickListener = clickListener;

                itemView.setOnClickListener(this);
                if (Photogallery_1600437731_42eb505ddc.wallpaperEnabled || Photogallery_1600437731_42eb505ddc.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailWidth, thumbnailWidth));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // The current adapter position is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onPhotoSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the item id and the action as the group id (1 or 3),
                // which is how onContextItemSelected decodes the choice.
                int p = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1600437731_42eb505ddc.wallpaperEnabled)
                    menu.add(1, p, Menu.NONE, R.string.photo_context_menu_wallpaper);
                if (Photogallery_1600437731_42eb505ddc.shareEnabled)
                    menu.add(3, p, Menu.NONE, R.string.photo_context_menu_share);
            }

            /**
             * Stays null when the entry layout has no thumbnail view, and binding then skips the
             * view.
             */
            ImageView thumbnail = null;
        }
        /**
         * The LayoutInflater used by this adapter.
         */
        private final LayoutInflater inflater;

        /**
         * Width and height to be used for any thumbnail.
         */
        private int thumbnailWidth;

        /**
         * Cache for photo thumbnails.
         */
        private ImageCache imageCache = null;

        /*
        The click listener
         */
        private PhotoClickListener clickListener;

        /**
         * Constructs a new Photo adapter.
         *
         * @param context current context.
         */
        public PhotoIndexAdapter(Context context, int thumbnailWidth, PhotoClickListener clickListener) {

            inflater = LayoutInflater.from(context);
            // Thumbnails go through the shared ImageCache obtained for this context.
            this.imageCache = ImageCache.getInstance(context);

            photoListResId = R.array.Photogallery_1600437731_42eb505ddc_photo_index_files;
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoListResId);
            this.thumbnailWidth = thumbnailWidth;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // One entry per item of the index array, including empty entries.
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view is inflated against the parent without attaching it, because RecyclerView
            // attaches it itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, thumbnailWidth, clickListener);
        }

       @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder recycledView = (PhotoViewHolder)viewHolder;

            if (recycledView != null && recycledView.thumbnail != null) {
                // Uses the same folder prefix as getPhotoAssetPath, but with the index array's
                // entry.
                String filePath = "Photogallery_1600437731_42eb505ddc" + "/" + "gallery_0" + "/" + photoFiles[i];
                ImageLoadCallback thumbnailLoadCallback = new ImageLoadCallback(recycledView.thumbnail, filePath);

                // The path is tagged before loading. On a cache hit the drawable is set at once
                // and the tag is cleared; on a miss the tag keeps the path and the view keeps its
                // old image until the callback runs.
                recycledView.thumbnail.setTag(filePath);
                BitmapDrawable thumbnail = imageCache.loadDrawable(filePath, thumbnailLoadCallback);
                // An existing view may be reused by the RecyclerView.
                // To prevent setting the wrong image as a thumbnail, the tag is used in the image cache.
                if (thumbnail != null) {
                    recycledView.thumbnail.setImageDrawable(thumbnail);
                    recycledView.thumbnail.setTag(null);
                }
            }
        }
    }



}
