/*
 * Forwards a Float argument to a wrapped callback and returns Unit. Every kind forwards the same
 * way. A non-Float argument fails the cast, and a null argument fails at floatValue before the
 * wrapped callback runs.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import callbacks.UnaryCallback;

import kotlin.Unit;

public final class FloatFunctionAdapter implements UnaryCallback {

    public final int kind;

    public final UnaryCallback function;

    public FloatFunctionAdapter(UnaryCallback function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Float value = (Float) obj;
        // Unboxing here throws NullPointerException on null input, so the wrapped function never
        // sees null.
        value.floatValue();
        switch (kind) {

            case 0:
                this.function.invoke(value);
                return Unit.INSTANCE;

            case 1:
                this.function.invoke(value);
                return Unit.INSTANCE;

            default:
                this.function.invoke(value);
                return Unit.INSTANCE;
        }
    }
}
