/*
 * Connects a pen drawing callback to a native rendering functor. Construction loads the native
 * library, creates the functor with a reference back to this adapter, and wraps the functor's
 * handle in a handler. Draw and process requests go through that handler, and native code calls
 * the private methods, which pass the work on to the supplied callback.
 */
package com.samsung.android.sdk.pen.hwuicompat

import android.graphics.Canvas
import com.samsung.android.sdk.pen.hwuicompat.util.SpenHwuiHandler
import com.samsung.android.spensdk.framework.SPenRendererAdapterInterface
import com.samsung.android.spensdk.framework.SpenDrawCallback
import com.samsung.android.spensdk.framework.SpenDrawGlInfo

class SPenRendererAdapter(callback: SpenDrawCallback?) : SPenRendererAdapterInterface {
    private var mCallback: SpenDrawCallback? = null
    private var mNativeHwuiFunctor: Long = 0
    private var mHwuiHandler: SpenHwuiHandler.SPenHwuiHandlerInterface? = null

    init {
        loadLibrary("SPenHwuiCompat")
        mCallback = callback
        // Passing this adapter lets native code reach the private callback methods below; a zero
        // handle is treated as no functor in close.
        mNativeHwuiFunctor = Native_CreateNativeFunctor(this)
        mHwuiHandler = SpenHwuiHandler.create(mNativeHwuiFunctor)
    }

    override fun close() {
        if (mNativeHwuiFunctor != 0L) {
            Native_DestroyNativeFunctor(mNativeHwuiFunctor)
        }
    }

    override fun callOnDraw(canvas: Canvas): Boolean {
        // If the handler is null, both draw and process requests return false without doing
        // anything.
        return if (mHwuiHandler != null) {
            mHwuiHandler!!.setGLDrawCallback(canvas)
        } else false
    }

    override fun callOnProcess(syncNow: Boolean): Boolean {
        return if (mHwuiHandler != null) {
            mHwuiHandler!!.invoke(syncNow)
        } else false
    }

    // The following private callbacks are invoked from the native functor.
    private fun onDraw(info: SpenDrawGlInfo) {
        // Each callback forwards only when a callback was given, so a null callback turns native
        // calls into no-ops.
        if (mCallback != null) mCallback!!.onDraw(info)
    }

    private fun onProcessWithNoContext() {
        if (mCallback != null) mCallback!!.onProcessWithoutScreenUpdate()
    }

    private fun onProcessWithoutScreenUpdate() {
        if (mCallback != null) mCallback!!.onProcessWithoutScreenUpdate()
    }

    private fun onSync() {
        if (mCallback != null) mCallback!!.onSync()
    }

    companion object {
        const val version = "1.0.0"

        @JvmStatic
        private external fun Native_CreateNativeFunctor(obj: SPenRendererAdapter?): Long

        @JvmStatic
        private external fun Native_DestroyNativeFunctor(functor: Long)

        /**
         * Catches security and link failures, prints the stack trace and returns false instead of
         * letting the error propagate.
         */
        private fun loadLibrary(lib: String): Boolean {
            return try {
                System.loadLibrary(lib)
                true
            } catch (se: SecurityException) {
                se.printStackTrace()
                false
            } catch (ule: UnsatisfiedLinkError) {
                ule.printStackTrace()
                false
            }
        }

        /**
         * Asks the handler again on each read, so the value is never cached.
         */
        val isSupported: Boolean
            get() = com.samsung.android.sdk.pen.hwuicompat.util.SpenHwuiHandler.isHWUISupported()
    }
}
