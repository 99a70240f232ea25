package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

/**
 * Composes one app bar title slot. caseIndex 0 uses alignment b_2.d and OffsetStateSetter index 0.
 * Any other value uses b_2.f and index 1.
 */
public final class SeslAppBarLambda implements Function2 {
    public final int caseIndex;
    public final Function2 content;
    public final SeslTopAppBarRowSlotInputs inputs;
    public final OffsetStateHolder spec;

    public SeslAppBarLambda(Function2 content, SeslTopAppBarRowSlotInputs inputs, OffsetStateHolder spec, int caseIndex) {
        this.caseIndex = caseIndex;
        this.content = content;
        this.inputs = inputs;
        this.spec = spec;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        // obj2 is cast straight to Integer. A Number of another type throws ClassCastException
        // here, unlike the Number cast used in sibling classes.
        int intValue = (Integer) obj2;
        switch (i) {
            case 0: {
                boolean shouldRun;
                if ((intValue & 3) != 2) {
                    shouldRun = true;
                } else {
                    shouldRun = false;
                }
                int dirtyBits = intValue & 1;
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(dirtyBits, shouldRun)) {
                    Function2 content = this.content;
                    // With no content, case 0 still composes SeslAppBarSpacer in this position.
                    if (content == null) {
                        composerImpl.W(455624574);
                        SeslComposables2.SeslAppBarSpacer(composer, 0);
                        composerImpl.p(false);
                    } else {
                        composerImpl.W(455690108);
                        androidx.compose.ui.h_2 alignment = androidx.compose.ui.b_2.d;
                        Object rememberedValue = composerImpl.L();
                        // The setter is created only on the first pass, when the slot holds j.a.
                        // It keeps the spec captured then, and later passes reuse it.
                        if (rememberedValue == androidx.compose.runtime.j.a) {
                            rememberedValue = new OffsetStateSetter(this.spec, 0);
                            composerImpl.g0(rememberedValue);
                        }
                        Function1 callback = (Function1) rememberedValue;
                        SeslTopAppBarRowSlotInputs inputs = this.inputs;
                        if (content == null) {
                            content = SeslComposables.ContentLambda14;
                        }
                        SeslComposables2.SeslAppBarTitleLayout(inputs, alignment, callback, content, null, composer, 432);
                        composerImpl.p(false);
                    }
                } else {
                    composerImpl.R();
                }
                return kotlin.t_2.a;
            }
            default: {
                boolean shouldRun;
                if ((intValue & 3) != 2) {
                    shouldRun = true;
                } else {
                    shouldRun = false;
                }
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (composerImpl.O(intValue & 1, shouldRun)) {
                    Function2 content = this.content;
                    // A null content here composes nothing. Both branches still reach the single
                    // p(false) below.
                    if (content == null) {
                        composerImpl.W(1480238670);
                    } else {
                        composerImpl.W(1585486336);
                        androidx.compose.ui.h_2 alignment = androidx.compose.ui.b_2.f;
                        Object rememberedValue = composerImpl.L();
                        if (rememberedValue == androidx.compose.runtime.j.a) {
                            rememberedValue = new OffsetStateSetter(this.spec, 1);
                            composerImpl.g0(rememberedValue);
                        }
                        Function1 callback = (Function1) rememberedValue;
                        SeslComposables2.SeslAppBarTitleLayout(this.inputs, alignment, callback, content, null, composer, 432);
                    }
                    composerImpl.p(false);
                } else {
                    composerImpl.R();
                }
                return kotlin.t_2.a;
            }
        }
    }
}
