package com.sec.penup.ui.main;

import androidx.recyclerview.widget.RecyclerView;

import app.comment.list.ControllerListFragment;

public interface ScrollableTab {

    /**
     * Returns this tab as a BaseListFragment when it is one, otherwise null.
     */
    default ControllerListFragment asPresenter() {
        if (this instanceof ControllerListFragment) {
            return (ControllerListFragment) this;
        }
        return null;
    }

    RecyclerView getRecyclerView();

    default boolean isAtTop() {
        RecyclerView recyclerView = getRecyclerView();
        // A tab without a RecyclerView never counts as at the top.
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() == 0;
    }

    default void onSelectedChanged(boolean z) {
    }
}
