/*
 * Wraps a native body-text inserter reached through one handle held in mNativeHandle, and forwards
 * each call to a static native function with that handle as the first argument. init creates the
 * native object and stores its handle, close finalizes it and resets the field to zero, and every
 * other method works on the object in between. Only close, measure and setDocument check for a
 * zero handle. The rest pass whatever value the field holds, so init has to run first.
 */
package com.samsung.android.sdk.composer.input

import android.graphics.RectF

import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.document.SpenObjectTableNativeBindingRef
import com.samsung.android.sdk.pen.document.textspan.SpenObjectSpan
import com.samsung.android.sdk.pen.worddoc.SpenWNoteNativeBindingRef
import com.samsung.android.sdk.pen.worddoc.SpenWPageNativeBindingRef

public class SpenBodyTextObjectInserterImpl {
  /**
   * Zero means there is no native object: close sets it, and close, measure and setDocument test
   * it before calling native code.
   */
  public var mNativeHandle: Long = 0

  public companion object {
    @JvmStatic
    private external fun Native_autoFitTable(
      handle: Long,
      inbodyTextSpan: SpenObjectSpan,
      tableIndex: Int,
      imeActivated: Boolean,
    ): Boolean

    @JvmStatic
    private external fun Native_finalize(handle: Long)

    @JvmStatic
    private external fun Native_getObjectRect(
      handle: Long,
      updateObject: SpenObjectBase,
      insertPosition: Int,
      isWhiteSpaceRemoved: Boolean,
    ): RectF

    @JvmStatic
    private external fun Native_getTableCellObjectRect(
      handle: Long,
      inbodyTextSpan: SpenObjectBase,
      parentTable: SpenObjectTableNativeBindingRef,
      tableInsertPos: Int,
      currentRow: Int,
      currentColumn: Int,
      isWhiteSpaceRemoved: Boolean,
    ): RectF

    @JvmStatic
    private external fun Native_init(handle: Long, wNoteRef: Long): Long

    @JvmStatic
    private external fun Native_insertBodyText(
      handle: Long,
      updateObject: SpenObjectBase,
      targetWPageRef: SpenWPageNativeBindingRef,
      insertPosition: Float,
      isXpositionFixed: Boolean,
      isWhiteSpaceRemoved: Boolean,
    ): Boolean

    @JvmStatic
    private external fun Native_measure(handle: Long)

    @JvmStatic
    private external fun Native_setDocument(handle: Long, wNoteRef: SpenWNoteNativeBindingRef)
  }

  /**
   * Passes the handle without a check, so it relies on init having run and on close not having
   * been called yet.
   */
  internal fun autoFitTable(
    inbodyTextSpan: SpenObjectSpan,
    tableIndex: Int,
    imeActivated: Boolean,
  ): Boolean = Native_autoFitTable(
    mNativeHandle,
    inbodyTextSpan,
    tableIndex,
    imeActivated
  )

  internal fun close() {
    // The zero guard turns a second close into a no-op instead of finalizing the same native
    // object twice.
    if (mNativeHandle != 0L) {
      Native_finalize(mNativeHandle)
      // Once this is zero, later measure and setDocument calls return without doing anything.
      mNativeHandle = 0
    }
  }

  internal fun getObjectRect(
    updateObject: SpenObjectBase,
    insertPosition: Int,
    isWhiteSpaceRemoved: Boolean,
  ): RectF = Native_getObjectRect(mNativeHandle, updateObject, insertPosition, isWhiteSpaceRemoved)

  internal fun getTableCellObjectRect(
    inbodyTextSpan: SpenObjectBase,
    parentTable: SpenObjectTableNativeBindingRef,
    tableInsertPos: Int,
    currentRow: Int,
    currentColumn: Int,
    isWhiteSpaceRemoved: Boolean,
  ): RectF = Native_getTableCellObjectRect(
    mNativeHandle,
    inbodyTextSpan,
    parentTable,
    tableInsertPos,
    currentRow,
    currentColumn,
    isWhiteSpaceRemoved
  )

  /**
   * The native call receives the given handle and wNoteRef and returns the handle that all later
   * calls use; the incoming handle itself is not stored.
   */
  internal fun init(handle: Long, wNoteRef: Long) {
    mNativeHandle = Native_init(handle, wNoteRef)
  }

  /**
   * horizontalPos is forwarded as the native insertPosition and isYScroll as isXpositionFixed; the
   * Boolean result comes straight from native code.
   */
  internal fun insertBodyText(
    newBodyTextObject: SpenObjectBase,
    addedPageRef: SpenWPageNativeBindingRef,
    horizontalPos: Float,
    isYScroll: Boolean,
    isWhiteSpaceRemoved: Boolean,
  ): Boolean = Native_insertBodyText(
    mNativeHandle,
    newBodyTextObject,
    addedPageRef,
    horizontalPos,
    isYScroll,
    isWhiteSpaceRemoved
  )

  internal fun measure() {
    // Returns quietly when there is no native object, so measuring before init or after close does
    // nothing.
    if (mNativeHandle == 0L) {
      return
    }
    Native_measure(mNativeHandle)
  }

  internal fun setDocument(wNoteRef: SpenWNoteNativeBindingRef) {
    if (mNativeHandle == 0L) {
      return
    }
    Native_setDocument(mNativeHandle, wNoteRef)
  }
}
