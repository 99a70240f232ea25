/*
 * Pairs a document object with a native handle created at construction. Validity and size come
 * from caller-supplied lambdas evaluated on every read. close finalizes the handle once and sets
 * it to 0.
 */
package com.samsung.android.sdk.pen.engine.writingview.document

class SpenWritingWNoteDocumentImpl(
    private val mDocument: Any?,
    private val mIsValidProvider: () -> Boolean,
    private val mWidthProvider: () -> Int,
    private val mHeightProvider: () -> Int
) {

    companion object {
        @JvmStatic
        private external fun Native_init(document: Any?): Long

        @JvmStatic
        private external fun Native_finalize(nativeHandle: Long)
    }

    /**
     * Created eagerly, even when mDocument is null.
     */
    private var mHandle: Long = Native_init(mDocument)

    val isValid: Boolean
        get() = mIsValidProvider.invoke()

    val width: Int
        get() = mWidthProvider.invoke()

    val height: Int
        get() = mHeightProvider.invoke()

    val handle: Long
        get() = mHandle

    fun close() {
        // Checking for zero means repeated close calls skip the native finalize.
        if (mHandle != 0L) {
            Native_finalize(mHandle)
        }
        mHandle = 0
    }
}
