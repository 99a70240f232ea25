/*
 * Runnable that delivers one stored MotionEvent to SpenBasicPaintingBaseActivity when run: type 0
 * calls onTouchEnd, any other type onTouchBegin.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.MotionEvent;

public final class MotionEventRunnable implements Runnable {
    public final int type;
    public final MotionEvent event;
    public final SpenBasicPaintingBaseActivity activity;

    /**
     * Argument order differs from field order: event, activity, then type.
     */
    public MotionEventRunnable(MotionEvent motionEvent, SpenBasicPaintingBaseActivity spenBasicPaintingBaseActivity, int i10) {
        this.type = i10;
        this.event = motionEvent;
        this.activity = spenBasicPaintingBaseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MotionEvent motionEvent = this.event;
                // A null event is skipped, so run does nothing rather than passing null to the
                // activity.
                if (motionEvent != null) {
                    this.activity.onTouchEnd(motionEvent);
                    break;
                }
                break;
            default:
                MotionEvent motionEvent2 = this.event;
                if (motionEvent2 != null) {
                    this.activity.onTouchBegin(motionEvent2);
                    break;
                }
                break;
        }
    }
}
