package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stop recording: finalize the recording into the temp file.
 */
internal suspend fun stopRecording(
    presenter: ProDrawingTimelapsePresenterImpl,
) {
    // Suspends until finalizing on IO finishes, and failures are only logged.
    withContext(Dispatchers.IO) { finalizeToTemp(presenter) }
}
