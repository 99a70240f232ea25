/*
 * Binds the draft list screen. inflate creates the tree from the layout and passes its root to
 * bind. bind resolves eleven views with find in a fixed order and hands them, with the root, to
 * the private constructor. Binding stops at the first missing id with an exception naming it, so a
 * partial binding never exists. All view fields are public and final and are shared by whoever
 * holds the binding.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu;

/** Binding for activity_draft_list: the drafts screen's app bar, list container, tip notice, bottom bar and drawing button. */
public final class ActivityDraftListBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ExpandableAppBarLayout expandableAppBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A CoordinatorLayout looked up by its own id and held apart from rootView. findViewById also
     * checks the root itself, so the two are the same object only if the root carries that id.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * A FrameLayout container; despite its name, the field holds a view, not a Fragment.
     */
    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final LinearLayout tipNoticeLayout;

    /**
     * Found separately from tipNoticeLayout, so the button can take its own listener without
     * searching the notice's children.
     */
    @NonNull
    public final ImageButton tipNoticeCloseButton;

    @NonNull
    public final FloatingBottomLayout floatingBottomLayout;

    @NonNull
    public final BottomNavigationView bottomBar;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    @NonNull
    public final WinsetFloatingPopupMenu fab;

    /**
     * Private and reachable only through bind, so each argument is a view that was found.
     */
    private ActivityDraftListBinding(@NonNull CoordinatorLayout rootView, @NonNull ExpandableAppBarLayout expandableAppBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout fragment, @NonNull LinearLayout tipNoticeLayout, @NonNull ImageButton tipNoticeCloseButton, @NonNull FloatingBottomLayout floatingBottomLayout, @NonNull BottomNavigationView bottomBar, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull WinsetFloatingPopupMenu fab) {
        this.rootView = rootView;
        this.expandableAppBarLayout = expandableAppBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.fragment = fragment;
        this.tipNoticeLayout = tipNoticeLayout;
        this.tipNoticeCloseButton = tipNoticeCloseButton;
        this.floatingBottomLayout = floatingBottomLayout;
        this.bottomBar = bottomBar;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.fab = fab;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDraftListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDraftListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching is done below when requested,
        // and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_draft_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityDraftListBinding bind(@NonNull View rootView) {
        // Each find returns a view or throws; the order here decides which id the error names when
        // several are absent.
        ExpandableAppBarLayout expandableAppBarLayout = (ExpandableAppBarLayout) find(rootView, R.id.expandable_app_bar_layout);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) find(rootView, R.id.collapsing_toolbar);
        Toolbar toolbar = (Toolbar) find(rootView, R.id.toolbar);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) find(rootView, R.id.coordinator_layout);
        FrameLayout fragment = (FrameLayout) find(rootView, R.id.fragment);
        LinearLayout tipNoticeLayout = (LinearLayout) find(rootView, R.id.tip_notice_layout);
        ImageButton tipNoticeCloseButton = (ImageButton) find(rootView, R.id.tip_notice_close_button);
        FloatingBottomLayout floatingBottomLayout = (FloatingBottomLayout) find(rootView, R.id.floating_bottom_layout);
        BottomNavigationView bottomBar = (BottomNavigationView) find(rootView, R.id.bottom_bar);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        WinsetFloatingPopupMenu fab = (WinsetFloatingPopupMenu) find(rootView, R.id.fab);
        // Casting the root to CoordinatorLayout requires the layout's top element to be one;
        // otherwise a ClassCastException is thrown.
        return new ActivityDraftListBinding((CoordinatorLayout) rootView, expandableAppBarLayout, collapsingToolbar, toolbar, coordinatorLayout, fragment, tipNoticeLayout, tipNoticeCloseButton, floatingBottomLayout, bottomBar, seslFloatingToolbarLayout, fab);
    }

    /**
     * Converts a null from findViewById into a NullPointerException with the id's resource name,
     * giving a clear message instead of a later null dereference.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
