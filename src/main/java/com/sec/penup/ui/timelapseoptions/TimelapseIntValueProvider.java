/*
 * On every invoke, passes index, the bound 1 and count to AccountSignOut.clamp and wraps the
 * result with q_2.E. Nothing is cached, so both fields are read on each call.
 */
package com.sec.penup.ui.timelapseoptions;

import kotlin.jvm.functions.Function0;

import signout.AccountSignOut;

public final class TimelapseIntValueProvider implements Function0 {
    public final int index;
    public final int count;

    public TimelapseIntValueProvider(int index, int count) {
        this.index = index;
        this.count = count;
    }

    @Override
    public Object invoke() {
        int currentIndex = index;
        int total = count;
        return androidx.compose.runtime.q_2.E(AccountSignOut.clamp(currentIndex, 1, total));
    }
}
