/*
 * Forwards handwriting beautifier settings to native code: each method passes the stored
 * mNativeHandle and its own arguments unchanged to the matching static external function in the
 * companion object. Nothing in this class assigns the handle beyond its initial 0.
 */
package com.samsung.android.sdk.pen.recoguifeature.hwrbeautifier

class SPenHwrBeautifierManagerImpl {
    /**
     * A plain field with no accessors, so JNI code can read or write it directly by name.
     */
    @JvmField
    var mNativeHandle = 0L

    internal fun finalize() {
        Native_finalize(this.mNativeHandle)
    }

    internal fun init() {
        Native_init(this.mNativeHandle)
    }

    internal fun setAutoCleanUpEnable(enabled: Boolean) {
        Native_setAutoCleanUpEnable(this.mNativeHandle, enabled)
    }

    internal fun setAutoCleanUpFlag(flag: Int) {
        Native_setAutoCleanUpFlag(this.mNativeHandle, flag)
    }

    internal fun updateLanguage(lang: String) {
        Native_updateLanguage(this.mNativeHandle, lang)
    }

    companion object {
        @JvmStatic
        private external fun Native_finalize(handle: Long)

        @JvmStatic
        private external fun Native_init(handle: Long)

        @JvmStatic
        private external fun Native_setAutoCleanUpEnable(handle: Long, enabled: Boolean)

        @JvmStatic
        private external fun Native_setAutoCleanUpFlag(handle: Long, flag: Int)

        @JvmStatic
        private external fun Native_updateLanguage(handle: Long, lang: String)
    }
}
