package com.sec.penup.ui.drawing.activity.pelsatia.view;

import java.util.function.Predicate;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AutoSaveHolder;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {
    public final Function1 predicate;
    public final int kind;

    public FunctionPredicate(Function1 function, int kind) {
        this.kind = kind;
        this.predicate = function;
    }

    @Override
    public final boolean test(Object object) {
        // Both branches invoke the callback and unbox its result as a Boolean, so a null result
        // throws NullPointerException. The callback must be an AutoSaveHolder for either kind.
        switch (this.kind) {
            case 0: {
                return ((Boolean) ((AutoSaveHolder) predicate).invoke(object)).booleanValue();
            }
            default: {
                return (Boolean) ((AutoSaveHolder) predicate).invoke(object);
            }
        }
    }
}
