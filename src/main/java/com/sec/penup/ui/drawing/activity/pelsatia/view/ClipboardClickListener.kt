/*
 * Handles two clipboard actions, chosen by kind: 0 pastes the clipboard into the drawing, and any
 * other value clears the clipboard. Both reach the presenter through target.toolListener, do
 * nothing when it is null, and clear the quick tools view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.ClipData
import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.model.AccountModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.ClipboardHelper
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PasteCallback
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl

class ClipboardClickListener(
    val target: ClipboardTipController,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Shows the progress dialog, then passes the layer presenter, login state and image
            // path to BrushDataCallback. Its Boolean result goes to PasteCallback.
            0 -> {
                val presenter = target.toolListener ?: return
                // The clipboard holder: first is the presenter context, second the clipboard helper.
                val context = (presenter as ProDrawingPresenterImpl).drawing
                val viewController = context.first as PelsaTiaPresenterContext
                viewController.quickToolsView?.clear()
                viewController.activity.showProgressDialog(true)
                val layerPresenter = presenter.layerPresenter
                val isLoggedIn = AccountModel.isLoggedIn()
                val clipboardHelper = context.second as ClipboardHelper
                // Stays null unless the clip is a cropped bitmap whose first item carries a URI.
                var imagePath: String? = null
                if (clipboardHelper.hasCroppedBitmapClip()) {
                    val primaryClip = clipboardHelper.clipboardManager?.primaryClip
                    if (primaryClip != null) {
                        // Only the first item of the clip is read.
                        imagePath = primaryClip.getItemAt(0)?.uri?.path
                    }
                }

                val pasteCallable = com.google.android.exoplayer2.trackselection.BrushDataCallback(
                    layerPresenter,
                    isLoggedIn,
                    imagePath,
                )
                // The progress dialog is dismissed once the paste reports back.
                io.reactivex.Observable.create(pasteCallable)
                    .subscribe { PasteCallback(presenter).invoke(it as Boolean?) }
            }
            else -> {
                val presenter = target.toolListener ?: return
                val context = (presenter as ProDrawingPresenterImpl).drawing
                val clipboardHelper = context.second as ClipboardHelper
                try {
                    clipboardHelper.clipboardManager?.clearPrimaryClip()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If clearPrimaryClip throws, an empty plain-text clip takes the place of the
                    // old content.
                    val emptyClip = ClipData.newPlainText("", "")
                    clipboardHelper.clipboardManager?.setPrimaryClip(emptyClip)
                }
                (context.first as PelsaTiaPresenterContext).quickToolsView?.clear()
            }
        }
    }
}
