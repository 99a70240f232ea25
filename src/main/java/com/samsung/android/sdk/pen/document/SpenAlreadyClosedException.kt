package com.samsung.android.sdk.pen.document

/**
 * Thrown when a document, page or object is used after it was closed. Unchecked, so callers catch
 * it only where they expect a closed object.
 */
class SpenAlreadyClosedException(message: String?) : IllegalStateException(message)
