/*
 * Gives a brush item's order number as the int key for comparators or streams.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import java.util.function.ToIntFunction;

public final class BrushOrderKeyExtractor implements ToIntFunction {
    public BrushOrderKeyExtractor() {
    }

    @Override
    public final int applyAsInt(Object obj) {
        return ((BrushItem) obj).getOrderNo();
    }
}
