package com.sec.penup.ui.drawing.activity.pelsatia.presenter

/** Captures a timelapse frame for every signal received on [actionChannel]. */
internal suspend fun ProDrawingPresenterImpl.initTimelapseJob() {
    // Suspends between signals and ends only once the channel is closed.
    for (signal in timelapseChannel) {
        captureTimelapseFrame(true)
    }
}
