package com.samsung.android.sdk.composer.listener;

/**
 * Listener that handles scroll item to top/bottom of view.
 */
public abstract class SpenScrollListener {

    /**
     * Called when the scroll position changes.
     * @param startPoint scroll position value.
     */
    public boolean onScrollChanged(int startPoint) {
        // False by default; the return value tells the caller whether the scroll change was
        // handled.
        return false;
    }
}
