/*
 * Adapts a Kotlin Function1 that returns a Number to a ToIntFunction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import java.util.function.ToIntFunction;

import kotlin.jvm.functions.Function1;

public final class ToIntMapper implements ToIntFunction {
    public final Function1 mapper;
    public final int type;

    public ToIntMapper(Function1 actionCallback, int type) {
        this.type = type;
        this.mapper = actionCallback;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        // Both cases unwrap the result with intValue, so 3.9 becomes 3; a non-Number result throws
        // ClassCastException and a null result throws NullPointerException.
        switch (this.type) {
            case 0:
                return ((Number) this.mapper.invoke(obj)).intValue();
            default:
                return ((Number) this.mapper.invoke(obj)).intValue();
        }
    }
}
