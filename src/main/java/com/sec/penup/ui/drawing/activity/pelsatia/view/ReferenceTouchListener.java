/*
 * Any touch on the attached view shows the reference window's buttons, and returning true consumes
 * every event, so the view's own touch handling never sees it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.MotionEvent;
import android.view.View;

public final class ReferenceTouchListener implements View.OnTouchListener {
    public final DrawingReference reference;

    public ReferenceTouchListener(DrawingReference drawingReference) {
        this.reference = drawingReference;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.reference.showButtons();
        return true;
    }
}
