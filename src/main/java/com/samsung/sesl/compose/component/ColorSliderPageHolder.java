package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import checks.ArgumentChecks;
import kotlin.jvm.functions.Function0;

/**
 * Composes content inside a single node whose modifier has weight 1.0f with fill true.
 */
public final class ColorSliderPageHolder implements Function2 {
    public final androidx.compose.runtime.internal.e content;

    public ColorSliderPageHolder(float weight, float spacing, androidx.compose.runtime.internal.e content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        int intValue = ((Number) obj2).intValue();
        boolean shouldRun = (intValue & 3) != 2;
        int dirtyBits = intValue & 1;
        androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
        if (composerImpl.O(dirtyBits, shouldRun)) {
            // The weight used here is the constant 1.0f, which satisfies the greater-than-zero
            // rule. A zero or negative weight would reach ArgumentChecks.throwIllegalArgument.
            if (!(1.0f > 0.0f)) {
                ArgumentChecks.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // The weight object is built before the measure policy and node. It is materialized
            // through a_2.c below.
            androidx.compose.ui.q_2 modifier = androidx.compose.foundation.layout.k_2.z(new androidx.compose.foundation.layout.k1_2(1.0f, true), 0, 0.0f, 0, 0.0f, 10);
            androidx.compose.ui.layout.r0_2 measurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a, false);
            int hashCode = Long.hashCode(composerImpl.T);
            androidx.compose.runtime.r1_2 compositionLocals = composerImpl.l();
            androidx.compose.ui.q_2 composed = androidx.compose.ui.a_2.c(composer, modifier);
            androidx.compose.ui.node.g_2.m.getClass();
            Function0 constructor = androidx.compose.ui.node.f_2.b;
            composerImpl.Z();
            if (composerImpl.S) {
                composerImpl.k(constructor);
            } else {
                composerImpl.j0();
            }
            androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f);
            androidx.compose.runtime.q_2.S(composer, compositionLocals, androidx.compose.ui.node.f_2.e);
            androidx.compose.runtime.q_2.S(composer, hashCode, androidx.compose.ui.node.f_2.g);
            androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h);
            androidx.compose.runtime.q_2.S(composer, composed, androidx.compose.ui.node.f_2.d);
            // Content gets only the composer and flags 0, with no receiver scope.
            Integer flags = 0;
            this.content.invoke(composer, flags);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        return kotlin.t_2.a;
    }
}
