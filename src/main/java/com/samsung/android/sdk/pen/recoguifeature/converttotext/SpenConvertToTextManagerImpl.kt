/*
 * Wraps a native convert-to-text engine: each method hands mNativeHandle and its arguments
 * straight to a private external function and returns that function's result unchanged. init
 * registers the callback target, the setters toggle features, and the execute and cancel calls
 * drive conversion. The AutoFormat group (execute analyze or recognize, then next, max, extract
 * text and close) drives a second flow on the same handle. The class keeps no other state, and the
 * Kotlin side checks no call order.
 */
package com.samsung.android.sdk.pen.recoguifeature.converttotext

import android.graphics.RectF

import java.util.ArrayList

internal class SpenConvertToTextManagerImpl {

    @JvmField
    var mNativeHandle: Long = 0

    /**
     * Passes the callback target to native code along with the handle, and no reference to it is
     * stored in Kotlin.
     */
    internal fun init(callbackTarget: SpenConvertToTextManagerCallbackTarget) {
        Native_init(mNativeHandle, callbackTarget)
    }

    internal fun finalize() {
        Native_finalize(mNativeHandle)
    }

    internal fun executeConvertToText(): Boolean {
        return Native_executeConvertToText(mNativeHandle)
    }

    /**
     * The coordinates go through as raw Floats, with no bounds check or unit conversion applied
     * here.
     */
    internal fun executeConvertToTextFromPoint(x: Float, y: Float): Boolean {
        return Native_executeConvertToTextFromPoint(mNativeHandle, x, y)
    }

    internal fun executeExtractText(): Boolean {
        return Native_executeExtractText(mNativeHandle)
    }

    internal fun cancelConvertToText(): Boolean {
        return Native_cancelConvertToText(mNativeHandle)
    }

    internal fun refreshTextResult(): Boolean {
        return Native_refreshTextResult(mNativeHandle)
    }

    internal fun setTextTransformEnabled(set: Boolean) {
        Native_setTextTransformEnabled(mNativeHandle, set)
    }

    internal fun setConvertToTextEnabled(set: Boolean) {
        Native_setConvertToTextEnabled(mNativeHandle, set)
    }

    internal fun onClickTextResult() {
        Native_onClickTextResult(mNativeHandle)
    }

    internal fun closeControl() {
        Native_closeControl(mNativeHandle)
    }

    /**
     * The boxes travel as the same ArrayList object and isFromCursor is passed as given. The
     * Recognize variant below takes identical arguments and differs only in which native function
     * it calls.
     */
    internal fun executeAutoFormatAnalyze(boxes: ArrayList<RectF>, isFromCursor: Boolean): Boolean {
        return Native_executeAutoFormatAnalyze(mNativeHandle, boxes, isFromCursor)
    }

    internal fun executeAutoFormatRecognize(boxes: ArrayList<RectF>, isFromCursor: Boolean): Boolean {
        return Native_executeAutoFormatRecognize(mNativeHandle, boxes, isFromCursor)
    }

    /**
     * Takes no arguments, so any progress through the analysis lives behind the handle, not in
     * this class.
     */
    internal fun nextAutoFormatAnalyze(): Boolean {
        return Native_nextAutoFormatAnalyze(mNativeHandle)
    }

    internal fun maxAutoFormatAnalyze(): Boolean {
        return Native_maxAutoFormatAnalyze(mNativeHandle)
    }

    internal fun executeAutoFormatExtractText(): Boolean {
        return Native_executeAutoFormatExtractText(mNativeHandle)
    }

    /**
     * Ends the AutoFormat flow. Its Boolean result is returned unchanged and is not checked here.
     */
    internal fun closeAutoFormat(): Boolean {
        return Native_closeAutoFormat(mNativeHandle)
    }

    /**
     * Private externals that can be reached only through the wrappers. Each one is bound to a
     * native library at runtime and throws UnsatisfiedLinkError if it is called before that
     * library is loaded.
     */
    companion object {
        @JvmStatic
        private external fun Native_init(instance: Long, target: SpenConvertToTextManagerCallbackTarget)

        @JvmStatic
        private external fun Native_finalize(instance: Long)

        @JvmStatic
        private external fun Native_executeConvertToText(instance: Long): Boolean

        @JvmStatic
        private external fun Native_executeConvertToTextFromPoint(instance: Long, x: Float, y: Float): Boolean

        @JvmStatic
        private external fun Native_executeExtractText(instance: Long): Boolean

        @JvmStatic
        private external fun Native_cancelConvertToText(instance: Long): Boolean

        @JvmStatic
        private external fun Native_refreshTextResult(instance: Long): Boolean

        @JvmStatic
        private external fun Native_setTextTransformEnabled(instance: Long, set: Boolean)

        @JvmStatic
        private external fun Native_setConvertToTextEnabled(instance: Long, set: Boolean)

        @JvmStatic
        private external fun Native_onClickTextResult(instance: Long)

        @JvmStatic
        private external fun Native_closeControl(instance: Long)

        @JvmStatic
        private external fun Native_executeAutoFormatAnalyze(instance: Long, boxes: ArrayList<RectF>, isFromCursor: Boolean): Boolean

        @JvmStatic
        private external fun Native_executeAutoFormatRecognize(instance: Long, boxes: ArrayList<RectF>, isFromCursor: Boolean): Boolean

        @JvmStatic
        private external fun Native_nextAutoFormatAnalyze(instance: Long): Boolean

        @JvmStatic
        private external fun Native_maxAutoFormatAnalyze(instance: Long): Boolean

        @JvmStatic
        private external fun Native_executeAutoFormatExtractText(instance: Long): Boolean

        @JvmStatic
        private external fun Native_closeAutoFormat(instance: Long): Boolean
    }
}
