package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class SeslComposableSlot implements Function2 {
    // 0 runs the composable body, 1 re-invokes the navigation icon on restart
    public final int caseIndex;
    public final Function0 onClick;
    public final androidx.compose.runtime.internal.e content;

    /**
     * The int argument only selects caseIndex 1; its value is not stored.
     */
    public SeslComposableSlot(Function0 onClick, androidx.compose.runtime.internal.e content, int i) {
        this.caseIndex = 1;
        this.onClick = onClick;
        this.content = content;
    }

    public SeslComposableSlot(Function0 onClick, androidx.compose.runtime.internal.e content) {
        this.caseIndex = 0;
        this.onClick = onClick;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        Integer changed = (Integer) obj2;
        switch (i) {
            case 0: {
                int intValue = changed.intValue();
                boolean shouldRun;
                if ((intValue & 3) != 2) {
                    shouldRun = true;
                } else {
                    shouldRun = false;
                }
                int dirtyBits = intValue & 1;
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(dirtyBits, shouldRun)) {
                    // Content is wrapped in SeslButtonBarContent with 10 and keyed -1857362941,
                    // then passed to SeslNavigationIcon with flags 48.
                    androidx.compose.runtime.internal.e seslNavigationIconContent = androidx.compose.runtime.internal.j.d(-1857362941, new SeslButtonBarContent(this.content, 10), composer);
                    SeslComposables2.SeslNavigationIcon(this.onClick, seslNavigationIconContent, composer, 48);
                } else {
                    composerImpl.R();
                }
                return kotlin.t_2.a;
            }
            default: {
                changed.getClass();
                // The changed value is only null-checked, and a null obj2 throws
                // NullPointerException here. Flags come from q_2.V(49), and content is passed
                // unwrapped.
                int bits = androidx.compose.runtime.q_2.V(49);
                SeslComposables2.SeslNavigationIcon(this.onClick, this.content, composer, bits);
                return kotlin.t_2.a;
            }
        }
    }
}
