/*
 * Holds a MotionEvent so the activity can handle it later on the UI thread. Kind 0 calls
 * onTouchEnd and any other kind calls onTouchBegin. The task stores the same event reference it
 * was given.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.MotionEvent;

public final class MotionEventTask implements Runnable {

    public final SpenBasicPaintingBaseActivity activity;

    public final MotionEvent event;

    public final int kind;

    public MotionEventTask(SpenBasicPaintingBaseActivity activity, MotionEvent event, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {

        MotionEvent event = this.event;
        SpenBasicPaintingBaseActivity activity = this.activity;

        // Only kind 0 goes to onTouchEnd, and every other value, including unexpected ones, falls
        // to onTouchBegin.
        switch (this.kind) {

            case 0:
                final int DEFAULT = SpenBasicPaintingBaseActivity.NONE;
                activity.onTouchEnd(event);
                return;

            default:

                final int DEFAULT_INT = SpenBasicPaintingBaseActivity.NONE;
                activity.onTouchBegin(event);
                return;
        }
    }
}
