/*
 * Adapts an ActionCallback to ToIntFunction by invoking it and unboxing the result with
 * Number.intValue, so a Long or Double result is narrowed or truncated.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import java.util.function.ToIntFunction;

import callbacks.ActionCallback;

public final class ToIntMapper implements ToIntFunction {

    public final ActionCallback function;

    public ToIntMapper(ActionCallback actionCallback) {
        this.function = actionCallback;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        int defaultIndex = ColorPaletteFragment2.INITIAL_VALUE;
        return ((Number) this.function.invoke(obj)).intValue();
    }
}
