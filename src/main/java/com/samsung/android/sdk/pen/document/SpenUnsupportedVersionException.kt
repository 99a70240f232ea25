package com.samsung.android.sdk.pen.document

/**
 * Thrown when a file is of a version of the document format that this reader does not support
 * (native error 12).
 */
class SpenUnsupportedVersionException(message: String?) : Exception(message)
