package com.ixlerel.dev221407.app924435;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Finds the theme an activity runs with.
 */
public final class ThemeResolver {

    private ThemeResolver() {
    }

    /** The activity's theme from the manifest, else the application's; 0 if neither is found. */
    public static int getThemeResId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
