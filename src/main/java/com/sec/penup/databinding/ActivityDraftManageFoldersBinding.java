/*
 * Binds the draft folder management screen: inflate creates the tree from its layout, bind looks
 * up six views under the root with find, and the private constructor keeps them with the root. The
 * first id that find cannot resolve throws, and no binding is returned.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

/** Binding for activity_draft_manage_folders: the folder manager's app bar, toolbars and bottom bar. */
public final class ActivityDraftManageFoldersBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ExpandableAppBarLayout expandableAppBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FloatingBottomLayout floatingBottomLayout;

    @NonNull
    public final BottomNavigationView bottomBar;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    /**
     * Private; bind is the only caller, and it calls only after every view was found.
     */
    private ActivityDraftManageFoldersBinding(@NonNull CoordinatorLayout rootView, @NonNull ExpandableAppBarLayout expandableAppBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull FloatingBottomLayout floatingBottomLayout, @NonNull BottomNavigationView bottomBar, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout) {
        this.rootView = rootView;
        this.expandableAppBarLayout = expandableAppBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.floatingBottomLayout = floatingBottomLayout;
        this.bottomBar = bottomBar;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        // The root returned here is the same view that bind received.
        return rootView;
    }

    @NonNull
    public static ActivityDraftManageFoldersBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-specific layout parameters and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDraftManageFoldersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false in the inflater call, so the parent serves only for layout parameters
        // and addView happens below, once, when the flag asks for it. A true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_draft_manage_folders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityDraftManageFoldersBinding bind(@NonNull View rootView) {
        // Lookups go in field order and stop at the first absent id.
        ExpandableAppBarLayout expandableAppBarLayout = (ExpandableAppBarLayout) find(rootView, R.id.expandable_app_bar_layout);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) find(rootView, R.id.collapsing_toolbar);
        Toolbar toolbar = (Toolbar) find(rootView, R.id.toolbar);
        FloatingBottomLayout floatingBottomLayout = (FloatingBottomLayout) find(rootView, R.id.floating_bottom_layout);
        BottomNavigationView bottomBar = (BottomNavigationView) find(rootView, R.id.bottom_bar);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        // The root must be a CoordinatorLayout, or this cast throws.
        return new ActivityDraftManageFoldersBinding((CoordinatorLayout) rootView, expandableAppBarLayout, collapsingToolbar, toolbar, floatingBottomLayout, bottomBar, seslFloatingToolbarLayout);
    }

    /**
     * Throws NullPointerException with the id's resource name when the view is absent, so bind
     * never stores a null.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
