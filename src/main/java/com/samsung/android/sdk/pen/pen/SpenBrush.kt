package com.samsung.android.sdk.pen.pen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.MotionEvent
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.view.SpenMotionEvent

/**
 * The SpenBrush class is used to draw a line or a dot.
 */
class SpenBrush(context: Context) {

    /**
     * Handle of the native brush, where 0 means none. Every public member checks it before any
     * native call.
     */
    private var brushNativeHandle: Long = 0

    /**
     * Bitmap used in this brush.
     */
    private var mBitmap: Bitmap? = null

    val bitmap: Bitmap?
        /**
         * Gets the Bitmap used in this brush.
         * @return Bitmap
         * @throws IllegalStateException if the brushNativeHandle does not exist
         */
        @Throws(IllegalStateException::class)
        get() {
            if (brushNativeHandle == 0L) {
                throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
            }
            // Returns the Kotlin-side field, which the draw methods set to null once they find the
            // bitmap recycled.
            return mBitmap
        }

    val color: Int
        /**
         * Gets the color value set for the brush of the SpenBrush instance.
         * @return Color value
         * @throws IllegalStateException if the brushNativeHandle does not exist
         */
        @Throws(IllegalStateException::class)
        get() {
            if (brushNativeHandle == 0L) {
                throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
            }
            // The native getter reports no failure status, so its value is returned as is. The
            // same holds for the other getters.
            return native_getColor(brushNativeHandle)
        }

    val colorAlphaLevel: Float
        /**
         * Gets the transparency value set for the brush of the SpenBrush instance.
         * @return Transparency
         * @throws IllegalStateException if the brushNativeHandle does not exist
         */
        @Throws(IllegalStateException::class)
        get() {
            if (brushNativeHandle == 0L) {
                throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
            }
            return native_getColorAlphaLevel(brushNativeHandle)
        }

    val maxPxSize: Float
        /**
         * Gets the maximum pixel size of the brush.
         * @return Max Pixel size
         * @throws IllegalStateException if the brushNativeHandle does not exist
         */
        @Throws(IllegalStateException::class)
        get() {
            if (brushNativeHandle == 0L) {
                throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
            }
            return native_getMaxPxSize(brushNativeHandle)
        }

    val minPxSize: Float
        /**
         * Gets the minimum pixel size of the brush.
         * @return Min Pixel size
         * @throws IllegalStateException if the brushNativeHandle does not exist
         */
        @Throws(IllegalStateException::class)
        get() {
            if (brushNativeHandle == 0L) {
                throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
            }
            return native_getMinPxSize(brushNativeHandle)
        }

    val secondaryColor: Int
        /**
         * Gets the secondary color value set to the SpenBrush instance.
         * @return Secondary color value
         * @throws IllegalStateException if the brushNativeHandle does not exist
         */
        @Throws(IllegalStateException::class)
        get() {
            if (brushNativeHandle == 0L) {
                throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
            }
            return native_getSecondaryColor(brushNativeHandle)
        }

    val sizeLevel: Float
        /**
         * Gets the size level for the brush of the SpenBrush instance.
         * @return Size level
         * @throws IllegalStateException if the brushNativeHandle does not exist
         */
        @Throws(IllegalStateException::class)
        get() {
            if (brushNativeHandle == 0L) {
                throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
            }
            return native_getSizeLevel(brushNativeHandle)
        }
    init {
        val nativeHandle = native_createBrush()
        // Construction fails with IllegalArgumentException when native creation returns 0. A newly
        // built brush therefore always holds a nonzero handle.
        require(nativeHandle != 0L) { "E_INVALID_ARG :  nativeHandle' is null" }
        brushNativeHandle = nativeHandle
    }

    /**
     * All natives are static and take the handle explicitly. The Kotlin instance itself is never
     * passed to native code.
     */
    companion object {
        @JvmStatic
        private external fun native_setBrushAttributeInfo(brushNativeHandle: Long,
                                                                   brushAttributeInfo: SpenSettingBrushAttributeInfo): Boolean
        @JvmStatic
        private external fun native_setBitmap(brushNativeHandle: Long, bitmap: Bitmap): Boolean
        @JvmStatic
        private external fun native_setCanvasInfo(brushNativeHandle: Long, x: Float, y: Float, width: Float, height: Float): Boolean
        @JvmStatic
        private external fun native_setSizeLevel(brushNativeHandle: Long, sizelevel: Float): Boolean
        @JvmStatic
        private external fun native_getSizeLevel(brushNativeHandle: Long): Float
        @JvmStatic
        private external fun native_setColorAlphaLevel(brushNativeHandle: Long, alphaLevel: Float): Boolean
        @JvmStatic
        private external fun native_getColorAlphaLevel(brushNativeHandle: Long): Float
        @JvmStatic
        private external fun native_setColor(brushNativeHandle: Long, color: Int): Boolean

        @JvmStatic
        private external fun native_getMinPxSize(brushNativeHandle: Long): Float
        @JvmStatic
        private external fun native_getMaxPxSize(brushNativeHandle: Long): Float
        @JvmStatic
        private external fun native_getColor(brushNativeHandle: Long): Int
        @JvmStatic
        private external fun native_setSecondaryColor(brushNativeHandle: Long, color: Int): Boolean
        @JvmStatic
        private external fun native_getSecondaryColor(brushNativeHandle: Long): Int
        @JvmStatic
        private external fun native_draw(brushNativeHandle: Long, me: SpenMotionEvent?, dirty: RectF?, bitmap: Bitmap?): Boolean
        @JvmStatic
        private external fun native_drawPoint(brushNativeHandle: Long, me: SpenMotionEvent?, dirty: RectF?, bitmap: Bitmap?): Boolean
        @JvmStatic
        private external fun native_redraw(brushNativeHandle: Long, pointsList: Array<Any?>?, dirty: RectF?, bitmap: Bitmap?): Boolean
        @JvmStatic
        private external fun native_createBrush(): Long
        @JvmStatic
        private external fun native_close(brushNativeHandle: Long): Boolean
    }

    /**
     * Closes the SpenBrush instance.
     * @throws IllegalStateException if the brushNativeHandle does not exist
     */
    @Throws(Exception::class)
    fun close() {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : nativeHandle is 0")
        }
        // A false result from native close becomes an exception built from SpenError.getError()
        // and this instance's string form.
        val handle = brushNativeHandle
        brushNativeHandle = 0
        if (!native_close(handle)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
        }
    }

    /**
     * Draws the points and a line with the coordinate values in the motionevent data to the bitmap.
     */

    @Throws(IllegalStateException::class)
    fun draw(event: MotionEvent, rect: RectF) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        // A null bitmap makes drawing a no-op rather than an error.
        if (mBitmap != null) {
            // A recycled bitmap is dropped and the stroke is discarded without error. Later draws
            // do nothing until setBitmap supplies a new bitmap.
            if (mBitmap!!.isRecycled) {
                mBitmap = null
                return
            }
            // The native draw takes a SpenMotionEvent rather than the platform MotionEvent, so the
            // event is wrapped first.
            val me = SpenMotionEvent(event)
            if (!native_draw(brushNativeHandle, me, rect, mBitmap)) {
                SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
            }
        }
    }

    /**
     * Draws a point on the bitmap for the brush, with the values in the spensdk motionevent data.
     */

    @Throws(IllegalStateException::class)
    fun drawPoint(event: MotionEvent, rect: RectF) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        if (mBitmap != null) {
            // Same rule as draw: a recycled bitmap is cleared and the point is skipped silently.
            if (mBitmap!!.isRecycled) {
                mBitmap = null
                return
            }
            val me = SpenMotionEvent(event)
            if (!native_drawPoint(brushNativeHandle, me, rect, mBitmap)) {
                SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
            }
        }
    }

    /**
     * Draws the spensdk motionevent object list on the canvas.
     */
    @Throws(IllegalStateException::class)
    fun redraw(eventList: ArrayList<MotionEvent>, rect: RectF) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        if (mBitmap != null) {
            // Same rule as draw: a recycled bitmap is cleared and the whole list is skipped.
            if (mBitmap!!.isRecycled) {
                mBitmap = null
                return
            }
            // Each MotionEvent is wrapped in list order. An empty list still reaches native code
            // as an empty array.
            val spenEventList = ArrayList<Any?>()
            for (i in eventList) {
                spenEventList.add(SpenMotionEvent(i))
            }
            if (!native_redraw(brushNativeHandle, spenEventList.toTypedArray(), rect, mBitmap)) {
                SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
            }
        }
    }

    /**
     * Sets the bitmap canvas that the brush is to be drawn on.
     */
    @Throws(IllegalStateException::class)
    fun setBitmap(bitmap: Bitmap?) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        // The field is updated before the native call, so it holds the new bitmap even if the
        // native setter then fails. Passing null clears only this field and the native side is not
        // told. Until a bitmap is set again, draw, drawPoint and redraw do nothing.
        mBitmap = bitmap
        if (bitmap != null) {
            if (!native_setBitmap(brushNativeHandle, bitmap)) {
                SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
            }
        }
    }

    /**
     * Sets the attribute information of the brush type.
     */
    @Throws(IllegalStateException::class)
    fun setBrushAttributeInfo(brushAttributeInfo: SpenSettingBrushAttributeInfo) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        if (!native_setBrushAttributeInfo(brushNativeHandle, brushAttributeInfo)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
        }
    }

    /**
     * Sets the start coordinate and the width and height of the canvas area for the brush.
     */
    @Throws(IllegalStateException::class)
    fun setCanvasInfo(x: Float, y: Float, width: Float, height: Float) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        // Canvas info is forwarded only while a bitmap is set, so setBitmap must come first. With
        // no bitmap this call returns without effect or error.
        if (mBitmap != null) {
            // Unlike the draw methods, a recycled bitmap is kept in the field here and the call is
            // just skipped.
            if (mBitmap!!.isRecycled) {
                return
            }
            if (!native_setCanvasInfo(brushNativeHandle, x, y, width, height)) {
                SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
            }
        }
    }

    /**
     * Sets the size level of the brush.
     */
    @Throws(IllegalStateException::class)
    fun setSizeLevel(sizeLevel: Float) {
        if (brushNativeHandle == 0L) {
            // Unlike most members, which throw IllegalStateException, this reports a zero handle
            // through SpenError. The return after it keeps the native setter unreached on this
            // path.
            SpenError.ThrowUncheckedException(8, "brush is not loaded")
            return
        }
        // Zero and negative sizes are rejected before they reach native code.
        if (sizeLevel <= 0) {
            SpenError.ThrowUncheckedException(7, "brush size is invalid")
            return
        }
        if (!native_setSizeLevel(brushNativeHandle, sizeLevel)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
        }
    }

    /**
     * Sets the transparency level for the brush.
     */
    @Throws(IllegalStateException::class)
    fun setColorAlphaLevel(alphaLevel: Float) {
        if (brushNativeHandle == 0L) {
            // Reports a zero handle through SpenError, like setSizeLevel. The return keeps the
            // native setter unreached.
            SpenError.ThrowUncheckedException(8, "brush is not loaded")
            return
        }
        // Zero and negative alpha levels are rejected before they reach native code.
        if (alphaLevel <= 0) {
            SpenError.ThrowUncheckedException(7, "brush alpha is invalid")
            return
        }
        if (!native_setColorAlphaLevel(brushNativeHandle, alphaLevel)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
        }
    }

    /**
     * Sets the color value to the SpenBrush instance.
     */
    @Throws(IllegalStateException::class)
    fun setColor(color: Int) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        if (!native_setColor(brushNativeHandle, color)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
        }
    }

    /**
     * Sets the secondary color value to the SpenBrush instance.
     */
    @Throws(IllegalStateException::class)
    fun setSecondaryColor(color: Int) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        if (!native_setSecondaryColor(brushNativeHandle, color)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
        }
    }

}
