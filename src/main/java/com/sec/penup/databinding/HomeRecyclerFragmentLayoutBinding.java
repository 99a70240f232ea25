package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.sec.penup.R;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

public final class HomeRecyclerFragmentLayoutBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /** The names HomeRecyclerFragment reads: the list, and the layout's plain view (the gradient blur over it). */
    @NonNull
    public final ExRecyclerView homeRecyclerView;

    @NonNull
    public final View homeGradientBlur;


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
        this.homeRecyclerView = exRecyclerView;
        this.homeGradientBlur = view;
        this.emptyView = view;
        this.rootLayout = constraintLayout;
        this.recyclerView = exRecyclerView;
        this.refreshLayout = customSwipeRefreshLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeRecyclerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_recycler_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static HomeRecyclerFragmentLayoutBinding bind(@NonNull View rootView) {
        View homeGradientBlur = find(rootView, R.id.home_gradient_blur);
        ConstraintLayout rootLayout = (ConstraintLayout) find(rootView, R.id.root_layout);
        ExRecyclerView homeRecyclerView = (ExRecyclerView) find(rootView, R.id.home_recycler_view);
        CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) find(rootView, R.id.swipe_refresh_layout);
        return new HomeRecyclerFragmentLayoutBinding((CoordinatorLayout) rootView, homeGradientBlur, rootLayout, homeRecyclerView, refreshLayout);
    }

    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
