package com.samsung.sesl.compose.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import callbacks.AccessTokenCallback;

/**
 * Each invoke composes SeslAppBarSurface with the stored arguments.
 */
public final class SwitchListItemWrapper implements AccessTokenCallback {

    public final Modifier modifier;
    public final OffsetStateHolder state;
    public final androidx.compose.runtime.internal.e navigationSlot;
    public final boolean enabled;
    public final androidx.compose.runtime.internal.e actionsSlot;
    public final AccessTokenCallback customContent;
    public final boolean checked;
    public final androidx.compose.runtime.internal.e titleSlot;
    public final AccessTokenCallback floatingContent;
    public final long backgroundColor;

    public SwitchListItemWrapper(Modifier modifier, long backgroundColor, androidx.compose.runtime.internal.e navigationSlot, androidx.compose.runtime.internal.e titleSlot, AccessTokenCallback customContent, androidx.compose.runtime.internal.e actionsSlot, AccessTokenCallback floatingContent, boolean enabled, boolean checked, OffsetStateHolder state, int changed) {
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
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags passed on come from a fixed constant rather than from obj2, so every call
        // forwards the same value.
        int iV = RecomposeScopeImplKt.updateChangedFlags(805506433);
        SeslComposables.SeslAppBarSurface(this.modifier, this.backgroundColor, this.navigationSlot, this.titleSlot, this.customContent, this.actionsSlot, this.floatingContent, this.enabled, this.checked, this.state, composer, iV);
        return kotlin.Unit.INSTANCE;
    }
}
