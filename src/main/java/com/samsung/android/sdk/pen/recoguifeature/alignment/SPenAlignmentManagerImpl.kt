/*
 * Exposes a Kotlin front for an alignment and clean-up engine whose work is done in native code.
 * Every method forwards to a matching private external function, passing mNativeHandle first and
 * every other argument unchanged. The setters return nothing, while the query and execute calls
 * return the native Boolean as is. init hands over the callback target, and finalize is an
 * explicit call on the same handle.
 */
package com.samsung.android.sdk.pen.recoguifeature.alignment

import android.graphics.RectF

import java.util.ArrayList

internal class SPenAlignmentManagerImpl {
    @JvmField
    var mNativeHandle: Long = 0

    /**
     * Hands the callback target to native code together with the handle, and the Kotlin side keeps
     * no reference to it.
     */
    internal fun init(callbackTarget: SPenAlignmentManagerCallbackTarget) {
        Native_init(mNativeHandle, callbackTarget)
    }

    /**
     * A plain internal method that must be called explicitly. It forwards the handle to
     * Native_finalize and returns nothing, so any failure is not reported here.
     */
    internal fun finalize() {
        Native_finalize(mNativeHandle)
    }

    internal fun setEnabled(set: Boolean) {
        Native_setEnabled(mNativeHandle, set)
    }

    internal fun setLanguageName(lang: String) {
        Native_setLanguageName(mNativeHandle, lang)
    }

    /**
     * The Int goes to native code with no range check or masking.
     */
    internal fun setBeautificationFlag(orType: Int) {
        Native_setBeautificationFlag(mNativeHandle, orType)
    }

    internal fun isRunning(): Boolean {
        return Native_isRunning(mNativeHandle)
    }

    internal fun executeAlignment(): Boolean {
        return Native_executeAlignment(mNativeHandle)
    }

    /**
     * The list reaches native code as the same ArrayList object, not a copy. The
     * java.util.ArrayList type is kept so the call matches the external signature.
     */
    internal fun executeCleanUpWithRect(rects: ArrayList<RectF>): Boolean {
        return Native_executeCleanUpWithRect(mNativeHandle, rects)
    }

    internal fun executeCleanUp(): Boolean {
        return Native_executeCleanUp(mNativeHandle)
    }

    internal fun executeSelectionAlignment(): Boolean {
        return Native_executeSelectionAlignment(mNativeHandle)
    }

    internal fun executeSelectionCleanUp(): Boolean {
        return Native_executeSelectionCleanUp(mNativeHandle)
    }

    internal fun confirm(): Boolean {
        return Native_confirm(mNativeHandle)
    }

    internal fun isBeautificationSupported(): Boolean {
        return Native_isBeautificationSupported(mNativeHandle)
    }

    internal fun cancel(): Boolean {
        return Native_cancel(mNativeHandle)
    }

    /**
     * These external functions are private, so only the wrapper methods above can reach them.
     * Their bodies come from a native library, and calling one before that library is loaded
     * throws UnsatisfiedLinkError.
     */
    companion object {
        @JvmStatic
        private external fun Native_init(instance: Long, target: SPenAlignmentManagerCallbackTarget)

        @JvmStatic
        private external fun Native_finalize(instance: Long)

        @JvmStatic
        private external fun Native_setEnabled(instance: Long, set: Boolean)

        @JvmStatic
        private external fun Native_setLanguageName(instance: Long, lang: String)

        @JvmStatic
        private external fun Native_setBeautificationFlag(instance: Long, orType: Int)

        @JvmStatic
        private external fun Native_isRunning(instance: Long): Boolean

        @JvmStatic
        private external fun Native_executeAlignment(instance: Long): Boolean

        @JvmStatic
        private external fun Native_executeCleanUpWithRect(instance: Long, rects: ArrayList<RectF>): Boolean

        @JvmStatic
        private external fun Native_executeCleanUp(instance: Long): Boolean

        @JvmStatic
        private external fun Native_executeSelectionAlignment(instance: Long): Boolean

        @JvmStatic
        private external fun Native_executeSelectionCleanUp(instance: Long): Boolean

        @JvmStatic
        private external fun Native_confirm(instance: Long): Boolean

        @JvmStatic
        private external fun Native_isBeautificationSupported(instance: Long): Boolean

        @JvmStatic
        private external fun Native_cancel(instance: Long): Boolean
    }

}
