package com.samsung.android.sdk.pen.pen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.MotionEvent

/**
 * The SpenPen class is a pen of the engine, made by SpenPenManager by its name. Its state and
 * drawing live in the native pen behind penNativeHandle; it draws the events given to it into the
 * bitmap that setBitmap gives.
 */
class SpenPen internal constructor(context: Context?, nativeHandle: Long) {

    /**
     * Handle of the native pen, where 0 means none (the pen was destroyed).
     */
    internal var penNativeHandle: Long = 0
        private set

    private var mContext: Context? = null

    init {
        require(nativeHandle != 0L) { "E_INVALID_ARG : parameter 'nativeHandle' is null" }
        mContext = context
        penNativeHandle = nativeHandle
    }

    val maxSettingValue: Float
        /**
         * Gets the maximum size that the pen can be set to.
         * @throws IllegalStateException if the pen is not loaded
         */
        get() = native_getMaxSettingValue(checkHandle())

    val minSettingValue: Float
        /**
         * Gets the minimum size that the pen can be set to.
         * @throws IllegalStateException if the pen is not loaded
         */
        get() = native_getMinSettingValue(checkHandle())

    var size: Float
        get() = native_getSize(checkHandle())
        set(value) = native_setSize(checkHandle(), value)

    var sizeLevel: Int
        get() = native_getSizeLevel(checkHandle())
        set(value) = native_setSizeLevel(checkHandle(), value)

    var particleSize: Float
        get() = native_getParticleSize(checkHandle())
        set(value) = native_setParticleSize(checkHandle(), value)

    var lineType: Int
        get() = native_getLineType(checkHandle())
        set(value) = native_setLineType(checkHandle(), value)

    var patternIndex: Int
        get() = native_getPatternIndex(checkHandle())
        set(value) = native_setPatternIndex(checkHandle(), value)

    private fun checkHandle(): Long {
        if (penNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : pen is not loaded")
        }
        return penNativeHandle
    }

    /**
     * Draws one event (down, move or up) into the bitmap.
     */
    fun draw(event: MotionEvent, updateRect: RectF) {
        native_draw(checkHandle(), event, updateRect)
    }

    /**
     * Draws a whole stroke at once: the event and the points in its history.
     */
    fun redrawPen(event: MotionEvent, updateRect: RectF) {
        native_redraw(checkHandle(), event, updateRect)
    }

    /**
     * Draws a whole stroke at once from its events, first to last.
     */
    fun redrawPen(eventList: ArrayList<MotionEvent>, updateRect: RectF) {
        native_redrawList(checkHandle(), eventList.toTypedArray(), updateRect)
    }

    fun setBitmap(bitmap: Bitmap?) = native_setBitmap(checkHandle(), bitmap)

    fun setReferenceBitmap(bitmap: Bitmap?) = native_setReferenceBitmap(checkHandle(), bitmap)

    fun setColor(color: Int) = native_setColor(checkHandle(), color)

    fun setColorType(colorType: Int) = native_setColorType(checkHandle(), colorType)

    fun setGradientColors(colors: ArrayList<Int>) = native_setGradientColors(checkHandle(), colors.toIntArray())

    fun setBlurSize(blurSize: Float) = native_setBlurSize(checkHandle(), blurSize)

    fun setInsideRatio(insideRatio: Float) = native_setInsideRatio(checkHandle(), insideRatio)

    fun setRainbowEffectEnabled(enabled: Boolean) = native_setRainbowEffectEnabled(checkHandle(), enabled)

    fun setTypePointerEnabled(enabled: Boolean) = native_setTypePointerEnabled(checkHandle(), enabled)

    fun setFixedWidth(width: Float) = native_setFixedWidth(checkHandle(), width)

    fun setFixedWidthEnabled(enabled: Boolean) = native_setFixedWidthEnabled(checkHandle(), enabled)

    fun setFixedOpacityEnabled(enabled: Boolean) = native_setFixedOpacityEnabled(checkHandle(), enabled)

    fun setDashOffset(offset: Float) = native_setDashOffset(checkHandle(), offset)

    /**
     * Called by SpenPenManager when it destroys the native pen.
     */
    internal fun close() {
        penNativeHandle = 0
        mContext = null
    }

    /**
     * All natives are static and take the handle explicitly, as in SpenBrush.
     */
    companion object {
        @JvmStatic
        private external fun native_getMaxSettingValue(penNativeHandle: Long): Float
        @JvmStatic
        private external fun native_getMinSettingValue(penNativeHandle: Long): Float
        @JvmStatic
        private external fun native_getSize(penNativeHandle: Long): Float
        @JvmStatic
        private external fun native_setSize(penNativeHandle: Long, size: Float)
        @JvmStatic
        private external fun native_getSizeLevel(penNativeHandle: Long): Int
        @JvmStatic
        private external fun native_setSizeLevel(penNativeHandle: Long, sizeLevel: Int)
        @JvmStatic
        private external fun native_getParticleSize(penNativeHandle: Long): Float
        @JvmStatic
        private external fun native_setParticleSize(penNativeHandle: Long, particleSize: Float)
        @JvmStatic
        private external fun native_getLineType(penNativeHandle: Long): Int
        @JvmStatic
        private external fun native_setLineType(penNativeHandle: Long, lineType: Int)
        @JvmStatic
        private external fun native_getPatternIndex(penNativeHandle: Long): Int
        @JvmStatic
        private external fun native_setPatternIndex(penNativeHandle: Long, patternIndex: Int)
        @JvmStatic
        private external fun native_draw(penNativeHandle: Long, event: MotionEvent, updateRect: RectF)
        @JvmStatic
        private external fun native_redraw(penNativeHandle: Long, event: MotionEvent, updateRect: RectF)
        @JvmStatic
        private external fun native_redrawList(penNativeHandle: Long, events: Array<MotionEvent>, updateRect: RectF)
        @JvmStatic
        private external fun native_setBitmap(penNativeHandle: Long, bitmap: Bitmap?)
        @JvmStatic
        private external fun native_setReferenceBitmap(penNativeHandle: Long, bitmap: Bitmap?)
        @JvmStatic
        private external fun native_setColor(penNativeHandle: Long, color: Int)
        @JvmStatic
        private external fun native_setColorType(penNativeHandle: Long, colorType: Int)
        @JvmStatic
        private external fun native_setGradientColors(penNativeHandle: Long, colors: IntArray)
        @JvmStatic
        private external fun native_setBlurSize(penNativeHandle: Long, blurSize: Float)
        @JvmStatic
        private external fun native_setInsideRatio(penNativeHandle: Long, insideRatio: Float)
        @JvmStatic
        private external fun native_setRainbowEffectEnabled(penNativeHandle: Long, enabled: Boolean)
        @JvmStatic
        private external fun native_setTypePointerEnabled(penNativeHandle: Long, enabled: Boolean)
        @JvmStatic
        private external fun native_setFixedWidth(penNativeHandle: Long, width: Float)
        @JvmStatic
        private external fun native_setFixedWidthEnabled(penNativeHandle: Long, enabled: Boolean)
        @JvmStatic
        private external fun native_setFixedOpacityEnabled(penNativeHandle: Long, enabled: Boolean)
        @JvmStatic
        private external fun native_setDashOffset(penNativeHandle: Long, offset: Float)
    }
}
