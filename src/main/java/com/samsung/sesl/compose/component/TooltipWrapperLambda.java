package com.samsung.sesl.compose.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred call that replays SeslResizableLayout with every captured argument in the same order.
 */
public final class TooltipWrapperLambda implements callbacks.AccessTokenCallback {
    public final ResizeOffsetState state;
    public final androidx.compose.runtime.internal.e content;
    public final float height;
    public final float expandedHeight;
    public final androidx.compose.ui.q_2 modifier;
    public final callbacks.AccessTokenCallback leadingContent;
    public final callbacks.AccessTokenCallback trailingContent;
    public final boolean enabled;
    public final Function0 onClick;
    public final androidx.compose.foundation.layout.n2_2 insets;
    public final ResizeProperties properties;
    public final androidx.compose.foundation.layout.u1_2 contentPadding;
    public final int changed;
    public final int defaults;

    public TooltipWrapperLambda(ResizeOffsetState state, androidx.compose.runtime.internal.e content, float height, float expandedHeight, androidx.compose.ui.q_2 modifier, callbacks.AccessTokenCallback leadingContent, callbacks.AccessTokenCallback trailingContent, boolean enabled, Function0 onClick, androidx.compose.foundation.layout.n2_2 insets, ResizeProperties properties, androidx.compose.foundation.layout.u1_2 contentPadding, int changed, int defaults) {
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

    @Override // callbacks.AccessTokenCallback
    public final Object invoke(Object composerObject, Object flagsObject) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObject;
        ((Integer) flagsObject).intValue();
        // Only changed gets its low bit set, so 8 becomes 9.
        int updatedChanged = androidx.compose.runtime.q_2.V(this.changed | 1);
        // defaults goes through V as is, without the low bit.
        int updatedDefaults = androidx.compose.runtime.q_2.V(this.defaults);
        SeslComposables2.SeslResizableLayout(this.state, this.content, this.height, this.expandedHeight, this.modifier, this.leadingContent, this.trailingContent, this.enabled, this.onClick, this.insets, this.properties, this.contentPadding, composer, updatedChanged, updatedDefaults);
        return Unit.INSTANCE;
    }
}
