package com.samsung.android.sdk.pen.view.gesture;

import android.view.MotionEvent;

/**
 * Feeds the touch events of a canvas to the engine's gesture recognizer.
 */
public class SpenGesture {

    private SpenGesture() {
    }

    /**
     * @param isNotes true for the note views, false for the painting views
     */
    public static void onTouchEvent(MotionEvent event, boolean isNotes) {
        if (event != null) {
            Native_onTouchEvent(event, isNotes);
        }
    }

    private static native void Native_onTouchEvent(MotionEvent event, boolean isNotes);
}
