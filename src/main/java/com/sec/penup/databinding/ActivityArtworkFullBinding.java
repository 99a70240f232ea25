/*
 * Builds a binding for the full-screen artwork layout. Its FrameLayout root also serves as the
 * touch container around the artwork ImageView. inflate creates the view tree and hands it to
 * bind, which looks up the image by id and fails at once, naming the id, when the image is absent.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.penup.R;

public final class ActivityArtworkFullBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    /** The artwork shown (the image view). */
    @NonNull
    public final ImageView artwork;

    /** The zoom-pan touch container (the frame layout). */
    @NonNull
    public final FrameLayout view;

    public ActivityArtworkFullBinding(@NonNull FrameLayout root,
            @NonNull ImageView imageView, @NonNull FrameLayout frameLayout) {
        this.rootView = root;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.artwork = imageView;
        this.view = frameLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArtworkFullBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the caller must attach getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArtworkFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root rather than the
        // parent. When attaching is requested, the root is added to the parent by hand afterwards.
        View root = inflater.inflate(R.layout.activity_artwork_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root frame is the touch container; the artwork is its image view (id artwork). */
    @NonNull
    public static ActivityArtworkFullBinding bind(@NonNull View rootView) {
        ImageView imageView = (ImageView) find(rootView, R.id.artwork);
        // rootView fills both FrameLayout slots, so rootView, frameLayout, view and getRoot() all
        // refer to one object.
        return new ActivityArtworkFullBinding((FrameLayout) rootView, imageView, (FrameLayout) rootView);
    }

    /**
     * Throws a NullPointerException carrying the id's full resource name when no view with that id
     * is found at or below rootView.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
