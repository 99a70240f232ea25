package com.samsung.sesl.compose.component;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.e;
import androidx.compose.ui.Modifier;
import callbacks.AccessTokenCallback;
import callbacks.ActionCallback;
import kotlin.Unit;

/**
 * Calls SeslSwitchButton with the captured arguments and the given composer, then returns Unit.
 */
public final class ScrollbarContentLambda implements AccessTokenCallback {
    public final e startContent;
    public final e endContent;
    public final boolean enabled;
    public final ActionCallback callback;
    public final Modifier modifier;
    public final boolean selected;
    public final SeslSwitchColors colors;
    public final MutableInteractionSource interactionSource;
    public final int changedFlags;

    public ScrollbarContentLambda(e startContent, e endContent, boolean enabled, ActionCallback onCheckedChange, Modifier modifier, boolean selected, SeslSwitchColors colors, MutableInteractionSource interactionSource, int changedFlags) {
        this.startContent = startContent;
        this.endContent = endContent;
        this.enabled = enabled;
        this.callback = onCheckedChange;
        this.modifier = modifier;
        this.selected = selected;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changedFlags always has its low bit set before conversion, so a stored 4 goes in as 5;
        // the other bits pass unchanged.
        SeslComposables.SeslSwitchButton(this.startContent, this.endContent, this.enabled, this.callback, this.modifier, this.selected, this.colors, this.interactionSource, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
