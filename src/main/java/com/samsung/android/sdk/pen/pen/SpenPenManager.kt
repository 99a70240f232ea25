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

    /**
     * Creates the pen that the given info names. Declares the plugin loading exceptions its
     * callers of the older SDK catch (the pen was once loaded as a plugin class by that name).
     */
    @Throws(ClassNotFoundException::class, InstantiationException::class, IllegalAccessException::class)
    fun createPen(penInfo: SpenPenInfo): SpenPen = createPen(penInfo.className)

    /** The engine's preloaded pens, in the order the pen settings list them. */
    fun getPenInfoList(): List<SpenPenInfo> = PRELOAD_PEN_NAMES.map { SpenPenInfo(it) }

    /** The manager keeps no pen of its own; pens made by it are destroyed through destroyPen. */
    fun close() {}

    companion object {
        private val PRELOAD_PEN_NAMES = listOf(
            "com.samsung.android.sdk.pen.pen.preload.FountainPen",
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen",
            "com.samsung.android.sdk.pen.pen.preload.BrushPen",
            "com.samsung.android.sdk.pen.pen.preload.Pencil3",
            "com.samsung.android.sdk.pen.pen.preload.Marker2",
            "com.samsung.android.sdk.pen.pen.preload.Crayon2",
            "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush",
            "com.samsung.android.sdk.pen.pen.preload.OilBrush3",
            "com.samsung.android.sdk.pen.pen.preload.AirBrushPen",
            "com.samsung.android.sdk.pen.pen.preload.Smudge",
            "com.samsung.android.sdk.pen.pen.preload.Eraser",
        )

        @JvmStatic
        private external fun native_createPen(penName: String?, isPreview: Boolean): Long
        @JvmStatic
        private external fun native_destroyPen(penNativeHandle: Long): Boolean
    }
}
