/*
 * Button and cancel callback for the save-and-open dialog activity, picked by mode. In mode 0,
 * negative discards and leaves the screen, and positive calls saveDrawing. In any other mode,
 * neutral calls onPostActionDone, negative calls onSaveFinished, and positive saves with task 4,
 * or first requests storage permission. A cancel in either mode hides the system UI again in
 * two-pane layouts.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import permission.PermissionUtils;

import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.internal.tool.DrawingUtils;

import callback.AgeWarningCallback;

public final class SaveAndOpenDialogCallback implements AgeWarningCallback {
    public final SpenBasicPaintingBaseSaveAndOpenDialogActivity activity;
    /**
     * 0 selects the discard or save handling; any other value selects the three-button handling.
     */
    public final int mode;

    public SaveAndOpenDialogCallback(SpenBasicPaintingBaseSaveAndOpenDialogActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDialogButtonClick(int result) {
        switch (this.mode) {
            case 0:
                switch (result) {
                    // Discard resets the flags, dismisses the dialogs and cleans the auto saves
                    // first. The screen cleans up only when hasUnsavedChanges reports false, and
                    // then the activity leaves through the base back navigation.
                    case -2:
                        String str = SpenBasicPaintingBaseSaveAndOpenDialogActivity.CLASS_NAME;
                        this.activity.shouldFinishOnSave = false;
                        this.activity.historyChanged = false;
                        this.activity.unused = false;
                        this.activity.dismissAllDialogs();
                        this.activity.cleanAutoSave(null);
                        if (!this.activity.hasUnsavedChanges()) {
                            this.activity.onDialogsDismissed();
                        }
                        this.activity.finishActivity();
                        return;
                    case -1:
                        // Positive calls saveDrawing directly, without a task id.
                        this.activity.saveDrawing();
                        return;
                    default:
                        return;
                }
            default:
                switch (result) {
                    // These are the Android DialogInterface button constants: -3 is neutral, -2 is
                    // negative and -1 is positive.
                    case -3:
                        this.activity.onPostActionDone();
                        return;
                    case -2:
                        this.activity.onSaveFinished();
                        return;
                    case -1:
                        // Permission matters only when colouring saves go to the gallery. Without
                        // it, request code 5009 asks for permission and no save starts now.
                        if (!DrawingUtils.INSTANCE.isColoringSaveInGallery() || PermissionUtils.hasStoragePermission(this.activity.getApplicationContext())) {
                            this.activity.saveWithTask(4);
                            return;
                        } else {
                            this.activity.requestPermission(5009);
                            return;
                        }
                    default:
                        return;
                }
        }
    }

    @Override
    public final void onCancel() {
        // Both modes behave the same way on cancel.
        switch (this.mode) {
            case 0:
                if (UiUtils.shouldUseTwoPane(this.activity)) {
                    UiUtils.hideSystemUi(this.activity.getWindow());
                    return;
                }
                return;
            default:
                if (UiUtils.shouldUseTwoPane(this.activity)) {
                    UiUtils.hideSystemUi(this.activity.getWindow());
                    return;
                }
                return;
        }
    }
}
