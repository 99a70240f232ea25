/*
 * Reacts to system clipboard changes by showing tool 5 on the toolbar when the presenter's
 * clipboard model holds a cropped clip and hiding it otherwise. On hiding, it also calls
 * updateLayoutParams(false) on the timelapse secondary controller. Nothing happens while the
 * Dispatch holder has no presenter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.content.ClipboardManager
import android.view.View
import clipboard.Dispatch
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseRecordingController

class ClipChangeListener(val presenterHolder: Dispatch) :
    ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
        (presenterHolder.presenter as DrawingPresenter?)?.let { presenter ->
            // Tool 5 is shown only while a cropped clip is available
            if (presenter.clipboardModel.hasCroppedClip()) {
                presenter.toolbarView?.setToolVisibility(5, View.VISIBLE)
            } else {
                presenter.toolbarView?.setToolVisibility(5, View.GONE)
                (presenter.mTimeLapsePresenter.secondary as TimelapseRecordingController?)?.run {
                    updateLayoutParams(false)
                }
            }
            // Runs after either branch, so the toolbar lays itself out again for the new
            // visibility.
            presenter.toolbarView?.postLayoutUpdate()
        }
    }
}
