/*
 * Holds a handle to a native renderer that is created and bound to this instance during
 * construction; getRenderer hands out the raw handle and close frees it.
 */
package com.samsung.android.sdk.pen.engine.drawLoop

import android.util.Log

class SpenRenderer {
    /**
     * Zero means no live native object; close resets it, so later close calls skip the native
     * finalize.
     */
    private var nativeRenderer: Long = 0

    init {
        init()
    }

    private fun init() {
        nativeRenderer = Native_init()
        Log.i(TAG, "init(): $nativeRenderer")
        Native_construct(nativeRenderer, this)
    }

    fun close() {
        if (nativeRenderer != 0L) {
            Native_finalize(nativeRenderer)
            nativeRenderer = 0
        }
    }

    /**
     * Returns 0 once close has run.
     */
    fun getRenderer(): Long {
        return nativeRenderer
    }

    companion object {
        private const val TAG = "SpenRenderer"

        @JvmStatic
        private external fun Native_init(): Long

        @JvmStatic
        private external fun Native_finalize(renderer: Long)

        @JvmStatic
        private external fun Native_construct(
            renderer: Long,
            renderInterface: SpenRenderer
        ): Boolean

    }
}
