package com.ixlerel.dev221407.app924435;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens of the app.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /** Starts the activity that the intent names. */
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
