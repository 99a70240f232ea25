/*
 * A two-span vertical staggered grid manager that keeps hold of its RecyclerView between attach
 * and detach. It refuses vertical scrolling while the bound BaseListAdapter holds no items, and it
 * skips scroll-state handling when the attached list's adapter is empty. Like the other Ex
 * managers, it reports each vertical scroll to its ScrollTracker and disables predictive
 * animations.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.comment.list.BaseListAdapter;

import com.sec.penup.common.tools.CommonUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public final ScrollTracker scrollTracker;

    /** The name the list fragments hook themselves under: the same tracker as scrollTracker. */
    public final ScrollTracker getScrollAccumulator() {
        return scrollTracker;
    }
    public final AtomicBoolean scrollingState;
    /**
     * Set to 2 by both constructors; it is a separate field from the span count held by the
     * superclass.
     */
    public int spanCount;
    public RecyclerView attachedRecyclerView;
    /**
     * Set from outside; while it is null, canScrollVertically defers to the superclass.
     */
    public BaseListAdapter listAdapter;

    public ExStaggeredGridLayoutManager() {
        // 2 spans and orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        super(2, 1);
        this.scrollTracker = new ScrollTracker();
        this.scrollingState = new AtomicBoolean(false);
        this.spanCount = 2;
    }

    public ExStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.scrollTracker = new ScrollTracker();
        this.scrollingState = new AtomicBoolean(false);
        this.spanCount = 2;
    }

    @Override
    public final boolean canScrollVertically() {
        // No scrolling while the bound list has no items.
        BaseListAdapter baseListAdapter = this.listAdapter;
        // Only an adapter that is set and empty blocks scrolling; with no adapter set, the
        // superclass decides.
        if (baseListAdapter != null && (baseListAdapter.items == null || this.listAdapter.items.isEmpty())) {
            return false;
        }
        return super.canScrollVertically();
    }

    @Override
    public final void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept so that onScrollStateChanged can ask the list for its adapter.
        this.attachedRecyclerView = view;
    }

    @Override
    public final void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Cleared on detach, after which onScrollStateChanged returns early.
        this.attachedRecyclerView = null;
    }

    @Override
    public final void onScrollStateChanged(int state) {
        // Skipped without items; index errors from the superclass are logged and ignored.
        RecyclerView recyclerView = this.attachedRecyclerView;
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        // Also returns while detached, because adapter then stays null.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        try {
            super.onScrollStateChanged(state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is logged with the class name as tag, and the call returns normally.
            CommonUtils.logError("com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager", e);
        }
    }

    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        this.scrollTracker.record(dy, scrolled);
        return scrolled;
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
