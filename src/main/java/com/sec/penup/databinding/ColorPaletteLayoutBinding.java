/*
 * Confirms that a palette grid layout contains all sixteen color chip views, color_chip_view_1 to
 * color_chip_view_16, and then binds its GridLayout root. bind works on a view tree the caller has
 * already inflated. The chips are only checked for presence, and the binding keeps only the grid,
 * reached as gridLayout or through getRoot().
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;


import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

public final class ColorPaletteLayoutBinding {

    @NonNull
    public final GridLayout gridLayout;

    public ColorPaletteLayoutBinding(@NonNull GridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }

    /** The grid of chips is the layout's root. */
    @NonNull
    public GridLayout getRoot() {
        return gridLayout;
    }

    /**
     * Checks run in the ids' text order: 1, then 10 through 16, then 2 through 9. The first
     * missing id ends the chain.
     */
    @NonNull
    public static ColorPaletteLayoutBinding bind(@NonNull View view) {
        // i is set to each id just before its lookup, so at the throw it holds the id that failed.
        int i = R.id.color_chip_view_1;
        // A null result skips every later check. A view with this id that is not a ColorChipView
        // throws ClassCastException at the cast instead.
        if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_1) != null) {
            i = R.id.color_chip_view_10;
            if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_10) != null) {
                i = R.id.color_chip_view_11;
                if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_11) != null) {
                    i = R.id.color_chip_view_12;
                    if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_12) != null) {
                        i = R.id.color_chip_view_13;
                        if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_13) != null) {
                            i = R.id.color_chip_view_14;
                            if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_14) != null) {
                                i = R.id.color_chip_view_15;
                                if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_15) != null) {
                                    i = R.id.color_chip_view_16;
                                    if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_16) != null) {
                                        // After color_chip_view_16 the chain goes back to
                                        // color_chip_view_2, because the order is by text, not by
                                        // number.
                                        i = R.id.color_chip_view_2;
                                        if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_2) != null) {
                                            i = R.id.color_chip_view_3;
                                            if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_3)
                                                    != null) {
                                                i = R.id.color_chip_view_4;
                                                if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_4)
                                                        != null) {
                                                    i = R.id.color_chip_view_5;
                                                    if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_5) != null) {
                                                        i = R.id.color_chip_view_6;
                                                        if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_6) != null) {
                                                            i = R.id.color_chip_view_7;
                                                            if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_7) != null) {
                                                                i = R.id.color_chip_view_8;
                                                                if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_8) != null) {
                                                                    i = R.id.color_chip_view_9;
                                                                    if ((ColorChipView) ViewBindings.findChildViewById(view, R.id.color_chip_view_9) != null) {
                                                                        // Reached only when all sixteen chips exist. The
                                                                        // root itself must be a GridLayout for this cast.
                                                                        return new ColorPaletteLayoutBinding(
                                                                                (GridLayout) view);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: chips 1, 10 and 11 are found but color_chip_view_12 is missing. i was set to
        // R.id.color_chip_view_12 before its lookup, so the message ends with that id's full
        // resource name, and chips 13 to 16 and 2 to 9 are never looked up.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
