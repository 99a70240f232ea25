/*
 * Restart callback for two composables. Variant 0 calls SeslComposables.SeslFeedbackButton again
 * and variant 1 calls SeslComposables.SeslDropdownItem again, each with the arguments captured by
 * the matching constructor and the original change flags with bit 0 set. The properties field is
 * declared as Object because it holds a SeslFlatButtonProperties in variant 0 and a w1_2 in
 * variant 1; invoke casts it back according to variant.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchableLayoutLambda implements Function2 {
    public final int variant;
    public final Function0 onClick;
    public final PaddingValues padding;
    public final Modifier modifier;
    public final SeslThumbColors colors;
    public final Object properties;
    public final boolean enabled;
    public final Shape shape;
    public final MutableInteractionSource interactionSource;
    public final ComposableLambda content;
    public final int changed;

    /**
     * The parameter names do not match their use: scope is the padding, secondary is the colors,
     * parametertype is the properties, elevated is the enabled flag, text is the shape and
     * tertiary is the content.
     */
    public SwitchableLayoutLambda(Function0 onClick, PaddingValues scope, Modifier modifier, SeslThumbColors secondary, SeslFlatButtonProperties parametertype, boolean elevated, Shape text, MutableInteractionSource interactionSource, ComposableLambda tertiary, int i) {
        this.variant = 0;
        this.onClick = onClick;
        this.padding = scope;
        this.modifier = modifier;
        this.colors = secondary;
        this.properties = parametertype;
        this.enabled = elevated;
        this.shape = text;
        this.interactionSource = interactionSource;
        this.content = tertiary;
        this.changed = i;
    }

    /**
     * Variant 1 takes its arguments in a different order: label is the modifier, required is the
     * enabled flag, container is the shape, largeTopAppBarHeight is the w1_2 properties and scope
     * is the padding.
     */
    public SwitchableLayoutLambda(Function0 onClick, Modifier label, boolean required, Shape container, SeslThumbColors secondary, androidx.compose.foundation.layout.w1_2 largeTopAppBarHeight, PaddingValues scope, MutableInteractionSource interactionSource, ComposableLambda tertiary, int i) {
        this.variant = 1;
        this.onClick = onClick;
        this.modifier = label;
        this.enabled = required;
        this.shape = container;
        this.colors = secondary;
        this.properties = largeTopAppBarHeight;
        this.padding = scope;
        this.interactionSource = interactionSource;
        this.content = tertiary;
        this.changed = i;
    }

    @Override // Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).intValue();
        Object properties = this.properties;
        switch (variant) {
            case 0:
                SeslComposables.SeslFeedbackButton(this.onClick, this.padding, this.modifier, this.colors, (SeslFlatButtonProperties) properties, this.enabled, this.shape, this.interactionSource, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // SeslDropdownItem takes modifier, enabled and shape before colors and padding, so
                // the fields are passed here in that order rather than in declaration order.
                SeslComposables.SeslDropdownItem(this.onClick, this.modifier, this.enabled, this.shape, this.colors, (androidx.compose.foundation.layout.w1_2) properties, this.padding, this.interactionSource, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
