/*
 * Writes an incoming l1.l_2 into the held OffsetStateHolder: switchId 0 sets its offsetState, and
 * any other value sets its velocityState.
 */
package com.samsung.sesl.compose.component;


import kotlin.jvm.functions.Function1;
public final class OffsetStateSetter implements Function1 {
    public final int switchId;
    public final OffsetStateHolder state;

    public OffsetStateSetter(OffsetStateHolder state, int i) {
        this.switchId = i;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be an l1.l_2, and a new instance is built from its field a before it
        // is stored, so neither state keeps the caller's object.
        l1.l_2 value = (l1.l_2) p1;
        switch (this.switchId) {
            case 0:
                long j = value.a;
                this.state.offsetState.setValue(new l1.l_2(j));
                break;
            default:
                long j2 = value.a;
                this.state.velocityState.setValue(new l1.l_2(j2));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
