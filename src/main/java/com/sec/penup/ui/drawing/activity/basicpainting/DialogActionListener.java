/*
 * Callback for AgeWarningCallback dialogs that dispatches on mode. Mode 0 treats the target as a
 * save-and-open dialog activity: negative either discards and finishes or opens the pending draft,
 * depending on code, and positive saves with code as the task id. Any other mode hands the button
 * result and code to a DrawingExitController. The target is stored as Object and cast on each use,
 * so it must match the type the mode expects.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingExitController;

import callback.AgeWarningCallback;

public final class DialogActionListener implements AgeWarningCallback {
    /**
     * 0 selects save-and-open dialog activity handling; any other value selects the exit
     * controller.
     */
    public final int mode;
    /**
     * Its meaning depends on mode. In mode 0 it chooses the negative action and serves as the save
     * task id; otherwise it goes to handleExitChoice along with the result.
     */
    public final int code;
    public final Object target;

    @Override
    public void onCancel() {
        switch (this.mode) {
            case 0:
                // Only two-pane layouts hide the system UI again after a cancel. Other layouts,
                // and every mode other than 0, do nothing.
                if (UiUtils.shouldUseTwoPane((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target)) {
                    UiUtils.hideSystemUi(((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).getWindow());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The argument order differs from the field order: obj is the target, i is the code and i2 is
     * the mode.
     */
    public DialogActionListener(Object obj, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.code = i;
    }

    @Override
    public void onDialogButtonClick(int result) {
        int code = this.code;
        switch (this.mode) {
            case 0:
                switch (result) {
                    case -2:
                        // On negative, code 1 runs the discard sequence and code 4 forwards to
                        // onSaveFinished (open the pending draft unsaved). Other codes do nothing.
                        if (code != 1) {
                            if (code == 4) {
                                ((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).onSaveFinished();
                                return;
                            }
                            return;
                        }
                        ((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).shouldFinishOnSave = false;
                        ((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).historyChanged = false;
                        ((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).unused = false;
                        ((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).dismissAllDialogs();
                        ((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).cleanAutoSave(null);
                        // onDialogsDismissed runs only when hasUnsavedChanges reports false after
                        // the flags were reset. finishActivity runs in both cases.
                        if (!((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).hasUnsavedChanges()) {
                            ((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).onDialogsDismissed();
                        }
                        ((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).finishActivity();
                        return;
                    // Positive (save) passes the code to saveWithTaskId unchanged.
                    case -1:
                        ((SpenBasicPaintingBaseSaveAndOpenDialogActivity) this.target).saveWithTaskId(code);
                        return;
                    // Any other button result, for example -3, does nothing in mode 0.
                    default:
                        return;
                }
            default:
                ((DrawingExitController) this.target).handleExitChoice(result, code);
                return;
        }
    }
}
