/*
 * Java wrapper around a native painting gesture controller. Every rotation and snap getter and
 * setter calls a matching static native method with the handle given to the constructor, and no
 * setting is cached on the Java side. The constructor registers this object with native code
 * through Native_init, which lets native code call onCanvasRotated. That callback passes the
 * rotation change to whatever listener setPaintingListener last stored.
 */
package com.samsung.android.sdk.pen.engine;

import android.graphics.PointF;
import android.util.Log;

public class SpenPaintingGestureController extends SpenGestureController
        implements SpenIPaintingGestureController {
    private final static String LOG_TAG = "PaintingGesture";

    // Native
    private long mNativeGestureController = 0;

    // Painting
    private PaintingListener mListener = null;

    // Native Methods
    private static native void Native_init(long nativeLayerBase, SpenPaintingGestureController javaLayer);

    private static native void Native_setCanvasRotationEnabled(long nativeGestureController, boolean enable);
    private static native boolean Native_isCanvasRotationEnabled(long nativeGestureController);

    private static native void Native_setCanvasRotation(long nativeGestureController, float angle, float extraPivotX, float extraPivotY);
    private static native float Native_getCanvasRotationAngle(long nativeGestureController);
    private static native PointF Native_getCanvasRotationPivot(long nativeGestureController);

    private static native void Native_setRotationSnapEnabled(long nativeGestureController, boolean enable);
    private static native boolean Native_isRotationSnapEnabled(long nativeGestureController);
    private static native void Native_setRotationSnapAngle(long nativeGestureController, float angle);
    private static native float Native_getRotationSnapAngle(long nativeGestureController);
    private static native void Native_setRotationSnapBound(long nativeGestureController, float bound);
    private static native float Native_getRotationSnapBound(long nativeGestureController);

    /**
     * The handle must be nonzero; zero is rejected with a NullPointerException, though only after
     * it has already been passed to the superclass constructor.
     */
    public SpenPaintingGestureController(long nativeGestureController) {
        super(nativeGestureController);
        if (nativeGestureController == 0) {
            throw new NullPointerException("nativePaintingGestureController is null");
        }

        Log.d(LOG_TAG, "[JavaGesture] SpenPaintingGestureController construct");
        mNativeGestureController = nativeGestureController;
        // Hands this object to native code as its callback target, which is how onCanvasRotated
        // gets invoked; it runs only after the handle check has passed.
        Native_init(nativeGestureController, this);
    }

    @Override
    public void setCanvasRotationEnabled(boolean enable) {
        Native_setCanvasRotationEnabled(mNativeGestureController, enable);
    }

    @Override
    public boolean isCanvasRotationEnabled() {
        return Native_isCanvasRotationEnabled(mNativeGestureController);
    }

    @Override
    public void setCanvasRotation(float rad, float extraOffsetX, float extraOffsetY) {
        // The angle and offsets are forwarded as given, with no range check or normalization here,
        // so a value such as 2π reaches native code unchanged.
        Native_setCanvasRotation(mNativeGestureController, rad, extraOffsetX, extraOffsetY);
    }

    @Override
    public float getCanvasRotationAngle() {
        return Native_getCanvasRotationAngle(mNativeGestureController);
    }

    @Override
    public PointF getCanvasRotationPivot() {
        return Native_getCanvasRotationPivot(mNativeGestureController);
    }

    @Override
    public void setRotationSnapEnabled(boolean enable) {
        Native_setRotationSnapEnabled(mNativeGestureController, enable);
    }

    @Override
    public boolean isRotationSnapEnabled() {
        return Native_isRotationSnapEnabled(mNativeGestureController);
    }

    @Override
    public void setRotationSnapAngle(float angle) {
        // Neither the snap angle nor the snap bound is validated in Java; any float, including
        // zero or a negative value, goes straight to native code.
        Native_setRotationSnapAngle(mNativeGestureController, angle);
    }

    @Override
    public float getRotationSnapAngle() {
        return Native_getRotationSnapAngle(mNativeGestureController);
    }

    @Override
    public void setRotationSnapBound(float angle) {
        Native_setRotationSnapBound(mNativeGestureController, angle);
    }

    @Override
    public float getRotationSnapBound() {
        return Native_getRotationSnapBound(mNativeGestureController);
    }

    @Override
    public void setPaintingListener(PaintingListener listener) {
        // Replaces any earlier listener; passing null stops notifications, because onCanvasRotated
        // skips the call when the listener is null.
        mListener = listener;
    }

    /**
     * Releases nothing in this class; the native handle is left as it is.
     */
    @Override
    public void close() {
    }

    // Callback from native
    void onCanvasRotated(float angle) {
        // Reads the field once into a local so that a setPaintingListener(null) call on another
        // thread between the null check and the call cannot cause a NullPointerException.
        PaintingListener listener = mListener;
        if (listener != null) {
            listener.onCanvasRotated(angle);
        }
    }
}
