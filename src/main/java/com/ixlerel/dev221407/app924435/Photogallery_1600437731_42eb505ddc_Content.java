/*
 * Shows a gallery of bundled photos as swipeable full-screen pages and lets the user share the
 * current photo or set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment per entry
 * of the photo file array. The activity keeps every live fragment's caption visibility in step
 * with the shared captionState flag, which survives recreation through the saved-instance bundle.
 * Wallpaper requests from either menu pass through ensureStoragePermission, then applyWallpaper.
 * That either streams the asset straight to WallpaperManager or exports a copy, resolves its
 * MediaStore URI and offers an ACTION_ATTACH_DATA chooser. Sharing copies the asset into internal
 * storage and exposes it through a FileProvider URI.
 */
package com.ixlerel.dev221407.app924435;

import android.Manifest.permission;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1600437731_42eb505ddc_Content extends AndromoActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Used by the pager and by the caption helpers; onOptionsItemSelected reads its fragmentRefs
	 * map directly.
	 */
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int selectedPosition = -1;
	/**
	 * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Fixed once from FeatureFlags; it gates the wallpaper menu items and both wallpaper paths.
	 */
	private boolean wallpaperEnabled = FeatureFlags.isWallpaperDisabled() == false;
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 2;

	/**
	 * Set by ensureStoragePermission and passed to requestPermissions from the rationale dialog,
	 * so that result also reaches the WRITE_EXTERNAL_STORAGE case of onRequestPermissionsResult.
	 */
	private int permissionRequestCode;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager write and cleared by a failure or by the receiver,
	 * so the success toast follows only a wallpaper change this activity started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Caption visibility applied to every page; starts from captionsEnabled, is toggled from the
	 * options menu and is saved under "CaptionState".
	 */
	private boolean captionState = captionsEnabled;

	private static AndromoActivity.NavigationHelper parentHelper = new AndromoActivity.NavigationHelper();

	/**
	 * One cache instance handed to every fragment the adapter creates.
	 */
	private ImageCache imageStore = null;

	// keep the captions of the visible pages in sync while scrolling
	@Override
	public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
		// While scrolling, both the page at pos and the one entering from the right are on screen,
		// so both get the current state without animation; on the last page pos + 1 is out of
		// range and setFragmentCaption ignores it.
		setFragmentCaption(pos, captionState, false);
		setFragmentCaption(pos + 1, captionState, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Clears the pager's cachedView on each page change before the new page's caption is
		// applied.
		pager.cachedView = null;
		setFragmentCaption(pos, captionState, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1600437731_42eb505ddc_activity_title);

		// restore state
		captionState = savedInstanceState != null ? savedInstanceState
				.getBoolean("CaptionState", true) : captionsEnabled;

		// Fetched before the adapter exists, because getItem passes it to each new fragment.
		imageStore = ImageCache.getInstance(this);

		// listen for wallpaper changes
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Stays registered until onDestroy, so wallpaper changes are seen even while the activity
		// is in the background.
		this.registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);

		// A 16dp gap between pages, converted to pixels for the screen density; at a density of
		// 2.0 this gives 32 px.
		pager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16.0F,
				getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			Bundle extras = getIntent().getExtras();
			// A missing extra or bundle yields -1, which leaves the pager on page 0; any other
			// value selects that page without a scroll animation.
			int index = extras != null ? extras.getInt("index_position",
					-1) : -1;
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		AdLoader.load(this, findViewById(R.id.contentAdLayout),
				AdSettings.Slot.CONTENT);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
        super.onStop();
	}

	@Override
	public void onStart() {
        super.onStart();
	}

	/**
	 * Saves the photo to the pictures folder and offers it to the apps that
	 * can set it as wallpaper. Falls back to setting the wallpaper directly
	 * when no such app exists.
	 *
	 * @param index the image index to set as wallpaper
	 */
	private void setAsWallpaperWithIntent(int index) {
		if (wallpaperEnabled) {
			String file = getPhotoAssetPath(index);
			if (file != "") {
				// The copy in the public pictures folder is what other apps receive, since they
				// cannot read the app's assets.
				Uri dataSource = exportPhotoToFile(index, wallpaperEnabled);
				// Registering the exported file in MediaStore gives the chooser a content URI
				// instead of a file path.
				Uri photoURI = findOrInsertMediaUri(this, new File(
						dataSource.getPath()));
				if (photoURI != null) {

					final Intent setWallpaperIntent = new Intent(
							Intent.ACTION_ATTACH_DATA);
					setWallpaperIntent.setDataAndType(photoURI, "image/*");
					setWallpaperIntent.putExtra("mimeType", "image/*");
					setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					final Intent setWallpaperChooser = Intent
							.createChooser(
									setWallpaperIntent,
									getString(R.string.set_as_chooser_title));
					setWallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();

					try {
						startActivity(setWallpaperChooser);
					} catch (ActivityNotFoundException anfe) {

						// When no activity handles ACTION_ATTACH_DATA, a registered
						// PermissionHelper fallback takes over; otherwise the asset is written
						// straight to WallpaperManager, as in applyWallpaper.
						if (PermissionHelper.hasFallbackHandler()) {
							PermissionHelper.handleFallback(this);
						} else {

							try {
								if (file != "") {
									try {
										// Set before the write so that the wallpaper-changed
										// broadcast caused by setStream finds it set and shows the
										// success toast; an IOException clears it and shows a
										// failure toast instead.
										wallpaperPending = true;
										InputStream in = getResources()
												.getAssets().open(file);

										// set as wallpaper
										WallpaperManager wm = WallpaperManager
												.getInstance(this);
										try {
											wm.setStream(in);
										} finally {
											in.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(
												this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException wex) {
							}
						}

					}

				} else {
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Finds the MediaStore entry of a file, inserting one if the file exists
	 * but is not indexed yet.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();

		// Find the specified file in MediaStore
		final Cursor cursor = context.getContentResolver().query(
				Media.EXTERNAL_CONTENT_URI, new String[] { ImageColumns._ID },
				ImageColumns.DATA + "=? ", new String[] { path }, null);

		if (cursor != null && cursor.moveToFirst()) {
			// Return the URI to the existing entry if found...
			final int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
			cursor.close();
			// An existing row with id 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
			return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}

		// A row is inserted only for a file that exists; otherwise null is returned, and
		// setAsWallpaperWithIntent reports that with a failure toast.
		if (file.exists()) {
			// if not found in MediaStore above
			final ContentValues values = new ContentValues();
			values.put(ImageColumns.DATA, path);
			return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,
					values);
		}
		return null;
	}

	/**
	 * Generate a suitable URI for the data and save the image
	 * 
	 * @return The URI of the saved image
	 */
	private Uri exportPhotoToFile(int index, boolean isWallpaper) {

		String file = getPhotoAssetPath(index);

		File dstFile = null;
		Uri dstUri = null;

		// An empty path means the index was out of range or its array entry was blank.
		if (file == "") {
			return null;
		}

		Uri localUri = Uri.parse(file);
		if (localUri != null) {
			String filename = localUri.getLastPathSegment();
			// The extension keeps its dot: "cat.jpg" gives ".jpg". Wallpaper exports keep that
			// extension but always use the base name "wallpaper".
			String fileExt = filename.substring(filename.lastIndexOf("."));

			if (isWallpaper) {
				if (filename != null && !"".equals(filename)) {
					fileExt = filename.substring(filename.lastIndexOf("."));
					filename = "wallpaper";
				} else {
					filename = "wallpaper";
					fileExt = ".jpg";
				}
			} else {
				if (filename == null || "".equals(filename)) {
					filename = "image";
					fileExt = ".jpg";
				}
			}

			File path;
			// From API level 8 the public Pictures directory is used; older releases build the
			// same Pictures path under the external storage root. Both use the same subfolder.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Katzen Hotel Ideen");
			} else {
				path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator
						+ "Katzen Hotel Ideen");
			}

			if (!path.exists()) {
				// Creates the folder and any missing parents on the first export.
				path.mkdirs();
			}

			String dstPath = path.getAbsolutePath();

			if (dstPath != null) {
				dstPath = buildUniqueFileUri(dstPath, filename, fileExt);
			}

			if (dstPath != null) {
				dstUri = Uri.parse(dstPath);

				if (dstUri != null) {

					dstFile = new File(dstUri.getPath());

				}

			}

			if (dstFile != null) {

				try {
					copyAssetToFile(getResources().getAssets().openFd(file), dstFile);

					// Scan photo so it is indexed in gallery.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));

				} catch (IOException e) {
					e.printStackTrace();
					// A partly written copy is removed when the copy fails.
					dstFile.delete();
				}

			}

			return dstUri;
		}

		return null;

	}

	/**
	 * Generate a unique file name based on the parameters provided
	 */
	private static String buildUniqueFileUri(String dstPath, String filename, String ext) {
		int i = 0;
		String localFilename = filename + ext;
		File testFile = new File(dstPath, localFilename);

		while (testFile.exists()) {
			i++;
			localFilename = filename + i + ext;
			testFile = new File(dstPath, localFilename);
		}

		return "file://" + dstPath + File.separator + localFilename;
	}

	/**
	 * Entry point for both wallpaper menu actions. With WRITE_EXTERNAL_STORAGE granted, it applies
	 * the current page at once. Otherwise it requests the permission, after a rationale dialog
	 * when the system asks for one, and leaves applying to onRequestPermissionsResult.
	 */
	private void ensureStoragePermission() {
		this.permissionRequestCode = WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(
						getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancel reaches this listener too, and then nothing is requested.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(
											Photogallery_1600437731_42eb505ddc_Content.this,
											new String[] { permission.WRITE_EXTERNAL_STORAGE },
											permissionRequestCode);
								}
							}
						});
			} else {
				ActivityCompat.requestPermissions(this, new String[] { permission.WRITE_EXTERNAL_STORAGE },
						WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
			}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}

	private void showPermissionRationale(String rationale, DialogInterface.OnClickListener onClick) {
		// Both buttons share one listener, which tells them apart by its which argument.
		new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, onClick).setNegativeButton(android.R.string.cancel, onClick).create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
			// An empty result array, as on an interrupted request, counts as denied. On a grant,
			// the page current when the result arrives is used.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				applyWallpaper(pager.getCurrentItem());
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	private void setFragmentCaption(int index, boolean enabled,
			boolean forceAnimation) {
		// Out-of-range indices are ignored. instantiateItem returns the live fragment for the
		// position, or creates one through getItem, and refreshes fragmentRefs.
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter
					.instantiateItem(pager, index);
			if (fragment != null) {
				fragment.setCaptionVisible(enabled, forceAnimation);
			}
		}
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, and any
	 * IOException from copying or closing is logged and rethrown so exportPhotoToFile can delete
	 * the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor asfd,
			File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(asfd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));
			int len;

			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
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

	final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The toast appears only if this activity flagged a pending set; clearing the flag
			// keeps later changes by other apps silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Copies the asset into the app's files directory under a name made from the current time in
	 * milliseconds plus the asset's extension, then shares it by FileProvider URI. Returns null
	 * for an empty asset path or any failure while copying, and callers then start nothing.
	 */
	private Intent createShareIntent(int index) {
		if (shareEnabled) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");

			String assetpath = getPhotoAssetPath(index);
			if (assetpath != "") {
				String fileExtension = assetpath.substring(assetpath.lastIndexOf("."));
				String filename = System.currentTimeMillis() + fileExtension;
				File tempFile = new File(getFilesDir(), filename);

				InputStream in = null;
				FileOutputStream out = null;
				try {
					in = getAssets().open(assetpath);
					byte[] buffer = new byte[1024];
					int size = 0;
					out = new FileOutputStream(tempFile);
					// The loop stops on 0 as well as -1. An exception closes the streams below.
					while ((size = in.read(buffer, 0, 1024)) > 0) {
						out.write(buffer, 0, size);
					}
					// close streams
					out.close();
					in.close();
					// The authority is the package name followed by ".provider" and must match a
					// FileProvider declared for the app; the read grant lets the receiving app
					// open the URI.
					Uri contentUri = FileProvider.getUriForFile(
							getApplicationContext(), getPackageName()
									+ ".provider", tempFile);

					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
					return shareIntent;
				} catch (Exception ex) {
					try {
						if (in != null) in.close();
						if (out != null) out.close();
					} catch (IOException e) {
					}
					return null;
				}
			}
		}

		return null;
	}

	private Intent createShareChooser(int index) {
		Intent chooser = null;
		if (shareEnabled) {
			Intent shareImage = createShareIntent(index);
			if (shareImage != null) {
				chooser = Intent.createChooser(shareImage,
						getString(R.string.share_using));
			}
		}

		// Stays null when sharing is off or the copy failed, so callers skip startActivity.
		return chooser;
	}

	private String getPhotoAssetPath(int index) {
		// Returns "" for an index outside the file array or a blank entry; every caller checks for
		// that before opening assets.
		String path = "";
		String[] fileList = getResources()
				.getStringArray(
                        R.array.Photogallery_1600437731_42eb505ddc_photo_files);
		if (index >= 0 && index < fileList.length) {
			if (!"".equals(fileList[index])) {
				path = "Photogallery_1600437731_42eb505ddc/gallery_0/" + fileList[index];
			}
		}
		return path;
	}

	private void applyWallpaper(int index) {
		if (wallpaperEnabled) {
			// Below API level 9, and only when PermissionHelper does not prefer a chooser, the
			// asset is streamed directly to WallpaperManager; every other case goes through export
			// and chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.prefersChooser()) {
				String file = getPhotoAssetPath(index);
				if (file != "") {
					try {
						// Set before setStream so the wallpaper-changed receiver shows the success
						// toast; the catch clears it again.
						wallpaperPending = true;
						InputStream in = getResources().getAssets().open(file);

						// set as wallpaper
						WallpaperManager wm = WallpaperManager.getInstance(this);
						try {
							wm.setStream(in);
						} finally {
							in.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setAsWallpaperWithIntent(index);
			}
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1600437731_42eb505ddc_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		// Caption and wallpaper entries come from the menu resource and are removed when their
		// feature is off; the share entry is added in code and pinned to the toolbar.
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE,
					R.string.options_menu_share);

			// show the share action in the toolbar with its icon
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		if (itemId == R.id.captions) {
			captionState = !captionState;
			int pos = pager.getCurrentItem();
			// The current page animates its change.
			setFragmentCaption(pos, captionState, true);

			// Other live fragments tracked in fragmentRefs switch without animation. Pages not
			// alive now take captionState from getItem when they are created.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				WeakReference<Fragment> wr = pagerAdapter.fragmentRefs.get(i);
				PhotoViewerFragment fragment = (PhotoViewerFragment) (wr != null ? wr.get() : null);
				if (i != pos && fragment != null) {
					fragment.setCaptionVisible(captionState, false);
				}
			}

			return true;

		} else if (itemId == R.id.set_as_wallpaper) {
			ensureStoragePermission();
			return true;

		} else if (itemId == R.id.share) {
			// Shares the page on screen when the item is picked.
			Intent shareIntent = createShareChooser(pager.getCurrentItem());
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;

		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// add the dynamic ad
		AdLoader.load(this, findViewById(R.id.contentAdLayout),
				AdSettings.Slot.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// release receiver
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// A bundle without the key restores captions as shown.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	/**
	 * Reflect if the parent activity can be returned to in this activity
	 * 
	 * @return true if parent activity can be reached
	 */
	@Override
	protected boolean isParentReachable() {
		// Delegates to the static helper shared by all instances of this activity.
		return parentHelper.canReachParent(this,
				"material");

	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected int getDetailOverridesResId() {

		// Each unpinned detail style is swapped for its pinned counterpart; any other style passes
		// through unchanged.
		int detailOverridesResId = super.getDetailOverridesResId();

		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;

		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {

			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}

		return detailOverridesResId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int pagerIndex = pager.getCurrentItem();

		if (pagerIndex != -1) {
			// Group ids match those set in onCreateContextMenu: 1 sets wallpaper and 3 shares.
			// Group 2 is consumed without any action.
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					ensureStoragePermission();
				}
				return true;
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = createShareChooser(pagerIndex);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;

			}

			return super.onContextItemSelected(item);
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// Group IDs (first argument to menu.add) identify the action in
		// onContextItemSelected
		if (wallpaperEnabled) {
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}

	}

	/**
	 * One page per entry of the photo file array. fragmentRefs holds weak references by position,
	 * so the activity can reach live fragments without keeping destroyed ones alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			Resources res = getResources();
			Fragment resultFragment = null;
			if (res != null) {
				String[] filenames = res
						.getStringArray(R.array.Photogallery_1600437731_42eb505ddc_photo_files);
				String[] titles = res
						.getStringArray(R.array.Photogallery_1600437731_42eb505ddc_photo_titles);
				String[] captions = res
						.getStringArray(R.array.Photogallery_1600437731_42eb505ddc_photo_captions);

				// Titles and captions are read at the same index as filenames, so both arrays must
				// be at least as long as the file array.
				if (filenames != null && titles != null && captions != null) {
					String filename = "Photogallery_1600437731_42eb505ddc/gallery_0/"
							+ filenames[index];
					resultFragment = PhotoViewerFragment.newInstance(filename,
							titles[index], captions[index], captionState,
							imageStore);
				}
			}

			return resultFragment;
		}

		@Override
		public int getCount() {
			// Re-reads the resource array on each call, so the page count always equals the number
			// of file entries.
			return getResources().getStringArray(
							R.array.Photogallery_1600437731_42eb505ddc_photo_files).length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object object = super.instantiateItem(container, position);

			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				WeakReference<Fragment> wr = fragmentRefs.get(position);
				// Any earlier reference for this position is cleared before it is replaced.
				if (wr != null) {
					wr.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The key stays in the map after destruction, so later lookups find a reference whose
			// get returns null.
			WeakReference<Fragment> wr = fragmentRefs.get(position);
			if (wr != null) {
				wr.clear();
			}
		}
	}
}
