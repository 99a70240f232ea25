package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.model.TimelapseModel

/**
 * Check if the recorded duration meets the minimum requirement for posting. If it does not yet,
 * stop recording, finalize it in the background with a progress dialog and check again.
 */
internal suspend fun isRecordedTimelapsePostable(
    presenter: ProDrawingTimelapsePresenterImpl,
    onResult: (Boolean) -> Unit,
    onCaptureTimelapseFrame: () -> Unit,
    onUpdateCaptureRatio: () -> Unit,
) {
    // The posting minimum is 1000 ms, so exactly one second passes.
    if (presenter.model.getRecordedDurationMs() >= 1000L) {
        onResult.invoke(true)
    } else if (presenter.model.elapsedFrames != 0 &&
        TimelapseModel.recorder?.frameCount.let { it != null && it > 0 } &&
        presenter.tryStopRecording(onCaptureTimelapseFrame)
    ) {
        // Recording restarts before the re-checked duration is reported.
        presenter.runWithProgressDialog(
            heavyWork = { finalizeAndGetRecordedDurationMs(presenter) },
            onComplete = { durationMs: Long ->
                presenter.startRecording(true, onUpdateCaptureRatio)
                onResult.invoke(durationMs >= 1000L)
            },
        )
    } else {
        // Also reached when there are no frames yet or stopping fails.
        onResult.invoke(false)
    }
}
