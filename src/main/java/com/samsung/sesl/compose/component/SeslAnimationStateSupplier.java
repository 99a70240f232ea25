/*
 * Exposes a k1_2 as a no-argument function whose mode, fixed at construction, picks the result:
 * modes 0 and 2 return the current value of state.d, while mode 1 and any other mode return
 * state.f().
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function0;

public final class SeslAnimationStateSupplier implements Function0 {
    public final int mode;
    public final androidx.compose.animation.core.k1_2 state;

    public SeslAnimationStateSupplier(androidx.compose.animation.core.k1_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.state.d.getValue();
            case 1:
                return this.state.f();
            case 2:
                return this.state.d.getValue();
            default:
                return this.state.f();
        }
    }
}
