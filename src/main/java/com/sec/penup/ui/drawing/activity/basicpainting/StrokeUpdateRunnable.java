/*
 * Applies one replay step to SpenBelteVanActivity: moves the progress bar, then has
 * BelteVanReplayListener update the pen tool, tip position and step for the given stroke. Steps
 * are accepted only at progress 0 or next to the current progress. Pen settings are copied from
 * the stroke when its index changes.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

public final class StrokeUpdateRunnable implements Runnable {
    public final int progress;
    public final SpenBelteVanActivity activity;
    public final BelteVanReplayListener helper;
    public final SpenObjectStroke stroke;
    public final int index;
    public final int layer;

    public StrokeUpdateRunnable(int i10, SpenBelteVanActivity spenBelteVanActivity, BelteVanReplayListener belteVanReplayListener, SpenObjectStroke spenObjectStroke, int i11, int i12) {
        this.progress = i10;
        this.activity = spenBelteVanActivity;
        this.helper = belteVanReplayListener;
        this.stroke = spenObjectStroke;
        this.index = i11;
        this.layer = i12;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BelteVanReplayListener belteVanReplayListener = this.helper;
        SpenObjectStroke spenObjectStroke = this.stroke;
        int i10 = this.index;
        int i11 = this.layer;
        int i12 = this.progress;
        SpenBelteVanActivity spenBelteVanActivity = this.activity;
        // Accepts a progress of 0, or one within 1 of currentProgress; with currentProgress 40, a
        // step of 41 is applied while 43 is dropped.
        if (i12 == 0 || Math.abs((double) (spenBelteVanActivity.currentProgress - i12)) <= 1.0d) {
            // currentProgress is updated before the try, so it advances even if the listener calls
            // below throw.
            spenBelteVanActivity.currentProgress = i12;
            spenBelteVanActivity.getBinding().playControls.progressBar.setProgress(i12);
            try {
                belteVanReplayListener.updatePenTool(i10, spenObjectStroke);
                belteVanReplayListener.updateTipPosition(i11, spenObjectStroke);
                belteVanReplayListener.onReplayStep(i10, i11);
                // strokeHandle remembers the last index whose pen info was applied, so
                // applyStrokePenInfo runs once per stroke and only while auto pen settings are on
                // and replay is active.
                if (SpenBelteVanActivity.isAutoPenSettingsEnabled() && spenBelteVanActivity.strokeHandle != i10 && spenBelteVanActivity.isReplaying()) {
                    spenBelteVanActivity.strokeHandle = i10;
                    spenBelteVanActivity.applyStrokePenInfo(spenObjectStroke);
                }
            } catch (Exception e10) {
                e10.printStackTrace();
                PLog.logError(SpenBelteVanActivity.className, PLog.LogCategory.UI, "Failed to get current Spen object!");
            }
        }
    }
}
