/*
 * Binds the recent activities screen: a CoordinatorLayout root and seven views covering the
 * expandable app bar, the collapsing toolbar, the toolbar, the spinner and its wrapper, the list
 * container and a floating toolbar. The constructor is private, so instances come only from bind,
 * called directly or through inflate. bind resolves each view through find, which throws a
 * NullPointerException naming the first missing id. Casts enforce each view's type.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

/** Binding for recent_activities_activity: the app bar with the activity type spinner and the list container. */
public final class RecentActivitiesActivityBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ExpandableAppBarLayout expandableAppBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout spinnerWrappingLayout;

    @NonNull
    public final WinsetSingleSpinnerLayout activitySpinner;

    @NonNull
    public final FrameLayout activityList;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    /**
     * Only bind calls this, and it does so after every lookup has returned. That guarantees every
     * field is a non-null view.
     */
    private RecentActivitiesActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull ExpandableAppBarLayout expandableAppBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull LinearLayout spinnerWrappingLayout, @NonNull WinsetSingleSpinnerLayout activitySpinner, @NonNull FrameLayout activityList, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout) {
        this.rootView = rootView;
        this.expandableAppBarLayout = expandableAppBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.spinnerWrappingLayout = spinnerWrappingLayout;
        this.activitySpinner = activitySpinner;
        this.activityList = activityList;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecentActivitiesActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecentActivitiesActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root, not parent, which is what
        // bind needs. parent only supplies layout params, and attaching happens on the next line.
        // If attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(R.layout.recent_activities_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static RecentActivitiesActivityBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom and the first missing id throws, so later views are not
        // checked. A view of the wrong type throws ClassCastException at its cast instead.
        ExpandableAppBarLayout expandableAppBarLayout = (ExpandableAppBarLayout) find(rootView, R.id.expandable_app_bar_layout);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) find(rootView, R.id.collapsing_toolbar);
        Toolbar toolbar = (Toolbar) find(rootView, R.id.toolbar);
        LinearLayout spinnerWrappingLayout = (LinearLayout) find(rootView, R.id.spinner_wrapping_layout);
        WinsetSingleSpinnerLayout activitySpinner = (WinsetSingleSpinnerLayout) find(rootView, R.id.activity_spinner);
        FrameLayout activityList = (FrameLayout) find(rootView, R.id.activity_list);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        // The root must be a CoordinatorLayout. Any other type throws ClassCastException, but only
        // after all seven lookups have succeeded.
        return new RecentActivitiesActivityBinding((CoordinatorLayout) rootView, expandableAppBarLayout, collapsingToolbar, toolbar, spinnerWrappingLayout, activitySpinner, activityList, seslFloatingToolbarLayout);
    }

    private static View find(View rootView, int id) {
        // View.findViewById checks the view itself before its descendants, so an id set on
        // rootView would match here.
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName gives the package:type/entry form. For example, a missing spinner
            // reports a name ending in id/activity_spinner.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
