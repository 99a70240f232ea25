/*
 * Runs when an auto-save timer fires. It resets the delegate's duration to 300. If the brush model
 * is initialized and g_2.m0() is true, it captures the canvas, gives the draft an auto-save id,
 * writes the note, thumbnail and reference files, and calls g_2.T0. Otherwise it only logs a skip.
 * Either way it restarts the delegate's timer last.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.graphics.Bitmap
import androidx.databinding.g_2
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.util3.DisplayUtils
import app.util3.PLogger

internal class AutoSaveFinishCallback(private val delegate: AutoSaveDelegate) : Function1<Boolean, Unit> {

    override fun invoke(completed: Boolean) {
        // The completed argument is never read; this reset runs on every call, before either
        // branch.
        delegate.durationSeconds = 300
        val drabeNia = (delegate.presenter as DrawingPresenter).brushModel

        // Both checks must pass to save; the skip branch logs each result on its own.
        if (drabeNia.isInitialized && g_2.m0()) {
            PLogger.logForced(
                "com.sec.penup.ui.drawing.activity.pelsatia.presenter.g",
                PLog.LogCategory.COMMON,
                "[Draft] AUTO SAVE"
            )
            // If captureImage returns null, no files are written, but the pending flag and T0 call
            // below still run.
            drabeNia.captureImage()?.let { bitmap ->
                val doc = (delegate.presenter as DrawingPresenter).documentModel
                doc.updateDraftId(false)
                // The prefix is added only once: draftId "auto_save_x" stays as it is, while "x"
                // becomes "auto_save_x"; a null draftId yields "auto_save_null" through string
                // concatenation.
                if (doc.draftId?.contains("auto_save_") == true) {
                    doc.autoSavedId = doc.draftId
                } else {
                    doc.autoSavedId = "auto_save_" + doc.draftId
                }
                // Runs before the file writes, which read paths from the same document model.
                doc.prepareSave(9, bitmap, true, null)
                doc.saveNoteFile(doc.paintingFilePath, bitmap)
                doc.saveThumbnailFile(doc.draftImagePath, bitmap.tertiary as Bitmap)
                doc.saveReferenceFile(true)
            }
            drabeNia.paintingSession?.pendingFlag?.set(true)
            PLogger.logForced(
                "com.sec.penup.ui.drawing.activity.pelsatia.view.e",
                PLog.LogCategory.COMMON,
                "[Draft] AUTO SAVE"
            )
            g_2.T0(
                delegate.activityRef.get() as Activity?,
                true,
                DisplayUtils.isLargeWidth(delegate.activityRef.get() as Activity?)
            )
        } else {
            val present = drabeNia.isInitialized
            val hasMemory = g_2.m0()
            PLogger.logForced(
                "com.sec.penup.ui.drawing.activity.pelsatia.presenter.g",
                PLog.LogCategory.COMMON,
                "[Draft] AUTO SAVE (Skip), $present, $hasMemory"
            )
        }

        // Runs after both branches, so the cycle continues even when a save is skipped.
        delegate.startTimer()
    }
}
