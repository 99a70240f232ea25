/*
 * Two UI tasks for the painting activity, picked by mode. Mode 0 handles a brush that did not
 * work: it warns on low storage, refreshes undo and redo, and sets the history flags. Any other
 * mode refreshes the recent colours of the pen settings view.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.sec.penup.ui.common.dialog.ErrorDialogFragment;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

public final class ActivityTaskRunnable implements Runnable {
    public final SpenBasicPaintingBaseActivity activity;
    public final int mode;

    public ActivityTaskRunnable(SpenBasicPaintingBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The low-storage dialog is only an extra notice. The state updates below run
                // whether or not it is shown.
                if (!CommonUtils.hasEnoughStorage()) {
                    ErrorDialogFragment.showNotEnoughSpaceDialog(this.activity, this.activity.getDrawingMode(), 2);
                }
                // Undo and redo state is refreshed first. Then historyChanged, unused and
                // redoPerformed are set and brushStarted is cleared, and the failure is logged as
                // a warning.
                this.activity.updateUndoRedoState();
                this.activity.historyChanged = true;
                this.activity.unused = true;
                this.activity.redoPerformed = true;
                this.activity.brushStarted = false;
                PLog.logWarning(SpenBasicPaintingBaseActivity.Companion.getTAG(), PLog.LogCategory.COMMON, "Brush is not working.");
                return;
            default:
                // Skipped when the settings view is gone, for example after
                // ActivityCleanupRunnable mode 0 has cleared it.
                if (this.activity.penSettingView != null) {
                    this.activity.penSettingView.updateRecentColor();
                    return;
                }
                return;
        }
    }
}
