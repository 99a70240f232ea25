/*
 * Kotlin front for a native view core identified by a Long handle: construction registers this
 * object with the native side, and each getter or setter passes the handle to a matching JNI
 * function. Every public method first checks for a zero handle and then returns a fixed default
 * (null, 0, 0f or false) or does nothing instead of calling native code. Pen and eraser settings
 * are pushed together with the handle of a SpenDisplay, and each push is logged with the setting's
 * name.
 */
package com.samsung.android.sdk.pen.painting

import android.annotation.SuppressLint
import android.util.Log
import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.view.SpenDisplay

/**
 * The handle is a val, so it stays the same for the object's whole life and the zero checks below
 * test the value passed in here.
 */
class SpenPaintingViewCore(private val mNativeViewCore: Long) {

    companion object {
        private const val TAG: String = "SpenPaintingViewCore"

        /**
         * Gives the native core a reference to this Kotlin object; init ignores the Boolean it
         * returns.
         */
        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_construct(nativeViewCore: Long, paintingViewCore: SpenPaintingViewCore): Boolean

        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_getAdvancedPenSetting(nativeViewCore: Long): String?

        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_getEraserSize(nativeViewCore: Long): Float

        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_getEraserStyle(nativeViewCore: Long): String?

        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_getPenColor(nativeViewCore: Long): Int

        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_getPenSize(nativeViewCore: Long): Float

        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_getPenStyle(nativeViewCore: Long): String?


        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_getPenParticleDensity(nativeViewCore: Long): Int

        /**
         * The tool type and action are plain ints passed through unchanged.
         */
        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_getToolTypeAction(nativeViewCore: Long, toolType: Int): Int

        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_setToolTypeAction(nativeViewCore: Long, toolType: Int, toolAction: Int)

        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_isPenCurveEnabled(nativeViewCore: Long): Boolean

        /**
         * displayHandle is taken from SpenDisplay.handle by the setters below.
         */
        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_setEraserSettingInfo(nativeViewCore: Long, spenSettingEraserInfo: SpenSettingPenInfo, displayHandle: Long): Boolean

        @JvmStatic
        @SuppressLint("KotlinJniMissingFunction")
        private external fun Native_setPenSettingInfo(nativeViewCore: Long, spenSettingPenInfo: SpenSettingPenInfo, displayHandle: Long): Boolean

    }

    /**
     * Unlike the public methods, this call has no zero-handle check, so it runs whatever handle
     * was given.
     */
    init {
        Native_construct(mNativeViewCore, this)
    }

    fun getAdvancedPenSetting(): String? {
        // A null result can come either from the zero-handle default or from the native call
        // itself.
        return if (mNativeViewCore == 0L) null
        else Native_getAdvancedPenSetting(
            mNativeViewCore
        )
    }

    fun getEraserSize(): Float {
        return if (mNativeViewCore == 0L) 0f
        else Native_getEraserSize(
            mNativeViewCore
        )
    }

    fun getEraserStyle(): String? {
        return if (mNativeViewCore == 0L) null
        else Native_getEraserStyle(
            mNativeViewCore
        )
    }

    /**
     * With no native core this returns 0, which callers cannot tell apart from a native result of
     * 0.
     */
    fun getPenColor(): Int {
        return if (mNativeViewCore == 0L) 0
        else Native_getPenColor(
            mNativeViewCore
        )
    }

    fun getPenSize(): Float {
        return if (mNativeViewCore == 0L) 0f
        else Native_getPenSize(
            mNativeViewCore
        )
    }

    fun getPenStyle(): String? {
        return if (mNativeViewCore == 0L) null
        else Native_getPenStyle(
            mNativeViewCore
        )
    }

    fun getPenParticleDensity(): Int {
        return if (mNativeViewCore == 0L) 0
        else Native_getPenParticleDensity(
            mNativeViewCore
        )
    }

    /**
     * A zero handle yields action 0 for every tool type.
     */
    fun getToolTypeAction(toolType: Int): Int {
        return if (mNativeViewCore == 0L) 0
        else Native_getToolTypeAction(
            mNativeViewCore, toolType
        )
    }

    fun setToolTypeAction(toolType: Int, toolAction: Int) {
        // With no native core the requested action is dropped without any signal to the caller.
        if (mNativeViewCore == 0L) return
        Native_setToolTypeAction(

            mNativeViewCore, toolType, toolAction
        )
    }

    fun isPenCurveEnabled(): Boolean {
        return if (mNativeViewCore == 0L) false
        else Native_isPenCurveEnabled(
            mNativeViewCore
        )
    }

    fun setEraserSettingInfo(eraserInfo: SpenSettingPenInfo, display: SpenDisplay): Boolean {
        // Returning here before the log means a zero handle produces no log line.
        if (mNativeViewCore == 0L) return false
        // The message labels the value as style but logs the info's name.
        Log.i(TAG, "setEraserSettingInfo style = " + eraserInfo.name)
        return Native_setEraserSettingInfo(mNativeViewCore, eraserInfo, display.handle)
    }

    fun setPenSettingInfo(penInfo: SpenSettingPenInfo, display: SpenDisplay): Boolean {
        // Same guard as the eraser setter: false and no log when the handle is zero; otherwise the
        // native result is returned as is.
        if (mNativeViewCore == 0L) return false
        Log.i(TAG, "setPenSettingInfo style = " + penInfo.name)
        return Native_setPenSettingInfo(mNativeViewCore, penInfo, display.handle)
    }
}
