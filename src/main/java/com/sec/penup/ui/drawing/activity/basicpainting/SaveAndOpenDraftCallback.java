/*
 * Handles the callbacks of the draft dialogs and of draft-folder naming for the save-and-open
 * dialog activity. The action code given at construction selects which button mapping
 * onDialogButtonClicked applies. setProgressVisible(true) opens the draft folder chooser.
 * showMessage creates a folder under the signed-in user's id and publishes the new item to the
 * draft folder observer. Button codes -1, -2 and -3 are Android's positive, negative and neutral
 * dialog buttons.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.app.Activity;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.request.db.DraftDatabaseHelper;
import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.ui.draft.DraftActionListener;
import com.sec.penup.ui.setup.DataObserverAdapter;

import account2.SsoAccountManager;
import app.bitmap.DrawingUtils;
import folder.FolderNameListener;
import app.observer.EventRouter;
import app.util2.AppUtils;
import app.util3.DisplayUtils;
import app.util3.PLogger;

public final class SaveAndOpenDraftCallback implements DraftActionListener, FolderNameListener {
    public final int action;
    public final SpenBasicPaintingBaseSaveAndOpenDialogActivity activity;

    public SaveAndOpenDraftCallback(SpenBasicPaintingBaseSaveAndOpenDialogActivity spenBasicPaintingBaseSaveAndOpenDialogActivity, int i) {
        this.action = i;
        this.activity = spenBasicPaintingBaseSaveAndOpenDialogActivity;
    }

    @Override // folder.FolderNameListener
    public void setProgressVisible(boolean z) {
        // A false value does nothing.
        if (z) {
            int i = SpenBasicPaintingBaseSaveAndOpenDialogActivity.NONE6;
            this.activity.showDraftFolderChooserDialog();
        }
    }

    @Override // folder.FolderNameListener
    public void showMessage(String str) {
        SpenBasicPaintingBaseSaveAndOpenDialogActivity spenBasicPaintingBaseSaveAndOpenDialogActivity = this.activity;
        String userId = SsoAccountManager.getInstance(spenBasicPaintingBaseSaveAndOpenDialogActivity.getApplicationContext()).getUserId();
        DraftDatabaseHelper companion = DraftDatabaseHelper.Companion.getInstance(spenBasicPaintingBaseSaveAndOpenDialogActivity);
        // A non-positive insert result is treated as failure: the method logs it and returns
        // without reading back or publishing a folder.
        if (companion.insertFolder(userId, str) <= 0) {
            int i = SpenBasicPaintingBaseSaveAndOpenDialogActivity.NONE6;
            PLogger.logDebug("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenDialogActivity", PLog.LogCategory.COMMON, "Failed to create draft folder: " + str);
            return;
        }
        // The folder is read back by name to get the stored item; if the lookup returns null,
        // nothing is published and nothing is logged.
        DraftFolderItem folderByName = companion.getFolderByName(userId, str);
        if (folderByName != null) {
            int i2 = SpenBasicPaintingBaseSaveAndOpenDialogActivity.NONE6;
            PLogger.logDebug("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenDialogActivity", PLog.LogCategory.COMMON, "Created draft folder: " + folderByName.getFolderName());
            ((DataObserverAdapter) EventRouter.getInstance().target).getDraftFolderObserver().addItem(folderByName);
        }
    }

    @Override // com.sec.penup.ui.draft.DraftActionListener
    public void onCancel() {
        switch (this.action) {
            case 1:
                Activity activity = (Activity) this.activity;
                if (DisplayUtils.isLargeWidth(activity)) {
                    DisplayUtils.setTransparentSystemUi(activity.getWindow());
                    return;
                }
                return;
            default:
                Activity activity2 = (Activity) this.activity;
                if (DisplayUtils.isLargeWidth(activity2)) {
                    DisplayUtils.setTransparentSystemUi(activity2.getWindow());
                    return;
                }
                return;
        }
    }

    @Override // com.sec.penup.ui.draft.DraftActionListener
    public void onDialogButtonClicked(int i) {
        SpenBasicPaintingBaseSaveAndOpenDialogActivity spenBasicPaintingBaseSaveAndOpenDialogActivity = this.activity;
        switch (this.action) {
            case 1:
                // For action 1, the negative button discards changes, the positive button saves,
                // and any other button, including neutral, is ignored.
                if (i != -2) {
                    if (i == -1) {
                        // The permission check only applies when coloring is saved to the gallery;
                        // if that setting is off, the save goes ahead with result 1 even without
                        // storage permission.
                        if (!DrawingUtils.isSaveColoringInGallery() || AppUtils.hasStoragePermission(spenBasicPaintingBaseSaveAndOpenDialogActivity.getApplicationContext())) {
                            spenBasicPaintingBaseSaveAndOpenDialogActivity.handleSaveResult(1);
                            return;
                        } else {
                            spenBasicPaintingBaseSaveAndOpenDialogActivity.requestPermission(5007);
                            return;
                        }
                    }
                    return;
                }
                // Clearing canShowDialog also means that a later SaveAndOpenActionRunnable with
                // action 1 takes the updateUiAsync branch instead of blocking the save.
                spenBasicPaintingBaseSaveAndOpenDialogActivity.canShowDialog = false;
                spenBasicPaintingBaseSaveAndOpenDialogActivity.historyChanged = false;
                spenBasicPaintingBaseSaveAndOpenDialogActivity.pendingUpdate = false;
                spenBasicPaintingBaseSaveAndOpenDialogActivity.dismissDialogs();
                spenBasicPaintingBaseSaveAndOpenDialogActivity.onFolderNameChosen(null);
                // onDialogsDismissed runs only when dialog actions are disabled.
                if (!spenBasicPaintingBaseSaveAndOpenDialogActivity.isDialogActionEnabled()) {
                    spenBasicPaintingBaseSaveAndOpenDialogActivity.onDialogsDismissed();
                }
                // The refresh is the last discard step, so it runs after the flags are cleared and
                // the dialogs are dismissed.
                SpenBasicPaintingBaseSaveAndOpenDialogActivity.refreshAfterDiscard(spenBasicPaintingBaseSaveAndOpenDialogActivity);
                return;
            default:
                // For every action other than 1, the neutral and negative buttons each get their
                // own activity handler, and the positive button saves.
                if (i == -3) {
                    spenBasicPaintingBaseSaveAndOpenDialogActivity.onNeutralButtonClicked();
                    return;
                }
                if (i == -2) {
                    spenBasicPaintingBaseSaveAndOpenDialogActivity.onDialogActionFour();
                    return;
                }
                if (i == -1) {
                    // This is the same permission gate as for action 1, but it reports result 4 or
                    // requests code 5009.
                    if (!DrawingUtils.isSaveColoringInGallery() || AppUtils.hasStoragePermission(spenBasicPaintingBaseSaveAndOpenDialogActivity.getApplicationContext())) {
                        spenBasicPaintingBaseSaveAndOpenDialogActivity.handleSaveResult(4);
                        return;
                    } else {
                        spenBasicPaintingBaseSaveAndOpenDialogActivity.requestPermission(5009);
                        return;
                    }
                }
                return;
        }
    }
}
