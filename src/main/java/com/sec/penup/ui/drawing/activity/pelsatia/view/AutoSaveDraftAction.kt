/*
 * Runs when the auto-save timer fires and ignores the Boolean it receives. It saves only when the
 * model allows a draft and the second check passes. The save writes the draft data, its metadata
 * and its thumbnail under a name with the auto_save_ prefix, then marks a pending change. Every
 * run, whether it saves or skips, restarts the timer.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.graphics.Bitmap
import com.samsung.context.sdk.samsunganalytics.internal.sender.b_2
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import kotlin.jvm.internal.Lambda
import kotlin.sequences.m_2
import kotlin.text.o_2
import util.DeviceUtils
import app.util3.PLogger

/** Writes an automatic draft save when allowed, then restarts the auto-save timer. */
internal class AutoSaveDraftAction(
    val delegate: AutoSaveDelegate
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        // The duration is reset before startTimer at the end, so each run, saved or skipped,
        // schedules the next one with 300.
        delegate.durationSeconds = 300
        val presenter = delegate.presenter as DrawingPresenter
        val model = presenter.model
        if (model.isDraftAllowed() && m_2.p()) {
            val category = PLog.LogCategory.COMMON
            PLogger.log("com.sec.penup.ui.drawing.activity.pelsatia.presenter.g", category, "[Draft] AUTO SAVE")
            val draftData = model.createDraftData()
            val draftSaver = presenter.draftSaver
            // A null draft skips all writing. The pending-change flag, the log and the call below
            // still run.
            if (draftData != null) {
                draftSaver.setBusy(false)
                var baseName = draftSaver.baseName
                // With a null baseName the file name is just the bare "auto_save_" prefix.
                var fileName = "auto_save_"
                if (baseName != null) {
                    // Auto-saved drafts always carry the "auto_save_" prefix
                    if (!o_2.D(baseName, "auto_save_")) {
                        baseName = "auto_save_" + baseName
                    }
                    fileName = baseName
                }
                draftSaver.fileName = fileName
                // Steps run in order: write the draft, save the metadata and thumbnail to the
                // saver's paths, then finish(true).
                draftSaver.write(9, draftData, true, null)
                draftSaver.saveMeta(draftSaver.draftPath, draftData)
                // The thumbnail is cast to a nullable Bitmap, so a missing thumbnail is passed on
                // as null.
                draftSaver.saveBitmap(draftSaver.thumbnailPath, draftData.thumbnail as Bitmap?)
                draftSaver.finish(true)
            }
            model.facade.hasPendingChange.set(true)
            PLogger.log("com.sec.penup.ui.drawing.activity.pelsatia.view.e", category, "[Draft] AUTO SAVE")
            b_2.D0(
                delegate.activityRef.get() as Activity?, true,
                DeviceUtils.getDeviceInfo(delegate.activityRef.get() as Activity?)
            )
        } else {
            // Both conditions are evaluated again here, so the log records which one blocked the
            // save.
            PLogger.log(
                "com.sec.penup.ui.drawing.activity.pelsatia.presenter.g", PLog.LogCategory.COMMON,
                "[Draft] AUTO SAVE (Skip), " + model.isDraftAllowed() + ", " + m_2.p()
            )
        }
        delegate.startTimer()
    }
}
