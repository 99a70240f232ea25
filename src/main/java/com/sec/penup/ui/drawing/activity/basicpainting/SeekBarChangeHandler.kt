/*
 * One object serves three unrelated callbacks, and each method casts target to the type it needs.
 * Seek bar methods expect SpenBasicPaintingBaseBelteVanActivity, the dialog button
 * SpenBasicPaintingBaseAutoSaveActivity, and onMaskFound ColoringToolState, so a call with any
 * other target throws ClassCastException. A seek starts by setting isKeySeeking and pausing replay
 * under a progress dialog. On release it records the frame, clears the flag and resumes. Progress
 * changes keep the elapsed-time label current.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import androidx.appcompat.widget.SeslSeekBar
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import callback.AgeWarningCallback
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import kotlinx.coroutines.launch

/**
 * Shared callback for the replay seek bar of [SpenBasicPaintingBaseBelteVanActivity], the auto saved
 * draft dialog of [SpenBasicPaintingBaseAutoSaveActivity] and the coloring mask search; the type of
 * [target] depends on which callback is used.
 */
class SeekBarChangeHandler(val target: Any) : AgeWarningCallback, SeslSeekBar.OnSeekBarChangeListener {
    /**
     * Cancelling the dialog does nothing; only button clicks act.
     */
    override fun onCancel() = Unit

    override fun onStartTrackingTouch(bar: SeslSeekBar?) {
        val live = target as SpenBasicPaintingBaseBelteVanActivity
        live.isKeySeeking = true
        // The dialog and pause happen only if no progress dialog is already showing, so repeated
        // touches do not stack dialogs.
        if (!live.isProgressDialogVisible) {
            androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showDrawingProgressDialog(live, true, UiUtils.shouldUseTwoPane(live))
            live.spenSurfaceView?.pauseReplay()
        }
    }

    override fun onDialogButtonClick(which: Int) {
        val autoSave = target as SpenBasicPaintingBaseAutoSaveActivity
        // A value of -1 continues the draft, -2 deletes it, and any other value returns without
        // action.
        if (which != -1) {
            if (which == -2) {
                PLog.logInfoAlways(
                    SpenBasicPaintingBaseAutoSaveActivity.TAG,
                    PLog.LogCategory.IO,
                    "Delete auto saved draft",
                )
                autoSave.cleanAutoSave(null)
            }
            return
        }

        PLog.logInfoAlways(
            SpenBasicPaintingBaseAutoSaveActivity.TAG,
            PLog.LogCategory.COMMON,
            "Continue auto saved draft",
        )
        PLog.logInfo(
            SpenBasicPaintingBaseAutoSaveActivity.TAG,
            PLog.LogCategory.COMMON,
            "[Draft] openAutoSavedDraft() called",
        )
        val autoSaveDraft = autoSave.autoSaveDraft
        // With no draft held, continuing only logs and restores nothing.
        if (autoSaveDraft != null) {
            PLog.logInfoAlways(
                SpenBasicPaintingBaseAutoSaveActivity.TAG,
                PLog.LogCategory.COMMON,
                "Open auto saved draft",
            )
            val bundle = Bundle()
            bundle.putParcelable("draftItemInfo", autoSaveDraft)
            autoSave.restoreDraftWithBundle(autoSaveDraft.getDrawingMode(), bundle)
        }
    }

    override fun onStopTrackingTouch(bar: SeslSeekBar) {
        val live = target as SpenBasicPaintingBaseBelteVanActivity
        val playbackProgress = bar.getProgress()
        live.lastPlayedFrame = playbackProgress
        live.isKeySeeking = false
        // While a progress dialog is visible, replay is not resumed here, though the frame is
        // still stored.
        if (!live.isProgressDialogVisible) {
            live.resumeReplayOnStopTracking(playbackProgress)
        }
    }

    override fun onProgressChanged(
        bar: SeslSeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        val live = target as SpenBasicPaintingBaseBelteVanActivity
        if (live.spenSurfaceView != null) {
            // For example, progress 30 of max 120 with a 600-second replay gives 150 seconds. This
            // is a Double division, so a null bar or zero max does not throw.
            val ratio = progress.toDouble() / (bar?.max ?: 0)
            val surfaceView = live.spenSurfaceView
            val elapsedSeconds = ((surfaceView?.replayDuration ?: 0) * ratio).toInt()
            val seconds: String = DateUtil.formatSecondsAsClock(elapsedSeconds, live.isPlaybackPaused)
            // Only touch the label when the shown text actually changes
            if (seconds != live.sketchFileName) {
                live.binding.controlBar.timerRight.text = seconds
                live.binding.controlBar.timerRight.contentDescription =
                    DateUtil.formatElapsedText(live, elapsedSeconds * 1000L)
                live.sketchFileName = seconds
            }
        }
    }

    fun onMaskFound(timeSpent: Long) {
        val state = target as ColoringToolState
        val activity = state.activity
        val builder = state.toolHolder
        // Without a tool holder the dialog is hidden and nothing is stored.
        if (builder == null) {
            activity.showProgressDialog(false)
            return
        }

        // A timeSpent of 0 skips storing the mask results and coloring area, but the dialog update
        // below still runs.
        if (timeSpent != 0L) {
            state.colorMap = builder.maskRegionMap
            state.colorIndexes = builder.maskAreaArray
            // Runs in the activity's lifecycleScope, so it is tied to the activity's lifecycle.
            activity.lifecycleScope.launch {
                // The mask array becomes the surface view's coloring area.
                activity.spenSurfaceView?.setColoringArea(builder.maskAreaArray)
            }
            PLog.logInfo("ColoringMaskFinder", PLog.LogCategory.COMMON, "findMaskList# successfully in: ${timeSpent}ms")
        }

        // Hands updateProgressDialog the shutdown of the holder's prepareExecutor; this runs
        // whether or not a mask was stored.
        activity.updateProgressDialog(false, false) { builder.prepareExecutor.shutdown() }
    }
}
