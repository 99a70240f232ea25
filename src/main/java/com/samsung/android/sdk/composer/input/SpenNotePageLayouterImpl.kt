/*
 * Forwards layout requests to a native page layouter held in mNativeHandle; both methods do
 * nothing while that handle is zero, so calls made before it is assigned are dropped.
 */
package com.samsung.android.sdk.composer.input

public class SpenNotePageLayouterImpl {
  public var mNativeHandle: Long = 0

  public companion object {
    @JvmStatic
    private external fun Native_requestLayout(handle: Long)

    @JvmStatic
    private external fun Native_setLayoutAll(
      handle: Long,
      fromPageNumber: Int,
      toPageNumber: Int,
      isWaterMark: Boolean,
      isAsyncExtraInfoFinished: Boolean,
    )
  }

  internal fun requestLayout() {
    if (mNativeHandle != 0L) {
      Native_requestLayout(mNativeHandle)
    }
  }

  /**
   * waterMark and extraAsyncLoadFinished map to the native isWaterMark and
   * isAsyncExtraInfoFinished; the page range goes through without any check.
   */
  internal fun setPageLayoutAll(
    fromPageNumber: Int,
    toPageNumber: Int,
    waterMark: Boolean,
    extraAsyncLoadFinished: Boolean,
  ) {
    if (mNativeHandle != 0L) {
      Native_setLayoutAll(mNativeHandle, fromPageNumber, toPageNumber, waterMark,
          extraAsyncLoadFinished)
    }
  }
}
