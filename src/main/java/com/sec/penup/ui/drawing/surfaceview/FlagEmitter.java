/*
 * Collects Boolean values from Kotlin flows for a PenupProDrawingSurfaceView and, on each one,
 * re-applies the view's guide state through its static applyGuideState. The kind given at
 * construction picks a switch branch, but kind 0 and every other kind run the same steps.
 */
package com.sec.penup.ui.drawing.surfaceview;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlagEmitter implements FlowCollector {
    public final int kind;
    public final PenupProDrawingSurfaceView surfaceView;

    public FlagEmitter(PenupProDrawingSurfaceView penupProDrawingSurfaceView, int kind) {
        this.kind = kind;
        this.surfaceView = penupProDrawingSurfaceView;
    }

    // Every flag change, whichever flow it comes from, refreshes the guide state.
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // The Boolean cast and unboxing act only as checks. A non-Boolean value throws
            // ClassCastException and null throws NullPointerException, both before the refresh.
            // After that the value is ignored.
            case 0:
                ((Boolean) value).booleanValue();
                PenupProDrawingSurfaceView.applyGuideState(this.surfaceView);
                return unit;
            default:
                ((Boolean) value).booleanValue();
                PenupProDrawingSurfaceView.applyGuideState(this.surfaceView);
                return unit;
        }
    }
}
