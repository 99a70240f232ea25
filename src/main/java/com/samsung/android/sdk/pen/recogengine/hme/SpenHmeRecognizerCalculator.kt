/*
 * Wraps a native recognizer whose handle is created from the model path at construction; recognize
 * sends stroke point lists to native code, and close releases the handle.
 */
package com.samsung.android.sdk.pen.recogengine.hme

import android.graphics.PointF

class SpenHmeRecognizerCalculator(modelPath: String) {

    companion object {
        private const val TAG = "SpenHmeRecognizerCalculator"

        @JvmStatic
        private external fun Native_init(modelPath: String): Long
        @JvmStatic
        private external fun Native_finalize(handle: Long)
        @JvmStatic
        private external fun Native_recognize(handle: Long, strokes: ArrayList<ArrayList<PointF>>): String
    }

    private var mNativeHandle: Long = Native_init(modelPath)

    fun close() {
        if (mNativeHandle != 0L) {
            Native_finalize(mNativeHandle)
        }
        // Zeroing the handle makes repeated close calls skip finalize and makes recognize return
        // an empty string.
        mNativeHandle = 0
    }

    fun recognize(strokes: ArrayList<ArrayList<PointF>>): String {
        if (mNativeHandle == 0L) {
            return ""
        }
        return Native_recognize(mNativeHandle, strokes)
    }
}
