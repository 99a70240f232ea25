package com.samsung.sesl.compose.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred call replaying SeslFeedbackButton for variant 0 or SeslDropdownItem for variant 1. The
 * constructor used fixes the variant.
 */
public final class SwitchableLayoutLambda implements callbacks.AccessTokenCallback {
    public final int variant;
    public final Function0 onClick;
    public final androidx.compose.foundation.layout.u1_2 padding;
    public final androidx.compose.ui.q_2 modifier;
    public final SeslThumbColors colors;
    /**
     * Holds SeslFlatButtonProperties for variant 0 and a w1_2 for variant 1. invoke casts to
     * match, so a mismatch throws ClassCastException.
     */
    public final Object properties;
    public final boolean enabled;
    public final androidx.compose.ui.graphics.s0_2 shape;
    public final androidx.compose.foundation.interaction.m_2 interactionSource;
    public final androidx.compose.runtime.internal.e content;
    public final int changed;

    public SwitchableLayoutLambda(Function0 onClick, androidx.compose.foundation.layout.u1_2 scope, androidx.compose.ui.q_2 modifier, SeslThumbColors secondary, SeslFlatButtonProperties parametertype, boolean elevated, androidx.compose.ui.graphics.s0_2 text, androidx.compose.foundation.interaction.m_2 interactionSource, androidx.compose.runtime.internal.e tertiary, int i) {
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
     * label, required, container and largeTopAppBarHeight fill modifier, enabled, shape and
     * properties. The argument order differs from the first constructor.
     */
    public SwitchableLayoutLambda(Function0 onClick, androidx.compose.ui.q_2 label, boolean required, androidx.compose.ui.graphics.s0_2 container, SeslThumbColors secondary, androidx.compose.foundation.layout.w1_2 largeTopAppBarHeight, androidx.compose.foundation.layout.u1_2 scope, androidx.compose.foundation.interaction.m_2 interactionSource, androidx.compose.runtime.internal.e tertiary, int i) {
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

    @Override // callbacks.AccessTokenCallback
    public final Object invoke(Object composerObject, Object flagsObject) {
        int variant = this.variant;
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObject;
        ((Integer) flagsObject).intValue();
        Object properties = this.properties;
        switch (variant) {
            case 0:
                // The low bit of changed is set before V in both branches, so 6 becomes 7.
                SeslComposables.SeslFeedbackButton(this.onClick, this.padding, this.modifier, this.colors, (SeslFlatButtonProperties) properties, this.enabled, this.shape, this.interactionSource, this.content, composer, androidx.compose.runtime.q_2.V(this.changed | 1));
                return Unit.INSTANCE;
            default:
                SeslComposables.SeslDropdownItem(this.onClick, this.modifier, this.enabled, this.shape, this.colors, (androidx.compose.foundation.layout.w1_2) properties, this.padding, this.interactionSource, this.content, composer, androidx.compose.runtime.q_2.V(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
