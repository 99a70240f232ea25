/*
 * Binds the full-screen image layout: the frame, the loading image view inside it, and the
 * container holding the clockwise and counterclockwise rotate buttons. inflate builds the layout
 * and passes its root to bind. bind resolves the five child ids through find in order and casts
 * the root to ConstraintLayout before calling the private constructor. A missing or mistyped view
 * throws in bind, so a returned binding always has every reference set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageView;

/** Binding for activity_post_image_full_screen: the zoomable image in its frame and the rotate buttons. */
public final class ActivityPostImageFullScreenBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LoadingImageView imageView;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final ImageButton clockwiseRotateImage;

    @NonNull
    public final ImageButton counterclockwiseRotateImage;

    /**
     * Private, so a binding only comes out of bind after every view has been found.
     */
    private ActivityPostImageFullScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull LoadingImageView imageView, @NonNull LinearLayout buttonContainer, @NonNull ImageButton clockwiseRotateImage, @NonNull ImageButton counterclockwiseRotateImage) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.buttonContainer = buttonContainer;
        this.clockwiseRotateImage = clockwiseRotateImage;
        this.counterclockwiseRotateImage = counterclockwiseRotateImage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPostImageFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPostImageFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent but leaves attaching to the next step, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_post_image_full_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityPostImageFullScreenBinding bind(@NonNull View rootView) {
        // The first missing id throws and later ids are not checked; a found view of another class
        // fails the cast with ClassCastException.
        FrameLayout frameLayout = (FrameLayout) find(rootView, R.id.frame_layout);
        LoadingImageView imageView = (LoadingImageView) find(rootView, R.id.image_view);
        LinearLayout buttonContainer = (LinearLayout) find(rootView, R.id.button_container);
        ImageButton clockwiseRotateImage = (ImageButton) find(rootView, R.id.clockwise_rotate_image);
        ImageButton counterclockwiseRotateImage = (ImageButton) find(rootView, R.id.counterclockwise_rotate_image);
        // The root must itself be a ConstraintLayout.
        return new ActivityPostImageFullScreenBinding((ConstraintLayout) rootView, frameLayout, imageView, buttonContainer, clockwiseRotateImage, counterclockwiseRotateImage);
    }

    /**
     * Converts a null from findViewById into an exception that carries the id's full resource
     * name, so the failure points at the layout instead of at a later field access.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
