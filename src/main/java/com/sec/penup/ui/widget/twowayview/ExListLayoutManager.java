/*
 * Vertical list layout manager that, after each vertical scroll, tells a RecyclerFragment whether
 * the list hit its bottom or top edge. It judges this by how much of the requested scroll distance
 * the base class could not consume, and it turns predictive item animations off.
 */
package com.sec.penup.ui.widget.twowayview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.ui.common.recyclerview.RecyclerFragment;

public class ExListLayoutManager extends LinearLayoutManager {
    private RecyclerFragment scrollListener = null;
    private boolean verticalScrollEnabled = true;

    public ExListLayoutManager(Context context) {
        super(context);
    }

    public ExListLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollListener(RecyclerFragment scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // Scroll distance that could not be consumed because an edge of the list was reached
        int consume = dy - scrolled;

        if (scrollListener != null) {
            if (consume > 0) {
                scrollListener.onReachedBottom();
            } else {
                // A negative leftover means an upward scroll was cut short at the top: dy = -30
                // with -10 scrolled leaves -20, so the top flag is true, while a fully consumed
                // scroll leaves 0 and clears it.
                scrollListener.setReachedTop(consume >= 0 ? false : true);
            }
        }
        return scrolled;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
