/*
 * Runs one of four activity tasks picked by mode. Mode 0 handles back-press, mode 1 may save
 * before finishing, and mode 2 saves with task 10. Any other mode captures the page and writes it
 * to the gallery as a JPEG.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.graphics.Bitmap;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.DrawingUtils;
import com.sec.penup.internal.tool.ImageUtils;

public final class SaveAndOpenTaskRunnable implements Runnable {
    public final SpenBasicPaintingBaseSaveAndOpenActivity activity;
    public final int mode;

    public SaveAndOpenTaskRunnable(SpenBasicPaintingBaseSaveAndOpenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String str = SpenBasicPaintingBaseSaveAndOpenActivity.TAG;
                this.activity.handleBackPress();
                return;
            case 1:
                String str2 = SpenBasicPaintingBaseSaveAndOpenActivity.TAG;
                // A save with task 6 starts only when shouldFinishOnSave is set and there are
                // undoable changes, and the static saveInProgress flag is raised first. Otherwise
                // postToMainThread(true) runs and no save starts.
                if (this.activity.shouldFinishOnSave && this.activity.hasUndoableChanges()) {
                    SpenBasicPaintingBaseSaveAndOpenActivity.saveInProgress = true;
                    this.activity.saveWithTask(6);
                    return;
                }
                this.activity.postToMainThread(true);
                return;
            case 2:
                String str3 = SpenBasicPaintingBaseSaveAndOpenActivity.TAG;
                this.activity.saveWithTask(10);
                return;
            default:
                String str4 = SpenBasicPaintingBaseSaveAndOpenActivity.TAG;
                if (this.activity.spenSurfaceView != null) {
                    // Capture only happens while the surface view exists, and it uses a scale of
                    // 1.0.
                    Bitmap bitmap = this.activity.spenSurfaceView.capturePage(1.0f, 286261521);
                    // A null capture is logged and nothing is written.
                    if (bitmap == null) {
                        PLog.logError(SpenBasicPaintingBaseSaveAndOpenActivity.TAG, PLog.LogCategory.COMMON, "capturePage returns null");
                        return;
                    } else {
                        // The file name is "penup_", then the DrawingUtils timestamp, then ".jpg".
                        // The bitmap is recycled once the save call returns, so it must not be
                        // used after this point.
                        ImageUtils.INSTANCE.saveImageToGallery(this.activity, bitmap, "penup_" + DrawingUtils.INSTANCE.currentTimestampFileName() + ".jpg", Bitmap.CompressFormat.JPEG);
                        bitmap.recycle();
                    }
                }
                return;
        }
    }
}
