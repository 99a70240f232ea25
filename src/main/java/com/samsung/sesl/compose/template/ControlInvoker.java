/*
 * Packages the arguments of a SwitchThumb drawing call so it can be replayed later as a Kotlin
 * function of a Composer and an int. The mode chosen at construction decides whether invoke draws
 * the thumb background or the thumb itself. Both calls receive the same elevation, colors,
 * interaction source, modifier and enabled flag.
 */
package com.samsung.sesl.compose.template;

import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.samsung.sesl.compose.component.SeslSwitchColors;

import kotlin.Unit;

public final class ControlInvoker implements Function2 {
    /**
     * Mode 0 calls DrawThumbBackground; every other value, for example 1 or -1, calls DrawThumb.
     */
    public final int mode;
    public final SwitchThumb owner;
    public final float elevation;
    public final SeslSwitchColors colors;
    public final MutableInteractionSource interactionSource;
    public final Modifier modifier;
    public final boolean enabled;
    public final int flags;

    public ControlInvoker(SwitchThumb switchThumb, float elevation, SeslSwitchColors seslSwitchColors, MutableInteractionSource mutableInteractionSource, Modifier Mod, boolean enabled, int flags, int mode) {
        this.mode = mode;
        this.owner = switchThumb;
        this.elevation = elevation;
        this.colors = seslSwitchColors;
        this.interactionSource = mutableInteractionSource;
        this.modifier = Mod;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) p0;
                // The stored flags get their low bit set before updateChangedFlags, so the
                // replayed call is marked as forced, the same as in the default branch. The second
                // argument p1 is ignored in both branches.
                this.owner.DrawThumbBackground(this.elevation, this.colors, this.interactionSource, this.modifier, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.flags));
                break;
            default:
                Composer composer2 = (Composer) p0;
                this.owner.DrawThumb(this.elevation, this.colors, this.interactionSource, this.modifier, this.enabled, composer2, RecomposeScopeImplKt.updateChangedFlags(1 | this.flags));
                break;
        }
        return Unit.INSTANCE;
    }
}
