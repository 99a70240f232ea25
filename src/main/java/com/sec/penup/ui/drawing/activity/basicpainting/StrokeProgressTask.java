/*
 * Applies one replay progress update on the UI thread. StrokeReplayListener.onProgressChanged
 * builds the task with the stroke already looked up. run moves the seek bar, then asks the
 * listener to update the pen icon, move the tip and check for an auto-stop. The activity's
 * lastPlayedFrame is the shared state that decides whether an update is applied.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.sec.penup.common.tools.PLog;

import app.util3.PLogger;

public final class StrokeProgressTask implements Runnable {

    public final StrokeReplayListener owner;

    public final SpenObjectStroke stroke;

    public final int handle;

    public final int pointIndex;

    public final int progress;

    public StrokeProgressTask(StrokeReplayListener owner, int progress, SpenObjectStroke stroke, int handle, int pointIndex) {
        this.owner = owner;
        this.progress = progress;
        this.stroke = stroke;
        this.handle = handle;
        this.pointIndex = pointIndex;
    }

    @Override
    public final void run() {

        final SpenObjectStroke stroke = this.stroke;
        final int handle = this.handle;
        final int pointIndex = this.pointIndex;

        final StrokeReplayListener strokeReplayListener = this.owner;
        final SpenBelteVanActivity outerActivity = strokeReplayListener.activity;

        int progress = this.progress;
        // Only frame 0, or a frame within one of the last applied frame, is taken. Going from 10
        // to 11 is applied, a jump from 10 to 15 is dropped, and 0 always resets.
        if (progress == 0 || Math.abs(outerActivity.lastPlayedFrame - progress) <= 1) {
            outerActivity.lastPlayedFrame = progress;
            outerActivity.binding.controlBar.seekBar.setProgress(progress);
            try {
                // These calls index the stroke's point arrays, so a null stroke or an out-of-range
                // index throws into the catch below.
                strokeReplayListener.updatePenIcon(stroke, handle);
                strokeReplayListener.updateTipPosition(stroke, pointIndex);
                strokeReplayListener.handleReplayProgress(handle, pointIndex);
                // Pen settings are copied from the stroke once per new handle, and only while auto
                // pen settings and sketch mode are both on.
                if (SpenBelteVanActivity.isAutoPenSettingsEnabled() && outerActivity.strokeHandle != handle && outerActivity.isSketchModeEnabled()) {
                    outerActivity.strokeHandle = handle;
                    outerActivity.applyStrokePenInfo(stroke);
                }
            } catch (Exception e) {
                e.printStackTrace();
                int DEFAULT = SpenBelteVanActivity.DEFAULT_ZERO;
                PLogger.logError(SpenBelteVanActivity.class.getName(), PLog.LogCategory.UI, "Failed to get current Spen object!");
            }

        }
    }
}
