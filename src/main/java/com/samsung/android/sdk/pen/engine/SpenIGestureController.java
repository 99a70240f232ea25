package com.samsung.android.sdk.pen.engine;

/**
 * Gesture options of the note views: hover scrolling and double-tap zoom.
 */
public interface SpenIGestureController {

    void setHoverScrollEnabled(boolean enable);

    void setDoubleTapZoomEnabled(boolean enable);

    void setHoverScrollOption(long scrollType, float scrollSpeed, int velocityToSpeedRatio);
}
