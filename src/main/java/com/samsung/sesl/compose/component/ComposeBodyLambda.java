/*
 * Restart callback that calls SeslComposables.SeslIconButtonImpl again with the exact arguments
 * captured at construction, so the composer can recompose that icon button on its own. The fields
 * are final and are only forwarded. The composer comes from the first invoke argument; the second
 * argument is unboxed and then discarded.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeBodyLambda implements Function2 {
    public final ComposableLambda content;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final SeslIconButtonProperties properties;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final float firstSize;
    public final float secondSize;
    public final float thirdSize;
    public final float fourthSize;
    /**
     * Change flags from the original call; invoke sets bit 0 on them before forwarding.
     */
    public final int changed;

    public ComposeBodyLambda(ComposableLambda content, Function0 onClick, Modifier modifier, boolean enabled, SeslIconButtonProperties properties, PaddingValues contentPadding, MutableInteractionSource interactionSource, float firstSize, float secondSize, float thirdSize, float fourthSize, int changed) {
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

    @Override // Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).intValue();
        // changed | 1 turns on bit 0, the same bit ColoredTextLambda reads as forced, and
        // updateChangedFlags then normalizes the result. For changed 4, this forwards
        // updateChangedFlags(5).
        SeslComposables.SeslIconButtonImpl(this.content, this.onClick, this.modifier, this.enabled, this.properties, this.contentPadding, this.interactionSource, this.firstSize, this.secondSize, this.thirdSize, this.fourthSize, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
