/*
 * Stores the arguments of one ScrollbarScope.DrawScrollbar call and replays it as a Kotlin
 * function of a Composer and an int.
 */
package com.samsung.sesl.compose.template;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ParameterizedContent implements Function2 {
    public final ScrollbarScope slot;
    public final Modifier Mod;
    public final float weight;
    public final long color;
    public final float strokeWidth;
    public final int flags;

    /**
     * Parameter names differ from the fields: thumbRatio goes to weight, thumbColor to color and
     * arrowOpacity to strokeWidth. DrawScrollbar receives them in that order.
     */
    public ParameterizedContent(ScrollbarScope currentState, float thumbRatio, long thumbColor, float arrowOpacity, Modifier Mod, int flags) {
        this.slot = currentState;
        this.weight = thumbRatio;
        this.color = thumbColor;
        this.strokeWidth = arrowOpacity;
        this.Mod = Mod;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // The low bit is set in the saved flags before forwarding, and p1 is ignored.
        this.slot.DrawScrollbar(this.weight, this.color, this.strokeWidth, this.Mod, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
