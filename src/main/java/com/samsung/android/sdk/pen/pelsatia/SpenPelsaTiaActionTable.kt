/*
 * Wraps a native action-table handle so callers can read or change the action mapped to each tool
 * type. When close has zeroed the handle, the getter returns 0 and the setter does nothing.
 */
package com.samsung.android.sdk.pen.pelsatia

class SpenPelsaTiaActionTable(var mNativeActionTable: Long) {
    /**
     * Only clears the handle and makes no native call, so later get and set calls fall back to
     * their zero-handle behaviour.
     */
    fun close() {
        mNativeActionTable = 0
    }

    fun getToolTypeAction(toolType: Int): Int {
        return if (mNativeActionTable == 0L) {
            0
        } else Native_getToolTypeAction(mNativeActionTable, toolType)
    }

    fun setToolTypeAction(toolType: Int, actionType: Int) {
        if (mNativeActionTable == 0L) return
        Native_setToolTypeAction(mNativeActionTable, toolType, actionType)
    }

    companion object {
        @JvmStatic
        private external fun Native_getToolTypeAction(nativeActionTable: Long, toolType: Int): Int

        @JvmStatic
        private external fun Native_setToolTypeAction(
            nativeActionTable: Long,
            toolType: Int,
            actionType: Int
        )
    }
}
