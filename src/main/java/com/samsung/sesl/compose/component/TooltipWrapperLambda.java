/*
 * Restart callback that calls SeslComposables2.SeslResizableLayout again with every argument
 * captured at construction, plus two flag words, changed and defaults. invoke takes the composer
 * from its first argument. It ignores the second argument after unboxing it, which throws
 * ClassCastException for anything other than an Integer.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TooltipWrapperLambda implements Function2 {
    public final ResizeOffsetState state;
    public final ComposableLambda content;
    public final float height;
    public final float expandedHeight;
    public final Modifier modifier;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final boolean enabled;
    public final Function0 onClick;
    public final androidx.compose.foundation.layout.n2_2 insets;
    public final ResizeProperties properties;
    public final PaddingValues contentPadding;
    /**
     * Change flags of the original call; invoke sets bit 0 on them before normalizing them.
     */
    public final int changed;
    /**
     * Defaults word of the original call; unlike changed, it gets no extra bit before
     * updateChangedFlags.
     */
    public final int defaults;

    /**
     * The constructor order equals the SeslResizableLayout argument order, so each field maps one
     * to one onto the call in invoke.
     */
    public TooltipWrapperLambda(ResizeOffsetState state, ComposableLambda content, float height, float expandedHeight, Modifier modifier, Function2 leadingContent, Function2 trailingContent, boolean enabled, Function0 onClick, androidx.compose.foundation.layout.n2_2 insets, ResizeProperties properties, PaddingValues contentPadding, int changed, int defaults) {
        this.state = state;
        this.content = content;
        this.height = height;
        this.expandedHeight = expandedHeight;
        this.modifier = modifier;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.enabled = enabled;
        this.onClick = onClick;
        this.insets = insets;
        this.properties = properties;
        this.contentPadding = contentPadding;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).intValue();
        // For changed 8, this passes updateChangedFlags(9). The two normalized words go last in
        // the call, changed first and then defaults.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updatedDefaults = RecomposeScopeImplKt.updateChangedFlags(this.defaults);
        SeslComposables2.SeslResizableLayout(this.state, this.content, this.height, this.expandedHeight, this.modifier, this.leadingContent, this.trailingContent, this.enabled, this.onClick, this.insets, this.properties, this.contentPadding, composer, updatedChanged, updatedDefaults);
        return Unit.INSTANCE;
    }
}
