/*
 * Replays one of two composable calls as a Kotlin function of a Composer and an int:
 * PaddedClickArea.drawClickable or DrawingGuidePopup.IconButton. Each constructor fixes the mode
 * and stores its arguments in shared untyped fields, so one field holds different types per mode.
 * Invoke casts the fields back according to the mode.
 */
package com.samsung.sesl.compose.template;

import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingGuidePopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DualModeInvoker implements Function2 {
    public final int mode;
    /**
     * Holds the PaddingValues in mode 0 and the Painter in mode 1.
     */
    public final Object scope;
    /**
     * Holds a Modifier in mode 0 and the button text in mode 1.
     */
    public final Object modifier;
    public final Object receiver;
    public final Function0 onClick;
    public final long value;
    public final int changed;

    public DualModeInvoker(PaddedClickArea paddedClickArea, Function0 onClick, PaddingValues paddingValues, Modifier Mod, long start, int end) {
        this.mode = 0;
        this.receiver = paddedClickArea;
        this.onClick = onClick;
        this.scope = paddingValues;
        this.modifier = Mod;
        this.value = start;
        this.changed = end;
    }

    @Override // Function2
    public final Object invoke(Object p0, Object p1) {
        switch (mode) {
            case 0:
                ((PaddedClickArea) receiver).drawClickable(onClick, (PaddingValues) scope, (Modifier) modifier, value, (Composer) p0, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            default:
                // Mode 1 unboxes p1 as an Integer without using the value, so p1 must be a
                // non-null Integer or the call throws before IconButton runs.
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                ((DrawingGuidePopup) receiver).IconButton((Painter) scope, (String) modifier, value, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    public DualModeInvoker(DrawingGuidePopup drawingGuidePopup, Painter painter, String text, long start, Function0 onClick, int end) {
        this.mode = 1;
        this.receiver = drawingGuidePopup;
        this.scope = painter;
        this.modifier = text;
        this.value = start;
        this.onClick = onClick;
        this.changed = end;
    }
}
