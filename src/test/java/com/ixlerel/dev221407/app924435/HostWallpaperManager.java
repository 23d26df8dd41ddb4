package com.ixlerel.dev221407.app924435;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.InputStream;

/**
 * The host's wallpaper service for the tests, in place of Robolectric 4.18.1's own shadow, which
 * names an SDK 36 class and so fails to load on SDK 35. It keeps the last wallpaper set.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {

    static Bitmap wallpaper;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = BitmapFactory.decodeStream(data);
        return 1;
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
