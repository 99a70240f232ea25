/*
 * Decodes the draft image at path and applies it. The bitmap, which is null when decoding fails,
 * goes to the reference view's DrawingReference and to the drawing state as draftBitmap. Then the
 * undo and redo buttons are refreshed and any visible color popup is hidden.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference
import com.sec.penup.ui.drawing.activity.pelsatia.view.FrontBufferController

internal class OpenSelectedDraftCallback(private val presenter: DrawingPresenter) : (String?) -> Unit {
    override fun invoke(path: String?) {
        val checkOpenDraftResult: Bitmap? = BitmapFactory.decodeFile(path)
        presenter.referenceView?.let {
            val isSuccessful = checkOpenDraftResult != null
            val controller = it as FrontBufferController
            val reference: DrawingReference = controller.drawingReference
            reference.setBitmap(checkOpenDraftResult)
            // The reference is flipped and the front buffer redrawn only when decoding succeeded
            // and the reference is not yet visible; a failed decode still sets a null bitmap.
            if (isSuccessful && reference.visibility != View.VISIBLE) {
                reference.flipReferenceImage()
                controller.updateFrontBuffer()
            }
        }

        val state = presenter.drawingState
        state.draftBitmap = checkOpenDraftResult
        // savedPath is left unchanged only when path is null but a bitmap was still decoded; in
        // every other case it takes path, which may be null.
        if (null != path || null == checkOpenDraftResult) {
            state.savedPath = path
        }
        presenter.updateUndoRedoButtons()
        if (presenter.isColorPopupVisible()) {
            presenter.colorPopupBinding?.let { (it.colorPopup as ColorPopup).setPopupVisible(false) }
        }
    }
}
