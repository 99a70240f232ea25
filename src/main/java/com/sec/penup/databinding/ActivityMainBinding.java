/*
 * Binds the main screen's four pane views. bind checks content_pane, content_view, drawer_layout
 * and pane_layout in that order, recording each id before its lookup. It breaks out of the
 * labelled block at the first null, so the exception after the block names that id. The public
 * constructor only stores the views given to it.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;

/**
 * The main screen's pane views (activity_main): the pane layout, the content pane and view beside
 * the drawer, and the drawer.
 */
public final class ActivityMainBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout contentPane;

    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final FrameLayout drawerLayout;

    @NonNull
    public final ConstraintLayout paneLayout;

    /**
     * Stores the root and four views as given, with no checks of its own; bind is the path that
     * validates them.
     */
    public ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout contentPane, @NonNull FrameLayout contentView, @NonNull FrameLayout drawerLayout, @NonNull ConstraintLayout paneLayout) {
        this.rootView = rootView;
        this.contentPane = contentPane;
        this.contentView = contentView;
        this.drawerLayout = drawerLayout;
        this.paneLayout = paneLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters; the addView below attaches on request, and
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Left holding the last id tried, which is the missing one whenever control leaves the
        // block by break.
        int id;
        missingId: {
            id = R.id.content_pane;
            // findChildViewById looks only below the root, so the root's own id never satisfies a
            // lookup.
            FrameLayout contentPane = ViewBindings.findChildViewById(rootView, id);
            if (contentPane == null) {
                break missingId;
            }

            id = R.id.content_view;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.drawer_layout;
            FrameLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.pane_layout;
            ConstraintLayout paneLayout = ViewBindings.findChildViewById(rootView, id);
            if (paneLayout == null) {
                break missingId;
            }

            // Reached only when all four views were found; the root must be a CoordinatorLayout or
            // the cast throws.
            return new ActivityMainBinding((CoordinatorLayout) rootView, contentPane, contentView, drawerLayout, paneLayout);
        }
        // For example, a missing drawer_layout leaves id at R.id.drawer_layout, and the message
        // ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
