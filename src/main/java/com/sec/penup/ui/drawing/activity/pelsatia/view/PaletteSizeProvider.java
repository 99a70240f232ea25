package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.jvm.functions.Function0;
import unit.BrushSettingsDragState;

public final class PaletteSizeProvider implements Function0 {
    public final BrushSettingsDragState density;
    public final int height;
    public final int width;

    public PaletteSizeProvider(BrushSettingsDragState dragState, int width, int height) {
        this.density = dragState;
        this.width = width;
        this.height = height;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The product is taken before the integer division, which truncates. Example: if
        // toPixels(32) is 64 and the size is 1080x2400, the result is 64*2400/1500 = 102.
        return Integer.valueOf(this.density.toPixels(32) * Math.max(this.width, this.height) / 1500);
    }
}
