/*
 * Zero-argument action that passes the negation of a stored boolean to a one-argument callback, as
 * a toggle does; both kinds behave the same.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class InvertedBooleanAction implements Function0 {
    public final Function1 callback;
    public final int kind;
    public final boolean value;

    public InvertedBooleanAction(Function1 callback, boolean value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // With value true the callback receives false, and with false it receives true;
                // the callback's result is discarded and Unit is returned.
                Boolean result = Boolean.valueOf(!this.value);
                this.callback.invoke(result);
                break;
            }
            default: {
                Boolean result = Boolean.valueOf(!this.value);
                this.callback.invoke(result);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
