/*
 * Holds auto-save state for a drawing screen: a seconds counter, the last draft and a timer.
 * startTimer runs a RecordingCountDownTimer in delegate mode, which rewrites durationSeconds each
 * tick and fetches a draft when it finishes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import io.reactivex.disposables.Disposable
import android.app.Activity
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.dialog.DraftInfoDialog
import java.lang.ref.WeakReference

class AutoSaveDelegate(activity: Activity, val presenter: DrawingPresenter?) {

    val activityRef = WeakReference(activity)
    var durationSeconds = 300
    var timer: RecordingCountDownTimer? = null
    var draft: DraftItem? = null
    var saveCallback: DraftInfoDialog? = null
    var disposable: Disposable? = null

    companion object {
        const val DEFAULT_DURATION = 0
    }

    fun startTimer() {
        // Seconds become milliseconds in Long arithmetic, so the default 300 gives 300000; ticks
        // lower durationSeconds, so a later call resumes from what is left.
        val duration = durationSeconds * 1000L
        timer = RecordingCountDownTimer(this, duration).also { it.start() }
    }
}
