/*
 * A CountDownTimer that ticks once per second and serves two owners, chosen by kind: 0 for
 * AutoSaveDelegate and 1 for TimelapseRecordingController. For the delegate, each tick writes the
 * remaining whole seconds back into durationSeconds, and finishing asks the presenter for a draft
 * through an Observable and stores any DraftItem result. For the controller, each tick stores the
 * remaining milliseconds in currentTime and, while the label is visible, shows elapsed time as
 * Long.MAX_VALUE minus that remainder.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.os.CountDownTimer
import android.view.View
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PresenterCallback
import android.text.format.DateUtils
import app.util3.DisplayUtils
import app.util3.PLogger

class RecordingCountDownTimer private constructor(
    val kind: Int,
    val target: Any,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {
    constructor(delegate: AutoSaveDelegate, millis: Long) : this(0, delegate, millis)

    constructor(millis: Long, controller: TimelapseRecordingController) : this(1, controller, millis)

    private fun reset() {}

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
                val delegate = target as AutoSaveDelegate
                // Integer division drops the partial second, so 4999 ms remaining stores 4.
                delegate.durationSeconds = (millisUntilFinished / 1000).toInt()
            }
            else -> {
                val controller = target as TimelapseRecordingController
                controller.currentTime = millisUntilFinished
                val labelView = controller.previewBinding.label
                if (labelView.visibility == View.VISIBLE) {
                    // Elapsed recording time, since the countdown started at Long.MAX_VALUE
                    val displayTime = DateUtils.formatElapsedTime(Math.round((Long.MAX_VALUE - controller.currentTime) / 1000.0f).toLong())
                    labelView.text = displayTime
                    labelView.contentDescription = displayTime
                    DisplayUtils.copyTooltipText(controller.previewBinding.label)
                }
            }
        }
    }

    override fun onFinish() {
        // Only kind 0 acts on finish; a controller timer does nothing here.
        when (kind) {
            0 -> {
                val delegate = target as AutoSaveDelegate
                // With a null presenter, finishing does nothing.
                delegate.presenter?.let { presenter ->
                    val observable = io.reactivex.Observable.create(
                        PresenterCallback(presenter as DrawingPresenter, 4)
                    )
                    // Any emitted DraftItem replaces delegate.draft and other values are ignored;
                    // errors go to RxJava's missing-error-handler function.
                    val disposable = observable.subscribe(
                        Function1Consumer(0) { result ->
                            if (result is DraftItem) {
                                delegate.draft = result
                            }
                        },
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                    )
                    PLogger.logDebug(
                        "com.sec.penup.ui.drawing.activity.pelsatia.view.e", PLog.LogCategory.COMMON,
                        "Timer onFinish : $disposable"
                    )
                }
            }
        }
    }
}
