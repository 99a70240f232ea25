package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Invokes a wrapped no-argument function and returns Unit no matter what the wrapped function
 * returns. Both branches behave the same, so the kind value does not change the outcome.
 */
public final class FunctionCallWrapper implements Function0 {
    public final int kind;

    public final Function0 function;

    public FunctionCallWrapper(Function0 function0, int kind) {
        this.kind = kind;
        this.function = function0;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function0 function0 = this.function;
        switch (kind) {
            case 0:
                function0.invoke();
                return Unit.INSTANCE;
            default:
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
