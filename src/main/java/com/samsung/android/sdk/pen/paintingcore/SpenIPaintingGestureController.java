/*
 * Contract for gesture settings on a painting canvas. Each gesture (rotation, double tap, fling,
 * hold, long press, multiple tap, scale, scroll) has a boolean getter and setter, and
 * setGestureLocked adds an overall lock. Rotation snap uses an enable flag plus two floats, an
 * angle and a bound, each with its own getter and setter.
 */
package com.samsung.android.sdk.pen.paintingcore;

public interface SpenIPaintingGestureController {
    boolean isCanvasRotationEnabled();

    boolean isDoubleTapEnabled();

    boolean isFlingEnabled();

    boolean isGestureLocked();

    boolean isHoldLongPressEnabled();

    boolean isHoldMotionEnabled();

    boolean isLongPressEnabled();

    boolean isMultipleTapEnabled();

    boolean isRotationSnapEnabled();

    boolean isScaleEnabled();

    boolean isScrollEnabled();

    void setCanvasRotationEnabled(boolean enable);

    void setDoubleTapEnabled(boolean enable);

    void setFlingEnabled(boolean enable);

    void setGestureLocked(boolean lock);

    void setHoldLongPressEnabled(boolean enable);

    void setHoldMotionEnabled(boolean enable);

    void setLongPressEnabled(boolean enable);

    void setMultipleTapEnabled(boolean enable);

    void setScaleEnabled(boolean enable);

    void setScrollEnabled(boolean enable);

    float getRotationSnapAngle();

    float getRotationSnapBound();

    void setRotationSnapAngle(float angle);

    void setRotationSnapBound(float bound);

    /**
     * The setter for rotation snap is declared here, apart from the other setters;
     * isRotationSnapEnabled reads back what it stores.
     */
    void setRotationSnapEnabled(boolean enable);
}
