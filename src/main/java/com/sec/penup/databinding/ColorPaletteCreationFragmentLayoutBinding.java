/*
 * Holds two color chip views and a hex value text field from the palette creation layout, whose
 * root is a ScrollView. Both chips share a type, so the caller must pass the first chip, then the
 * text field, then the second chip.
 */
package com.sec.penup.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;

public final class ColorPaletteCreationFragmentLayoutBinding {

    @NonNull
    public final ColorChipView firstColorChip;

    @NonNull
    public final HexValueEditText hexValueEditText;

    @NonNull
    public final ColorChipView secondColorChip;

    public ColorPaletteCreationFragmentLayoutBinding(@NonNull ScrollView root,
            @NonNull ColorChipView firstColorChip, @NonNull HexValueEditText hexValueEditText,
            @NonNull ColorChipView secondColorChip) {
        this.firstColorChip = firstColorChip;
        this.hexValueEditText = hexValueEditText;
        this.secondColorChip = secondColorChip;
    }
}
