package com.sec.penup.ui.common.recyclerview;

import app.comment.list.ControllerListFragment;

/**
 * Keeps the last vertical scroll a layout manager was asked for and the distance it actually
 * consumed (smaller at the list edges).
 */
public class ScrollTracker {
    public int requested;
    public int consumed;

    /**
     * The fragment a list hooks on its tracker, under the name each caller uses (callback,
     * fragment, customSpanIndexer, listener, owner, target, scrollOffsetListener); record reads
     * fragment.
     */
    public Object callback, fragment, customSpanIndexer, listener, owner, target, scrollOffsetListener;

    public void record(int requested, int consumed) {
        this.requested = requested;
        this.consumed = consumed;
        // A list hooked under fragment pages on where a scroll asks for more than the list could move
        // (its end), and lets its pull-to-refresh back in where it asks for less (its top).
        if (fragment instanceof ControllerListFragment) {
            int diff = requested - consumed;
            if (diff > 0) {
                ((ControllerListFragment<?>) fragment).loadNextPage();
            } else if (diff < 0) {
                ((ControllerListFragment<?>) fragment).updateSwipeRefresh(true);
            }
        }
    }
}
