package com.samsung.sesl.compose.component;

import androidx.compose.foundation.interaction.m_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.e;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Calls SeslSwitchButton with the captured arguments and the given composer, then returns Unit.
 */
public final class ScrollbarContentLambda implements Function2 {
    public final e startContent;
    public final e endContent;
    public final boolean enabled;
    public final Function1 callback;
    public final Modifier modifier;
    public final boolean selected;
    public final SeslSwitchColors colors;
    public final m_2 interactionSource;
    public final int changedFlags;

    public ScrollbarContentLambda(e startContent, e endContent, boolean enabled, Function1 onCheckedChange, Modifier modifier, boolean selected, SeslSwitchColors colors, m_2 interactionSource, int changedFlags) {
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
        SeslComposables.SeslSwitchButton(this.startContent, this.endContent, this.enabled, this.callback, this.modifier, this.selected, this.colors, this.interactionSource, composer, androidx.compose.runtime.q_2.V(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
