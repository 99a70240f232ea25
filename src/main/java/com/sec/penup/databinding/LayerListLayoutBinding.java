/*
 * Ties the floating layer list layout to six typed views: the add-layer button and layout, the
 * handle frame and image, the RecyclerView of layers and a LimitedHeightLinearLayout. inflate
 * builds the tree from the resource and passes it to bind, which looks up each id in a fixed
 * order. bind returns a holder or throws for the first missing id, and getRoot then gives the
 * FrameLayout root.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;
import com.sec.penup.ui.widget.LimitedHeightLinearLayout;

/**
 * The floating layer list of the drawing screen (layer_list_layout): the list, its handle and the
 * add-layer button.
 */
public final class LayerListLayoutBinding {
    /**
     * The root must be a FrameLayout, which bind enforces by casting. handle is a separate
     * FrameLayout found by id.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton addLayerBtn;

    @NonNull
    public final LinearLayout addLayerLayout;

    @NonNull
    public final FrameLayout handle;

    @NonNull
    public final ImageView handleImage;

    @NonNull
    public final RecyclerView layerList;

    @NonNull
    public final LimitedHeightLinearLayout layout;

    /**
     * Arguments are stored unchecked, in the order bind supplies them, which follows its id
     * lookups.
     */
    public LayerListLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageButton addLayerBtn, @NonNull LinearLayout addLayerLayout, @NonNull FrameLayout handle, @NonNull ImageView handleImage, @NonNull RecyclerView layerList, @NonNull LimitedHeightLinearLayout layout) {
        this.rootView = rootView;
        this.addLayerBtn = addLayerBtn;
        this.addLayerLayout = addLayerLayout;
        this.handle = handle;
        this.handleImage = handleImage;
        this.layerList = layerList;
        this.layout = layout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayerListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params from any container until it is added
        // to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayerListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the new root, not the parent. With
        // attachToParent true, a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.layer_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static LayerListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break carries the first id not found. For example, if
        // handle and layer_list are both absent, the message names handle.
        missingId: {
            id = R.id.add_layer_btn;
            ImageButton addLayerBtn = ViewBindings.findChildViewById(rootView, id);
            if (addLayerBtn == null) {
                break missingId;
            }

            id = R.id.add_layer_layout;
            LinearLayout addLayerLayout = ViewBindings.findChildViewById(rootView, id);
            if (addLayerLayout == null) {
                break missingId;
            }

            id = R.id.handle;
            FrameLayout handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.handle_image;
            ImageView handleImage = ViewBindings.findChildViewById(rootView, id);
            if (handleImage == null) {
                break missingId;
            }

            id = R.id.layer_list;
            RecyclerView layerList = ViewBindings.findChildViewById(rootView, id);
            if (layerList == null) {
                break missingId;
            }

            // A view under this id that is not a LimitedHeightLinearLayout throws
            // ClassCastException at this assignment.
            id = R.id.layout;
            LimitedHeightLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            return new LayerListLayoutBinding((FrameLayout) rootView, addLayerBtn, addLayerLayout, handle, handleImage, layerList, layout);
        }
        // Resolves the numeric id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
