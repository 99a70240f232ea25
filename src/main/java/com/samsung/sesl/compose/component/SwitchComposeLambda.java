package com.samsung.sesl.compose.component;

import com.samsung.sesl.compose.foundation.RecoilProperties;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred call that replays one of two composables. The constructor used fixes variant: 0 replays
 * SeslTextButton and 1 replays SeslTooltipWrapper.
 */
public final class SwitchComposeLambda implements callbacks.AccessTokenCallback {
    public final int variant;
    public final Function0 onClick;
    /**
     * Holds SeslThumbColors for variant 0 and a String for variant 1. The casts in invoke rely on
     * this pairing, so a mismatch throws ClassCastException.
     */
    public final Object colorsOrText;
    public final androidx.compose.ui.q_2 modifier;
    public final Object properties;
    public final boolean enabledFlag;
    public final Object shape;
    public final androidx.compose.foundation.interaction.m_2 interactionSource;
    public final androidx.compose.runtime.internal.e content;
    public final int changed;

    public SwitchComposeLambda(Function0 onClick, SeslThumbColors enabled, androidx.compose.ui.q_2 modifier, SeslFlatButtonProperties strong, boolean weak, androidx.compose.ui.graphics.s0_2 soft, androidx.compose.foundation.interaction.m_2 interactionSource, androidx.compose.runtime.internal.e tertiary, int i) {
        this.variant = 0;
        this.onClick = onClick;
        this.colorsOrText = enabled;
        this.modifier = modifier;
        this.properties = strong;
        this.enabledFlag = weak;
        this.shape = soft;
        this.interactionSource = interactionSource;
        this.content = tertiary;
        this.changed = i;
    }

    /**
     * This constructor takes properties before modifier, the reverse of the first constructor.
     * Fields are assigned by name.
     */
    public SwitchComposeLambda(Function0 onClick, String scoped, RecoilProperties properties, androidx.compose.ui.q_2 modifier, boolean text, androidx.compose.material3.x0_2 shapes, androidx.compose.foundation.interaction.m_2 interactionSource, androidx.compose.runtime.internal.e tertiary, int i) {
        this.variant = 1;
        this.onClick = onClick;
        this.colorsOrText = scoped;
        this.properties = properties;
        this.modifier = modifier;
        this.enabledFlag = text;
        this.shape = shapes;
        this.interactionSource = interactionSource;
        this.content = tertiary;
        this.changed = i;
    }

    @Override // callbacks.AccessTokenCallback
    public final Object invoke(Object composerObject, Object flagsObject) {
        int variant = this.variant;
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObject;
        ((Integer) flagsObject).intValue();
        Object colorsOrText = this.colorsOrText;
        Object properties = this.properties;
        int changed = this.changed;
        switch (variant) {
            case 0:
                // The low bit of changed is set before it goes through V, so 4 becomes 5. The
                // default branch does the same.
                SeslComposables.SeslTextButton(this.onClick, (SeslThumbColors) colorsOrText, this.modifier, (SeslFlatButtonProperties) properties, this.enabledFlag, (androidx.compose.ui.graphics.s0_2) this.shape, this.interactionSource, this.content, composer, androidx.compose.runtime.q_2.V(changed | 1));
                return Unit.INSTANCE;
            default:
                SeslComposables2.SeslTooltipWrapper(this.onClick, (String) colorsOrText, (RecoilProperties) properties, this.modifier, this.enabledFlag, (androidx.compose.material3.x0_2) this.shape, this.interactionSource, this.content, composer, androidx.compose.runtime.q_2.V(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
