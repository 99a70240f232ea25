package com.samsung.android.sdk.pen.engine;

import android.view.MotionEvent;
import android.view.View;

/**
 * Callback for the touch events that reach a canvas view.
 */
public interface SpenTouchListener {

    /**
     * @return true when the event is consumed and the view does not handle it further.
     */
    boolean onTouch(View view, MotionEvent event);
}
