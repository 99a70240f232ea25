/*
 * Adds sticky-note background color and collapse-rectangle access on top of a
 * SpenCustomObjectImpl, using that object's mHandle for every native call. The handle is read from
 * base on each call rather than copied, so once base is finalized, later calls here pass -1.
 */
package com.samsung.android.sdk.pen.worddoc

import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

internal class SpenStickyNoteImpl(private val base: SpenCustomObjectImpl) {
    private external fun StickyNote_getBackgroundColor(handle: Int): Int

    private external fun StickyNote_setBackgroundColor(handle: Int, color: Int): Boolean

    private external fun StickyNote_getCollapseRect(handle: Int): RectF?

    private external fun StickyNote_setCollapseRect(handle: Int, rect: RectF?): Boolean

    /**
     * Uses the same mapping as SpenCustomObjectImpl, but the message for error code 19 names
     * SpenStickyNote.
     */
    private fun throwUncheckedException(errno: Int) {
        if (errno == 19) {
            throw SpenAlreadyClosedException("SpenStickyNote is already closed")
        }
        SpenError.ThrowUncheckedException(errno)
    }

    internal fun getBackgroundColor(): Int = StickyNote_getBackgroundColor(base.mHandle)

    internal fun setBackgroundColor(color: Int) {
        if (!StickyNote_setBackgroundColor(base.mHandle, color)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getCollapseRect(): RectF? = StickyNote_getCollapseRect(base.mHandle)

    internal fun setCollapseRect(rect: RectF) {
        if (!StickyNote_setCollapseRect(base.mHandle, rect)) {
            throwUncheckedException(SpenError.getError())
        }
    }
}
