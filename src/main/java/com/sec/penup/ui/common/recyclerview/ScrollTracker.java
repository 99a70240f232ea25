package com.sec.penup.ui.common.recyclerview;

import app.comment.list.ControllerListFragment;

/**
 * Keeps the last vertical scroll a layout manager was asked for and the distance it actually
 * consumed (smaller at the list edges), and tells the list fragment hooked on it: a scroll that
 * the list could not take all of at its end asks for the next page, one at its top lets the
 * pull-to-refresh in, a scroll taken whole keeps it off.
 */
public class ScrollTracker {
    public int requested;
    public int consumed;

    /**
     * The fragment a list hooks on its tracker, under the name each caller uses (callback,
     * fragment, customSpanIndexer, listener, owner, target, scrollOffsetListener); record tells
     * the first one set.
     */
    public Object callback, fragment, customSpanIndexer, listener, owner, target, scrollOffsetListener;

    public void record(int requested, int consumed) {
        this.requested = requested;
        this.consumed = consumed;
        Object hooked = firstNonNull(callback, fragment, customSpanIndexer, listener, owner, target, scrollOffsetListener);
        if (!(hooked instanceof ControllerListFragment)) {
            return;
        }
        ControllerListFragment<?> list = (ControllerListFragment<?>) hooked;
        // Example: asked for 50 px down, consumed 20 at the list's end: 30 left over, the next page.
        int left = requested - consumed;
        if (left > 0) {
            list.loadNextPage();
        } else if (left < 0) {
            list.updateSwipeRefresh(true);
        } else {
            list.updateSwipeRefresh(false);
        }
    }

    private static Object firstNonNull(Object... slots) {
        for (Object slot : slots) {
            if (slot != null) {
                return slot;
            }
        }
        return null;
    }
}
