/*
 * Holds the GridLayout root of the color panel favorite palette layout, passed in by the caller.
 */
package com.sec.penup.databinding;

import android.widget.GridLayout;

import androidx.annotation.NonNull;

public final class ColorPanelFavoritePaletteLayoutBinding {

    @NonNull
    public final GridLayout gridLayout;

    public ColorPanelFavoritePaletteLayoutBinding(@NonNull GridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }
}
