package com.sec.penup.ui.drawing.activity.pelsatia.view

import callbacks.ArtworkActionCallback
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.util2.AppUtils

class SaveResultCallback(val activity: SpenProDrawingActivity, val presenter: DrawingPresenter, val kind: Int) : ArtworkActionCallback {
    override fun accept(t: Any?) {
        val flag = t as Boolean
        when (kind) {
            // Kind 0 saves when the flag is true. Any other kind reads the flag the other way
            // round: true shows the nothing-to-save message and false opens the folder chooser to save as new.
            0 -> if (flag) {
                AppUtils.getActivityHelper(activity, presenter).saveDrawing(10)
            } else {
                UiUtils.showSeslSnackbar(activity, activity.getString(R.string.no_content_to_save), -1)
            }
            else -> if (flag) {
                UiUtils.showSeslSnackbar(activity, activity.getString(R.string.no_content_to_save), -1)
            } else {
                AppUtils.getActivityHelper(activity, presenter).showFolderChooser()
            }
        }
    }
}
