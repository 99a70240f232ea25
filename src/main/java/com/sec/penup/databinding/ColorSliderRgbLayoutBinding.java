/*
 * Wraps an RGB color slider layout: a LinearLayout root with blue, green and red rows. Each row
 * has a SeekBar, a ConstraintLayout, an EditText value and an ImageView title. bind checks the
 * rows in blue, green, red order, four views per row, and the first missing view stops the run
 * with a NullPointerException that names it. The root view is passed twice, as rootView and as
 * rootLayout, so both fields hold the same object.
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

public final class ColorSliderRgbLayoutBinding {
    public final LinearLayout rootView;

    public final SeekBar blueSeekBar;

    public final ConstraintLayout blueSeekBarLayout;

    public final EditText blueValue;

    public final SeekBar greenSeekBar;

    public final ConstraintLayout greenSeekBarLayout;

    public final EditText greenValue;

    public final SeekBar redSeekBar;

    public final ConstraintLayout redSeekBarLayout;

    public final EditText redValue;

    /**
     * Same object as rootView: bind casts the one root view and passes it in both positions.
     */
    public final LinearLayout rootLayout;

    /**
     * Stores all eleven arguments as given; the nine row views from bind are non-null, and both
     * root arguments are the view that bind was handed.
     */
    public ColorSliderRgbLayoutBinding(LinearLayout rootView, SeekBar blueSeekBar,
            ConstraintLayout blueSeekBarLayout, EditText blueValue, SeekBar greenSeekBar,
            ConstraintLayout greenSeekBarLayout, EditText greenValue, SeekBar redSeekBar,
            ConstraintLayout redSeekBarLayout, EditText redValue, LinearLayout rootLayout) {
        this.rootView = rootView;
        this.blueSeekBar = blueSeekBar;
        this.blueSeekBarLayout = blueSeekBarLayout;
        this.blueValue = blueValue;
        this.greenSeekBar = greenSeekBar;
        this.greenSeekBarLayout = greenSeekBarLayout;
        this.greenValue = greenValue;
        this.redSeekBar = redSeekBar;
        this.redSeekBarLayout = redSeekBarLayout;
        this.redValue = redValue;
        this.rootLayout = rootLayout;
    }

    public static ColorSliderRgbLayoutBinding bind(View view) {
        int id;
        // A break from any check jumps past the return to the throw, with id left at the lookup
        // that failed.
        missing_id: {
        id = R.id.blue_seek_bar;
        SeekBar blueSeekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (blueSeekBar == null) {
            break missing_id;
        }

        id = R.id.blue_seek_bar_layout;
        ConstraintLayout blueSeekBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (blueSeekBarLayout == null) {
            break missing_id;
        }

        // The titles are required but dropped: a missing blue_title fails bind, although no field
        // keeps it.
        id = R.id.blue_title;
        ImageView blueTitle = (ImageView) ViewBindings.findChildViewById(view, id);
        if (blueTitle == null) {
            break missing_id;
        }

        id = R.id.blue_value;
        EditText blueValue = (EditText) ViewBindings.findChildViewById(view, id);
        if (blueValue == null) {
            break missing_id;
        }

        id = R.id.green_seek_bar;
        SeekBar greenSeekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (greenSeekBar == null) {
            break missing_id;
        }

        id = R.id.green_seek_bar_layout;
        ConstraintLayout greenSeekBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (greenSeekBarLayout == null) {
            break missing_id;
        }

        id = R.id.green_title;
        ImageView greenTitle = (ImageView) ViewBindings.findChildViewById(view, id);
        if (greenTitle == null) {
            break missing_id;
        }

        id = R.id.green_value;
        EditText greenValue = (EditText) ViewBindings.findChildViewById(view, id);
        if (greenValue == null) {
            break missing_id;
        }

        id = R.id.red_seek_bar;
        SeekBar redSeekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (redSeekBar == null) {
            break missing_id;
        }

        id = R.id.red_seek_bar_layout;
        ConstraintLayout redSeekBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (redSeekBarLayout == null) {
            break missing_id;
        }

        id = R.id.red_title;
        ImageView redTitle = (ImageView) ViewBindings.findChildViewById(view, id);
        if (redTitle == null) {
            break missing_id;
        }

        id = R.id.red_value;
        EditText redValue = (EditText) ViewBindings.findChildViewById(view, id);
        if (redValue == null) {
            break missing_id;
        }

        // The root cast comes only after all twelve lookups, so a missing child is reported before
        // a wrong root type can raise ClassCastException.
        LinearLayout rootLayout = (LinearLayout) view;

        return new ColorSliderRgbLayoutBinding((LinearLayout) view, blueSeekBar, blueSeekBarLayout,
                blueValue, greenSeekBar, greenSeekBarLayout, greenValue, redSeekBar, redSeekBarLayout,
                redValue, rootLayout);
        }
        // Example: with the blue row complete and green_value absent, the checks stop at
        // green_value, and the message ends with that id's resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
