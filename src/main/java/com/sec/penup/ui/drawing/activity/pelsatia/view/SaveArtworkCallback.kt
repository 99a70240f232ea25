/*
 * Handles the outcome of a save request, given as a Boolean where true means the save failed; in
 * both branches true shows a failure snackbar. On success, type 0 captures the drawing, saves it
 * as an image and hands the result to an ActivityHolder. Any other type shows the save dialog
 * through ActivityHelper, then updates a MenuController and a stored setting.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.graphics.Bitmap
import callback.TrackCallback
import com.google.android.material.snackbar.Snackbar
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.common.ActivityHelper
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import contract.PaintingPresenter
import io.reactivex.Observable
import app.navigation.ActivityHolder
import app.util3.DisplayUtils
import app.util3.PreferenceStores

class SaveArtworkCallback(
    private val activity: Activity,
    private val presenter: Any,
    private val launcher: Any,
    private val type: Int,
) : TrackCallback {
    override fun accept(result: Any?) {
        // A null or non-Boolean result throws ClassCastException here.
        val isSaveFailed = result as Boolean
        when (type) {
            0 -> {
                // These casts also throw when presenter or launcher has the wrong type for the
                // branch.
                presenter as PaintingPresenter
                launcher as ActivityHolder
                if (isSaveFailed) {
                    DisplayUtils.showSnackbar(activity, activity.getString(R.string.msg_save_fail), Snackbar.LENGTH_SHORT)
                } else {
                    presenter as DrawingPresenter
                    // Captures the whole foreground at scale 1.0; the bitmap is null when there
                    // are no view callbacks or no painting view.
                    val drawingView: Bitmap? =
                        presenter.brushModel.viewCallbacks?.paintingView?.capturePage(
                            1.0f,
                            SpenPelsaTiaType.CaptureType.CAPTURE_FOREGROUND_ALL
                        )
                    val saveImageModel = presenter.saveImageModel

                    // With no scheduler given, saveImage runs on the thread that subscribes, which
                    // is the caller's thread.
                    Observable.fromCallable { saveImageModel.saveImage(drawingView) }
                        .subscribe { savedResult -> launcher.launch(savedResult) }
                }
            }
            else -> {
                presenter as PaintingPresenter
                launcher as MenuController
                if (isSaveFailed) {
                    DisplayUtils.showSnackbar(activity, activity.getString(R.string.msg_save_fail), Snackbar.LENGTH_SHORT)
                } else {
                    ActivityHelper.getOrCreateActivityHelper(activity, presenter).showSaveArtworkDialog()
                    launcher.updateItemTitle(false)
                    // Stores false under the new-badge key once a save has succeeded.
                    PreferenceStores.settingPrefs.putBoolean("KEY_IS_NEW_BADGE_IN_SAVE_AS_NEW_ARTWORK", false)
                }
            }
        }
    }
}
