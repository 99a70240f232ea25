package com.sec.penup.ui.common.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.ui.dalmevia.DalmeViaFragment;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public DalmeViaFragment scrollListener;

    public CustomLinearLayoutManager(int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);

        // Part of a scroll toward the end was left over, so the end of the list was reached
        if (scrollListener != null && dx - scrolled > 0) {
            scrollListener.onScrolledToEnd();
        }

        return scrolled;
    }
}
