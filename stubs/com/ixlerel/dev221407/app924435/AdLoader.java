/*
 * Stand-in for the ad service, which is not rebuilt here: a load fills the given layout with one
 * plain placeholder banner, a solid grey bar with the word "Ad", in place of what an earlier load
 * put there. It fetches nothing.
 */
package com.ixlerel.dev221407.app924435;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdLoader {

    private static final int BANNER_HEIGHT_DP = 50;

    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        load(activity, adLayout, AdSettings.Slot.CONTENT);
    }

    public static void load(Activity activity, LinearLayout adLayout, AdSettings.Slot slot) {
        if (adLayout == null) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setTextColor(Color.WHITE);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(activity.getResources().getColor(R.color.ad_placeholder));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BANNER_HEIGHT_DP,
                activity.getResources().getDisplayMetrics());
        adLayout.removeAllViews();
        adLayout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
