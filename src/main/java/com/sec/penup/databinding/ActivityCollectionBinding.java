/*
 * Inflates the activity_collection layout and binds its CoordinatorLayout root, app bar, floating
 * toolbar and a TextView. Both inflate overloads end in bind, which can also be called on a view
 * tree the caller already has. Each lookup goes through find, so a missing view fails at bind time
 * rather than surfacing later as a null field.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;

public final class ActivityCollectionBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FloatingToolbarLayout floatingToolbar;

    @NonNull
    public final TextView textView;

    public ActivityCollectionBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
            @NonNull FloatingToolbarLayout floatingToolbar, @NonNull TextView textView) {
        this.rootView = root;
        this.appBar = appBarLayout;
        this.floatingToolbar = floatingToolbar;
        this.textView = textView;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the returned view is the layout's root, not the parent.
        // The manual addView below does the attaching when it is asked for.
        View root = inflater.inflate(R.layout.activity_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityCollectionBinding bind(@NonNull View rootView) {
        // Lookups run in the order app_bar, floating_toolbar, text_view. The first missing id
        // throws, and later ids are not looked up.
        AppBarLayout appBar = (AppBarLayout) find(rootView, R.id.app_bar);
        FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) find(rootView, R.id.floating_toolbar);
        TextView textView = (TextView) find(rootView, R.id.text_view);
        // The root cast needs the layout's top element to be a CoordinatorLayout.
        return new ActivityCollectionBinding((CoordinatorLayout) rootView, appBar, floatingToolbar, textView);
    }

    /**
     * findViewById also matches rootView itself, not only its descendants.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
