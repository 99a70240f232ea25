/*
 * Inflates the book detail layout and checks, one by one, that five views exist before building
 * the binding: collapsing_toolbar, expandable_app_bar_layout, fragment,
 * sesl_floating_toolbar_layout and toolbar. The chain stops at the first absent id and throws an
 * exception naming it. The CoordinatorLayout root is reached through the coordinatorLayout field.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;


import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class ActivityBookDetailBinding {

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ExpandableAppBarLayout expandableAppBar;

    @NonNull
    public final FloatingToolbarLayout floatingToolbar;

    public ActivityBookDetailBinding(@NonNull CoordinatorLayout root,
                                      @NonNull CollapsingToolbarLayout collapsingToolbar,
                                      @NonNull ExpandableAppBarLayout expandableAppBarLayout,
                                      @NonNull FloatingToolbarLayout floatingToolbar) {
        this.coordinatorLayout = root;
        this.collapsingToolbar = collapsingToolbar;
        this.expandableAppBar = expandableAppBarLayout;
        this.floatingToolbar = floatingToolbar;
    }

    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root is not attached and the layout's own top element
        // is returned.
        View root = layoutInflater.inflate(R.layout.activity_book_detail, null, false);
        // i is set to each id just before its lookup, so when a lookup returns null the message at
        // the end names that id.
        int i = R.id.collapsing_toolbar;
        // findChildViewById returns null when no view with that id sits under root. Control then
        // falls through to the throw at the end.
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(root, R.id.collapsing_toolbar);
        if (collapsingToolbar != null) {
            i = R.id.expandable_app_bar_layout;
            ExpandableAppBarLayout expandableAppBarLayout = (ExpandableAppBarLayout) ViewBindings.findChildViewById(root, R.id.expandable_app_bar_layout);
            if (expandableAppBarLayout != null) {
                // The fragment FrameLayout and, further down, the toolbar are required like the
                // other views, and a layout lacking either throws.
                i = R.id.fragment;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fragment);
                if (frameLayout != null) {
                    // The cast assumes the layout's top element is a CoordinatorLayout.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;
                    i = R.id.sesl_floating_toolbar_layout;
                    FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) ViewBindings.findChildViewById(root, R.id.sesl_floating_toolbar_layout);
                    if (floatingToolbar != null) {
                        i = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                        if (toolbar != null) {
                            return new ActivityBookDetailBinding(coordinatorLayout,
                                    collapsingToolbar, expandableAppBarLayout, floatingToolbar);
                        }
                    }
                }
            }
        }
        // Example: if collapsing_toolbar is found but expandable_app_bar_layout is not, i still
        // holds R.id.expandable_app_bar_layout, and the message ends with that id's full resource
        // name.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
