/*
 * Wraps the folder manager's list page, whose root is a RelativeLayout, and exposes only that
 * root. Both inflate overloads end in bind, and bind does nothing but cast the root, so the
 * fragment that uses this binding must find its inner views itself.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sec.penup.R;

/** Binding for draft_manage_folders_list_recycler_view: the folder manager's list page; the fragment finds its list views itself. */
public final class DraftManageFoldersListRecyclerViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private DraftManageFoldersListRecyclerViewBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DraftManageFoldersListRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the layout without a parent, so the root gets no layout parameters from a
        // container until someone adds it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DraftManageFoldersListRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false and attaches afterwards so that the returned view is the layout's own
        // RelativeLayout root. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.draft_manage_folders_list_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static DraftManageFoldersListRecyclerViewBinding bind(@NonNull View rootView) {
        return new DraftManageFoldersListRecyclerViewBinding((RelativeLayout) rootView);
    }

    /**
     * Returns the view with this id under rootView. findViewById also matches rootView itself.
     * When no view has the id, throws a NullPointerException whose message ends with the full
     * resource name that getResourceName gives, in the form package:id/name.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
