/*
 * Owns a native guide object that is created in the constructor and released in close. While the
 * handle is nonzero, it forwards guide type, visibility and reset requests to that object.
 * onGuideInfoChanged hands a guide info to whichever listener is registered at that moment.
 */
package com.samsung.android.sdk.pen.pelsatia.guide

import android.util.Log
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType

class SpenPelsaTiaGuideManager : SpenIPelsaTiaGuideManager {
    var nativeHandle: Long
        private set
    private var mGuideInfoChangedListener: SpenIPelsaTiaGuideInfoChangedListener? = null
    /**
     * The listener is read at call time, so setting it to null makes later updates get dropped.
     */
    private fun onGuideInfoChanged(guideInfo: SpenPelsaTiaGuideInfo) {
        if (null != mGuideInfoChangedListener) {
            mGuideInfoChangedListener!!.onGuideInfoChanged(guideInfo)
        }
    }

    /**
     * After close, reset, setType and setVisible return early because the handle is zero. The
     * listener setter still works.
     */
    fun close() {
        Log.i(TAG, "close")
        Native_finalize(nativeHandle)
        nativeHandle = 0
    }

    override fun reset(type: SpenPelsaTiaType.GuideType) {
        if (nativeHandle == 0L) return
        Log.i(TAG, "reset : $type")
        Native_reset(nativeHandle, type.value)
    }

    override fun setGuideInfoChangedListener(listener: SpenIPelsaTiaGuideInfoChangedListener?) {
        mGuideInfoChangedListener = listener
    }

    override fun setType(type: SpenPelsaTiaType.GuideType) {
        if (nativeHandle == 0L) return
        Log.i(TAG, "setType : $type")
        Native_setType(nativeHandle, type.value)
    }

    override fun setVisible(visible: Boolean) {
        if (nativeHandle == 0L) return
        Log.i(TAG, "setVisible : $visible")
        Native_setVisible(nativeHandle, visible)
    }

    companion object {
        private const val TAG = "PelsaTiaGuideManager"

        @JvmStatic
        private external fun Native_init(`object`: SpenPelsaTiaGuideManager?): Long

        @JvmStatic
        private external fun Native_finalize(handle: Long)

        @JvmStatic
        private external fun Native_reset(handle: Long, type: Int)

        @JvmStatic
        private external fun Native_setType(handle: Long, type: Int)

        @JvmStatic
        private external fun Native_setVisible(handle: Long, visible: Boolean)
    }

    init {
        // Passes this instance to Native_init and keeps the returned handle, which the setters
        // test against zero before any native call.
        nativeHandle = Native_init(this)
    }
}
