package com.sec.penup.ui.common.recyclerview;

/**
 * Keeps the last vertical scroll a layout manager was asked for and the distance it actually
 * consumed (smaller at the list edges).
 */
public class ScrollTracker {
    public int requested;
    public int consumed;

    /**
     * The fragment a list hooks on its tracker, under the name each caller uses (callback,
     * fragment, customSpanIndexer, listener, owner, target, scrollOffsetListener); nothing here
     * reads it.
     */
    public Object callback, fragment, customSpanIndexer, listener, owner, target, scrollOffsetListener;

    public void record(int requested, int consumed) {
        this.requested = requested;
        this.consumed = consumed;
    }
}
