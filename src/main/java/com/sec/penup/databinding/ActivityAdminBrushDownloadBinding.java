/*
 * Inflates the activity_admin_brush_download layout and keeps typed references to its
 * CoordinatorLayout root, a collapsing toolbar, an expandable app bar and a floating toolbar. A
 * caller gets the binding only through inflate, reads the public fields, and passes getRoot() to
 * the screen.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class ActivityAdminBrushDownloadBinding {

    @NonNull
    private final CoordinatorLayout rootView;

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
        this.rootView = root;
        this.collapsingToolbar = collapsingToolbar;
        this.expandableAppBar = expandableAppBarLayout;
        this.floatingToolbar = floatingToolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdminBrushDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater returns the layout's own root unattached, and the caller
        // attaches it, for example through setContentView.
        View root = inflater.inflate(R.layout.activity_admin_brush_download, null, false);
        // Each lookup searches the root and its descendants by id. The root cast needs the
        // layout's top element to be a CoordinatorLayout; otherwise a ClassCastException is
        // thrown.
        return new ActivityAdminBrushDownloadBinding((CoordinatorLayout) root,
                (CollapsingToolbarLayout) root.findViewById(R.id.collapsing_toolbar),
                (ExpandableAppBarLayout) root.findViewById(R.id.expandable_app_bar),
                (FloatingToolbarLayout) root.findViewById(R.id.floating_toolbar));
    }
}
