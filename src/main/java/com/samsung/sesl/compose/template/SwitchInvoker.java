/*
 * Replays a switch drawing call as a Kotlin function of a Composer and an int:
 * SwitchTrack.DrawTrack, SwitchTrack.DrawTrackBackground or SwitchThumb.DrawThumbIcon. The first
 * constructor takes the mode from its caller and stores a track; the second always uses mode 2 and
 * stores a thumb. Invoke casts the untyped owner and modifier fields back according to the mode.
 */
package com.samsung.sesl.compose.template;

import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.samsung.sesl.compose.component.SeslSwitchColors;

import kotlin.Unit;

public final class SwitchInvoker implements Function2 {
    /**
     * 0 selects DrawTrack, 1 selects DrawTrackBackground, and any other value selects
     * DrawThumbIcon. The track constructor must get 0 or 1, since another value would cast a
     * SwitchTrack to SwitchThumb and throw.
     */
    public final int mode;
    public final Object owner;
    public final float size;
    public final SeslSwitchColors colors;
    /**
     * Holds a Modifier in modes 0 and 1 and a MutableInteractionSource in mode 2.
     */
    public final Object modifier;
    public final boolean enabled;
    public final int flags;

    public SwitchInvoker(SwitchTrack owner, float size, SeslSwitchColors colors, Modifier Mod, boolean enabled, int flags, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.size = size;
        this.colors = colors;
        this.modifier = Mod;
        this.enabled = enabled;
        this.flags = flags;
    }

    public SwitchInvoker(SwitchThumb owner, float size, SeslSwitchColors colors, MutableInteractionSource interactionSource, boolean enabled, int flags) {
        this.mode = 2;
        this.owner = owner;
        this.size = size;
        this.colors = colors;
        this.modifier = interactionSource;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                ((SwitchTrack) this.owner).DrawTrack(this.size, this.colors, (Modifier) this.modifier, this.enabled, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            case 1:
                ((SwitchTrack) this.owner).DrawTrackBackground(this.size, this.colors, (Modifier) this.modifier, this.enabled, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                ((SwitchThumb) this.owner).DrawThumbIcon(this.size, this.colors, (MutableInteractionSource) this.modifier, this.enabled, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
