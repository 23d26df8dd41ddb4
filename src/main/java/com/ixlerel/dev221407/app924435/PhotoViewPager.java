package com.ixlerel.dev221407.app924435;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager {

    /** A view kept for the current page; the activity clears it whenever another page is selected. */
    public View cachedView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
