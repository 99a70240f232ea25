/*
 * Ignores the paste result, whether true, false or null, and only hides the activity's progress
 * dialog.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity

internal class PasteCallback(private val presenter: DrawingPresenter) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        val activity = presenter.activityView as SpenProDrawingActivity
        activity.showProgressDialog(false)
    }
}
