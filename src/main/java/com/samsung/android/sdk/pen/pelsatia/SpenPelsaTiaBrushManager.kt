/*
 * Forwards brush, hover and preview settings to a native brush manager, identified by the handle
 * given to the constructor. Each setter first checks that handle and silently does nothing when it
 * is zero. Otherwise the setter turns any enum argument into its integer value field and passes
 * it, with the handle, to a matching static native method. The class keeps no copy of the
 * settings, so values sent while the handle is zero are lost rather than queued.
 */
package com.samsung.android.sdk.pen.pelsatia

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType

open class SpenPelsaTiaBrushManager(nativeInstance: Long) {
    /**
     * This field is public and mutable, so a caller can set it to zero to turn every setter below
     * into a no-op. It starts as the constructor argument.
     */
    var mNativeBrushManager: Long

    fun setBrushAttributeInfo(
        info: SpenSettingBrushAttributeInfo,
        brushMode: SpenSettingBrushType.BrushMode
    ) {
        if (mNativeBrushManager == 0L) return
        // The brush mode crosses to native code as its integer value field, the same conversion
        // that setBrushInfo, setCurrentBrushMode and setSecondBrushAttributeInfo use.
        Native_setBrushAttributeInfo(mNativeBrushManager, info, brushMode.value)
    }

    fun setBrushInfo(info: SpenSettingBrushInfo, brushMode: SpenSettingBrushType.BrushMode) {
        if (mNativeBrushManager == 0L) return
        Native_setBrushInfo(mNativeBrushManager, info, brushMode.value)
    }

    fun setCurrentBrushMode(brushMode: SpenSettingBrushType.BrushMode) {
        if (mNativeBrushManager == 0L) return
        Native_setCurrentBrushMode(mNativeBrushManager, brushMode.value)
    }

    fun setDrawNonStrokePreviewOnTouchEnabled(enable: Boolean) {
        if (mNativeBrushManager == 0L) return
        Native_setDrawNonStrokePreviewOnTouchEnabled(mNativeBrushManager, enable)
    }

    fun setHoverDistance(distance: Float) {
        if (mNativeBrushManager == 0L) return
        Native_setHoverDistance(mNativeBrushManager, distance)
    }

    fun setHoverOption(hoverOption: SpenPelsaTiaType.HoverType) {
        if (mNativeBrushManager == 0L) return
        // The hover option goes across as its integer value, and setHoverDistance sends its float
        // unchanged. Neither value is checked against a range here.
        Native_setHoverOption(mNativeBrushManager, hoverOption.value)
    }

    fun setSecondBrushAttributeInfo(
        info: SpenSettingBrushAttributeInfo,
        brushMode: SpenSettingBrushType.BrushMode
    ) {
        if (mNativeBrushManager == 0L) return
        Native_setSecondBrushAttributeInfo(mNativeBrushManager, info, brushMode.value)
    }

    companion object {
        @JvmStatic
        private external fun Native_construct(
            nativeInstance: Long,
            classInstance: SpenPelsaTiaBrushManager?
        )

        @JvmStatic
        private external fun Native_setBrushAttributeInfo(
            nativeInstance: Long,
            info: SpenSettingBrushAttributeInfo?,
            brushMode: Int
        )

        @JvmStatic
        private external fun Native_setBrushInfo(
            nativeInstance: Long,
            info: SpenSettingBrushInfo?,
            brushMode: Int
        )

        @JvmStatic
        private external fun Native_setCurrentBrushMode(nativeInstance: Long, brushMode: Int)

        @JvmStatic
        private external fun Native_setDrawNonStrokePreviewOnTouchEnabled(
            nativeInstance: Long,
            enable: Boolean
        )

        @JvmStatic
        private external fun Native_setHoverDistance(nativeInstance: Long, distance: Float)

        @JvmStatic
        private external fun Native_setHoverOption(nativeInstance: Long, hoverOption: Int)

        @JvmStatic
        private external fun Native_setSecondBrushAttributeInfo(
            nativeInstance: Long,
            info: SpenSettingBrushAttributeInfo?,
            brushMode: Int
        )
    }

    /**
     * The property has no initializer, so this block is what assigns it. It runs during
     * construction, before any setter can read the field.
     */
    init {
        mNativeBrushManager = nativeInstance
    }
}
