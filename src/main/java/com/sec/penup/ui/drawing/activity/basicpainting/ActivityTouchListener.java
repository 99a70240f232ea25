/*
 * Touch listener for the basic painting activity. It tests for ACTION_DOWN without acting on it
 * and returns false, so every touch goes on to the view's normal handling.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.MotionEvent;
import android.view.View;

public final class ActivityTouchListener implements View.OnTouchListener {

    public final SpenBasicPaintingBaseActivity activity;

    public ActivityTouchListener(SpenBasicPaintingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touch-down is only observed; the event is never consumed
        }
        return false;
    }

}
