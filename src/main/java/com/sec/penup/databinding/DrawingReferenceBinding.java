/*
 * Inflates the floating reference panel, or binds one already inflated. inflate hands the root to
 * bind. bind finds thirteen child views by id, in alphabetical id order, and stops at the first
 * one missing by breaking to a single throw that names its id. The root must be a FrameLayout, and
 * it is kept private and returned by getRoot.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;
import com.sec.penup.ui.common.ZoomableImageView;

/**
 * The floating reference image of the drawing screen (drawing_reference): the image, its buttons,
 * the drag handle and the resize corner.
 */
public final class DrawingReferenceBinding {
    /**
     * The view that was passed to bind, cast to FrameLayout. It is private, so callers reach it
     * only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView addButton;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView eyedropperButton;

    @NonNull
    public final FrameLayout handle;

    /**
     * Typed as the app's ZoomableImageView, so the view with id image_view in the layout must be
     * that class or a subclass.
     */
    @NonNull
    public final ZoomableImageView imageView;

    @NonNull
    public final FrameLayout innerLayout;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final LinearLayout leftButtonLayout;

    @NonNull
    public final ImageView referenceEyedropperMarker;

    /**
     * resizeLayout and resizeTouchLayout are two separate FrameLayouts with ids of their own; bind
     * requires both.
     */
    @NonNull
    public final FrameLayout resizeLayout;

    @NonNull
    public final FrameLayout resizeTouchLayout;

    @NonNull
    public final LinearLayout rightButtonLayout;

    /**
     * Takes the root first and then the thirteen views in the alphabetical order of their ids.
     * Views of the same type, such as the four ImageView buttons, can be swapped without a compile
     * error.
     */
    public DrawingReferenceBinding(@NonNull FrameLayout rootView, @NonNull ImageView addButton, @NonNull ImageView clearButton, @NonNull ImageView closeButton, @NonNull ImageView eyedropperButton, @NonNull FrameLayout handle, @NonNull ZoomableImageView imageView, @NonNull FrameLayout innerLayout, @NonNull LinearLayout layout, @NonNull LinearLayout leftButtonLayout, @NonNull ImageView referenceEyedropperMarker, @NonNull FrameLayout resizeLayout, @NonNull FrameLayout resizeTouchLayout, @NonNull LinearLayout rightButtonLayout) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.clearButton = clearButton;
        this.closeButton = closeButton;
        this.eyedropperButton = eyedropperButton;
        this.handle = handle;
        this.imageView = imageView;
        this.innerLayout = innerLayout;
        this.layout = layout;
        this.leftButtonLayout = leftButtonLayout;
        this.referenceEyedropperMarker = referenceEyedropperMarker;
        this.resizeLayout = resizeLayout;
        this.resizeTouchLayout = resizeTouchLayout;
        this.rightButtonLayout = rightButtonLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawingReferenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the panel with no parent, so it receives no layout parameters until someone adds
        // it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawingReferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false so that the inflater returns the panel's own root, which bind casts
        // to FrameLayout. It attaches by hand when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.drawing_reference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static DrawingReferenceBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.add_button;
            // findChildViewById is generic, so each assignment casts the result. A view that
            // exists but has the wrong type throws ClassCastException here instead of the
            // missing-view exception. The search covers the descendants of rootView, not rootView
            // itself.
            ImageView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.clear_button;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.eyedropper_button;
            ImageView eyedropperButton = ViewBindings.findChildViewById(rootView, id);
            if (eyedropperButton == null) {
                break missingId;
            }

            id = R.id.handle;
            FrameLayout handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.image_view;
            ZoomableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.inner_layout;
            FrameLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.left_button_layout;
            LinearLayout leftButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftButtonLayout == null) {
                break missingId;
            }

            id = R.id.reference_eyedropper_marker;
            ImageView referenceEyedropperMarker = ViewBindings.findChildViewById(rootView, id);
            if (referenceEyedropperMarker == null) {
                break missingId;
            }

            id = R.id.resize_layout;
            FrameLayout resizeLayout = ViewBindings.findChildViewById(rootView, id);
            if (resizeLayout == null) {
                break missingId;
            }

            id = R.id.resize_touch_layout;
            FrameLayout resizeTouchLayout = ViewBindings.findChildViewById(rootView, id);
            if (resizeTouchLayout == null) {
                break missingId;
            }

            id = R.id.right_button_layout;
            LinearLayout rightButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightButtonLayout == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned views. The root is cast last, so a
            // root that is not a FrameLayout fails only after every child has been found.
            return new DrawingReferenceBinding((FrameLayout) rootView, addButton, clearButton, closeButton, eyedropperButton, handle, imageView, innerLayout, layout, leftButtonLayout, referenceEyedropperMarker, resizeLayout, resizeTouchLayout, rightButtonLayout);
        }
        // Reached only by a break. For example, if every view up to layout is present but
        // left_button_layout is absent, id is left_button_layout and the message ends with
        // id/left_button_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
