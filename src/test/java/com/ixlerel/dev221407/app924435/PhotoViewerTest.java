/*
 * Robolectric checks of the photo viewer opened with index_position. They cover the starting page,
 * its title and caption, swiping to the next page, and the toolbar and long-press menus. They also
 * cover caption toggling across live pages and through a recreation, setting a wallpaper by
 * chooser, permission or direct fallback, and sharing a copy through a file provider. Pages are
 * reached through the pager adapter's fragment references, so only pages the pager currently holds
 * can be inspected.
 */
package com.ixlerel.dev221407.app924435;

import static com.ixlerel.dev221407.app924435.Screens.SHARE_ITEM;
import static com.ixlerel.dev221407.app924435.Screens.WALLPAPER_ITEM;
import static com.ixlerel.dev221407.app924435.Screens.WRITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The photo viewer, opened from the grid with "index_position". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Photogallery_1600437731_42eb505ddc_Content> controller;
    private Photogallery_1600437731_42eb505ddc_Content viewer;

    private void open(int index) throws InterruptedException {
        Intent intent = new Intent(app, Photogallery_1600437731_42eb505ddc_Content.class).putExtra("index_position", index);
        // setup() takes the activity through to resumed. The controller is kept so that a check
        // can recreate the activity later.
        controller = Robolectric.buildActivity(Photogallery_1600437731_42eb505ddc_Content.class, intent).setup();
        viewer = controller.get();
        waitForPage(index);
    }

    private void waitForPage(int index) throws InterruptedException {
        // A page counts as ready only when it is current and its photo has arrived, because
        // decoding finishes off the main thread.
        Screens.idleUntil(() -> viewer.pager.getCurrentItem() == index && photo(index).getDrawable() != null);
    }

    private View page(int index) {
        // The fragment is looked up by position in the adapter's references, so only the current
        // page and its neighbours are looked at.
        return viewer.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    private ImageView photo(int index) {
        return page(index).findViewById(R.id.photo);
    }

    private Menu toolbarMenu() {
        return ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu();
    }

    private void choose(int menuItemId) {
        // The item fires as if it had been picked. A second of idling then lets caption fades and
        // posted work finish before anything is checked.
        toolbarMenu().performIdentifierAction(menuItemId, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void assertCaptionsShown(boolean shown, int... pages) {
        for (int index : pages) {
            // Hidden means GONE, not INVISIBLE, matching what setCaptionVisible sets when a fade
            // ends.
            assertEquals("page " + index, shown ? View.VISIBLE : View.GONE,
                    page(index).findViewById(R.id.caption_panel).getVisibility());
        }
    }

    @Test
    public void showsGivenPhotoWithCaptionAndSwipesToNext() throws Exception {
        open(2);
        assertEquals("Cat Hotel Ideas", viewer.getSupportActionBar().getTitle());
        Screens.assertColour(Screens.PHOTO_COLOURS[2], ((BitmapDrawable) photo(2).getDrawable()).getBitmap());
        assertEquals("Blue lounge", ((TextView) page(2).findViewById(R.id.photo_title)).getText().toString());
        assertEquals("Soft cushions and climbing shelves.",
                ((TextView) page(2).findViewById(R.id.photo_caption)).getText().toString());

        viewer.pager.beginFakeDrag();
        // Dragging left by 60 percent of the pager's width passes half a page, so the pager
        // settles on the next page, 3.
        viewer.pager.fakeDragBy(-viewer.pager.getWidth() * 0.6f);
        viewer.pager.endFakeDrag();
        waitForPage(3);
        assertEquals("Yellow sun terrace", ((TextView) page(3).findViewById(R.id.photo_title)).getText().toString());

        // Share must sit on the toolbar as an action button. Captions and wallpaper are checked by
        // title only.
        assertTrue(((MenuItemImpl) toolbarMenu().findItem(R.id.share)).isActionButton());
        assertEquals("Captions", toolbarMenu().findItem(R.id.captions).getTitle());
        assertEquals("Set as wallpaper", toolbarMenu().findItem(R.id.set_as_wallpaper).getTitle());

        assertTrue(photo(3).performLongClick());
        Adapter contextMenu = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter();
        // The long-press context menu has exactly two items, at the WALLPAPER_ITEM and SHARE_ITEM
        // positions.
        assertEquals(2, contextMenu.getCount());
        assertEquals("Set as wallpaper", ((MenuItem) contextMenu.getItem(WALLPAPER_ITEM)).getTitle());
        assertEquals("Share", ((MenuItem) contextMenu.getItem(SHARE_ITEM)).getTitle());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() throws Exception {
        open(1);
        // Captions start shown. The first toggle hides them on the current page and both
        // neighbours, the second shows them again, and a third, just below, hides them before
        // recreation.
        choose(R.id.captions);
        assertCaptionsShown(false, 0, 1, 2);
        choose(R.id.captions);
        assertCaptionsShown(true, 0, 1, 2);
        choose(R.id.captions);

        // After recreation the hidden state must come back from the restored fragment arguments,
        // and the toggle must still reach the restored pages.
        controller.recreate();
        viewer = controller.get();
        waitForPage(1);
        assertCaptionsShown(false, 0, 1, 2);
        choose(R.id.captions);
        assertCaptionsShown(true, 0, 1, 2);
    }

    @Test
    public void setsCurrentPhotoAsWallpaperFromMenuAndLongPress() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        open(1);
        choose(R.id.set_as_wallpaper);
        Screens.assertWallpaperChooser(viewer, "wallpaper.jpg", 1);

        // Moving to page 3 checks that the wallpaper follows the current page, and that the second
        // set uses the next file name.
        viewer.pager.setCurrentItem(3);
        waitForPage(3);
        Screens.longPressAndChoose(photo(3), WALLPAPER_ITEM);
        Screens.assertWallpaperChooser(viewer, "wallpaper1.jpg", 3);
    }

    @Test
    public void wallpaperAsksForPermissionFirst() throws Exception {
        open(0);
        Screens.longPressAndChoose(photo(0), WALLPAPER_ITEM);
        Screens.assertPermissionRequested(viewer);
        Screens.grantRequestedPermission(viewer);
        Screens.assertWallpaperChooser(viewer, "wallpaper.jpg", 0);

        // Here the rationale check runs through the toolbar menu path rather than the long-press.
        Screens.assertRationaleRequestsOnPositiveButton(viewer, () -> choose(R.id.set_as_wallpaper));
    }

    @Test
    @Config(shadows = HostWallpaperManager.class)
    public void setsWallpaperFromAssetWhenNoAppTakesChooser() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // No activity matches the chooser here, so the viewer falls back to setting photo 2 from
        // its asset, and the decoded wallpaper must carry photo 2's colour.
        shadowOf(app).checkActivities(true);
        open(2);
        choose(R.id.set_as_wallpaper);
        Screens.assertColour(Screens.PHOTO_COLOURS[2], HostWallpaperManager.wallpaper);
        Screens.assertWallpaperChangedToastOnce();
    }

    @Test
    public void sharesCopyOfPhotoThroughFileProvider() throws Exception {
        open(0);
        choose(R.id.share);
        Screens.assertSharedPhoto(shadowOf(viewer).getNextStartedActivity(), "image/*",
                "content://com.ixlerel.dev221407.app924435.provider/", 0);

        // Sharing by long-press after switching to page 2 checks that the shared photo follows the
        // current page.
        viewer.pager.setCurrentItem(2);
        waitForPage(2);
        Screens.longPressAndChoose(photo(2), SHARE_ITEM);
        Screens.assertSharedPhoto(shadowOf(viewer).getNextStartedActivity(), "image/*",
                "content://com.ixlerel.dev221407.app924435.provider/", 2);
    }
}
