/*
 * Exposes a native note-object inserter through the handle in mNativeHandle; each method is a
 * one-line forward of its arguments, handle first, to a static native function. The calls fall
 * into three groups: computing where an object would go (object, body, table-cell and maximum
 * rects, and fitting a rect into a page), inserting (body text, text objects, object lists, table
 * auto-fit), and checking an object (valid, fits cell width or page width). No method here sets or
 * checks the handle, so a caller has to assign mNativeHandle before any call. Every returned rect,
 * page ref or flag comes directly from native code.
 */
package com.samsung.android.sdk.composer.input

import android.graphics.RectF

import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.document.SpenObjectTableNativeBindingRef
import com.samsung.android.sdk.pen.worddoc.SpenWPageNativeBindingRef

import java.util.ArrayList

public class SpenNoteObjectInserterImpl {
  /**
   * Public and never assigned inside this class; every method passes it on as it is, zero
   * included.
   */
  public var mNativeHandle: Long = 0

  /**
   * Every function here is private, so native code is reached only through the instance wrappers
   * below, which supply the handle.
   */
  public companion object {
    @JvmStatic
    private external fun Native_adjustRectInPage(
      handle: Long,
      pageRef: SpenWPageNativeBindingRef,
      rect: RectF,
    ): RectF

    @JvmStatic
    private external fun Native_autoFitTable(
      handle: Long,
      inbodyTextSpan: SpenObjectBase,
      addedPageRef: SpenWPageNativeBindingRef,
      tableIndex: Int,
      imeActivated: Boolean,
      bIsWhiteSpaceRemoved: Boolean,
    ): Boolean

    @JvmStatic
    private external fun Native_getBodyObjectRect(
      handle: Long,
      updateObject: SpenObjectBase,
      insertPosition: Int,
      isWhiteSpaceRemoved: Boolean,
    ): RectF

    @JvmStatic
    private external fun Native_getInsertObjectMaxRect(
      handle: Long,
      addedPageRef: SpenWPageNativeBindingRef,
      isWhiteSpaceRemoved: Boolean,
    ): RectF

    @JvmStatic
    private external fun Native_getInsertObjectRect(
      handle: Long,
      addedPageRef: SpenWPageNativeBindingRef,
      newObject: SpenObjectBase,
      isTitlePage: Boolean,
      isWhiteSpaceRemoved: Boolean,
    ): RectF

    @JvmStatic
    private external fun Native_getInsertTableCellObjectRect(
      handle: Long,
      inbodyTextSpan: SpenObjectBase,
      parentTable: SpenObjectTableNativeBindingRef,
      tableIndex: Int,
      currentRow: Int,
      currentColumn: Int,
      isWhiteSpaceRemoved: Boolean,
    ): RectF

    @JvmStatic
    private external fun Native_insertBodyText(
      handle: Long,
      updateObject: SpenObjectBase,
      targetWPageRef: SpenWPageNativeBindingRef,
      insertPosition: Float,
      isXpositionFixed: Boolean,
      isWhiteSpaceRemoved: Boolean,
    ): Boolean

    /**
     * Shares its name with the next declaration; JNI tells overloaded native methods apart by
     * their parameter signatures, so the two must keep distinct parameter lists.
     */
    @JvmStatic
    private external fun Native_insertObject(
      handle: Long,
      addedPageRef: SpenWPageNativeBindingRef,
      newObjectArray: ArrayList<SpenObjectBase>,
      removeContainerInfo: Boolean,
      removeCellObject: Boolean,
      autoFitTable: Boolean,
      isWhiteSpaceRemoved: Boolean,
    ): SpenWPageNativeBindingRef

    @JvmStatic
    private external fun Native_insertObject(
      handle: Long,
      newObjectArray: ArrayList<SpenObjectBase>,
      rangeX: Float,
      rangeY: Float,
      isTitlePage: Boolean,
      removeContainerInfo: Boolean,
      removeCellObject: Boolean,
      isWhiteSpaceRemoved: Boolean,
    ): SpenWPageNativeBindingRef

    @JvmStatic
    private external fun Native_insertTextObject(
      handle: Long,
      newObject: SpenObjectBase,
      startOffset: Float,
      totalRatio: Float,
      isWhiteSpaceRemoved: Boolean,
    ): Boolean

    @JvmStatic
    private external fun Native_isObjectFitCellWidth(handle: Long, objectBase: SpenObjectBase): Boolean

    @JvmStatic
    private external fun Native_isObjectFitPageWidth(handle: Long, objectBase: SpenObjectBase): Boolean

    @JvmStatic
    private external fun Native_isObjectValid(handle: Long, objectBase: SpenObjectBase): Boolean
  }

  internal fun adjustRectInPage(pageRef: SpenWPageNativeBindingRef, rect: RectF): RectF =
      Native_adjustRectInPage(mNativeHandle, pageRef, rect)

  /**
   * Unlike the body-text inserter's autoFitTable, this one also takes the target page and the
   * whitespace flag, and it accepts any SpenObjectBase as the span.
   */
  internal fun autoFitTable(
    inbodyTextSpan: SpenObjectBase,
    addedPageRef: SpenWPageNativeBindingRef,
    tableIndex: Int,
    imeActivated: Boolean,
    bIsWhiteSpaceRemoved: Boolean,
  ): Boolean = Native_autoFitTable(
    mNativeHandle,
    inbodyTextSpan,
    addedPageRef,
    tableIndex,
    imeActivated,
    bIsWhiteSpaceRemoved
  )

  internal fun getBodyObjectRect(
    updateObject: SpenObjectBase,
    insertPosition: Int,
    isWhiteSpaceRemoved: Boolean,
  ): RectF = Native_getBodyObjectRect(mNativeHandle, updateObject, insertPosition,
      isWhiteSpaceRemoved)

  /**
   * Takes no object, so the rect depends only on the page, the whitespace flag and the native
   * state behind the handle.
   */
  internal fun getInsertObjectMaxRect(addedPageRef: SpenWPageNativeBindingRef,
      isWhiteSpaceRemoved: Boolean): RectF =
      Native_getInsertObjectMaxRect(mNativeHandle, addedPageRef, isWhiteSpaceRemoved)

  /**
   * isTitlePage is forwarded unchanged; nothing in this method looks at the page to decide it.
   */
  internal fun getInsertObjectRect(
    addedPageRef: SpenWPageNativeBindingRef,
    newObject: SpenObjectBase,
    isTitlePage: Boolean,
    isWhiteSpaceRemoved: Boolean,
  ): RectF = Native_getInsertObjectRect(
    mNativeHandle,
    addedPageRef,
    newObject,
    isTitlePage,
    isWhiteSpaceRemoved
  )

  /**
   * Uses the same argument order as getTableCellObjectRect in the body-text inserter, with the
   * table position passed as tableIndex.
   */
  internal fun getInsertTableCellObjectRect(
    inbodyTextSpan: SpenObjectBase,
    parentTable: SpenObjectTableNativeBindingRef,
    tableIndex: Int,
    currentRow: Int,
    currentColumn: Int,
    isWhiteSpaceRemoved: Boolean,
  ): RectF = Native_getInsertTableCellObjectRect(
    mNativeHandle,
    inbodyTextSpan,
    parentTable,
    tableIndex,
    currentRow,
    currentColumn,
    isWhiteSpaceRemoved
  )

  internal fun insertBodyText(
    updateObject: SpenObjectBase,
    targetWPageRef: SpenWPageNativeBindingRef,
    insertPosition: Float,
    isXpositionFixed: Boolean,
    isWhiteSpaceRemoved: Boolean,
  ): Boolean = Native_insertBodyText(
    mNativeHandle,
    updateObject,
    targetWPageRef,
    insertPosition,
    isXpositionFixed,
    isWhiteSpaceRemoved
  )

  /**
   * Places a list of objects on a given page and returns the page ref reported by native code;
   * Kotlin does not simply echo addedPageRef back.
   */
  internal fun insertObject(
    addedPageRef: SpenWPageNativeBindingRef,
    newObjectArray: ArrayList<SpenObjectBase>,
    removeContainerInfo: Boolean,
    removeCellObject: Boolean,
    autoFitTable: Boolean,
    isWhiteSpaceRemoved: Boolean,
  ): SpenWPageNativeBindingRef = Native_insertObject(
    mNativeHandle,
    addedPageRef,
    newObjectArray,
    removeContainerInfo,
    removeCellObject,
    autoFitTable,
    isWhiteSpaceRemoved
  )

  /**
   * Overload without a page argument: the target is described by rangeX, rangeY and isTitlePage,
   * there is no autoFitTable flag, and the page ref it returns comes from native code.
   */
  internal fun insertObject(
    newObjectArray: ArrayList<SpenObjectBase>,
    rangeX: Float,
    rangeY: Float,
    isTitlePage: Boolean,
    removeContainerInfo: Boolean,
    removeCellObject: Boolean,
    isWhiteSpaceRemoved: Boolean,
  ): SpenWPageNativeBindingRef = Native_insertObject(
    mNativeHandle,
    newObjectArray,
    rangeX,
    rangeY,
    isTitlePage,
    removeContainerInfo,
    removeCellObject,
    isWhiteSpaceRemoved
  )

  /**
   * horizontalPos is forwarded as the native startOffset; totalRatio and the whitespace flag pass
   * through unchanged.
   */
  internal fun insertTextObject(
    newObject: SpenObjectBase,
    horizontalPos: Float,
    totalRatio: Float,
    isWhiteSpaceRemoved: Boolean,
  ): Boolean = Native_insertTextObject(
    mNativeHandle,
    newObject,
    horizontalPos,
    totalRatio,
    isWhiteSpaceRemoved
  )

  /**
   * This width check, the page-width check and isObjectValid each send a single object together
   * with the handle and return the native Boolean as is.
   */
  internal fun isObjectFitCellWidth(objectBase: SpenObjectBase): Boolean =
      Native_isObjectFitCellWidth(mNativeHandle, objectBase)

  internal fun isObjectFitPageWidth(objectBase: SpenObjectBase): Boolean =
      Native_isObjectFitPageWidth(mNativeHandle, objectBase)

  internal fun isObjectValid(objectBase: SpenObjectBase): Boolean =
      Native_isObjectValid(mNativeHandle, objectBase)
}
