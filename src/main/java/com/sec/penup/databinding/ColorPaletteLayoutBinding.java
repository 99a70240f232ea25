package com.sec.penup.databinding;

import util.ViewFinder;

import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

/**
 * Binding for a palette grid. bind requires sixteen ColorChipView children to be present but
 * stores only the grid.
 */
public final class ColorPaletteLayoutBinding {

    @NonNull
    public final GridLayout gridLayout;

    public ColorPaletteLayoutBinding(@NonNull GridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }

    @NonNull
    public static ColorPaletteLayoutBinding bind(@NonNull View view) {
        // i is updated before every lookup, so it always holds the ID whose absence ends the
        // chain.
        int i = R.id.color_chip_view_1;
        if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_1, view) != null) {
            i = R.id.color_chip_view_10;
            if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_10, view) != null) {
                i = R.id.color_chip_view_11;
                if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_11, view) != null) {
                    i = R.id.color_chip_view_12;
                    if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_12, view) != null) {
                        i = R.id.color_chip_view_13;
                        if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_13, view) != null) {
                            i = R.id.color_chip_view_14;
                            if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_14, view) != null) {
                                i = R.id.color_chip_view_15;
                                if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_15, view) != null) {
                                    i = R.id.color_chip_view_16;
                                    if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_16, view) != null) {
                                        i = R.id.color_chip_view_2;
                                        if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_2, view) != null) {
                                            i = R.id.color_chip_view_3;
                                            if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_3, view)
                                                    != null) {
                                                i = R.id.color_chip_view_4;
                                                if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_4, view)
                                                        != null) {
                                                    i = R.id.color_chip_view_5;
                                                    if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_5,
                                                            view) != null) {
                                                        i = R.id.color_chip_view_6;
                                                        if ((ColorChipView) ViewFinder.findView(R.id.color_chip_view_6,
                                                                view) != null) {
                                                            i = R.id.color_chip_view_7;
                                                            if ((ColorChipView) ViewFinder.findView(
                                                                    R.id.color_chip_view_7, view) != null) {
                                                                i = R.id.color_chip_view_8;
                                                                if ((ColorChipView) ViewFinder.findView(
                                                                        R.id.color_chip_view_8, view) != null) {
                                                                    i = R.id.color_chip_view_9;
                                                                    if ((ColorChipView) ViewFinder.findView(
                                                                            R.id.color_chip_view_9, view) != null) {
                                                                        // view must itself be the GridLayout. A different
                                                                        // root type throws ClassCastException here, after
                                                                        // all sixteen chips were found.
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
        // Reached when any chip lookup returns null. getResourceName turns the numeric ID into its
        // package:id/entry form for the message.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
