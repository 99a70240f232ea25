/*
 * Wraps a native brush preview created for one preview type and forwards each setting and each
 * draw call to it through a handle. The handle is nonzero from construction until close, and every
 * public member checks it first. Settings go straight to native code, while drawing needs a bitmap
 * stored by setBitmap. That bitmap is kept on the Kotlin side so draw calls can skip work when it
 * is absent or recycled. A native call that reports false is turned into an exception through
 * SpenError, with the last error code and this object's string.
 */
package com.samsung.android.sdk.pen.pen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.MotionEvent
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.view.SpenMotionEvent

/**
 * A class to draw the brush preview.
 */
class SpenBrushPreview(context: Context, previewType: SpenSettingBrushType.BrushPreviewType) {

    /**
     * Nonzero while the native preview exists; zero after close, which makes every member reject
     * the call.
     */
    private var brushNativeHandle: Long = 0

    /**
     * Bitmap used in this brush.
     */
    private var mBitmap: Bitmap? = null

    /**
     * Throws once the handle is zero, even if a bitmap was set before close.
     */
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
            return mBitmap
        }

    /**
     * Creates the native brush preview for the given preview type.
     */
    init {
        // The enum's integer value picks the native preview kind; a returned handle of zero means
        // creation failed.
        val nativeHandle = native_createBrushPreview(previewType.value)
        // require throws IllegalArgumentException, so a failed native creation never yields a
        // usable object.
        require(nativeHandle != 0L) { "E_INVALID_ARG :  nativeHandle' is null" }
        brushNativeHandle = nativeHandle
    }

    /**
     * Each native function takes the handle as its first argument, and most report success as a
     * Boolean that the callers check.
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
        private external fun native_setColorAlphaLevel(brushNativeHandle: Long, alphaLevel: Float): Boolean
        @JvmStatic
        private external fun native_setSizeLevel(brushNativeHandle: Long, sizelevel: Float): Boolean
        @JvmStatic
        private external fun native_setColor(brushNativeHandle: Long, color: Int): Boolean

        /**
         * Stored natively beside the primary attributes set by setBrushAttributeInfo; this class
         * never reads either one back.
         */
        @JvmStatic
        private external fun native_setSecondaryBrushAttributeInfo(brushNativeHandle: Long,
                                                                            brushAttributeInfo: SpenSettingBrushAttributeInfo): Boolean
        @JvmStatic
        private external fun native_setSecondaryColor(brushNativeHandle: Long, color: Int): Boolean

        @JvmStatic
        private external fun native_drawPoint(brushNativeHandle: Long, me: SpenMotionEvent?, dirty: RectF?, bitmap: Bitmap?): Boolean
        @JvmStatic
        private external fun native_redraw(brushNativeHandle: Long, pointsList: Array<Any?>?, dirty: RectF?, bitmap: Bitmap?): Boolean
        @JvmStatic
        private external fun native_createBrushPreview(previewType: Int): Long
        @JvmStatic
        private external fun native_close(brushNativeHandle: Long): Boolean
    }

    /**
     * Closes the SpenBrushPreview instance.
     * @throws IllegalStateException if the brushNativeHandle does not exist
     */
    @Throws(Exception::class)
    fun close() {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : nativeHandle is 0")
        }
        // The native close runs before the handle is cleared, so it still receives the live value.
        val closed = native_close(brushNativeHandle)
        // Cleared whether or not the native close succeeded, so a second close always throws
        // IllegalStateException instead of closing twice.
        brushNativeHandle = 0
        if (!closed) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
        }
    }

    /**
     * Sets the attribute information of the Brushpreview.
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
     * Sets the secondary brush attribute information of the Brushpreview.
     */
    @Throws(IllegalStateException::class)
    fun setSecondaryBrushAttributeInfo(brushAttributeInfo: SpenSettingBrushAttributeInfo) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        if (!native_setSecondaryBrushAttributeInfo(brushNativeHandle, brushAttributeInfo)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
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
        // Stored even when null; a null bitmap makes setCanvasInfo, drawPoint and redraw return
        // without doing anything.
        mBitmap = bitmap
        // Only a non-null bitmap is handed to native code, so passing null clears the Kotlin
        // reference alone.
        if (bitmap != null) {
            if (!native_setBitmap(brushNativeHandle, bitmap)) {
                SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
            }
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
        // Canvas info is only sent once a bitmap is set; with none, the call does nothing.
        if (mBitmap != null) {
            // Unlike drawPoint and redraw, a recycled bitmap is kept here rather than cleared.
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
        // Reports through SpenError with a code instead of throwing IllegalStateException
        // directly; the return stops the native call if that report comes back.
        if (brushNativeHandle == 0L) {
            SpenError.ThrowUncheckedException(8, "brush is not loaded")
            return
        }
        // Zero and negative levels are rejected: 0.0 or -1.0 stops here, while 0.5 reaches native
        // code. NaN also reaches it, because NaN <= 0 is false.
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
    fun setAlphaLevel(alphaLevel: Float) {
        if (brushNativeHandle == 0L) {
            SpenError.ThrowUncheckedException(8, "brush is not loaded")
            return
        }
        // Same rule as for size: an alpha of 0.0 is refused, while 0.01 is passed on.
        if (alphaLevel <= 0) {
            SpenError.ThrowUncheckedException(7, "brush alpha is invalid")
            return
        }
        if (!native_setColorAlphaLevel(brushNativeHandle, alphaLevel)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
        }
    }

    /**
     * Sets the color value to the SpenBrushPreview instance.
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
     * Sets the secondary color value to the SpenBrushPreview instance.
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


    /**
     * Draws a point on the bitmap for the brush, with the values in the spensdk motionevent data.
     */
    @Throws(IllegalStateException::class)
    fun drawPoint(event: MotionEvent, rect: RectF) {
        if (brushNativeHandle == 0L) {
            throw IllegalStateException("E_INVALID_STATE : brush is not loaded")
        }
        // With no bitmap set, the point is dropped without any error.
        if (mBitmap != null) {
            // A recycled bitmap is dropped, so later draws are skipped until setBitmap gives a new
            // one.
            if (mBitmap!!.isRecycled) {
                mBitmap = null
                return
            }
            // Native code takes the SDK's event wrapper, not the Android MotionEvent; rect is the
            // dirty area.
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
            if (mBitmap!!.isRecycled) {
                mBitmap = null
                return
            }
            // Each MotionEvent is wrapped in order, so the native side sees the stroke in the
            // list's order. An empty list still reaches native code as an empty array.
            val spenEventList = ArrayList<Any?>()
            for (i in eventList) {
                spenEventList.add(SpenMotionEvent(i))
            }
            // One native call draws the whole list, so a failure is reported once for the batch,
            // not for each event.
            if (!native_redraw(brushNativeHandle, spenEventList.toTypedArray(), rect, mBitmap)) {
                SpenError.ThrowUncheckedException(SpenError.getError(), this.toString())
            }
        }
    }
}
