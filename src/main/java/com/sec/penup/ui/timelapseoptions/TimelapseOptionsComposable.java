/*
 * Captures value, index, the change callback, the close callback and flags. When invoked with a
 * composer, it calls AccountSignOut.TimelapseOptionsContent with them.
 */
package com.sec.penup.ui.timelapseoptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import signout.AccountSignOut;

public final class TimelapseOptionsComposable implements yd.m_2 {
    public final int value;
    public final int index;
    public final yd.j onChange;
    public final Function0 onClose;
    public final int flags;

    public TimelapseOptionsComposable(int value, int index, yd.j onChange, Function0 onClose, int flags) {
        this.value = value;
        this.index = index;
        this.onChange = onChange;
        this.onClose = onClose;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerArg;
        // flags | 1 sets the lowest bit; for example, flags 0 becomes 1. The changed argument
        // given to invoke is ignored.
        AccountSignOut.TimelapseOptionsContent(value, index, onChange, onClose, composer, androidx.compose.runtime.q_2.V(flags | 1));
        return Unit.INSTANCE;
    }
}
