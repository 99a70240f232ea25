package com.google.android.material.oneui.floatingactioncontainer.manager;

import android.view.View;

/**
 * Listener for scroll and fast-scroll events of a scrollable view.
 *
 * <p>All methods except {@link #onScrolled} are optional and have empty default
 * implementations.
 */
public interface SeslScrollableListener {

    /**
     * Called when the scrollable view has been scrolled.
     *
     * @param v  the scrollable view
     * @param dx the horizontal scroll delta
     * @param dy the vertical scroll delta
     */
    void onScrolled(View v, int dx, int dy);

    /**
     * Called when fast-scrolling of the view starts.
     *
     * @param v the scrollable view
     */
    default void onFastScrollStart(View v) {}

    /**
     * Called when fast-scrolling of the view ends.
     *
     * @param v the scrollable view
     */
    default void onFastScrollEnd(View v) {}
}
