package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;

/**
 * Each invoke composes SeslAppBarSurface with the stored arguments.
 */
public final class SwitchListItemWrapper implements Function2 {

    public final androidx.compose.ui.q_2 modifier;
    public final OffsetStateHolder state;
    public final androidx.compose.runtime.internal.e navigationSlot;
    public final boolean enabled;
    public final androidx.compose.runtime.internal.e actionsSlot;
    public final Function2 customContent;
    public final boolean checked;
    public final androidx.compose.runtime.internal.e titleSlot;
    public final Function2 floatingContent;
    public final long backgroundColor;

    public SwitchListItemWrapper(androidx.compose.ui.q_2 modifier, long backgroundColor, androidx.compose.runtime.internal.e navigationSlot, androidx.compose.runtime.internal.e titleSlot, Function2 customContent, androidx.compose.runtime.internal.e actionsSlot, Function2 floatingContent, boolean enabled, boolean checked, OffsetStateHolder state, int changed) {
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.navigationSlot = navigationSlot;
        this.titleSlot = titleSlot;
        this.customContent = customContent;
        this.actionsSlot = actionsSlot;
        this.floatingContent = floatingContent;
        this.enabled = enabled;
        this.checked = checked;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        ((Integer) obj2).getClass();
        // The flags passed on come from a fixed constant rather than from obj2, so every call
        // forwards the same value.
        int iV = androidx.compose.runtime.q_2.V(805506433);
        SeslComposables.SeslAppBarSurface(this.modifier, this.backgroundColor, this.navigationSlot, this.titleSlot, this.customContent, this.actionsSlot, this.floatingContent, this.enabled, this.checked, this.state, composer, iV);
        return kotlin.Unit.INSTANCE;
    }
}
