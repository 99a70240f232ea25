/*
 * Holds the eight named views of one quick setting preview card under a FrameLayout root. inflate
 * creates the layout and attaches it if asked. It then binds the root through the data binding
 * library as well before handing it to bind. bind can also be called on a root that is already
 * inflated; it checks the views in a fixed order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;

/**
 * The preview card of one quick setting (quick_settings_detail_container_layout): the card, the
 * brush preview point, the pen name, the title and the value.
 */
public final class QuickSettingsDetailContainerLayoutBinding {
    /**
     * Private and reached through getRoot. bind casts the given view to FrameLayout, so any other
     * root type fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout cardView;

    @NonNull
    public final FrameLayout detailContainer;

    @NonNull
    public final LinearLayout detailView;

    @NonNull
    public final TextView penName;

    @NonNull
    public final ImageView photogradation;

    @NonNull
    public final ImageView point;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    public QuickSettingsDetailContainerLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardView, @NonNull FrameLayout detailContainer, @NonNull LinearLayout detailView, @NonNull TextView penName, @NonNull ImageView photogradation, @NonNull ImageView point, @NonNull TextView title, @NonNull TextView value) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.detailContainer = detailContainer;
        this.detailView = detailView;
        this.penName = penName;
        this.photogradation = photogradation;
        this.point = point;
        this.title = title;
        this.value = value;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickSettingsDetailContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickSettingsDetailContainerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the inflater returns the layout's own root instead of the
        // parent. Passing parent still sets the root's layout params. If attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.quick_settings_detail_container_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // As a generated binding: the root carries its data binding, so the binding of a layout
        // that holds the container (quick_settings_container_layout) does not map its views as its own.
        androidx.databinding.DataBindingUtil.bind(root);
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static QuickSettingsDetailContainerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching. Breaking out of this block therefore
        // leaves the id of the first missing view, and the views after it are never looked up.
        missingId: {
            id = R.id.card_view;
            // findChildViewById searches the children of rootView, not rootView itself, so an id
            // set on the root would not be found.
            FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.detail_container;
            FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = R.id.detail_view;
            LinearLayout detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            id = R.id.pen_name;
            TextView penName = ViewBindings.findChildViewById(rootView, id);
            if (penName == null) {
                break missingId;
            }

            id = R.id.photogradation;
            ImageView photogradation = ViewBindings.findChildViewById(rootView, id);
            if (photogradation == null) {
                break missingId;
            }

            id = R.id.point;
            ImageView point = ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new QuickSettingsDetailContainerLayoutBinding((FrameLayout) rootView, cardView, detailContainer, detailView, penName, photogradation, point, title, value);
        }
        // For example, if point is missing, the lookups from card_view through photogradation
        // succeed, id is R.id.point, and the message ends with the resource name id/point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
