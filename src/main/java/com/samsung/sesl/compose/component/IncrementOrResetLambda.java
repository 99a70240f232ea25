/*
 * Callback that either increments or clears a shared MutableIntState, depending on the variant
 * given at construction. The Long argument is unboxed and ignored.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class IncrementOrResetLambda implements Function1 {
    public final int variant;
    public final androidx.compose.runtime.MutableIntState counter;

    public IncrementOrResetLambda(int variant, androidx.compose.runtime.MutableIntState counter) {
        this.variant = variant;
        this.counter = counter;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        ((Long) value).longValue();
        int variant = this.variant;
        androidx.compose.runtime.MutableIntState counter = this.counter;
        switch (variant) {
            case 0:
                // Instead of overflowing, Integer.MAX_VALUE wraps to 1: 5 becomes 6, and
                // Integer.MAX_VALUE becomes 1.
                counter.setIntValue(counter.getIntValue() != Integer.MAX_VALUE ? 1 + counter.getIntValue() : 1);
                break;
            // Any variant other than 0 resets the counter to 0.
            default:
                counter.setIntValue(0);
                break;
        }
        return Unit.INSTANCE;
    }
}
