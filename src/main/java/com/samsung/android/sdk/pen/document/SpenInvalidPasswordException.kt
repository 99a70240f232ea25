package com.samsung.android.sdk.pen.document

/**
 * Thrown when a locked file is opened with a wrong password or signature (native error 17).
 */
class SpenInvalidPasswordException(message: String?) : IllegalArgumentException(message)
