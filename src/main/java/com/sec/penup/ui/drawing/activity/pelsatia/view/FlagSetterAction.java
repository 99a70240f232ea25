/*
 * A zero-argument callback that writes a fixed boolean into a Compose MutableState and returns
 * Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagSetterAction implements Function0 {
    // Selects which of the shared actions this instance performs.
    public final int variant;
    public final androidx.compose.runtime.MutableState state;

    public FlagSetterAction(androidx.compose.runtime.MutableState e1Var, int i) {
        this.variant = i;
        this.state = e1Var;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 2 and 3 set false; 0, 1 and every other value set true, so an unknown variant
        // acts like 0.
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                break;
            case 1:
                this.state.setValue(Boolean.TRUE);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                this.state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
