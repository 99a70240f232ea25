/*
 * Button handler for save confirmation dialogs on the save-and-open activity. In both modes the
 * positive button saves with task 8. When colouring saves go to the gallery and storage permission
 * is missing, it requests permission with code 5014 instead. Only the default mode handles
 * negative, by clearing the history state and continuing without saving.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.DialogInterface;

import permission.PermissionUtils;

import com.sec.penup.internal.tool.DrawingUtils;

public final class SaveConfirmClickListener implements DialogInterface.OnClickListener {
    public final SpenBasicPaintingBaseSaveAndOpenActivity activity;
    public final int mode;

    public SaveConfirmClickListener(SpenBasicPaintingBaseSaveAndOpenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                String str = SpenBasicPaintingBaseSaveAndOpenDialogActivity.CLASS_NAME;
                // Mode 0 reacts to the positive button (-1) alone; negative and neutral clicks do
                // nothing.
                if (i == -1) {
                    if (!DrawingUtils.isColoringSaveInGallery() || PermissionUtils.hasStoragePermission(this.activity.getApplicationContext())) {
                        this.activity.saveWithTask(8);
                        return;
                    } else {
                        this.activity.requestPermission(5014);
                        return;
                    }
                }
                return;
            default:
                String str2 = SpenBasicPaintingBaseSaveAndOpenDialogActivity.CLASS_NAME;
                switch (i) {
                    case -2:
                        // historyChanged is cleared before clearHistoryState and
                        // continueWithoutSaving, so the flag is already false when those run.
                        this.activity.historyChanged = false;
                        this.activity.clearHistoryState();
                        this.activity.continueWithoutSaving();
                        return;
                    case -1:
                        if (!DrawingUtils.isColoringSaveInGallery() || PermissionUtils.hasStoragePermission(this.activity.getApplicationContext())) {
                            this.activity.saveWithTask(8);
                            return;
                        } else {
                            // No save starts while permission is being requested.
                            this.activity.requestPermission(5014);
                            return;
                        }
                    default:
                        return;
                }
        }
    }
}
