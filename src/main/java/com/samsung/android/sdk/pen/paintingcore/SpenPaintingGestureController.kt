/*
 * Forwards gesture settings to a native controller identified by a long handle passed in at
 * construction: fling, long press, hold motion, scroll, scale, taps, rotation snap, canvas
 * rotation and lock. The constructor refuses a zero handle and registers this object with native
 * code. After that, each getter and setter is a one-line call to a matching static external
 * function. No setting is cached on the Kotlin side, so every getter returns whatever native code
 * holds at that moment.
 */
package com.samsung.android.sdk.pen.paintingcore

import android.util.Log

/**
 * This class neither creates nor frees the native object; it only stores the handle, and no method
 * reassigns it.
 */
class SpenPaintingGestureController(private var mNativeGestureController: Long) : SpenIPaintingGestureController {

    init {
        // The handle is checked only here. Because it never changes later, the forwarding methods
        // do no zero checks of their own, unlike the painting control manager.
        if (mNativeGestureController == 0L) {
            throw IllegalArgumentException("nativeGestureController is null")
        }
        Log.i(LOG_TAG, "[JavaGesture] SpenPaintingGestureController construct")
        // Registration happens before the constructor returns, so the native side gets a reference
        // to this object during construction.
        Native_init(mNativeGestureController, this)
    }

    fun close() {}

    /**
     * Each is/set pair below passes one boolean flag straight through; no value is validated or
     * remembered in Kotlin.
     */
    override fun isFlingEnabled(): Boolean {
        return Native_isFlingEnabled(mNativeGestureController)
    }

    override fun setFlingEnabled(z: Boolean) {
        Native_setFlingEnabled(mNativeGestureController, z)
    }

    override fun isLongPressEnabled(): Boolean {
        return Native_isLongPressEnabled(mNativeGestureController)
    }

    override fun setLongPressEnabled(z: Boolean) {
        Native_setLongPressEnabled(mNativeGestureController, z)
    }

    override fun isHoldMotionEnabled(): Boolean {
        return Native_isHoldMotionEnabled(mNativeGestureController)
    }

    override fun setHoldMotionEnabled(z: Boolean) {
        Native_setHoldMotionEnabled(mNativeGestureController, z)
    }

    override fun isHoldLongPressEnabled(): Boolean {
        return Native_isHoldLongPressEnabled(mNativeGestureController)
    }

    override fun setHoldLongPressEnabled(z: Boolean) {
        Native_setHoldLongPressEnabled(mNativeGestureController, z)
    }

    override fun isScrollEnabled(): Boolean {
        return Native_isScrollEnabled(mNativeGestureController)
    }

    override fun setScrollEnabled(z: Boolean) {
        Native_setScrollEnabled(mNativeGestureController, z)
    }

    override fun isScaleEnabled(): Boolean {
        return Native_isScaleEnabled(mNativeGestureController)
    }

    override fun setScaleEnabled(z: Boolean) {
        Native_setScaleEnabled(mNativeGestureController, z)
    }

    override fun isDoubleTapEnabled(): Boolean {
        return Native_isDoubleTapEnabled(mNativeGestureController)
    }

    override fun setDoubleTapEnabled(z: Boolean) {
        Native_setDoubleTapEnabled(mNativeGestureController, z)
    }

    override fun isMultipleTapEnabled(): Boolean {
        return Native_isMultipleTapEnabled(mNativeGestureController)
    }

    override fun setMultipleTapEnabled(z: Boolean) {
        Native_setMultipleTapEnabled(mNativeGestureController, z)
    }

    /**
     * The lock is a separate flag; setting it here does not touch the per-gesture flags on the
     * Kotlin side.
     */
    override fun isGestureLocked(): Boolean {
        return Native_isGestureLocked(mNativeGestureController)
    }

    override fun setGestureLocked(z: Boolean) {
        Native_setGestureLocked(mNativeGestureController, z)
    }

    override fun isRotationSnapEnabled(): Boolean {
        return Native_isRotationSnapEnabled(mNativeGestureController)
    }

    override fun setRotationSnapEnabled(z: Boolean) {
        Native_setRotationSnapEnabled(mNativeGestureController, z)
    }

    /**
     * Snap bound and angle are raw floats passed through unchanged, with no range check in Kotlin.
     */
    override fun getRotationSnapBound(): Float {
        return Native_getRotationSnapBound(mNativeGestureController)
    }

    override fun setRotationSnapBound(f: Float) {
        Native_setRotationSnapBound(mNativeGestureController, f)
    }

    override fun getRotationSnapAngle(): Float {
        return Native_getRotationSnapAngle(mNativeGestureController)
    }

    override fun setRotationSnapAngle(f: Float) {
        Native_setRotationSnapAngle(mNativeGestureController, f)
    }

    override fun isCanvasRotationEnabled(): Boolean {
        return Native_isCanvasRotationEnabled(mNativeGestureController)
    }

    override fun setCanvasRotationEnabled(z: Boolean) {
        Native_setCanvasRotationEnabled(mNativeGestureController, z)
    }

    fun onCanvasRotated(f: Float) {}

    companion object {
        private const val LOG_TAG = "PaintingGestureController"

        @JvmStatic
        private external fun Native_init(j: Long, spenPaintingGestureController: SpenPaintingGestureController)

        @JvmStatic
        private external fun Native_isFlingEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setFlingEnabled(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_isLongPressEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setLongPressEnabled(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_isHoldMotionEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setHoldMotionEnabled(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_isHoldLongPressEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setHoldLongPressEnabled(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_isScrollEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setScrollEnabled(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_isScaleEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setScaleEnabled(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_isDoubleTapEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setDoubleTapEnabled(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_isMultipleTapEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setMultipleTapEnabled(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_isGestureLocked(j: Long): Boolean

        @JvmStatic
        private external fun Native_setGestureLocked(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_isRotationSnapEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setRotationSnapEnabled(j: Long, z: Boolean)

        @JvmStatic
        private external fun Native_getRotationSnapBound(j: Long): Float

        @JvmStatic
        private external fun Native_setRotationSnapBound(j: Long, f: Float)

        @JvmStatic
        private external fun Native_getRotationSnapAngle(j: Long): Float

        @JvmStatic
        private external fun Native_setRotationSnapAngle(j: Long, f: Float)

        /**
         * Last pair in the set. A new gesture flag needs both an external declaration here and the
         * matching is/set overrides above.
         */
        @JvmStatic
        private external fun Native_isCanvasRotationEnabled(j: Long): Boolean

        @JvmStatic
        private external fun Native_setCanvasRotationEnabled(j: Long, z: Boolean)
    }
}
