package com.samsung.android.sdk.pen.document

/**
 * Thrown when a document or one of its objects is used after it was closed (native error 19).
 */
class SpenAlreadyClosedException(message: String?) : IllegalStateException(message)
