/*
 * Binds an already inflated full-screen layout with a LinearLayout root, a toolbar, a FrameLayout
 * touch container and the artwork ImageView. Only bind is offered, so the caller inflates the
 * layout and passes its root. Each lookup goes through find, which fails with the missing id's
 * name.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sec.penup.R;

public final class ActivityViewFullScreenBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout frameLayout;

    /** The artwork shown (the image view). */
    @NonNull
    public final ImageView artwork;

    /** The zoom-pan touch container (the frame layout). */
    @NonNull
    public final FrameLayout view;

    public ActivityViewFullScreenBinding(@NonNull LinearLayout root, @NonNull ImageView imageView,
            @NonNull Toolbar toolbar, @NonNull FrameLayout frameLayout) {
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.frameLayout = frameLayout;
        this.rootView = root;
        this.artwork = imageView;
        this.view = frameLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order artwork, toolbar, view. The first missing one throws, and the rest
     * are not looked up. The root must be a LinearLayout for the final cast.
     */
    @NonNull
    public static ActivityViewFullScreenBinding bind(@NonNull View rootView) {
        ImageView imageView = (ImageView) find(rootView, R.id.artwork);
        Toolbar toolbar = (Toolbar) find(rootView, R.id.toolbar);
        FrameLayout frameLayout = (FrameLayout) find(rootView, R.id.view);
        return new ActivityViewFullScreenBinding((LinearLayout) rootView, imageView, toolbar, frameLayout);
    }

    /**
     * findViewById also matches rootView itself. A null result becomes a NullPointerException
     * naming the id's full resource name.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
