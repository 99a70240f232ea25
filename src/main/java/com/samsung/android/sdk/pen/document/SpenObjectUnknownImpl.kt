/*
 * Initialises the native object behind base.mHandle with an isTempObject flag. On a false result
 * it turns the last SpenError code into SpenAlreadyClosedException for code 19 and hands any other
 * code to SpenError.ThrowUncheckedException.
 */
package com.samsung.android.sdk.pen.document

import com.samsung.android.sdk.pen.SpenError

class SpenObjectUnknownImpl(private val base: SpenObjectBaseImpl) {
    internal fun init(isTempObject: Boolean) {
        if (!ObjectUnknown_init(base.mHandle, isTempObject)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    private fun throwUncheckedException(errorCode: Int) {
        // Error code 19: the owning object has already been closed.
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectUnknown(owner) is already closed")
        } else {
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    private external fun ObjectUnknown_init(handle: Int, isTempObject: Boolean): Boolean
}
