package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finalize the recording into the temp file, then return the recorded duration (ms).
 */
internal suspend fun finalizeAndGetRecordedDurationMs(
    presenter: ProDrawingTimelapsePresenterImpl,
): Long {
    // The duration is read only after the IO finalize returns, because withContext suspends until
    // then.
    withContext(Dispatchers.IO) { finalizeToTemp(presenter) }
    return presenter.model.getRecordedDurationMs()
}
