/*
 * Wraps the inflated activity layout, whose root is a CoordinatorLayout, and exposes four of its
 * child views as public final fields. Both inflate overloads create the root and pass it to bind.
 * Callers holding an already inflated root can call bind directly. bind resolves every view
 * through find before the constructor runs, so the constructor receives only views that were
 * found.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;

/** Binding for activity_with_app_bar_and_bottom_bar: the app bar, the bottom bar in its floating container, and the floating toolbar. */
public final class ActivityWithAppBarAndBottomBarBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final BottomNavigationView bottomBar;

    @NonNull
    public final FloatingBottomLayout floatingBottomContainer;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    /**
     * Stores the views as given, with no lookup or null check of its own; bind is the path that
     * checks them against the layout.
     */
    public ActivityWithAppBarAndBottomBarBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull BottomNavigationView bottomBar, @NonNull FloatingBottomLayout floatingBottomContainer, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.bottomBar = bottomBar;
        this.floatingBottomContainer = floatingBottomContainer;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWithAppBarAndBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the caller must add getRoot to its container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWithAppBarAndBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to true the inflater would return the parent instead of the new root, so
        // false is always passed and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_with_app_bar_and_bottom_bar, parent, false);
        // A true attachToParent needs a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityWithAppBarAndBottomBarBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so when several views are absent the exception names the
        // first one in this order.
        AppBarLayout appbarLayout = (AppBarLayout) find(rootView, R.id.appbar_layout);
        BottomNavigationView bottomBar = (BottomNavigationView) find(rootView, R.id.bottom_bar);
        FloatingBottomLayout floatingBottomContainer = (FloatingBottomLayout) find(rootView, R.id.floating_bottom_container);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        // The root must itself be a CoordinatorLayout, or this cast fails with a
        // ClassCastException.
        return new ActivityWithAppBarAndBottomBarBinding((CoordinatorLayout) rootView, appbarLayout, bottomBar, floatingBottomContainer, seslFloatingToolbarLayout);
    }

    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the integer id into its full package:id/name form, so the
            // message names the layout entry rather than a bare number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
