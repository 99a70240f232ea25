package com.samsung.android.sdk.pen.document

/**
 * Thrown when a file is not of the document format that the opening class reads (native error 13).
 */
class SpenUnsupportedTypeException(message: String?) : Exception(message)
