package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.unit.Density;

public final class PaletteSizeProvider implements Function0 {
    public final Density density;
    public final int height;
    public final int width;

    public PaletteSizeProvider(Density dragState, int width, int height) {
        this.density = dragState;
        this.width = width;
        this.height = height;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The product is taken before the integer division, which truncates. Example: if
        // 32dp is 64 px and the size is 1080x2400, the result is 64*2400/1500 = 102.
        return Integer.valueOf(Math.round(32 * this.density.getDensity()) * Math.max(this.width, this.height) / 1500);
    }
}
