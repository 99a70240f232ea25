/*
 * Runs one of four save-and-open steps on the activity, chosen by the action code given at
 * construction. Action 0 asks the user to confirm exit or save. Action 1 either blocks saving and
 * reports result 6, or refreshes the UI asynchronously. Action 2 captures the page and writes it
 * to the gallery as a JPEG. Any other code reports result 10 to handleSaveResult.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.graphics.Bitmap;

import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView;
import com.sec.penup.common.tools.PLog;

import app.bitmap.DrawingUtils;
import app.bitmap.ImageUtils;
import app.util3.PLogger;

public final class SaveAndOpenActionRunnable implements Runnable {
    public final int action;
    public final SpenBasicPaintingBaseSaveAndOpenActivity activity;

    public SaveAndOpenActionRunnable(SpenBasicPaintingBaseSaveAndOpenActivity spenBasicPaintingBaseSaveAndOpenActivity, int i) {
        this.action = i;
        this.activity = spenBasicPaintingBaseSaveAndOpenActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SpenBasicPaintingBaseSaveAndOpenActivity spenBasicPaintingBaseSaveAndOpenActivity = this.activity;
        switch (this.action) {
            case 0:
                boolean z = SpenBasicPaintingBaseSaveAndOpenActivity.isSaveBlocked;
                spenBasicPaintingBaseSaveAndOpenActivity.confirmExitOrSave();
                return;
            case 1:
                boolean z2 = SpenBasicPaintingBaseSaveAndOpenActivity.isSaveBlocked;
                // Only a pending dialog combined with unsaved changes blocks the save; otherwise
                // the UI is simply refreshed.
                if (spenBasicPaintingBaseSaveAndOpenActivity.canShowDialog && spenBasicPaintingBaseSaveAndOpenActivity.hasUnsavedChanges()) {
                    // isSaveBlocked is static, so it is shared by every instance of the activity,
                    // and it is set before handleSaveResult runs.
                    SpenBasicPaintingBaseSaveAndOpenActivity.isSaveBlocked = true;
                    spenBasicPaintingBaseSaveAndOpenActivity.handleSaveResult(6);
                    return;
                } else {
                    spenBasicPaintingBaseSaveAndOpenActivity.updateUiAsync(true);
                    return;
                }
            case 2:
                boolean z3 = SpenBasicPaintingBaseSaveAndOpenActivity.isSaveBlocked;
                SpenPaintingSurfaceView spenPaintingSurfaceView = spenBasicPaintingBaseSaveAndOpenActivity.paintingView;
                // With no surface view, nothing is captured or logged.
                if (spenPaintingSurfaceView != null) {
                    // The page is captured at full scale, so the saved image matches the
                    // document's own size.
                    Bitmap capturePage = spenPaintingSurfaceView.capturePage(1.0f, 286261521);
                    if (capturePage == null) {
                        PLogger.logError("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenActivity", PLog.LogCategory.COMMON, "capturePage returns null");
                        return;
                    } else {
                        // The file name is built from a timestamp, giving a name of the form
                        // penup_<timestamp>.jpg.
                        ImageUtils.saveBitmapToGallery(spenBasicPaintingBaseSaveAndOpenActivity, capturePage, "penup_" + DrawingUtils.getTimestamp() + ".jpg", Bitmap.CompressFormat.JPEG);
                        // The bitmap is recycled right after saving and must not be used after
                        // this point.
                        capturePage.recycle();
                        return;
                    }
                }
                return;
            default:
                boolean z4 = SpenBasicPaintingBaseSaveAndOpenActivity.isSaveBlocked;
                spenBasicPaintingBaseSaveAndOpenActivity.handleSaveResult(10);
                return;
        }
    }
}
