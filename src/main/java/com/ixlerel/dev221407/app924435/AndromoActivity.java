package com.ixlerel.dev221407.app924435;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail style, sets the subclass's layout, the toolbar
 * and its up arrow, navigates up to the parent screen and loads the ad again once, some time
 * after the screen starts.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /** How long after onCreate the delayed ad load runs. */
    private static final long DELAYED_AD_LOAD_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable delayedAdLoad = new Runnable() {
        @Override
        public void run() {
            onDelayedAdLoad();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (isParentReachable()) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
        }
        handler.postDelayed(delayedAdLoad, DELAYED_AD_LOAD_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(delayedAdLoad);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String parentClassName = item.getItemId() == android.R.id.home ? NavigationHelper.findParentClassName(this) : null;
        if (parentClassName != null) {
            try {
                Intent parentIntent = new Intent(this, Class.forName(parentClassName));
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(parentIntent);
                finish();
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /** The style laid over the theme of a detail activity before its layout is made. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Called once, some time after the screen starts, to load the ad again. */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /** Tells whether an activity has a parent screen to go up to. */
    public static class NavigationHelper {
        public boolean canReachParent(AndromoActivity activity, String navigationStyle) {
            return findParentClassName(activity) != null;
        }

        /**
         * The first of the activity's parent classes other than itself, or null: the root screen
         * names only itself, so it has no way up.
         */
        static String findParentClassName(AndromoActivity activity) {
            for (String parentClassName : activity.getParentClassNamesArray()) {
                if (!parentClassName.equals(activity.getClass().getName())) {
                    return parentClassName;
                }
            }
            return null;
        }
    }
}
