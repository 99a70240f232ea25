/*
 * Wraps a native positioner handle behind SpenIPaintingPositioner and passes each query,
 * transform, lock and conversion call to a static JNI function along with the stored handle. The
 * constructor rejects a zero handle, stores it, and registers this object through Native_init so
 * native code can call onPositionChanged; that callback logs the values and hands them to the
 * optional listener. close() drops the listener and releases the handle, which is then zero. After
 * that, the four conversion methods return empty objects, while the other methods still pass the
 * stored value, now zero, to native code.
 */
package com.samsung.android.sdk.pen.paintingcore

import android.graphics.PointF
import android.graphics.RectF
import android.util.Log

/**
 * The constructor argument is a native handle; zero is refused, so every new instance starts with
 * a live handle.
 */
class SpenPaintingPositioner(nativePaintingPositioner: Long) : SpenIPaintingPositioner {

    /**
     * Holds the native handle; zero means unset or closed. It is assigned in init and reset to
     * zero only by close().
     */
    private var mNativePaintingPositioner: Long = 0
    /**
     * When null, position callbacks from native code are logged and then dropped.
     */
    private var mPositionChangedListener: SpenIPaintingPositioner.PositionChangedListener? = null

    init {
        // The check runs before Native_init, so native code is never handed a zero handle by this
        // constructor.
        if (nativePaintingPositioner != 0L) {
            mNativePaintingPositioner = nativePaintingPositioner
            // Runs after the field is assigned, so any early callback finds a stored handle.
            // Passing this lets native code reach onPositionChanged on this instance.
            Native_init(nativePaintingPositioner, this)
        } else {
            throw IllegalArgumentException("nativePaintingPositioner is null")
        }
    }

    // Invoked from native code when the position changes.
    private fun onPositionChanged(tX: Float, tY: Float, scale: Float, rotation: Float) {
        // Every callback is logged, whether or not a listener is set.
        Log.i(LOG_TAG, "tX=$tX, tY=$tY, scale=$scale, rotation=$rotation")
        // With no listener set, the event ends at the log line above.
        mPositionChangedListener?.onPositionChanged(tX, tY, scale, rotation)
    }

    fun close() {
        // The listener is cleared before the native close, so any callback that arrives from then
        // on is only logged.
        mPositionChangedListener = null
        // Makes close() repeatable: a second call sees zero and skips Native_close.
        if (mNativePaintingPositioner != 0L) {
            Native_close(mNativePaintingPositioner)
            mNativePaintingPositioner = 0
        }
    }

    override fun convertContentPointIntoViewPoint(point: PointF?): PointF? {
        // Once closed, the input is ignored and a new PointF with both coordinates 0 is returned.
        return if (mNativePaintingPositioner == 0L) {
            PointF()
        } else {
            // The native result is passed through as is and may be null, matching the nullable
            // return type.
            Native_convertContentPointIntoViewPoint(mNativePaintingPositioner, point)
        }
    }

    override fun convertContentRectIntoViewRect(rect: RectF?): RectF? {
        // Same closed-handle rule as the point conversions: a new, all-zero RectF is returned
        // without calling native code.
        return if (mNativePaintingPositioner == 0L) {
            RectF()
        } else {
            Native_convertContentRectIntoViewRect(mNativePaintingPositioner, rect)
        }
    }

    override fun convertViewPointIntoContentPoint(point: PointF?): PointF? {
        return if (mNativePaintingPositioner == 0L) {
            PointF()
        } else {
            Native_convertViewPointIntoContentPoint(mNativePaintingPositioner, point)
        }
    }

    override fun convertViewRectIntoContentRect(rect: RectF?): RectF? {
        return if (mNativePaintingPositioner == 0L) {
            RectF()
        } else {
            Native_convertViewRectIntoContentRect(mNativePaintingPositioner, rect)
        }
    }

    /**
     * Unlike the conversion methods, this getter does not check for a zero handle.
     */
    override val contentScale: Float
        get() = Native_getContentScale(mNativePaintingPositioner)

    override val contentScaleMode: SpenIPaintingPositioner.ContentScaleMode? get() {
        // The native side returns an integer code, which ContentScaleMode.valueOf turns back into
        // the enum; setContentScaleMode sends the enum's mValue the other way.
        return SpenIPaintingPositioner.ContentScaleMode.valueOf(Native_getContentScaleMode(mNativePaintingPositioner))
    }

    override fun getMaxScale(): Float {
        return Native_getMaxScale(mNativePaintingPositioner)
    }

    override fun getMinScale(): Float {
        return Native_getMinScale(mNativePaintingPositioner)
    }

    override fun getRotation(): Float {
        return Native_getRotation(mNativePaintingPositioner)
    }

    override fun getScale(): Float {
        return Native_getScale(mNativePaintingPositioner)
    }

    override fun getTranslation(): PointF {
        return Native_getTranslation(mNativePaintingPositioner)
    }

    override fun isPinContentEnabled(): Boolean {
        return Native_isPinContentEnabled(mNativePaintingPositioner)
    }

    override fun lockRotation() {
        Native_lockRotation(mNativePaintingPositioner)
    }

    override fun lockScale() {
        Native_lockScale(mNativePaintingPositioner)
    }

    override fun lockTranslation() {
        Native_lockTranslation(mNativePaintingPositioner)
    }

    /**
     * Only forwards to Native_resetPosition; any listener update comes back through
     * onPositionChanged if native code calls it.
     */
    override fun resetPosition() {
        Native_resetPosition(mNativePaintingPositioner)
    }

    override fun rotate(pivotX: Float, pivotY: Float, delta: Float) {
        // Pivot coordinates and delta are forwarded unchanged; this class does no clamping or unit
        // conversion.
        Native_rotate(mNativePaintingPositioner, pivotX, pivotY, delta)
    }

    override fun scale(pivotX: Float, pivotY: Float, delta: Float) {
        // Any limits from setMinScale and setMaxScale, if applied, are applied on the native side,
        // since nothing is checked here.
        Native_scale(mNativePaintingPositioner, pivotX, pivotY, delta)
    }

    override fun setContentScaleMode(scaleMode: SpenIPaintingPositioner.ContentScaleMode?) {
        // A null mode makes no native call, so the current mode stays in place.
        scaleMode?.run {
            Native_setContentScaleMode(mNativePaintingPositioner, this.mValue)
        }
    }

    /**
     * Not part of SpenIPaintingPositioner (no override), so callers need this concrete type to set
     * the content size.
     */
    fun setContentSize(width: Int, height: Int) {
        Native_setContentSize(mNativePaintingPositioner, width, height)
    }

    override fun setMaxScale(scale: Float) {
        Native_setMaxScale(mNativePaintingPositioner, scale)
    }

    override fun setMinScale(scale: Float) {
        Native_setMinScale(mNativePaintingPositioner, scale)
    }

    override fun setPinContentEnabled(enabled: Boolean) {
        Native_setPinContentEnabled(mNativePaintingPositioner, enabled)
    }

    override fun setPositionChangedListener(listener: SpenIPaintingPositioner.PositionChangedListener?) {
        // The listener lives only on the Kotlin side; native code reaches it through the object
        // registered in init, so replacing it needs no native call.
        mPositionChangedListener = listener
    }

    override fun setRotation(pivotX: Float, pivotY: Float, delta: Float) {
        // Same arguments as rotate, but routed to Native_setRotation instead of Native_rotate.
        Native_setRotation(mNativePaintingPositioner, pivotX, pivotY, delta)
    }

    override fun setScale(pivotX: Float, pivotY: Float, delta: Float) {
        // Same arguments as scale, but routed to Native_setScale.
        Native_setScale(mNativePaintingPositioner, pivotX, pivotY, delta)
    }

    override fun setTranslation(tX: Float, tY: Float) {
        Native_setTranslation(mNativePaintingPositioner, tX, tY)
    }

    /**
     * Like setContentSize, this is only reachable through the concrete class, not the interface.
     */
    fun setViewSize(width: Int, height: Int) {
        Native_setViewSize(mNativePaintingPositioner, width, height)
    }

    override fun translate(tX: Float, tY: Float) {
        Native_translate(mNativePaintingPositioner, tX, tY)
    }

    override fun unlockRotation() {
        Native_unlockRotation(mNativePaintingPositioner)
    }

    override fun unlockScale() {
        Native_unlockScale(mNativePaintingPositioner)
    }

    override fun unlockTranslation() {
        Native_unlockTranslation(mNativePaintingPositioner)
    }

    /**
     * All native entry points are static and take the handle as their first argument, so the
     * handle field is the only native state each instance holds.
     */
    companion object {
        private const val LOG_TAG = "PaintingPositioner"

        @JvmStatic
        private external fun Native_close(nativePointer: Long)

        @JvmStatic
        private external fun Native_convertContentPointIntoViewPoint(
            nativePointer: Long,
            point: PointF?): PointF?

        @JvmStatic
        private external fun Native_convertContentRectIntoViewRect(
            nativePointer: Long,
            rect: RectF?): RectF?

        @JvmStatic
        private external fun Native_convertViewPointIntoContentPoint(
            nativePointer: Long,
            point: PointF?): PointF?

        @JvmStatic
        private external fun Native_convertViewRectIntoContentRect(
            nativePointer: Long,
            rect: RectF?): RectF?

        @JvmStatic
        private external fun Native_getContentScale(nativePointer: Long): Float

        @JvmStatic
        private external fun Native_getContentScaleMode(nativePointer: Long): Int

        @JvmStatic
        private external fun Native_getMaxScale(nativePointer: Long): Float

        @JvmStatic
        private external fun Native_getMinScale(nativePointer: Long): Float

        @JvmStatic
        private external fun Native_getRotation(nativePointer: Long): Float

        @JvmStatic
        private external fun Native_getScale(nativePointer: Long): Float

        @JvmStatic
        private external fun Native_getTranslation(nativePointer: Long): PointF

        /**
         * The parameter is nullable, but the only call here passes this.
         */
        @JvmStatic
        private external fun Native_init(nativePointer: Long,
                                         positioner: SpenPaintingPositioner?)

        @JvmStatic
        private external fun Native_isPinContentEnabled(nativePointer: Long): Boolean

        @JvmStatic
        private external fun Native_lockRotation(nativePointer: Long)

        @JvmStatic
        private external fun Native_lockScale(nativePointer: Long)

        @JvmStatic
        private external fun Native_lockTranslation(nativePointer: Long)

        @JvmStatic
        private external fun Native_resetPosition(nativePointer: Long)

        @JvmStatic
        private external fun Native_rotate(nativePointer: Long,
                                           pivotX: Float,
                                           pivotY: Float,
                                           delta: Float)

        @JvmStatic
        private external fun Native_scale(nativePointer: Long,
                                          pivotX: Float,
                                          pivotY: Float,
                                          delta: Float)

        /**
         * Takes the integer mValue, not the enum; the conversion happens in setContentScaleMode.
         */
        @JvmStatic
        private external fun Native_setContentScaleMode(nativePointer: Long, scaleMode: Int)

        /**
         * Width and height are plain Ints and are not checked on this side before being passed to
         * native code.
         */
        @JvmStatic
        private external fun Native_setContentSize(nativePointer: Long, width: Int, height: Int)

        @JvmStatic
        private external fun Native_setMaxScale(nativePointer: Long, scale: Float)

        @JvmStatic
        private external fun Native_setMinScale(nativePointer: Long, scale: Float)

        @JvmStatic
        private external fun Native_setPinContentEnabled(nativePointer: Long, enabled: Boolean)

        @JvmStatic
        private external fun Native_setRotation(nativePointer: Long,
                                                pivotX: Float,
                                                pivotY: Float,
                                                delta: Float)

        @JvmStatic
        private external fun Native_setScale(nativePointer: Long,
                                             pivotX: Float,
                                             pivotY: Float,
                                             delta: Float)

        /**
         * Compare translate, which takes the same two floats but calls Native_translate.
         */
        @JvmStatic
        private external fun Native_setTranslation(nativePointer: Long, tX: Float, tY: Float)

        @JvmStatic
        private external fun Native_setViewSize(nativePointer: Long, width: Int, height: Int)

        @JvmStatic
        private external fun Native_translate(nativePointer: Long, tX: Float, tY: Float)

        @JvmStatic
        private external fun Native_unlockRotation(nativePointer: Long)

        @JvmStatic
        private external fun Native_unlockScale(nativePointer: Long)

        /**
         * The three unlock functions mirror the three lock functions, each taking only the handle.
         */
        @JvmStatic
        private external fun Native_unlockTranslation(nativePointer: Long)
    }
}
