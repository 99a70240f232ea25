/*
 * Runs two steps in order: it calls the transform callback of DrawingViewDependencies with true,
 * then passes that object's activity with false to androidx.compose.foundation.draganddrop.a_2.i0.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

public final class PaletteDismissAction implements actions.DeferredAction {
    public final DrawingViewDependencies state;

    public PaletteDismissAction(DrawingViewDependencies drawingViewDependencies) {
        this.state = drawingViewDependencies;
    }

    @Override // actions.DeferredAction
    public final void run() {
        DrawingViewDependencies drawingViewDependencies = this.state;
        drawingViewDependencies.transformCallback.invoke(Boolean.TRUE);
        androidx.compose.foundation.draganddrop.a_2.i0(drawingViewDependencies.activity, false);
    }
}
