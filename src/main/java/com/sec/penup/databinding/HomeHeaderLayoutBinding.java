/*
 * Holds two GridLayouts as final fields. The first constructor argument becomes firstGrid and the
 * second secondGrid, and no root accessor is defined.
 */
package com.sec.penup.databinding;

import android.widget.GridLayout;

import androidx.annotation.NonNull;

public final class HomeHeaderLayoutBinding {

    @NonNull
    public final GridLayout firstGrid;

    @NonNull
    public final GridLayout secondGrid;

    public HomeHeaderLayoutBinding(@NonNull GridLayout gridLayout, @NonNull GridLayout gridLayout2) {
        this.firstGrid = gridLayout;
        this.secondGrid = gridLayout2;
    }
}
