/*
 * Binds the plain list screen: inflate builds the tree from its layout, and bind finds three views
 * under the root, throwing at the first absent id. Unlike the other screens here, its root is a
 * FrameLayout rather than a CoordinatorLayout.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;

/** Binding for activity_list: the app bar, the frame the list fragment goes into, and the floating toolbar. */
public final class ActivityListBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    /**
     * Private; bind calls it only after all three views were found.
     */
    private ActivityListBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull FrameLayout fragment, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.fragment = fragment;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is done below when requested, and
        // then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityListBinding bind(@NonNull View rootView) {
        AppBarLayout appbarLayout = (AppBarLayout) find(rootView, R.id.appbar_layout);
        FrameLayout fragment = (FrameLayout) find(rootView, R.id.fragment);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        // The cast requires the layout's top element to be a FrameLayout; otherwise a
        // ClassCastException is thrown.
        return new ActivityListBinding((FrameLayout) rootView, appbarLayout, fragment, seslFloatingToolbarLayout);
    }

    /**
     * Throws a NullPointerException naming the missing id instead of storing null.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
