/*
 * Function2 that stores the arguments for SeslAppBarSurface and, when called with a Composer,
 * forwards all of them in one call with a fixed flags word.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class SwitchListItemWrapper implements Function2 {

    public final Modifier modifier;
    public final OffsetStateHolder state;
    public final ComposableLambda navigationSlot;
    public final boolean enabled;
    public final ComposableLambda actionsSlot;
    public final Function2 customContent;
    public final boolean checked;
    public final ComposableLambda titleSlot;
    public final Function2 floatingContent;
    public final long backgroundColor;

    /**
     * The changed parameter is not stored, so instances built with different values behave the
     * same.
     */
    public SwitchListItemWrapper(Modifier modifier, long backgroundColor, ComposableLambda navigationSlot, ComposableLambda titleSlot, Function2 customContent, ComposableLambda actionsSlot, Function2 floatingContent, boolean enabled, boolean checked, OffsetStateHolder state, int changed) {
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
        // The fixed constant replaces the incoming changed int, so every call forwards the same
        // adjusted flag bits whatever obj2 holds.
        int iV = RecomposeScopeImplKt.updateChangedFlags(805506433);
        // Arguments go out in constructor parameter order, and any Composer passed as obj receives
        // the call.
        SeslComposables.SeslAppBarSurface(this.modifier, this.backgroundColor, this.navigationSlot, this.titleSlot, this.customContent, this.actionsSlot, this.floatingContent, this.enabled, this.checked, this.state, composer, iV);
        return kotlin.Unit.INSTANCE;
    }
}
