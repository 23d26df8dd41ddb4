package com.ixlerel.dev221407.app924435;

/**
 * Switches for the app's optional features, read when the screens' classes load.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /** Setting a photo as wallpaper is one of this app's features, so it is never disabled. */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
