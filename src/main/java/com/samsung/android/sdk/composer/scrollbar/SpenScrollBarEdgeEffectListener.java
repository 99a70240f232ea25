package com.samsung.android.sdk.composer.scrollbar;

/**
 * Default no-op; subclasses override the callback they need.
 */
public class SpenScrollBarEdgeEffectListener {
    /**
     * Called when bottom edge effect started
     */
    public void onBottomEdgeEffectStarted() {

    }
}
