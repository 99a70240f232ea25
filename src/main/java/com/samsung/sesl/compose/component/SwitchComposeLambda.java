/*
 * Restart callback shared by two composables. Variant 0 calls SeslComposables.SeslTextButton again
 * and variant 1 calls SeslComposables2.SeslTooltipWrapper again, each with the arguments captured
 * by the matching constructor. The two calls take different types in the same positions, so three
 * fields are declared as Object and cast back in invoke. The constructor that ran fixes variant,
 * so the casts match what was stored.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import com.samsung.sesl.compose.foundation.RecoilProperties;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchComposeLambda implements Function2 {
    public final int variant;
    public final Function0 onClick;
    /**
     * Holds a SeslThumbColors in variant 0 and a String in variant 1.
     */
    public final Object colorsOrText;
    public final Modifier modifier;
    /**
     * Holds a SeslFlatButtonProperties in variant 0 and a RecoilProperties in variant 1; shape
     * likewise holds a Shape or an x0_2.
     */
    public final Object properties;
    public final boolean enabledFlag;
    public final Object shape;
    public final MutableInteractionSource interactionSource;
    public final ComposableLambda content;
    public final int changed;

    /**
     * The parameter names do not describe the values: enabled is stored as the colors, strong as
     * properties, weak as the boolean flag, soft as the shape and tertiary as the content.
     */
    public SwitchComposeLambda(Function0 onClick, SeslThumbColors enabled, Modifier modifier, SeslFlatButtonProperties strong, boolean weak, Shape soft, MutableInteractionSource interactionSource, ComposableLambda tertiary, int i) {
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
     * Here scoped becomes the text, text becomes the boolean flag and shapes becomes the x0_2
     * shape. Properties is taken before modifier, unlike in the other constructor.
     */
    public SwitchComposeLambda(Function0 onClick, String scoped, RecoilProperties properties, Modifier modifier, boolean text, androidx.compose.material3.x0_2 shapes, MutableInteractionSource interactionSource, ComposableLambda tertiary, int i) {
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

    @Override // Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).intValue();
        Object colorsOrText = this.colorsOrText;
        Object properties = this.properties;
        int changed = this.changed;
        switch (variant) {
            case 0:
                SeslComposables.SeslTextButton(this.onClick, (SeslThumbColors) colorsOrText, this.modifier, (SeslFlatButtonProperties) properties, this.enabledFlag, (Shape) this.shape, this.interactionSource, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                SeslComposables2.SeslTooltipWrapper(this.onClick, (String) colorsOrText, (RecoilProperties) properties, this.modifier, this.enabledFlag, (androidx.compose.material3.x0_2) this.shape, this.interactionSource, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
