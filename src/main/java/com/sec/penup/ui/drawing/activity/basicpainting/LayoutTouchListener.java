/*
 * Touch listener whose action code picks a rule. Code 0 consumes touches on the pen tool area
 * until ViewAnimatorListener marks the pen tool as faded, after which touches pass through. Any
 * other code never consumes the touch.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.MotionEvent;
import android.view.View;

public final class LayoutTouchListener implements View.OnTouchListener {

    public final int action;
    public final SpenBasicPaintingBaseLayoutInitializeActivity activity;

    public LayoutTouchListener(SpenBasicPaintingBaseLayoutInitializeActivity activity,
                               int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        SpenBasicPaintingBaseLayoutInitializeActivity act = this.activity;
        switch (action) {
            case 0:
                // penToolFaded is set to true when the pen tool fade animation starts
                // (ViewAnimatorListener action 0), and nothing here clears it.
                return !act.penToolFaded;
            default:
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN) {
                    event.getAction();
                }
                return false;
        }
    }

}
