/*
 * Wraps a native math manager behind internal methods that each forward the stored mNativeHandle,
 * with their arguments unchanged, to a private static external function. Only setHwrMathEnabled
 * returns a value, and it hands back the native result as is; the others return nothing. The
 * handle starts at 0 and this class never assigns it.
 */
package com.samsung.android.sdk.pen.recoguifeature.math

import com.samsung.android.sdk.pen.document.SpenObjectMathNativeBindingRef

class SpenMathManagerImpl {
    @JvmField
    var mNativeHandle = 0L

    internal fun finalize() {
        Native_finalize(this.mNativeHandle)
    }

    /**
     * The callback target object and the four nullable strings reach native code as given, so null
     * strings are passed through rather than replaced.
     */
    internal fun init(callbackTarget: SpenMathManagerCallbackTarget, firstString: String?, secondString: String?, thirdString: String?, fourthString: String?) {
        Native_init(this.mNativeHandle, callbackTarget, firstString, secondString, thirdString, fourthString)
    }

    internal fun onDialerChanged(value: Int) {
        Native_onDialerChanged(this.mNativeHandle, value)
    }

    internal fun onDialerHide() {
        Native_onDialerHide(this.mNativeHandle)
    }

    internal fun releaseMathObjectList(list: ArrayList<SpenObjectMathNativeBindingRef>?) {
        Native_releaseMathObjectList(this.mNativeHandle, list)
    }

    internal fun setAnswerColor(color: Int) {
        Native_setAnswerColor(this.mNativeHandle, color)
    }

    internal fun setHwrMathEnabled(enabled: Boolean): Boolean {
        return Native_setHwrMathEnabled(this.mNativeHandle, enabled)
    }

    internal fun setLocale(locale: String) {
        Native_setLocale(this.mNativeHandle, locale)
    }

    /**
     * Arguments are matched by position, so the order firstInt, secondInt, firstChar, secondChar
     * must stay aligned with Native_setMathConfig.
     */
    internal fun setMathConfig(firstInt: Int, secondInt: Int, firstChar: Char, secondChar: Char) {
        Native_setMathConfig(this.mNativeHandle, firstInt, secondInt, firstChar, secondChar)
    }

    companion object {
        @JvmStatic
        private external fun Native_finalize(handle: Long)

        @JvmStatic
        private external fun Native_init(handle: Long, target: SpenMathManagerCallbackTarget, firstString: String?, secondString: String?, thirdString: String?, fourthString: String?)

        @JvmStatic
        private external fun Native_onDialerChanged(handle: Long, value: Int)

        @JvmStatic
        private external fun Native_onDialerHide(handle: Long)

        /**
         * Private, so Kotlin code outside this class can reach it only through
         * releaseMathObjectList, which supplies the handle; a null list is passed through.
         */
        @JvmStatic
        private external fun Native_releaseMathObjectList(handle: Long, list: ArrayList<SpenObjectMathNativeBindingRef>?)

        @JvmStatic
        private external fun Native_setAnswerColor(handle: Long, color: Int)

        @JvmStatic
        private external fun Native_setHwrMathEnabled(handle: Long, enabled: Boolean): Boolean

        @JvmStatic
        private external fun Native_setLocale(handle: Long, locale: String)

        @JvmStatic
        private external fun Native_setMathConfig(handle: Long, firstInt: Int, secondInt: Int, firstChar: Char, secondChar: Char)
    }
}
