/*
 * One object answers four kinds of callback for the painting activity. These are a server request
 * for a live page, the auto-saved-draft prompt (reached through both AgeWarningCallback and
 * ResultCallback), and the replay seek bar. Each callback casts the shared activity to the
 * subclass it needs, so each is only valid when the activity really is that type; otherwise the
 * cast throws ClassCastException. Seek bar dragging pauses the replay on touch, updates the frame
 * index and clock text while moving, and resumes replay 100 ms after release.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.SeslSeekBar;

import callback.AgeWarningCallback;
import app.cache.ApiResponse;
import callback.ResultCallback;
import app.util3.DisplayUtils;
import app.util3.PLogger;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestListener2;

public final class DraftAndReplayCallbacks implements AgeWarningCallback, ResultCallback, SeslSeekBar.OnSeekBarChangeListener, RequestListener2 {

    public final SpenBasicPaintingBaseActivity activity;

    public DraftAndReplayCallbacks(SpenBasicPaintingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(int requestType, Object requestData, Url url, ApiResponse apiResponse) {
        // The last requested page id is recorded only on success. A failure only logs the server
        // message.
        if (apiResponse.isSuccess()) {
            // The cast requires the activity to be a SpenBelteVanActivity.
            SpenBelteVanActivity belteVanActivity = (SpenBelteVanActivity) this.activity;
            PLogger.logDebug("com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity",
                    PLog.LogCategory.SERVER,
                    "The live drawing is started with the live page " + belteVanActivity.belteVanFileName);
            belteVanActivity.setLastRequestedPageId(belteVanActivity.belteVanFileName);
        } else {
            PLogger.logDebug("com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity",
                    PLog.LogCategory.SERVER, apiResponse.message);
        }
    }

    @Override
    public void onRequestError(int requestCode, Object requestData, BaseController.Error error, String errorMessage) {
        PLogger.logDebug("com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity",
                PLog.LogCategory.SERVER, error.toString());
    }

    @Override
    public void onCancel() {
    }

    // The same dialog buttons, heard as a ResultCallback.
    @Override
    public void onButtonClick(int which) {
        onDialogButtonClick(which);
    }

    @Override
    public void onDialogButtonClick(int option) {
        SpenBasicPaintingBaseAutoSaveActivity autoSaveActivity = (SpenBasicPaintingBaseAutoSaveActivity) this.activity;
        // BUTTON_NEGATIVE deletes the auto-saved draft. BUTTON_POSITIVE reopens it if one exists.
        // Any other button, such as BUTTON_NEUTRAL, does nothing.
        if (option != DialogInterface.BUTTON_NEGATIVE) {
            if (option == DialogInterface.BUTTON_POSITIVE) {
                PLogger.logForced("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseAutoSaveActivity",
                        PLog.LogCategory.COMMON, "Continue auto saved draft");
                PLogger.logDebug("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseAutoSaveActivity",
                        PLog.LogCategory.COMMON, "[Draft] openAutoSavedDraft() called");
                // If no auto-saved draft is found, nothing is launched and the dialog choice has
                // no effect.
                if (autoSaveActivity.getAutoSaveDraft() != null) {
                    PLogger.logForced("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseAutoSaveActivity",
                            PLog.LogCategory.COMMON, "Open auto saved draft");
                    Bundle bundle = new Bundle();
                    // The draft goes in under the key "draftItemInfo", and its own drawing mode
                    // chooses which drawing screen is launched.
                    bundle.putParcelable("draftItemInfo", autoSaveActivity.getAutoSaveDraft());
                    new com.sec.penup.ui.drawing.activity.common.ActivityLauncher(autoSaveActivity).launchDrawing(autoSaveActivity.getIntent(), autoSaveActivity.getAutoSaveDraft().getDrawingMode(), bundle);
                }
            }
        } else {
            PLogger.logForced("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseAutoSaveActivity",
                    PLog.LogCategory.IO, "Delete auto saved draft");
            autoSaveActivity.cleanAutoSave(null);
        }
    }

    @Override
    public void onStopTrackingTouch(SeslSeekBar seekBar) {
        // The resume is posted 100 ms later on the calling thread's looper. The try block catches
        // any exception from setting this up and prints its stack trace instead of letting it
        // escape.
        try {
            // Set delay
            new Handler(Looper.myLooper())
                    .postDelayed(() -> ((SpenBasicPaintingBaseBelteVanActivity) activity).resumeReplayState(), 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser) {
        SpenBasicPaintingBaseBelteVanActivity liveActivity = (SpenBasicPaintingBaseBelteVanActivity) this.activity;
        // Without a replay surface there is no duration to scale, so progress changes are ignored,
        // including lastPlayedFrame.
        if (liveActivity.getReplaySurface() == null) {
            return;
        }

        liveActivity.lastPlayedFrame = progress;
        // The progress is turned into a fraction of drawAlongStateIndex. For example, progress 50
        // of 200 gives 0.25, and a replay duration of 8000 gives 2000.
        double ratio = (double) progress / liveActivity.drawAlongStateIndex;

        int progressMs = (int) (liveActivity.getReplaySurface().getReplayDuration() * ratio);
        String text = com.sec.penup.common.tools.DateUtil.formatSecondsAsClock(progressMs, liveActivity.isPlaybackPaused);

        // sketchFileName holds the last text shown, so setText runs only when the clock string
        // really changes.
        if (!text.equals(liveActivity.sketchFileName)) {
            liveActivity.binding.controlBar.timeText.setText(text);
            liveActivity.sketchFileName = text;
        }
    }

    @Override
    public void onStartTrackingTouch(SeslSeekBar seekBar) {
        SpenBasicPaintingBaseBelteVanActivity liveActivity = (SpenBasicPaintingBaseBelteVanActivity) this.activity;
        // The call to T0 runs before the replay is paused, and every drag start triggers it,
        // whether or not a replay surface exists.
        androidx.databinding.SharedUtils.T0(liveActivity, true, DisplayUtils.isLargeWidth(liveActivity));
        if (liveActivity.getReplaySurface() != null) {
            liveActivity.getReplaySurface().pauseReplay();
        }
    }

}
