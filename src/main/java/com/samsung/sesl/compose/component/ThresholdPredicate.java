/*
 * Wraps a float-producing Function0 and turns each new reading into a boolean test selected by
 * kind.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function0;

public final class ThresholdPredicate implements Function0 {

    public final int kind;
    public final Function0 source;

    public ThresholdPredicate(Function0 function0, int i) {
        this.kind = i;
        this.source = function0;
    }

    @Override
    public final Object invoke() {
        // The source is invoked on every call, so the answer follows the latest value and is not
        // cached.
        switch (this.kind) {
            case 0:
                // Kind 0 is inclusive at one half: 0.5 gives true and 0.49 gives false.
                return Boolean.valueOf(((Number) this.source.invoke()).floatValue() >= 0.5f);
            default:
                // Any other kind is strict: 0.0 gives false and 0.01 gives true.
                return Boolean.valueOf(((Number) this.source.invoke()).floatValue() > 0.0f);
        }
    }
}
