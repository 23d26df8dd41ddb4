/*
 * Builds one viewer page from the arguments that newInstance stores: it inflates the page, fills
 * in the title and caption, applies the caption state, and asks the shared ImageCache for the
 * photo. A cached photo is shown at once; otherwise an ImageLoadCallback shows it later. The
 * caption state lives in the arguments, so setCaptionVisible works before the view exists, while
 * it is gone, and across a recreation. captionPanel is non-null only between onCreateView and
 * onDestroyView.
 */
package com.ixlerel.dev221407.app924435;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: a photo with its title and caption. A long-press on the photo opens
 * the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * These keys name values in the arguments Bundle, which outlives a recreation of the fragment.
     * Page data and the caption state go through it rather than through plain fields for that
     * reason.
     */
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "caption_visible";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // The cache is held only in a field, which is not restored when the framework recreates
        // the fragment, so onCreateView falls back to the singleton.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String assetPath = args.getString(ARG_ASSET_PATH);
        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = page.findViewById(R.id.caption_panel);
        // No fade when the view is created: the panel starts directly in its final alpha and
        // visibility.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);

        ImageView photo = page.findViewById(R.id.photo);
        getActivity().registerForContextMenu(photo);
        if (imageCache == null) {
            // a page restored after a recreation was not handed the cache
            imageCache = ImageCache.getInstance(getActivity());
        }
        // The view is tagged with the path before loading, so that when decoding finishes,
        // ImageLoadCallback can tell whether this view still wants this photo.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.loadDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        // On a cache hit the photo comes back at once. Clearing the tag then stops any callback
        // still pending for this path from setting it again.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With no panel, later setCaptionVisible calls only record the state until the next view
        // is made.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption, fading them only when asked. The state is kept in the
     * arguments, so a page whose view is made later, or restored, starts in it.
     */
    public void setCaptionVisible(final boolean visible, boolean animate) {
        // The state is stored before the null check, so it sticks even when there is no view to
        // update.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        final View panel = captionPanel;
        if (panel == null) {
            return;
        }
        // Any fade still running is stopped so that two fades never pull alpha toward different
        // targets.
        panel.animate().cancel();
        if (animate) {
            // The panel is made visible first so that a fade-in from GONE can be seen. A fade-out
            // sets GONE only when the fade ends.
            panel.setVisibility(View.VISIBLE);
            panel.animate().alpha(visible ? 1f : 0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    panel.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            panel.setAlpha(visible ? 1f : 0f);
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
