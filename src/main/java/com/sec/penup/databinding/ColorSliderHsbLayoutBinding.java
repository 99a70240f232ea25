/*
 * Wraps the views of an HSB color slider layout: a LinearLayout root holding hue, saturation and
 * brightness rows. Each row has a SeekBar, a ConstraintLayout, an EditText value and an ImageView
 * title. bind looks up all twelve children by id and passes nine of them, with the root, to the
 * constructor; the three titles must exist but are not kept. The first missing view stops the
 * lookups and ends bind with a NullPointerException that names its resource.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;


import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.R;

/**
 * Holds the found views as public final fields, set once by the constructor; nothing here changes
 * them afterwards.
 */
public final class ColorSliderHsbLayoutBinding {
    public final LinearLayout rootView;

    public final SeekBar brightSeekBar;

    public final ConstraintLayout brightSeekBarLayout;

    public final EditText brightValue;

    public final SeekBar hueSeekBar;

    public final ConstraintLayout hueSeekBarLayout;

    public final EditText hueValue;

    public final SeekBar saturationSeekBar;

    public final ConstraintLayout saturationSeekBarLayout;

    public final EditText saturationValue;

    /**
     * Stores each argument as given, with no null checks; the nine child views that bind passes
     * have each been checked for null.
     */
    public ColorSliderHsbLayoutBinding(LinearLayout rootView, SeekBar brightSeekBar,
            ConstraintLayout brightSeekBarLayout, EditText brightValue, SeekBar hueSeekBar,
            ConstraintLayout hueSeekBarLayout, EditText hueValue, SeekBar saturationSeekBar,
            ConstraintLayout saturationSeekBarLayout, EditText saturationValue) {
        this.rootView = rootView;
        this.brightSeekBar = brightSeekBar;
        this.brightSeekBarLayout = brightSeekBarLayout;
        this.brightValue = brightValue;
        this.hueSeekBar = hueSeekBar;
        this.hueSeekBarLayout = hueSeekBarLayout;
        this.hueValue = hueValue;
        this.saturationSeekBar = saturationSeekBar;
        this.saturationSeekBarLayout = saturationSeekBarLayout;
        this.saturationValue = saturationValue;
    }

    public static ColorSliderHsbLayoutBinding bind(View view) {
        // id always holds the id of the last lookup tried, so when a lookup fails it still names
        // that view for the exception below.
        int id;
        // Any break leaves this labeled block, skips the return and falls through to the throw;
        // only a run where every lookup succeeds reaches the return.
        missing_id: {
        id = R.id.bright_seek_bar;
        SeekBar brightSeekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (brightSeekBar == null) {
            break missing_id;
        }

        id = R.id.bright_seek_bar_layout;
        ConstraintLayout brightSeekBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (brightSeekBarLayout == null) {
            break missing_id;
        }

        // The title is fetched only to require it: a layout without bright_title fails here,
        // although no field keeps the title.
        id = R.id.bright_title;
        ImageView brightTitle = (ImageView) ViewBindings.findChildViewById(view, id);
        if (brightTitle == null) {
            break missing_id;
        }

        id = R.id.bright_value;
        EditText brightValue = (EditText) ViewBindings.findChildViewById(view, id);
        if (brightValue == null) {
            break missing_id;
        }

        // This cast runs only after the four bright views are found, so a missing bright view is
        // reported before a non-LinearLayout root raises ClassCastException.
        LinearLayout rootView = (LinearLayout) view;

        id = R.id.hue_seek_bar;
        SeekBar hueSeekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (hueSeekBar == null) {
            break missing_id;
        }

        id = R.id.hue_seek_bar_layout;
        ConstraintLayout hueSeekBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (hueSeekBarLayout == null) {
            break missing_id;
        }

        id = R.id.hue_title;
        ImageView hueTitle = (ImageView) ViewBindings.findChildViewById(view, id);
        if (hueTitle == null) {
            break missing_id;
        }

        id = R.id.hue_value;
        EditText hueValue = (EditText) ViewBindings.findChildViewById(view, id);
        if (hueValue == null) {
            break missing_id;
        }

        id = R.id.saturation_seek_bar;
        SeekBar saturationSeekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (saturationSeekBar == null) {
            break missing_id;
        }

        id = R.id.saturation_seek_bar_layout;
        ConstraintLayout saturationSeekBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (saturationSeekBarLayout == null) {
            break missing_id;
        }

        id = R.id.saturation_title;
        ImageView saturationTitle = (ImageView) ViewBindings.findChildViewById(view, id);
        if (saturationTitle == null) {
            break missing_id;
        }

        id = R.id.saturation_value;
        EditText saturationValue = (EditText) ViewBindings.findChildViewById(view, id);
        if (saturationValue == null) {
            break missing_id;
        }

        return new ColorSliderHsbLayoutBinding(rootView, brightSeekBar,
                brightSeekBarLayout, brightValue, hueSeekBar, hueSeekBarLayout, hueValue,
                saturationSeekBar, saturationSeekBarLayout, saturationValue);
        }
        // Example: if every bright and hue view exists but saturation_seek_bar does not, id still
        // equals R.id.saturation_seek_bar here, and the message ends with that entry's full
        // resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
