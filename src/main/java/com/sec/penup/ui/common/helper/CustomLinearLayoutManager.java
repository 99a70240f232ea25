/*
 * A linear layout manager that calls the attached list fragment's loadMore when a horizontal
 * scroll asks for more distance than the layout can move, which means the list has reached its
 * end.
 */
package com.sec.penup.ui.common.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseListFragment2;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * While this is null, no load is triggered.
     */
    public BaseListFragment2 scrollListener;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollListener(BaseListFragment2 fragment) {
        this.scrollListener = fragment;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // For example, dx 30 with 10 scrolled gives 20, which triggers loadMore; a negative dx
        // gives a value of zero or less, so it never triggers.
        int overScrolled = dx - scrolled;

        if (scrollListener != null && overScrolled > 0) {
            scrollListener.loadMore();
        }

        return scrolled;
    }
}
