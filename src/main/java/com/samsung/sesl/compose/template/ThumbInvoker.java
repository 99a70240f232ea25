/*
 * Replays one of two composable calls as a Kotlin function of a Composer and an int:
 * SwitchTrack.DrawTrackIcon in mode 0 or TimelapseComposables.ActionButtons in mode 1. Each
 * constructor fixes its own mode. Untyped fields hold whatever the chosen constructor stored, and
 * invoke casts them back by mode.
 */
package com.samsung.sesl.compose.template;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.samsung.sesl.compose.component.SeslSwitchColors;
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThumbInvoker implements Function2 {
    public final int mode;
    public final float size;
    public final boolean enabled;
    /**
     * Mode 0 keeps the SwitchTrack here; mode 1 keeps the click function.
     */
    public final Object owner;
    public final Object onLongClick;
    public final int flags;

    public ThumbInvoker(SwitchTrack owner, float size, SeslSwitchColors colors, boolean enabled, int flags) {
        this.mode = 0;
        this.owner = owner;
        this.size = size;
        // Despite the field's name, mode 0 stores the SeslSwitchColors in onLongClick, and invoke
        // casts it back to that type.
        this.onLongClick = colors;
        this.enabled = enabled;
        this.flags = flags;
    }

    public ThumbInvoker(float size, boolean enabled, Function0 onClick, Function0 onLongClick, int flags) {
        this.mode = 1;
        this.size = size;
        this.enabled = enabled;
        this.owner = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    @Override // Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                ((SwitchTrack) this.owner).DrawTrackIcon(this.size, (SeslSwitchColors) this.onLongClick, this.enabled, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                // Mode 1 unboxes p1 without using the value, so p1 must be a non-null Integer.
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                TimelapseComposables.ActionButtons(this.size, this.enabled, (Function0) this.owner, (Function0) this.onLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
