package com.samsung.android.sdk.pen.view.gesture.detector;

import android.view.MotionEvent;

/**
 * Reports a pen hold to its listener. The hold is posted as a GestureTaskRunnable (type 0), which
 * hands the event back through dispatchHoldEvent on the detector's thread.
 */
public final class SpenHoldMotionDetector {
    public interface OnHoldListener {
        /**
         * held is true while the pen is held at the press point, false when the hold ends.
         */
        void onHold(MotionEvent event, boolean held);
    }

    private final OnHoldListener listener;

    public SpenHoldMotionDetector(OnHoldListener listener) {
        this.listener = listener;
    }

    /**
     * A detector without a listener drops the event.
     */
    public static void dispatchHoldEvent(SpenHoldMotionDetector detector, boolean held, MotionEvent event) {
        if (detector.listener != null) {
            detector.listener.onHold(event, held);
        }
    }
}
