/*
 * Handles the result of an image load, with kind choosing the step. Kind 0 receives an Optional
 * bitmap. If it is empty, the corrupt-file message goes to the view model's callback. If it holds
 * a bitmap, ifPresent gets a ViewActionConsumer wrapping a new kind-2 handler. Kind 1 only reports
 * the message. Any other kind resets the presenter's canvas, hides the progress dialog and imports
 * the bitmap as the new canvas.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import callbacks.ActionCallback
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import java.util.Optional

class ImageLoadHandler(
    val viewModel: DrawingViewDependencies,
    val kind: Int
) : ActionCallback {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val optionalBitmap = o as Optional<*>
                val present = optionalBitmap.isPresent
                val vm = viewModel
                // When the Optional is empty, the ifPresent call below does nothing, so only the
                // message is shown.
                if (!present) {
                    vm.callback?.invoke(R.string.file_corrupt_or_not_supported)
                }
                val handler = ImageLoadHandler(vm, 2)
                optionalBitmap.ifPresent(ViewActionConsumer(handler, 0))
            }
            1 -> viewModel.callback?.invoke(R.string.file_corrupt_or_not_supported)
            else -> {
                val bitmap = o as Bitmap
                val vm = viewModel
                val presenter = vm.presenter
                // With no presenter, both the reset and the import are skipped, but the progress
                // dialog is still hidden.
                if (presenter != null) {
                    (presenter as ProDrawingPresenterImpl).resetCanvas()
                }
                vm.activity?.showProgressDialog(false)
                if (presenter != null) {
                    // The photo becomes the canvas and its first layer, with the intent's photo
                    // opacity and sketch mode.
                    (presenter as ProDrawingPresenterImpl).importImageAsCanvas(bitmap, vm.intentParser.photoOpacity, vm.intentParser.sketchModeOn)
                }
                return Unit
            }
        }
        return Unit
    }
}
