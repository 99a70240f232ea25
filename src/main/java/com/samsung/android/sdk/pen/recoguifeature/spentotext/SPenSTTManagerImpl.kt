/*
 * Forwards settings for a native recognition feature: each internal method passes the stored
 * mNativeHandle and its arguments unchanged to a matching private static external function. init
 * also hands native code an SPenSTTManagerCallbackTarget object.
 */
package com.samsung.android.sdk.pen.recoguifeature.spentotext

class SPenSTTManagerImpl {
    @JvmField
    var mNativeHandle = 0L

    internal fun finalize() {
        Native_finalize(this.mNativeHandle)
    }

    internal fun init(callbackTarget: SPenSTTManagerCallbackTarget) {
        Native_init(this.mNativeHandle, callbackTarget)
    }

    internal fun setEnabled(enabled: Boolean) {
        Native_setEnabled(this.mNativeHandle, enabled)
    }

    internal fun setTargetMode(mode: Int) {
        Native_setTargetMode(this.mNativeHandle, mode)
    }

    /**
     * The two colours travel as separate ints in this order, so swapping the arguments swaps their
     * roles on the native side.
     */
    internal fun setTextColor(firstColor: Int, secondColor: Int) {
        Native_setTextColor(this.mNativeHandle, firstColor, secondColor)
    }

    internal fun updateRecognitionLanguage(lang: String) {
        Native_updateRecognitionLanguage(this.mNativeHandle, lang)
    }

    companion object {
        @JvmStatic
        private external fun Native_finalize(handle: Long)

        @JvmStatic
        private external fun Native_init(handle: Long, target: SPenSTTManagerCallbackTarget)

        @JvmStatic
        private external fun Native_setEnabled(handle: Long, enabled: Boolean)

        @JvmStatic
        private external fun Native_setTargetMode(handle: Long, mode: Int)

        @JvmStatic
        private external fun Native_setTextColor(handle: Long, firstColor: Int, secondColor: Int)

        @JvmStatic
        private external fun Native_updateRecognitionLanguage(handle: Long, lang: String)
    }
}
