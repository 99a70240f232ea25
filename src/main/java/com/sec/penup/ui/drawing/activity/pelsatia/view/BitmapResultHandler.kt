/*
 * Handles the outcome of a photo pick. When the Optional holds a bitmap, the presenter clears the
 * canvas, imports the bitmap with the given opacity and sketch flag, then sets the drawing mode.
 * When it is empty, a short error snackbar is shown instead.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import callbacks.ActionCallback
import com.google.android.material.snackbar.Snackbar
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import java.util.Optional

/**
 * Processes a Bitmap result for the [PhotoPickerHandler].
 */
class BitmapResultHandler(
  val activity: BaseActivity,
  val presenterHolder: PhotoPickerHandler,
  val sketchModeOn: Boolean,
  val photoOpacity: Int
) : ActionCallback {
  override fun invoke(optionalBitmap: Any?): Any {
    // A null or non-Optional argument makes this cast throw.
    val optional = optionalBitmap as Optional<*>
    if (optional.isPresent) {
      val bitmap = optional.get() as Bitmap
      (presenterHolder.presenter as ProDrawingPresenterImpl).resetCanvas()
      (presenterHolder.presenter as ProDrawingPresenterImpl).importImageAsCanvas(bitmap, photoOpacity, sketchModeOn)
      // A new photo drawing from the screen's own chooser is a photo drawing (mode 4), as a start is.
      (presenterHolder.presenter as ProDrawingPresenterImpl).setDrawingMode(4)
    } else {
      UiUtils.showSnackbar(
        activity,
        activity.getString(R.string.file_corrupt_or_not_supported),
        Snackbar.LENGTH_SHORT
      )
    }
    // This runs after both branches, so the progress dialog is hidden whether or not an image was
    // imported.
    ProgressAndAccountHelpers.showProgressDialog(activity, false)
    // The callback's return type is Any, so Unit is returned explicitly.
    return Unit
  }
}
