package com.samsung.android.sdk.pen.pen

import android.content.Context

/**
 * The SpenPenManager class creates the engine's pens by their names (such as
 * "com.samsung.android.sdk.pen.pen.preload.Marker2") and destroys them. A preview pen is a pen made
 * for drawing the pen previews of the setting views.
 */
class SpenPenManager(context: Context?) {
    private val mContext: Context? = context

    /**
     * Creates the pen of the given name.
     * @throws IllegalArgumentException if no pen has that name
     */
    fun createPen(penName: String?): SpenPen {
        val nativeHandle = native_createPen(penName, false)
        require(nativeHandle != 0L) { "E_INVALID_ARG : pen '$penName' is not found" }
        return SpenPen(mContext, nativeHandle)
    }

    /**
     * Creates the preview pen of the given name.
     * @throws IllegalArgumentException if no pen has that name
     */
    fun createPreviewPen(penName: String?): SpenPen {
        val nativeHandle = native_createPen(penName, true)
        require(nativeHandle != 0L) { "E_INVALID_ARG : preview pen '$penName' is not found" }
        return SpenPen(mContext, nativeHandle)
    }

    fun destroyPen(pen: SpenPen) {
        if (pen.penNativeHandle != 0L) {
            native_destroyPen(pen.penNativeHandle)
        }
        pen.close()
    }

    fun destroyPreviewPen(pen: SpenPen) {
        destroyPen(pen)
    }

    companion object {
        @JvmStatic
        private external fun native_createPen(penName: String?, isPreview: Boolean): Long
        @JvmStatic
        private external fun native_destroyPen(penNativeHandle: Long): Boolean
    }
}
