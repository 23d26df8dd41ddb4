package com.ixlerel.dev221407.app924435;

/**
 * Told when a photo of the index is tapped.
 */
public interface PhotoClickListener {

    void onPhotoSelected(int position);
}
