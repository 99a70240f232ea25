package com.sec.penup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

public final class HomeRecyclerFragmentLayoutBinding {
    @NonNull
    private final CoordinatorLayout rootView;


    @NonNull
    public final View emptyView;

    @NonNull
    public final ExRecyclerView recyclerView;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * rootLayout is the ConstraintLayout argument; the CoordinatorLayout passed first is the
     * root. emptyView is typed as a plain View, so any view type can serve as the empty state.
     */
    public HomeRecyclerFragmentLayoutBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View view, @NonNull ConstraintLayout constraintLayout, @NonNull ExRecyclerView exRecyclerView, @NonNull CustomSwipeRefreshLayout customSwipeRefreshLayout) {
        this.rootView = coordinatorLayout;
        this.emptyView = view;
        this.rootLayout = constraintLayout;
        this.recyclerView = exRecyclerView;
        this.refreshLayout = customSwipeRefreshLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
