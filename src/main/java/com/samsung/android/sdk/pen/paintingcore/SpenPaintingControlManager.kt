/*
 * Wraps a native control object behind a long handle. Construction creates the object through
 * Native_init, and the other operations forward that handle to a static external function. A
 * handle of 0 marks the manager as closed, and after close() the guarded methods do nothing or
 * return null or false. Style info and paste position are also kept on the Kotlin side, and rect
 * and rotate change events go to an optional listener.
 */
package com.samsung.android.sdk.pen.paintingcore

import android.content.Context
import android.graphics.PointF
import android.util.Log
import android.view.View

import com.samsung.android.sdk.pen.control.SpenControlStyleInfo

class SpenPaintingControlManager : SpenIPaintingControlManager {
    private val TAG = "PaintingControlManager"
    private var mControlStyleInfo: SpenControlStyleInfo
    private var mPaintingControlListener: SpenPaintingControlListener? = null
    private val mPastePosition: PointF
    /**
     * Set to zero by close(); the guards in the public methods test this value before any native
     * call.
     */
    internal var nativeHandle: Long

    /**
     * Drops the event when no listener is set; onRotateChanged below behaves the same way.
     */
    private fun onRectChanged(spenPaintingControlInfo: SpenPaintingControlInfo) {
        if (mPaintingControlListener != null) {
            mPaintingControlListener!!.onRectChanged(spenPaintingControlInfo)
        }
    }

    private fun onRotateChanged(spenPaintingControlInfo: SpenPaintingControlInfo) {
        if (mPaintingControlListener != null) {
            mPaintingControlListener!!.onRotateChanged(spenPaintingControlInfo)
        }
    }

    constructor() {
        mPastePosition = PointF()
        mControlStyleInfo = SpenControlStyleInfo()
        // The manager itself is passed to native code at creation, and the returned handle is kept
        // for all later calls.
        nativeHandle = Native_init(this)
    }

    constructor(context: Context?, view: View?) {
        mPastePosition = PointF()
        mControlStyleInfo = SpenControlStyleInfo()
        nativeHandle = Native_init(this)
    }

    fun getNativeHandle(): Long {
        return nativeHandle
    }

    override fun setControlListener(listener: SpenPaintingControlListener?) {
        mPaintingControlListener = listener
    }

    fun setPastePosition(pastePosition: PointF?) {
        if (nativeHandle != 0L) {
            Log.i(TAG, "setPastePosition : $pastePosition")
            // Copies the coordinates into the held PointF, so later edits to the caller's point
            // have no effect. A null argument throws here while the handle is open, but the call
            // is ignored once the manager is closed.
            mPastePosition.set(pastePosition!!)
        }
    }

    fun getPastePosition(): PointF? {
        if (nativeHandle == 0L) {
            return null
        }
        // (0, 0) counts as no stored position, so the native value is returned instead. For
        // example, after setPastePosition(PointF(0f, 0f)) the getter still asks native code, while
        // a stored (5, 0) comes back as a new copy.
        return if (mPastePosition.x == 0.0f && mPastePosition.y == 0.0f) {
            Native_getPastePosition(nativeHandle)
        } else PointF(
            mPastePosition.x, mPastePosition.y
        )
    }

    override fun setFlipTransform(z: Boolean) {
        if (nativeHandle != 0L) {
            Native_setFlipTransform(nativeHandle, z)
        }
    }

    override fun setControlStyleInfo(spenControlStyleInfo: SpenControlStyleInfo?) {
        // Skips the native call when equals reports the new style matches the held one. Otherwise
        // it stores a copy, so the caller's object can change later without altering what was
        // sent.
        if (nativeHandle != 0L && spenControlStyleInfo != null && mControlStyleInfo != spenControlStyleInfo) {
            mControlStyleInfo = SpenControlStyleInfo(spenControlStyleInfo)
            Native_setControlStyleInfo(nativeHandle, mControlStyleInfo)
        }
    }

    override fun getControlInfo(): SpenPaintingControlInfo? {
        return if (nativeHandle == 0L) {
            null
        } else {
            Native_getControlInfo(nativeHandle)
        }
    }

    override fun resetTransform() {
        if (nativeHandle != 0L) {
            Log.i(TAG, "resetTransform")
            Native_resetTransform(nativeHandle)
        }
    }

    override fun isTransformed(): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else Native_isTransformed(nativeHandle)
    }

    override fun SetFreeTransform(z: Boolean) {
        if (nativeHandle != 0L) {
            Log.i(TAG, "SetFreeTransformControl = $z")
            Native_setFreeTransform(nativeHandle, z)
        }
    }

    fun close() {
        Log.i(TAG, "close")
        // Finalizes without checking the handle, then zeroes it so the guarded methods stop
        // reaching native code.
        Native_finalize(nativeHandle)
        nativeHandle = 0L
    }

    fun closeControl() {
        // Unlike close(), this keeps the handle, so the manager stays usable afterwards.
        if (nativeHandle != 0L) {
            Log.i(TAG, "closeControl")
            Native_closeControl(nativeHandle)
        }
    }

    companion object {
        @JvmStatic
        private external fun Native_init(spenPaintingControlManager: SpenPaintingControlManager): Long

        @JvmStatic
        private external fun Native_finalize(j: Long)

        @JvmStatic
        private external fun Native_getPastePosition(j: Long): PointF?
        @JvmStatic
        private external fun Native_setFlipTransform(j: Long, z: Boolean)
        @JvmStatic
        private external fun Native_setControlStyleInfo(j: Long, spenControlStyleInfo: SpenControlStyleInfo)
        @JvmStatic
        private external fun Native_getControlInfo(j: Long): SpenPaintingControlInfo?
        @JvmStatic
        private external fun Native_resetTransform(j: Long)
        @JvmStatic
        private external fun Native_isTransformed(j: Long): Boolean
        @JvmStatic
        private external fun Native_setFreeTransform(j: Long, z: Boolean)
        @JvmStatic
        private external fun Native_closeControl(j: Long)
    }
}
