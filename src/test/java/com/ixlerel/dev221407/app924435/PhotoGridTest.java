/*
 * Robolectric checks of the photo grid started from the manifest's launcher intent. They cover the
 * title, square thumbnails in each photo's colour, and a tap opening the viewer at that position.
 * They also cover setting a wallpaper through the chooser, after a permission request, or straight
 * from the asset when no app takes the chooser, and sharing through the asset provider.
 */
package com.ixlerel.dev221407.app924435;

import static com.ixlerel.dev221407.app924435.Screens.SHARE_ITEM;
import static com.ixlerel.dev221407.app924435.Screens.WALLPAPER_ITEM;
import static com.ixlerel.dev221407.app924435.Screens.WRITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The photo grid, launched as the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGridTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Photogallery_1600437731_42eb505ddc grid;
    private RecyclerView recycler;

    /**
     * Each check launches the grid afresh. The wait ensures every visible child has its decoded
     * thumbnail before anything inspects or long-presses it.
     */
    private void launch() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        grid = (Photogallery_1600437731_42eb505ddc) Robolectric.buildActivity(
                Photogallery_1600437731_42eb505ddc.class, launcher).setup().get();
        recycler = grid.findViewById(R.id.recycler);
        Screens.idleUntil(() -> Screens.thumbnailsShown(recycler) == recycler.getChildCount());
    }

    private ImageView thumbnail(int position) {
        // Child i is used as adapter position i. This holds because every photo fits on screen, as
        // the count check below confirms.
        return recycler.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void showsEveryPhotoAsSquareThumbnailAndTapOpensViewer() throws Exception {
        launch();
        assertEquals("Cat Hotel Ideas", grid.getSupportActionBar().getTitle());
        // One child per photo means the whole grid is laid out at once, with none left off screen.
        assertEquals(Screens.PHOTOS.length, recycler.getChildCount());
        for (int i = 0; i < Screens.PHOTOS.length; i++) {
            ImageView thumbnail = thumbnail(i);
            assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
            Screens.assertColour(Screens.PHOTO_COLOURS[i], ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        }

        // Tapping the third cell must open the viewer with index_position 2, the cell's adapter
        // position.
        recycler.getChildAt(2).performClick();
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1600437731_42eb505ddc_Content.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void setsPhotosAsWallpaperThroughChooser() throws Exception {
        // With write permission granted up front, the wallpaper action goes straight to the
        // chooser without a permission dialog.
        shadowOf(app).grantPermissions(WRITE);
        launch();
        Screens.longPressAndChoose(recycler.getChildAt(0), WALLPAPER_ITEM);
        Screens.assertWallpaperChooser(grid, "wallpaper.jpg", 0);
        Screens.longPressAndChoose(recycler.getChildAt(1), WALLPAPER_ITEM);
        // The second wallpaper set expects wallpaper1.jpg, so a later set must not reuse the first
        // file name.
        Screens.assertWallpaperChooser(grid, "wallpaper1.jpg", 1);
    }

    @Test
    public void wallpaperAsksForPermissionFirst() throws Exception {
        launch();
        // Without the permission, the long-press only requests it, and no wallpaper file is
        // written until the permission is granted.
        Screens.longPressAndChoose(recycler.getChildAt(1), WALLPAPER_ITEM);
        Screens.assertPermissionRequested(grid);
        assertFalse(new File(Screens.wallpaperFolder(), "wallpaper.jpg").exists());
        Screens.grantRequestedPermission(grid);
        // Once granted, the pending action continues for photo 1, the one long-pressed, and writes
        // the first file name.
        Screens.assertWallpaperChooser(grid, "wallpaper.jpg", 1);

        // The rationale check runs through the long-press path on photo 0.
        Screens.assertRationaleRequestsOnPositiveButton(grid,
                () -> Screens.longPressAndChoose(recycler.getChildAt(0), WALLPAPER_ITEM));
    }

    @Test
    @Config(shadows = HostWallpaperManager.class)
    public void setsWallpaperFromAssetWhenNoAppTakesChooser() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities makes starting an intent with no matching activity fail. The chooser
        // then finds no taker, and the screen sets the wallpaper from the asset through the
        // HostWallpaperManager shadow.
        shadowOf(app).checkActivities(true);
        launch();
        Screens.longPressAndChoose(recycler.getChildAt(3), WALLPAPER_ITEM);
        // The decoded wallpaper must carry photo 3's colour, proving that the asset of the
        // long-pressed cell was used.
        Screens.assertColour(Screens.PHOTO_COLOURS[3], HostWallpaperManager.wallpaper);
        Screens.assertWallpaperChangedToastOnce();
    }

    @Test
    public void sharesPhotosThroughAssetProvider() throws Exception {
        launch();
        for (int i : new int[] {0, 2}) {
            Screens.longPressAndChoose(recycler.getChildAt(i), SHARE_ITEM);
            // The grid shares with the image/jpeg type that the asset provider guesses from the
            // .jpg name, under the asset provider's authority.
            Screens.assertSharedPhoto(shadowOf(grid).getNextStartedActivity(), "image/jpeg",
                    "content://com.ixlerel.dev221407.app924435.provider.FileAssetProvider/", i);
        }
    }
}
