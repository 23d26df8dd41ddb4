/*
 * Robolectric checks of what the base activity gives both gallery screens. The grid has no up
 * arrow. The viewer has the pinned detail toolbar, and its up arrow starts the grid with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes the viewer. Each screen replaces its ad banner once after
 * starting and then leaves it alone.
 */
package com.ixlerel.dev221407.app924435;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What the base activity gives both screens: toolbar, detail style, up navigation, ad loads. */
@RunWith(RobolectricTestRunner.class)
public class AndromoActivityTest {

    private AndromoActivity start(Class<? extends AndromoActivity> screen) {
        // Both screens get index_position 1, so the viewer has a photo to open. The grid receives
        // the extra as well because the helper is shared.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("index_position", 1);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void viewerHasPinnedDetailStyleAndGoesUpToGrid() {
        AndromoActivity grid = start(Photogallery_1600437731_42eb505ddc.class);
        // The grid names only itself as parent, so findParentClassName returns null and no up
        // arrow is shown.
        assertNull(((Toolbar) grid.findViewById(R.id.toolbar)).getNavigationIcon());

        AndromoActivity viewer = start(Photogallery_1600437731_42eb505ddc_Content.class);
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        assertEquals(viewer.getResources().getColor(R.color.toolbar_pinned),
                ((ColorDrawable) toolbar.getBackground()).getColor());
        // The up arrow is the toolbar's ImageButton child. Clicking it reaches
        // onOptionsItemSelected as android.R.id.home.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the up arrow
            }
        }
        Intent parent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Photogallery_1600437731_42eb505ddc.class.getName(), parent.getComponent().getClassName());
        assertTrue((parent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void loadsAdAgainOnceAfterStart() {
        for (Class<? extends AndromoActivity> screen : new Class[] {
                Photogallery_1600437731_42eb505ddc.class, Photogallery_1600437731_42eb505ddc_Content.class}) {
            LinearLayout adLayout = start(screen).findViewById(R.id.contentAdLayout);
            View firstBanner = adLayout.getChildAt(0);
            assertEquals("Ad", ((TextView) firstBanner).getText().toString());

            // Five seconds passes the three-second delayed ad load, so by then the first banner
            // should have been replaced.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            View delayedBanner = adLayout.getChildAt(0);
            assertNotEquals(firstBanner, delayedBanner);
            // Five more minutes with no further change shows that the delayed load ran only once
            // and left exactly one banner.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            assertEquals(1, adLayout.getChildCount());
            assertSame(delayedBanner, adLayout.getChildAt(0));
        }
    }
}
