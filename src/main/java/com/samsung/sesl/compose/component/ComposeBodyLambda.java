package com.samsung.sesl.compose.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred call that replays SeslIconButtonImpl with the captured arguments.
 */
public final class ComposeBodyLambda implements callbacks.AccessTokenCallback {
    public final androidx.compose.runtime.internal.e content;
    public final Function0 onClick;
    public final androidx.compose.ui.q_2 modifier;
    public final boolean enabled;
    public final SeslIconButtonProperties properties;
    public final androidx.compose.foundation.layout.u1_2 contentPadding;
    public final androidx.compose.foundation.interaction.m_2 interactionSource;
    /**
     * The four sizes are passed by position, so swapping constructor arguments changes which size
     * SeslIconButtonImpl receives.
     */
    public final float firstSize;
    public final float secondSize;
    public final float thirdSize;
    public final float fourthSize;
    public final int changed;

    public ComposeBodyLambda(androidx.compose.runtime.internal.e content, Function0 onClick, androidx.compose.ui.q_2 modifier, boolean enabled, SeslIconButtonProperties properties, androidx.compose.foundation.layout.u1_2 contentPadding, androidx.compose.foundation.interaction.m_2 interactionSource, float firstSize, float secondSize, float thirdSize, float fourthSize, int changed) {
        this.content = content;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.properties = properties;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.thirdSize = thirdSize;
        this.fourthSize = fourthSize;
        this.changed = changed;
    }

    @Override // callbacks.AccessTokenCallback
    public final Object invoke(Object composerObject, Object flagsObject) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObject;
        ((Integer) flagsObject).intValue();
        // The low bit of changed is set before V; the flags argument is only unboxed.
        SeslComposables.SeslIconButtonImpl(this.content, this.onClick, this.modifier, this.enabled, this.properties, this.contentPadding, this.interactionSource, this.firstSize, this.secondSize, this.thirdSize, this.fourthSize, composer, androidx.compose.runtime.q_2.V(this.changed | 1));
        return Unit.INSTANCE;
    }
}
