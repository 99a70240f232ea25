package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

/**
 * Finalize the recording into the temp file, logging an error on failure.
 */
internal fun finalizeToTemp(presenter: ProDrawingTimelapsePresenterImpl) {
    // A failed merge is only logged, so callers are not told and carry on.
    if (!presenter.model.mergeAndFinish()) {
        PLog.logError(
            ProDrawingTimelapsePresenterImpl.TAG,
            LogCategory.COMMON,
            "Failed to finalize timelapse to temp",
        )
    }
}
