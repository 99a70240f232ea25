/*
 * A linear layout manager that reports every vertical scroll to its own ScrollTracker, passing
 * both the distance asked for and the distance actually moved, and turns predictive item
 * animations off.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ExListLayoutManager extends LinearLayoutManager {
    public final ScrollTracker scrollTracker;

    /** The name the list fragments hook themselves under: the same tracker as scrollTracker. */
    public ScrollTracker getScrollAccumulator() {
        return scrollTracker;
    }
    /**
     * Final and true, so canScrollVertically always returns whatever the superclass returns.
     */
    public final boolean verticalScrollEnabled = true;

    public ExListLayoutManager() {
        // The library's constructor does not use the context.
        super((Context) null);
        this.scrollTracker = new ScrollTracker();
    }

    public ExListLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.scrollTracker = new ScrollTracker();
    }

    @Override
    public final boolean canScrollVertically() {
        return this.verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The superclass returns less than dy in magnitude when an end of the list stops it, so
        // the tracker receives both values.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);

        this.scrollTracker.record(dy, scrolled);
        return scrolled;
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
