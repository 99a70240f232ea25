package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * Emits one layout node measured by a DropdownMeasurePolicy, with the item's slots as its
 * children.
 */
public final class SwitchListItemContent implements Function2 {

    public final androidx.compose.ui.q_2 modifier;
    public final OffsetStateHolder state;
    public final androidx.compose.runtime.internal.e navigationSlot;
    public final boolean enabled;
    public final androidx.compose.runtime.internal.e actionsSlot;
    public final Function2 customContent;
    public final boolean checked;
    public final androidx.compose.runtime.internal.e titleSlot;
    public final Function2 floatingContent;

    public SwitchListItemContent(OffsetStateHolder state, boolean enabled, boolean checked, androidx.compose.ui.q_2 modifier, Function2 customContent, Function2 floatingContent, androidx.compose.runtime.internal.e navigationSlot, androidx.compose.runtime.internal.e titleSlot, androidx.compose.runtime.internal.e actionsSlot) {
        this.state = state;
        this.enabled = enabled;
        this.checked = checked;
        this.modifier = modifier;
        this.customContent = customContent;
        this.floatingContent = floatingContent;
        this.navigationSlot = navigationSlot;
        this.titleSlot = titleSlot;
        this.actionsSlot = actionsSlot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        int changed = (Integer) obj2;
        // shouldCompose is false only when the low two bits of changed equal 2; both it and bit 0
        // are passed to O.
        boolean shouldCompose = (changed & 3) != 2;
        int forceSkip = changed & 1;
        androidx.compose.runtime.h0_2 composer2 = (androidx.compose.runtime.h0_2) composer;
        if (composer2.O(forceSkip, shouldCompose)) {
            OffsetStateHolder layoutState = this.state;
            // Non-short-circuit | makes all three calls run every time; a change in state, enabled
            // or checked rebuilds the policy.
            boolean z = composer2.f(layoutState) | composer2.g(this.enabled) | composer2.g(this.checked);
            Object objL = composer2.L();
            // The stored policy is reused unless an input changed or the remembered value is still
            // j.a.
            if (z || objL == androidx.compose.runtime.j.a) {
                objL = new DropdownMeasurePolicy(layoutState, this.enabled, this.checked);
                composer2.g0(objL);
            }
            androidx.compose.ui.layout.r0_2 measurePolicy = (androidx.compose.ui.layout.r0_2) objL;
            int hashCode = Long.hashCode(composer2.T);
            androidx.compose.runtime.r1_2 localMap = composer2.l();
            androidx.compose.ui.q_2 modifier = androidx.compose.ui.a_2.c(composer, this.modifier);
            androidx.compose.ui.node.g_2.m.getClass();
            Function0 nodeFactory = androidx.compose.ui.node.f_2.b;
            // The node is created or reused here, before the S calls below set policy, locals,
            // hash and modifier, so this order must stay.
            composer2.Z();
            if (composer2.S) {
                composer2.k(nodeFactory);
            } else {
                composer2.j0();
            }
            androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f);
            androidx.compose.runtime.q_2.S(composer, localMap, androidx.compose.ui.node.f_2.e);
            androidx.compose.runtime.q_2.S(composer, hashCode, androidx.compose.ui.node.f_2.g);
            androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h);
            androidx.compose.runtime.q_2.S(composer, modifier, androidx.compose.ui.node.f_2.d);
            // Slots are emitted in a fixed order, each under its own string tag. customContent and
            // floatingContent are skipped when null, so there are three to five slots.
            SeslComposables.SeslAppBarSubtitle(null, "navigation", androidx.compose.runtime.internal.j.d(-724871259, new SeslComposables5(this.navigationSlot, 11), composer), composer, 432);
            SeslComposables.SeslAppBarSubtitle(null, "title", androidx.compose.runtime.internal.j.d(-634302322, new SeslComposables5(this.titleSlot, 12), composer), composer, 432);
            Function2 process = this.customContent;
            // Each optional slot uses its own pair of keys, one apart for the null and non-null
            // branch. Each pair is closed by the p(false) that follows it.
            if (process == null) {
                composer2.W(634759560);
            } else {
                composer2.W(634759561);
                SeslComposables.SeslAppBarSubtitle(null, "customContent", androidx.compose.runtime.internal.j.d(-1077304961, new SlotContentLambda(3, process), composer), composer, 432);
            }
            composer2.p(false);
            SeslComposables.SeslAppBarSubtitle(null, "actions", androidx.compose.runtime.internal.j.d(-1054421267, new SeslComposables5(this.actionsSlot, 13), composer), composer, 432);
            Function2 process2 = this.floatingContent;
            if (process2 == null) {
                composer2.W(634998694);
            } else {
                composer2.W(634998695);
                SeslComposables.SeslAppBarSubtitle(null, "floatingContent", androidx.compose.runtime.internal.j.d(-20673560, new SlotContentLambda(4, process2), composer), composer, 432);
            }
            composer2.p(false);
            // Closes the node opened by Z; it must remain the last call in this branch.
            composer2.p(true);
        } else {
            composer2.R();
        }
        return kotlin.Unit.INSTANCE;
    }
}
