/*
 * Handles list item clicks for the save-and-open dialog activity, with two item layouts picked by
 * mode. In mode 0, item 0 saves with selectWhatToSaveTaskId and item 1 passes that id to
 * onDialogResult. In other modes, item 0 calls onSaveCancelled and item 1 calls onSaveFailed.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.DialogInterface;

public final class SaveAndOpenDialogClickListener implements DialogInterface.OnClickListener {
    public final SpenBasicPaintingBaseSaveAndOpenDialogActivity activity;
    public final int mode;

    public SaveAndOpenDialogClickListener(SpenBasicPaintingBaseSaveAndOpenDialogActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                String str = SpenBasicPaintingBaseSaveAndOpenDialogActivity.CLASS_NAME;
                // Here i is the clicked item index, not a button constant. Indexes above 1, and
                // negative button values, do nothing.
                switch (i) {
                    case 0:
                        // The task id is read at click time, not when the listener is built, so a
                        // later change to selectWhatToSaveTaskId is picked up.
                        this.activity.saveWithTaskId(this.activity.selectWhatToSaveTaskId);
                        return;
                    case 1:
                        this.activity.onDialogResult(this.activity.selectWhatToSaveTaskId);
                        return;
                    default:
                        return;
                }
            default:
                String str2 = SpenBasicPaintingBaseSaveAndOpenDialogActivity.CLASS_NAME;
                switch (i) {
                    case 0:
                        this.activity.onSaveCancelled();
                        return;
                    case 1:
                        this.activity.onSaveFailed();
                        return;
                    default:
                        return;
                }
        }
    }
}
