package com.samsung.android.sdk.pen.engine;

import android.graphics.PointF;

/**
 * Painting-specific gesture controls layered on the base gesture controller: canvas rotation, its
 * pivot, and angle snapping during rotation gestures.
 */
public interface SpenIPaintingGestureController extends SpenIGestureController {

    /**
     * The listener is called once per rotation the engine reports; the value passed is a change
     * relative to the current rotation, not an absolute angle.
     */
    public interface PaintingListener {
        /**
         * Notifies that the canvas has been rotated as per a user gesture.
         *
         * @param rad the changed rotation, in radians, from the current canvas rotation.
         */
        public void onCanvasRotated(float rad);
    }

    /**
     * Sets whether to rotate the canvas.
     *
     * @param enable Enables or disables canvas rotation.
     * @see #isCanvasRotationEnabled
     */
    public void setCanvasRotationEnabled(boolean enable);

    /**
     * Determines whether a canvas rotation gesture operation is supported.
     *
     * @return {@code true} if canvas rotation is supported; {@code false} otherwise.
     * @see #setCanvasRotationEnabled
     */
    public boolean isCanvasRotationEnabled();

    /**
     * Sets the canvas rotation value, in radians.
     *
     * @param rad          the rotation value.
     * @param extraOffsetX X-position of additional left/right offset.
     * @param extraOffsetY Y-position of additional top/bottom offset.
     * @see #getCanvasRotationAngle
     * @see #getCanvasRotationPivot
     */
    public void setCanvasRotation(float rad, float extraOffsetX, float extraOffsetY);

    /**
     * Gets the rotation value set by {@link #setCanvasRotation(float, float, float)}.
     *
     * @return the rotation value.
     * @see #setCanvasRotation(float, float, float)
     * @see #getCanvasRotationPivot
     */
    public float getCanvasRotationAngle();

    /**
     * Gets the coordinates of a pivot point about which a rotation gesture operation occurs.
     *
     * @return the coordinates of the point about which the canvas is rotated.
     * @see #setCanvasRotation(float, float, float)
     * @see #getCanvasRotationAngle
     */
    public PointF getCanvasRotationPivot();

    /**
     * Sets whether to snap the angle to the particular interval.
     *
     * @param enable Enables or disables angle snaps.
     * @see #isRotationSnapEnabled
     * @see #setRotationSnapAngle
     * @see #getRotationSnapAngle
     */
    public void setRotationSnapEnabled(boolean enable);

    /**
     * Determines whether the angle snaps on a certain condition.
     *
     * @return <code>true</code> if the angle snaps on a certain condition; <code>false</code> otherwise.
     * @see #setRotationSnapEnabled
     * @see #setRotationSnapAngle
     * @see #getRotationSnapAngle
     */
    public boolean isRotationSnapEnabled();

    /**
     * Sets angle between snap "center" lines.
     *
     * @param angle the angle between snap "center" lines.
     * @see #getRotationSnapAngle
     * @see #setRotationSnapEnabled
     * @see #isRotationSnapEnabled
     */
    public void setRotationSnapAngle(float angle);

    /**
     * Gets angle between snap "center" lines set by {@link #setRotationSnapAngle(float)}.
     *
     * @return the angle between snap "center" lines.
     * @see #setRotationSnapAngle(float)
     * @see #setRotationSnapEnabled
     * @see #isRotationSnapEnabled
     */
    public float getRotationSnapAngle();

    /**
     * Sets angle bound for snap "center" lines.
     *
     * @param angle the angle bound for snap "center" lines.
     * @see #getRotationSnapBound
     * @see #isRotationSnapEnabled
     * @see #setRotationSnapAngle
     * @see #setRotationSnapEnabled
     */
    public void setRotationSnapBound(float angle);

    /**
     * Gets angle bound to snap "center" lines.
     *
     * @return the angle bound to snap "center" lines.
     * @see #setRotationSnapBound
     * @see #isRotationSnapEnabled
     * @see #setRotationSnapAngle
     * @see #setRotationSnapEnabled
     */
    public float getRotationSnapBound();

    /**
     * Registers a callback to be invoked when a gesture operation occurs.
     *
     * @param listener the callback to invoke.
     */
    public void setPaintingListener(PaintingListener listener);
}
