/*
 * Inflates the detail_favorite layout and binds its one required child, a FrameLayout with id
 * fragment, under a LinearLayout root. inflate passes false for attachToRoot, so the returned root
 * is not added to parent; parent only supplies the layout params.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sec.penup.R;

public final class DetailFavoriteBinding {
    public final LinearLayout rootView;

    public final FrameLayout fragmentContainer;

    public DetailFavoriteBinding(LinearLayout rootView, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    public static DetailFavoriteBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.detail_favorite, parent, false);
        int id;
        missing_id: {
        id = R.id.fragment;
        FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (fragmentContainer == null) {
            break missing_id;
        }

        return new DetailFavoriteBinding((LinearLayout) root, fragmentContainer);
        }
        // Reached only through the break, so the message always names the fragment id, the one
        // view this binding requires.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
