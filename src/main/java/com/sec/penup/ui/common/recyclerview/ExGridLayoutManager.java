package com.sec.penup.ui.common.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that passes every vertical scroll to scrollTracker and turns off predictive
 * item animations.
 */
public class ExGridLayoutManager extends GridLayoutManager {
    public final ScrollTracker scrollTracker = new ScrollTracker();

    /** The name the list fragments hook themselves under: the same tracker as scrollTracker. */
    public ScrollTracker getScrollAccumulator() {
        return scrollTracker;
    }

    public ExGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        
        // Gets both the requested dy and the distance actually consumed, which is smaller at the
        // list edges.
        this.scrollTracker.record(dy, scrolled);
        return scrolled;
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public ExGridLayoutManager() {
        // The no-argument form always lays out two spans. The library's constructor does not use
        // the context.
        super((Context) null, 2);
    }
}
