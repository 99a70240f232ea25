/*
 * Binds the drawing settings screen. inflate builds the layout and hands its root to bind, which
 * finds four required views and wraps them, with the CoordinatorLayout root, in a holder whose
 * fields are final. A missing view ends binding with a NullPointerException naming its resource
 * id, so a layout edit that drops or renames one of these ids fails at bind time.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class DrawingSettingsActivityBinding {

    /**
     * Exposed only through getRoot; it is the view that was passed to bind.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ExpandableAppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FloatingToolbarLayout floatingToolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * The CoordinatorLayout argument is the root. toolbarLayout, appBarLayout, floatingToolbar and
     * contentContainer take the other four arguments in order.
     */
    public DrawingSettingsActivityBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ExpandableAppBarLayout expandableAppBarLayout, @NonNull FloatingToolbarLayout floatingToolbarLayout, @NonNull FrameLayout frameLayout) {
        this.toolbarLayout = collapsingToolbarLayout;
        this.appBarLayout = expandableAppBarLayout;
        this.floatingToolbar = floatingToolbarLayout;
        this.contentContainer = frameLayout;
        this.rootView = coordinatorLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawingSettingsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the layout's own root, while a non-null parent
        // still supplies its layout params.
        View root = inflater.inflate(R.layout.drawing_settings_activity, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static DrawingSettingsActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the view that was not found. The
        // String declared after the block reuses the label's name, which Java allows.
        missingId: {
            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = R.id.app_bar_layout;
            ExpandableAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.floating_toolbar;
            FloatingToolbarLayout floatingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (floatingToolbar == null) {
                break missingId;
            }
            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            // The cast needs the root to be a CoordinatorLayout, otherwise a ClassCastException is
            // thrown.
            return new DrawingSettingsActivityBinding((CoordinatorLayout) rootView, toolbarLayout, appBarLayout, floatingToolbar, contentContainer);
        }
        // Example: if floating_toolbar is absent, id holds R.id.floating_toolbar and the message
        // ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
