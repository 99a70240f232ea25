/*
 * Exposes the link properties of a document object by forwarding every call to native code with
 * the handle held by the shared SpenObjectBaseImpl. Each setter passes base.mHandle and the new
 * value to its external function. It treats a false return as failure, reads the code from
 * SpenError.getError() and hands it to throwUncheckedException. Getters return the native result
 * directly, with no failure check. The handle is read from base on every call rather than kept
 * here, so all wrappers built on the same base act on the same native object.
 */
package com.samsung.android.sdk.pen.document

import com.samsung.android.sdk.pen.SpenError

import java.util.ArrayList

import kotlin.Pair

/**
 * Owns no native state itself. base supplies the handle, and a closed owner is reported through
 * the native error code, not checked in Kotlin.
 */
internal class SpenObjectLinkImpl(
    private val base: SpenObjectBaseImpl,
) {

    /**
     * Turns a native error code into an exception. The closed-owner code becomes
     * SpenAlreadyClosedException naming the link owner, and any other code is passed on to
     * SpenError.ThrowUncheckedException. Callers pass the code they read right after a failed
     * native call.
     */
    private fun throwUncheckedException(errorCode: Int) {
        // Error 19: the owning object has already been closed
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectLink(owner) is already closed")
        }
        SpenError.ThrowUncheckedException(errorCode)
    }

    @JvmName("setAction")
    fun setAction(value: String?) {
        // The error code is read only when the native set returns false, so a successful call
        // never touches SpenError. A null value goes to native code unchanged.
        if (!ObjectLink_setAction(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getAction")
    fun getAction(): String {
        return ObjectLink_getAction(base.mHandle)
    }

    @JvmName("setBackgroundGradientColors")
    fun setBackgroundGradientColors(value: ArrayList<Pair<Int, Float>>?) {
        // The list of Int/Float pairs, or null, is handed to native code unchanged, and no check
        // on the pairs is made here.
        if (!ObjectLink_setBackgroundGradientColors(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getBackgroundGradientColors")
    fun getBackgroundGradientColors(): ArrayList<Pair<Int, Float>> {
        // Returns whatever list native code builds. Like every getter in this class, it has no
        // failure check, so a failed read is not turned into an exception here.
        return ObjectLink_getBackgroundGradientColors(base.mHandle)
    }

    @JvmName("setBody")
    fun setBody(value: String?) {
        if (!ObjectLink_setBody(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getBody")
    fun getBody(): String {
        return ObjectLink_getBody(base.mHandle)
    }

    @JvmName("setDummyThumbnailColors")
    fun setDummyThumbnailColors(colors: Pair<Int, Int>) {
        // The pair is unpacked into its first and second values, which are passed as two separate
        // ints in that order.
        if (!ObjectLink_setDummyThumbnailColors(base.mHandle, colors.first, colors.second)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getDummyThumbnailColors")
    fun getDummyThumbnailColors(): Pair<Int, Int> {
        return ObjectLink_getDummyThumbnailColors(base.mHandle)
    }

    @JvmName("setIconType")
    fun setIconType(value: Int) {
        if (!ObjectLink_setIconType(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getIconType")
    fun getIconType(): Int {
        return ObjectLink_getIconType(base.mHandle)
    }

    @JvmName("setOption")
    fun setOption(option: String?) {
        // Same failure pattern as the other setters. The native parameter is named nativeHandle
        // but receives the same base.mHandle.
        if (!ObjectLink_setOption(base.mHandle, option)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getOption")
    fun getOption(): String {
        return ObjectLink_getOption(base.mHandle)
    }

    @JvmName("setPackageName")
    fun setPackageName(value: String?) {
        if (!ObjectLink_setPackageName(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getPackageName")
    fun getPackageName(): String {
        return ObjectLink_getPackageName(base.mHandle)
    }

    @JvmName("setThumbnailPath")
    fun setThumbnailPath(value: String?) {
        if (!ObjectLink_setThumbnailPath(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getThumbnailPath")
    fun getThumbnailPath(): String {
        return ObjectLink_getThumbnailPath(base.mHandle)
    }

    @JvmName("setTitle")
    fun setTitle(title: String?) {
        if (!ObjectLink_setTitle(base.mHandle, title)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getTitle")
    fun getTitle(): String {
        return ObjectLink_getTitle(base.mHandle)
    }

    @JvmName("setVersion")
    fun setVersion(version: Int) {
        // Kotlin does no range check on version. Any Int reaches native code, and only a false
        // return raises an exception.
        if (!ObjectLink_setVersion(base.mHandle, version)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getVersion")
    fun getVersion(): Int {
        return ObjectLink_getVersion(base.mHandle)
    }

    @JvmName("setViewType")
    fun setViewType(value: Int) {
        if (!ObjectLink_setViewType(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getViewType")
    fun getViewType(): Int {
        return ObjectLink_getViewType(base.mHandle)
    }

    /**
     * Forwards freeHandle to the native init, whose parameter is named defaultOption. A false
     * return raises through the same error path as the setters.
     */
    internal fun init(freeHandle: Boolean) {
        if (!ObjectLink_init(base.mHandle, freeHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Native entry points, each taking the raw Int handle first. Setters report success as a
     * Boolean; getters return the value with no status.
     */
    private external fun ObjectLink_setAction(handle: Int, value: String?): Boolean
    private external fun ObjectLink_getAction(handle: Int): String
    private external fun ObjectLink_setBackgroundGradientColors(handle: Int, value: ArrayList<Pair<Int, Float>>?): Boolean
    private external fun ObjectLink_getBackgroundGradientColors(handle: Int): ArrayList<Pair<Int, Float>>
    private external fun ObjectLink_setBody(handle: Int, value: String?): Boolean
    private external fun ObjectLink_getBody(handle: Int): String
    private external fun ObjectLink_setDummyThumbnailColors(handle: Int, firstColor: Int, secondColor: Int): Boolean
    private external fun ObjectLink_getDummyThumbnailColors(handle: Int): Pair<Int, Int>
    private external fun ObjectLink_setIconType(handle: Int, value: Int): Boolean
    private external fun ObjectLink_getIconType(handle: Int): Int
    private external fun ObjectLink_setOption(nativeHandle: Int, option: String?): Boolean
    private external fun ObjectLink_getOption(nativeHandle: Int): String
    private external fun ObjectLink_setPackageName(handle: Int, value: String?): Boolean
    private external fun ObjectLink_getPackageName(handle: Int): String
    private external fun ObjectLink_setThumbnailPath(handle: Int, value: String?): Boolean
    private external fun ObjectLink_getThumbnailPath(handle: Int): String
    private external fun ObjectLink_setTitle(nativeHandle: Int, value: String?): Boolean
    private external fun ObjectLink_getTitle(nativeHandle: Int): String
    private external fun ObjectLink_setVersion(handle: Int, value: Int): Boolean
    private external fun ObjectLink_getVersion(handle: Int): Int
    private external fun ObjectLink_setViewType(handle: Int, value: Int): Boolean
    private external fun ObjectLink_getViewType(handle: Int): Int

    private external fun ObjectLink_init(handle: Int, defaultOption: Boolean): Boolean
}
