/*
 * These helpers let the Robolectric tests drive the gallery screens as a user would, by
 * long-pressing, choosing menu items and answering permission dialogs. They then check what came
 * out: started intents, files copied into the public Pictures folder, content-resolver inserts,
 * toasts and bitmap colours. Most steps idle the main looper afterwards, so that work posted by a
 * click runs before the next assertion. PHOTOS and PHOTO_COLOURS are read by the same index, and
 * photoBytes gives the asset bytes that copies and shared streams must match byte for byte.
 */
package com.ixlerel.dev221407.app924435;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests do to the screens as a user would, and read back from them. */
final class Screens {

    /**
     * Parallel to PHOTO_COLOURS: entry i here is the asset whose centre colour is entry i there,
     * so both arrays must keep the same order and length.
     */
    static final String[] PHOTOS = {"photo_red.jpg", "photo_green.jpg", "photo_blue.jpg", "photo_yellow.jpg"};
    static final int[] PHOTO_COLOURS = {0xC62828, 0x2E7D32, 0x1565C0, 0xF9A825};
    /**
     * The storage permission that the wallpaper tests grant, deny or expect to be requested.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** Places of the items in both screens' long-press menu. */
    static final int WALLPAPER_ITEM = 0;
    static final int SHARE_ITEM = 1;
    /**
     * Joined directly to a PHOTOS entry to open the asset, so it must keep its trailing slash.
     */
    static final String ASSET_DIR = "Photogallery_1600437731_42eb505ddc/gallery_0/";

    private Screens() {
    }

    /** Runs the main looper until the condition holds, giving background work time to finish. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, roughly five seconds, before the final assertion fails with
        // "timed out". The condition is checked before each sleep, so a condition that already
        // holds returns at once without idling.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** How many of the grid's thumbnails show their photo. */
    static int thumbnailsShown(RecyclerView grid) {
        int shown = 0;
        // Only attached child views are counted, so items scrolled out of the layout are ignored,
        // and a thumbnail with a null drawable counts as not shown.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }

    /** Long-presses the view and chooses the context menu's item at that place. */
    static void longPressAndChoose(View view, int itemIndex) {
        assertTrue(view.performLongClick());
        // Takes the most recent alert dialog, so the long-press must open its menu as an
        // AlertDialog; idling afterwards runs whatever the item's handler posted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(itemIndex);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts that a request for the storage permission, code 2, went out since the last look. */
    static void assertPermissionRequested(Activity activity) {
        // getNextStartedActivity consumes the intent it returns, so a second call sees the next
        // one; checks across helpers depend on this order.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** Answers the pending permission request as the user granting it. */
    static void grantRequestedPermission(Activity activity) {
        // The grant comes first so that a later permission check sees it. The result is then
        // dispatched with request code 2, the code assertPermissionRequested expects.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {WRITE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 2, Activity.RESULT_OK, answer);
    }

    /**
     * With the permission denied and its rationale due, choosing wallpaper shows the rationale:
     * its negative button requests nothing, its positive button requests the permission.
     */
    static void assertRationaleRequestsOnPositiveButton(Activity activity, Runnable chooseWallpaper) {
        shadowOf(activity.getApplication()).denyPermissions(WRITE);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        // The first choice is dismissed through the negative button and must start nothing. The
        // second choice, confirmed through the positive button, must send the request.
        chooseWallpaper.run();
        clickRationaleButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        chooseWallpaper.run();
        clickRationaleButton(DialogInterface.BUTTON_POSITIVE);
        assertPermissionRequested(activity);
    }

    private static void clickRationaleButton(int which) {
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rationale is recognised by its message text matching the string resource, not by the
        // dialog's type alone.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts that the copy holds the photo and that the chooser to set it as wallpaper started. */
    static void assertWallpaperChooser(Activity activity, String copyName, int index) throws IOException {
        File copy = new File(wallpaperFolder(), copyName);
        // The copy in the wallpaper folder must equal the asset byte for byte.
        assertArrayEquals(photoBytes(index), fileBytes(copy));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attached data must be a MediaStore image URI below the external content URI. The
        // latest insert must record the copy's absolute path, so the copy has to be the last image
        // registered.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(copy.getAbsolutePath(),
                inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    /** Two WALLPAPER_CHANGED broadcasts after setting the wallpaper show the success toast once. */
    static void assertWallpaperChangedToastOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Two broadcasts are sent, yet shownToastCount must be exactly 1; since that count covers
        // every toast shown, nothing earlier in the test may have toasted.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Asserts the photo's colour in the middle of the bitmap, within JPEG's error. */
    static void assertColour(int rgb, Bitmap bitmap) {
        // Only the centre pixel is sampled. Shifts 0, 8 and 16 compare the blue, green and red
        // bytes, each within 8; alpha is not checked. For example, with rgb 0x2E7D32 at shift 8
        // the expected value is 0x7D = 125, so the green byte must lie between 117 and 133.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals((rgb >> shift) & 0xFF, (pixel >> shift) & 0xFF, 8);
        }
    }

    static File wallpaperFolder() {
        // The folder sits under the public Pictures directory, where assertWallpaperChooser looks
        // for the copy.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Katzen Hotel Ideen");
    }

    static byte[] photoBytes(int index) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(ASSET_DIR + PHOTOS[index]));
    }

    /**
     * The chooser must wrap an ACTION_SEND of the given type. Its stream URI must start with the
     * prefix, and a failure message shows the actual URI. The bytes read back through the content
     * resolver must equal the asset.
     */
    static void assertSharedPhoto(Intent chooser, String type, String uriPrefix, int index) throws IOException {
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(type, share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(), stream.toString().startsWith(uriPrefix));
        assertArrayEquals(photoBytes(index),
                readAll(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)));
    }

    static byte[] fileBytes(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    /**
     * Takes ownership of the stream and closes it in finally, even when a read throws.
     */
    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // A read may return fewer bytes than the buffer holds, so only that count is written;
            // -1 marks the end.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
