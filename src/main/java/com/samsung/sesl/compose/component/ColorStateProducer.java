/*
 * Implements v_2 by reading the wrapped Compose State on every call to a() and returning the long
 * field a of its current u_2 value.
 */
package com.samsung.sesl.compose.component;


import androidx.compose.runtime.State;
public final class ColorStateProducer implements androidx.compose.ui.graphics.v_2 {

    public final State state;

    public ColorStateProducer(State state) {
        this.state = state;
    }

    @Override
    public final long a() {
        return ((androidx.compose.ui.graphics.u_2) this.state.getValue()).a;
    }
}
