package com.sec.penup.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

/**
 * Keeps three toolbar-area views. All fields are final and are assigned once in the constructor.
 */
public final class ActivityAdminBrushDownloadBinding {

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ExpandableAppBarLayout expandableAppBar;

    @NonNull
    public final FloatingToolbarLayout floatingToolbar;

    public ActivityAdminBrushDownloadBinding(@NonNull CoordinatorLayout root,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull ExpandableAppBarLayout expandableAppBarLayout,
            @NonNull FloatingToolbarLayout floatingToolbar) {
        this.collapsingToolbar = collapsingToolbar;
        this.expandableAppBar = expandableAppBarLayout;
        this.floatingToolbar = floatingToolbar;
    }
}
