/*
 * Passes smart-writing settings to a native engine object identified by mNativeHandle. Each
 * internal method forwards the current handle and its own arguments to the matching private
 * external function in the companion. The Kotlin side keeps no other state, so all setting values
 * live natively.
 */
package com.samsung.android.sdk.pen.engine.smartwriting

class SpenSmartWritingManagerImpl {

    @JvmField
    var mNativeHandle = 0.toLong()

    companion object {
        @JvmStatic
        private external fun Native_setSmartWritingEnabled(nativeHandle: Long, enabled: Boolean)

        @JvmStatic
        private external fun Native_init(nativeHandle: Long, manager: SpenSmartWritingManager)

        @JvmStatic
        private external fun Native_finalize(nativeHandle: Long)

        @JvmStatic
        private external fun Native_setSmartWritingParagraphPostProcessingEnabled(nativeHandle: Long, enabled: Boolean)

        @JvmStatic
        private external fun Native_setSmartWritingGroupingModel(nativeHandle: Long, dlaModelDir: String, hwrLangDir: String)

        @JvmStatic
        private external fun Native_setSmartWritingGroupingLanguage(nativeHandle: Long, lang: String)
    }

    /**
     * Gives the native side a reference to the owning SpenSmartWritingManager along with the
     * handle.
     */
    internal fun init(manager: SpenSmartWritingManager) {
        Native_init(mNativeHandle, manager)
    }

    internal fun setSmartWritingEnabled(enabled: Boolean) {
        Native_setSmartWritingEnabled(mNativeHandle, enabled)
    }

    internal fun setSmartWritingGroupingLanguage(lang: String) {
        Native_setSmartWritingGroupingLanguage(mNativeHandle, lang)
    }

    /**
     * Both arguments are directory paths passed as strings, with the model directory first and the
     * language directory second.
     */
    internal fun setSmartWritingGroupingModel(dlaModelDir: String, hwrLangDir: String) {
        Native_setSmartWritingGroupingModel(mNativeHandle, dlaModelDir, hwrLangDir)
    }

    internal fun setSmartWritingParagraphPostProcessingEnabled(enabled: Boolean) {
        Native_setSmartWritingParagraphPostProcessingEnabled(mNativeHandle, enabled)
    }

    internal fun finalize() {
        Native_finalize(mNativeHandle)
    }
}
