package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingTimelapsePresenter

/**
 * The end of the draft's timelapse copy (ProDrawingTimelapsePresenter.runWithProgressDialog): the
 * recording goes on as [isFinalSave] says, then [onSaved] gets whether the copy succeeded.
 */
class TimelapseSaveCallback(
    val timelapse: ProDrawingTimelapsePresenter,
    val isFinalSave: Boolean,
    val ownerTask: ProPresenterAction,
    val onSaved: (Boolean) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        timelapse.complete(isFinalSave) { ownerTask.invoke() }
        onSaved.invoke(result == true)
    }
}
