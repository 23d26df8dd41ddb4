/*
 * Starts the app on the host instead of asserting anything. It resolves the launcher activity from
 * the package manager and waits for every grid thumbnail. It then draws the whole window into a
 * bitmap, saves it as a PNG, and prints the toolbar title and the thumbnail count.
 */
package com.ixlerel.dev221407.app924435;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app on the Robolectric host, as the README says: opens the manifest's launcher
 * activity, lets it load its thumbnails, renders its window to target/launcher.png and prints
 * the toolbar's title and how many thumbnails it shows. Run with -Dtest=LauncherHost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherHost {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is read from the launcher intent rather than named, so this follows
        // whichever activity the manifest marks as the launcher.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen, launcher).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Photos decode off the main thread and arrive later, so this waits until the number of
        // thumbnails shown equals the adapter's item count.
        Screens.idleUntil(() -> Screens.thumbnailsShown(grid) == grid.getAdapter().getItemCount());

        // Drawing the decor view captures the toolbar and the grid together in one picture.
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The relative path is resolved from the working directory, so a target folder must exist
        // there.
        try (OutputStream out = new FileOutputStream("target/launcher.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Toolbar title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Thumbnails shown: " + Screens.thumbnailsShown(grid));
        System.out.println("Window rendered to target/launcher.png");
    }
}
