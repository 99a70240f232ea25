package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.View;
import android.widget.TextView;

import com.sec.penup.databinding.DrawingReferenceBinding;

/**
 * Variant 0 treats the view as a DrawingReference, and any other value treats it as a TextView. A
 * mismatched view throws ClassCastException.
 */
public final class ViewPositionTask implements Runnable {
    // Selects which of the shared actions this instance performs.
    public final int variant;
    public final float x;
    public final float y;
    public final View view;

    public ViewPositionTask(View view, float f, float f2, int i) {
        this.variant = i;
        this.view = view;
        this.x = f;
        this.y = f2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                // The reference window (its layout) moves as a floating view, kept on screen.
                ((DrawingReference) this.view).moveFloatingView(this.x, this.y, ((DrawingReferenceBinding) ((DrawingReference) this.view).getBinding()).layout);
                return;
            default:
                TextView textView = (TextView) this.view;
                // Centers the view on the given point.
                textView.setX(this.x - (textView.getWidth() / 2.0f));
                // For example, x 100 on a view 40 wide gives setX 80.
                textView.setY(this.y - (textView.getHeight() / 2.0f));
                return;
        }
    }
}
