/*
 * Holds the four views of the layer setting panel under a LinearLayout root. A caller either
 * inflates the layout through inflate, which hands the new root to bind, or calls bind on a view
 * it already has. The constructor sets the fields once and they never change after that.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;

/** The views of live_drawing_layer_setting that the live drawing layer setting dialog binds. */
public final class LiveDrawingLayerSettingBinding {

    /**
     * Private and reached through getRoot. bind casts the view it is given to LinearLayout, so any
     * other root type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView visibilityButton;

    @NonNull
    public final SeekBar opacitySeekBar;

    @NonNull
    public final TextView opacityText;

    public LiveDrawingLayerSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull ImageView visibilityButton, @NonNull SeekBar opacitySeekBar, @NonNull TextView opacityText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.visibilityButton = visibilityButton;
        this.opacitySeekBar = opacitySeekBar;
        this.opacityText = opacityText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveDrawingLayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveDrawingLayerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root rather than parent,
        // which is the view bind needs. parent is still used to build the root's layout params. If
        // attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(R.layout.live_drawing_layer_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static LiveDrawingLayerSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            // findChildViewById searches below rootView, not rootView itself. The lookups stop at
            // the first miss, so later views are not checked.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.visibility_button;
            ImageView visibilityButton = ViewBindings.findChildViewById(rootView, id);
            if (visibilityButton == null) {
                break missingId;
            }

            id = R.id.opacity_seek_bar;
            SeekBar opacitySeekBar = ViewBindings.findChildViewById(rootView, id);
            if (opacitySeekBar == null) {
                break missingId;
            }

            id = R.id.opacity_text;
            TextView opacityText = ViewBindings.findChildViewById(rootView, id);
            if (opacityText == null) {
                break missingId;
            }

            return new LiveDrawingLayerSettingBinding((LinearLayout) rootView, titleText, visibilityButton, opacitySeekBar, opacityText);
        }
        // id still holds the id of the lookup that failed. For example, if only the seek bar is
        // missing, the message ends with the name id/opacity_seek_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
