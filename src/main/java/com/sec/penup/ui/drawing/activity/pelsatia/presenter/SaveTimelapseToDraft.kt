package com.sec.penup.ui.drawing.activity.pelsatia.presenter

/**
 * Save the current timelapse recording to the draft file.
 */
internal suspend fun saveTimelapseToDraft(
    presenter: ProDrawingTimelapsePresenterImpl,
    draftVideoPath: String,
    autoSaveTimelapsePath: String,
    needFinalize: Boolean,
) = presenter.model.saveToDraftFile(draftVideoPath, autoSaveTimelapsePath, needFinalize)
