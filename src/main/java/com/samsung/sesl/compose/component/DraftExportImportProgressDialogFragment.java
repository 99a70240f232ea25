package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import com.samsung.sesl.compose.foundation.FocusRingStyle;
import com.samsung.sesl.compose.foundation.RecoilIndication;
import com.samsung.sesl.compose.foundation.RecoilProperties;
import kotlin.jvm.functions.Function0;
import app.ui.motion.InitialSearchMotion;

/**
 * Composes a clickable row with a background. Every input is captured at construction and read
 * each time invoke runs.
 */
public final class DraftExportImportProgressDialogFragment implements Function2 {
    public final androidx.compose.ui.q_2 modifier;
    public final androidx.compose.ui.graphics.s0_2 shape;
    public final androidx.compose.foundation.layout.u1_2 padding;
    public final androidx.compose.foundation.interaction.m_2 interactionSource;
    public final boolean enabled;
    public final Function0 onClick;
    public final androidx.compose.foundation.layout.w1_2 insets;
    public final androidx.compose.runtime.internal.e content;
    public final androidx.compose.runtime.e1_2 colorState;

    public DraftExportImportProgressDialogFragment(androidx.compose.ui.q_2 modifier, androidx.compose.ui.graphics.s0_2 shape, androidx.compose.foundation.layout.u1_2 padding, androidx.compose.foundation.interaction.m_2 interactionSource, boolean enabled, Function0 onClick, androidx.compose.foundation.layout.w1_2 insets, androidx.compose.runtime.internal.e content, androidx.compose.runtime.e1_2 colorState) {
        this.modifier = modifier;
        this.shape = shape;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.onClick = onClick;
        this.insets = insets;
        this.content = content;
        this.colorState = colorState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        int intValue = ((Number) obj2).intValue();
        // True unless the low two bits of the changed value are exactly 2. For example, 2 gives
        // false, while 0, 1 and 3 give true. dirtyBits keeps bit 0 only, so 3 gives 1.
        boolean shouldRun = (intValue & 3) != 2;
        int dirtyBits = intValue & 1;
        androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
        if (composerImpl.O(dirtyBits, shouldRun)) {
            Object rememberedValue = composerImpl.L();
            // The callback is created only when the slot still holds the j.a marker. It is stored
            // with g0, so later passes reuse the same SEMANTICS_INSTANCE.
            if (rememberedValue == androidx.compose.runtime.j.a) {
                rememberedValue = SemanticsAndDrawLambda.SEMANTICS_INSTANCE;
                composerImpl.g0(rememberedValue);
            }
            Function1 callback = (Function1) rememberedValue;
            androidx.compose.ui.q_2 semanticModifier = androidx.compose.ui.semantics.p_2.a(this.modifier, false, callback);
            RecoilProperties recoilParams = InitialSearchMotion.createScaleSpec(InitialSearchMotion.INSTANCE);
            androidx.compose.foundation.layout.u1_2 padding = this.padding;
            androidx.compose.ui.graphics.s0_2 shape = this.shape;
            // The indication gets the same shape and padding as the background below, so both use
            // one outline.
            RecoilIndication indicationParams = FocusRingStyle.defaultRecoilParams(recoilParams, shape, padding, 2);
            Function0 onClick = this.onClick;
            androidx.compose.ui.q_2 clickable = androidx.compose.foundation.j.f(semanticModifier, this.interactionSource, indicationParams, this.enabled, null, onClick, 24);
            // The order is semantics, click handling, recoil indication, a background from
            // colorState with shape, then insets. Reordering changes which layer each one wraps.
            androidx.compose.ui.q_2 sized = androidx.compose.foundation.layout.k_2.u(androidx.compose.foundation.j.e(FocusRingStyle.withRecoilIndication(this.interactionSource, clickable, this.enabled), ((androidx.compose.ui.graphics.u_2) this.colorState.getValue()).a, shape).S(androidx.compose.ui.n_2.a), this.insets);
            androidx.compose.foundation.layout.c2 measurePolicy = androidx.compose.foundation.layout.a2_2.a(androidx.compose.foundation.layout.i_2.c, androidx.compose.ui.b_2.k, composer, 54);
            int hashCode = Long.hashCode(composerImpl.T);
            androidx.compose.runtime.r1_2 compositionLocals = composerImpl.l();
            androidx.compose.ui.q_2 materialized = androidx.compose.ui.a_2.c(composer, sized);
            androidx.compose.ui.node.g_2.m.getClass();
            Function0 constructor = androidx.compose.ui.node.f_2.b;
            // Keep Z, this branch, the five writes, the content call and the closing p(true) in
            // this order.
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
            androidx.compose.runtime.q_2.S(composer, materialized, androidx.compose.ui.node.f_2.d);
            // Content receives the e2_2.a receiver and flags 6. ColorSliderPageHolder passes no
            // receiver and flags 0.
            Integer flags = 6;
            this.content.invoke(androidx.compose.foundation.layout.e2_2.a, composer, flags);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        return kotlin.t_2.a;
    }
}
