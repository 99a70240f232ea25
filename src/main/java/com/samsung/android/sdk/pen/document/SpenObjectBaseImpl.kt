package com.samsung.android.sdk.pen.document

import com.samsung.android.sdk.pen.SpenError

/**
 * The native object behind a SpenObjectBase: the constructor makes it for the given type and keeps
 * its handle in mHandle, which the typed wrappers (SpenObjectStrokeImpl ...) pass to their own
 * native calls.
 */
class SpenObjectBaseImpl(type: Int) {
    @JvmField
    var mHandle: Int = ObjectBase_init(type)

    fun getHandle(): Int = mHandle

    fun getType(): Int = ObjectBase_getType(mHandle)

    val runtimeHandle: Int
        get() = ObjectBase_getRuntimeHandle(mHandle)

    fun copy(source: SpenObjectBase) {
        if (!ObjectBase_copy(mHandle, source, source.mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    var rotation: Float
        get() = ObjectBase_getRotation(mHandle)
        set(rotation) {
            if (!ObjectBase_setRotation(mHandle, rotation)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    private fun throwUncheckedException(errorCode: Int) {
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectBase(" + this + ") is already closed")
        }
        SpenError.ThrowUncheckedException(errorCode)
    }

    private external fun ObjectBase_init(type: Int): Int

    private external fun ObjectBase_getType(handle: Int): Int

    private external fun ObjectBase_getRuntimeHandle(handle: Int): Int

    private external fun ObjectBase_copy(handle: Int, src: SpenObjectBase, srcHandle: Int): Boolean

    private external fun ObjectBase_getRotation(handle: Int): Float

    private external fun ObjectBase_setRotation(handle: Int, rotation: Float): Boolean
}
