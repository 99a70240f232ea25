package com.sec.penup.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class DrawingSettingsActivityBinding {

    @NonNull
    public final ExpandableAppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FloatingToolbarLayout floatingToolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * The CoordinatorLayout argument is not held by any field. toolbarLayout, appBarLayout,
     * floatingToolbar and contentContainer take the other four arguments in order.
     */
    public DrawingSettingsActivityBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ExpandableAppBarLayout expandableAppBarLayout, @NonNull FloatingToolbarLayout floatingToolbarLayout, @NonNull FrameLayout frameLayout) {
        this.toolbarLayout = collapsingToolbarLayout;
        this.appBarLayout = expandableAppBarLayout;
        this.floatingToolbar = floatingToolbarLayout;
        this.contentContainer = frameLayout;
    }
}
