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

    /**
     * The list fragments take ControllerListFragment's isAtTop; the tab hosts answer from their
     * own RecyclerView.
     */
    boolean isAtTop();

    default void onSelectedChanged(boolean z) {
    }
}
