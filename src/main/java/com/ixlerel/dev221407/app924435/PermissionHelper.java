package com.ixlerel.dev221407.app924435;

import android.app.Activity;
import android.widget.Toast;

/**
 * Chooses the route of the set-as-wallpaper job: the ATTACH_DATA chooser is the normal one, and
 * when no app takes it the screens set the wallpaper straight from the asset themselves.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /** The chooser is preferred over setting the wallpaper directly. */
    public static boolean prefersChooser() {
        return true;
    }

    /**
     * No other handler is installed for a chooser that no app takes, so the screens keep their own
     * direct WallpaperManager path.
     */
    public static boolean hasFallbackHandler() {
        return false;
    }

    /** Tells the user that the wallpaper could not be set. */
    public static void handleFallback(Activity activity) {
        Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
