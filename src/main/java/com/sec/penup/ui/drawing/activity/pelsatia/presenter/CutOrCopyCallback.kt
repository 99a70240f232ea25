/*
 * Handles the boolean result of a cut (isCut true) or copy (isCut false). It first hides the
 * progress dialog so that both outcomes dismiss it. On success, a cut deletes the selected bitmap
 * and a copy only clears the selection; then the layer list, tool 5's visibility and the toolbar
 * layout are refreshed, and the timelapse controller is updated. On failure it shows a snackbar
 * whose text depends on isCut.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import android.content.SharedPreferences
import android.view.View
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.view.ClipTipRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseRecordingController
import app.util3.DisplayUtils
import app.util3.PreferenceStores

internal class CutOrCopyCallback(private val presenter: DrawingPresenter,
                                 private val isCut: Boolean) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val activity = presenter.activityView as SpenProDrawingActivity
        activity.showProgressDialog(false)

        if (result) {
            if (isCut) {
                presenter.brushModel.paintingSession?.paintingView?.deleteSelectedBitmap()
            } else {
                presenter.brushModel.paintingSession?.clearSelection()
            }
            presenter.layerPresenter.updateLayerList()
            presenter.toolbarView?.setToolVisibility(5, View.VISIBLE)
            presenter.toolbarView?.postLayoutUpdate()
            val clipTip = activity.clipboardPopup
            // The tip is shown only when the popup exists and KEY_IS_CLIPBOARD_TIP_NEEDED is true;
            // the preference counts as true when it has never been set.
            if (clipTip != null && (PreferenceStores.settings.prefs as SharedPreferences).getBoolean("KEY_IS_CLIPBOARD_TIP_NEEDED", true)) {
                // View.post queues the runnable on the UI thread, so the tip runs later rather
                // than inside this callback.
                clipTip.anchorView.post(ClipTipRunnable(clipTip, 1))
            }
            (presenter.timeLapsePresenter.secondary as TimelapseRecordingController?)?.updateLayoutParams(true)
        } else {
            val message = when (isCut) {
                true -> activity.getString(R.string.unable_to_cut_in_drawing)
                false -> activity.getString(R.string.unable_to_copy_in_drawing)
            }
            DisplayUtils.showSnackbar(activity, message, -1)
        }
    }
}
