/*
 * Stand-in for the ad service's settings, which are not part of this app: only the slot names
 * that the screens pass to AdLoader.
 */
package com.ixlerel.dev221407.app924435;

public final class AdSettings {

    private AdSettings() {
    }

    /** Where on a screen an ad stands. */
    public enum Slot {
        CONTENT
    }
}
