/*
 * Collects values from a Kotlin flow for one PenupProDrawingSurfaceView. Each emitted value must
 * be a SpenPelsaTiaType.DrawingGuideType, and it makes the view re-apply its guide state through
 * the static applyGuideState.
 */
package com.sec.penup.ui.drawing.surfaceview;

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DrawingGuideCollector implements FlowCollector {
    public final PenupProDrawingSurfaceView surfaceView;

    public DrawingGuideCollector(PenupProDrawingSurfaceView penupProDrawingSurfaceView) {
        this.surfaceView = penupProDrawingSurfaceView;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The cast only checks the type: any other value throws ClassCastException. The guide type
        // itself is not passed on, so applyGuideState works from the view's own state.
        SpenPelsaTiaType.DrawingGuideType drawingGuideType = (SpenPelsaTiaType.DrawingGuideType) value;
        PenupProDrawingSurfaceView penupProDrawingSurfaceView = this.surfaceView;
        PenupProDrawingSurfaceView.applyGuideState(penupProDrawingSurfaceView);
        PenupProDrawingSurfaceView.applyGuideState(penupProDrawingSurfaceView);
        return Unit.INSTANCE;
    }
}
