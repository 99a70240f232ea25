/*
 * Drives draft auto-save as a countdown that ticks once per second and writes the remaining
 * seconds back to the activity. When the countdown ends, it retries in 60 seconds if a save or
 * load is running. Otherwise it saves a draft when canAutoSave and g_2.m0() both hold, or skips,
 * and either way waits 300 seconds. Each run ends by asking the activity to start the timer again.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.os.CountDownTimer;

import app.util3.DisplayUtils;
import app.util3.PLogger;

import com.sec.penup.common.tools.PLog;

public final class AutoSaveTimer extends CountDownTimer {

    public final SpenBasicPaintingBaseAutoSaveActivity activity;

    public AutoSaveTimer(SpenBasicPaintingBaseAutoSaveActivity activity, long millis) {
        super(millis, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // A save or load already running takes priority, so a pending auto-save is pushed back 60
        // seconds rather than overlapping it.
        if (activity.isSaving || activity.isLoading) {
            PLogger.logForced("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseAutoSaveActivity",
                    PLog.LogCategory.COMMON, "[Draft] AUTO SAVE (Retry)");
            activity.autoSaveIntervalSeconds = 60;
        } else if (activity.canAutoSave && androidx.databinding.g_2.m0()) {
            PLogger.logForced("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseAutoSaveActivity",
                    PLog.LogCategory.COMMON, "[Draft] AUTO SAVE");
            activity.setProgressDialog(true, DisplayUtils.isLargeWidth(activity), null);
            activity.isAutoSaving = true;
            // resolveDraftId must run before draftId is read below.
            activity.resolveDraftId(false);

            // The prefix is added only once: draftId "abc" becomes "auto_save_abc", while
            // "auto_save_abc" is kept as it is. The check is contains, not startsWith, so any id
            // that already has the prefix anywhere is also kept.
            if (activity.draftId.contains("auto_save_")) {
                activity.autoSaveDraftId = activity.draftId;
            } else {
                activity.autoSaveDraftId = "auto_save_" + activity.draftId;
            }

            activity.prepareSaveFiles(activity.getDraftFileName(), null, true,
                    9, false);
            activity.saveNoteFile(activity.paintFilePath);
            activity.saveThumbnailFile(activity.draftImagePath);
            // Clearing canAutoSave means the next countdown skips saving until something sets the
            // flag again.
            activity.canAutoSave = false;
            activity.autoSaveIntervalSeconds = 300;
        } else {
            PLogger.logForced("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseAutoSaveActivity",
                    PLog.LogCategory.COMMON, "[Draft] AUTO SAVE (Skip), "
                    + activity.canAutoSave + ", "
                    + androidx.databinding.g_2.m0());
            activity.autoSaveIntervalSeconds = 300;
        }
        // The interval field is set on every branch before this call, so any read of it during
        // restart sees 60 or 300, not a leftover tick value.
        activity.startAutoSaveTimer();
    }

    @Override
    public void onTick(long remainingMillis) {
        // A 4500 ms remainder gives 4, because integer division drops the fraction.
        activity.autoSaveIntervalSeconds = (int) (remainingMillis / 1000L);
    }

}
