/*
 * Adds periodic auto-save and recovery of an auto-saved draft on top of the save-and-open
 * activity. onResume starts an AutoSaveTimer built from autoSaveIntervalSeconds and onPause
 * cancels it, so the timer runs only between those two calls. Save results arrive through
 * onSaveSucceeded and onSaveFailed, which branch on the save type, with type 9 and type 6 handled
 * separately from the rest. onCreate loads the latest auto-saved draft into draftItem2, which
 * canAutoSave and showAutoSaveDialog read. Dialog visibility and the redoPending flag survive
 * recreation through the instance-state bundle.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.dialog.DraftInfoDialog;
import app.util.AppUtils;
import app.navigation.ActivityHolder;
import app.util3.DisplayUtils;
import app.util3.PLogger;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushActionConsumer;

public abstract class SpenBasicPaintingBaseAutoSaveActivity extends SpenBasicPaintingBaseSaveAndOpenActivity {

    public static final int AUTO_SAVE_NONE = 0;

    /**
     * The interval is in seconds, and startAutoSaveTimer multiplies it by 1000, so 300 gives
     * 300000 ms. After a type 9 failure it is lowered to at most 60, and no code here raises it
     * again.
     */
    public int autoSaveIntervalSeconds = 300;

    /**
     * getFileSuffix(true) returns it, and a successful type 9 save passes it to
     * onFolderNameChosen.
     */
    public String autoSaveDraftId;

    /**
     * The latest auto-saved draft, found in onCreate. When it is null, canAutoSave returns false.
     * It is the draft that showAutoSaveDialog displays.
     */
    public DraftItem draftItem2;

    public AutoSaveTimer autoSaveTimer;

    public DraftInfoDialog autoSaveDialog;

    public final DraftAndReplayCallbacks autoSaveDialogListener = new DraftAndReplayCallbacks(this);

    /**
     * Set in onCreate when the opened draft's id contains "auto_save_". hasPendingSave reports it,
     * and a successful save of any type other than 6 or 9 clears it.
     */
    public boolean isAutoSaveDraft = false;

    /**
     * Read back in onRestoreInstanceState, and resumePendingSaves reopens the dialog when it is
     * true.
     */
    public boolean wasAutoSaveDialogShowing;

    @Override
    public void dismissDialogs() {
        super.dismissDialogs();
        if (autoSaveDialog != null && autoSaveDialog.isAdded()) {
            autoSaveDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onFolderNameChosen(String draftId2) {
        // Only the null case, the cleanup of the auto-saved draft, is logged. The id goes to a
        // background thread whether it is null or not.
        if (draftId2 == null) {
            PLogger.logForced(SpenBasicPaintingBaseAutoSaveActivity.class.getName(), PLog.LogCategory.IO, "Clean auto saved draft");
        }
        // A new thread keeps this work off the calling thread.
        new Thread(new com.facebook.appevents.a_2(draftId2, 2)).start();
    }

    @Override
    public void dismissPopups() {
        super.dismissPopups();
        // An attached auto-save dialog is not dismissed here. It is shown again through
        // showAutoSaveDialog, which builds a new dialog.
        if (autoSaveDialog != null && autoSaveDialog.isAdded()) {
            showAutoSaveDialog();
        }
    }

    @Override
    public final String getFileSuffix(boolean z) {
        // true selects the auto-save draft id and false the regular draftId.
        return z ? autoSaveDraftId : this.draftId;
    }

    @Override
    public final void onSaveFailed(int type) {
        super.onSaveFailed(type);
        // For type 9, the progress dialog is closed, with the second flag following isLargeWidth.
        // redoPending is set, and the timer restarts with the interval capped at 60 seconds. For
        // example, the default 300 becomes 60, while 45 stays 45.
        if (type == 9) {
            if (DisplayUtils.isLargeWidth(this)) {
                setProgressDialog(false, true, null);
            }
            else {
                setProgressDialog(false, false, null);
            }
            redoPending = true;
            AutoSaveTimer autoSaveTimer = this.autoSaveTimer;
            if (autoSaveTimer != null) {
                // The old timer is cancelled before startAutoSaveTimer replaces the field, so it
                // does not keep running with no reference to it.
                autoSaveTimer.cancel();
            }
            if (autoSaveIntervalSeconds > 60) {
                autoSaveIntervalSeconds = 60;
            }
            startAutoSaveTimer();
        }
        else {
            // Any other failure type shows a generic error snackbar and sets historyChanged.
            DisplayUtils.showSnackbar(this, getString(R.string.error_general_error), -1);
            historyChanged = true;
        }
    }

    @Override
    public final boolean hasPendingSave() {
        return isAutoSaveDraft;
    }

    @Override
    public void onSaveSucceeded(int type) {
        super.onSaveSucceeded(type);
        if (type == 9) {
            if (DisplayUtils.isLargeWidth(this)) {
                setProgressDialog(false, true, null);
            }
            else {
                setProgressDialog(false, false, null);
            }
        }
        // Type 6 neither clears isAutoSaveDraft nor calls onFolderNameChosen. Type 9 passes
        // autoSaveDraftId. Every other type clears the flag and passes null, the logged cleanup
        // case.
        if (type != 6) {
            if (type != 9) {
                if (isAutoSaveDraft) {
                    isAutoSaveDraft = false;
                }
                onFolderNameChosen(null);
            }
            else {
                onFolderNameChosen(autoSaveDraftId);
            }
        }
        // Cleared for every successful type, including 6 and 9.
        redoPending = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6002 clears the pending flag after the superclass has handled the result.
        if (requestCode == 6002) {
            redoPending = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "auto_save_" substring in the id is the only test for an auto-saved draft, and
        // canAutoSave uses the same test.
        if (draftItem != null && draftItem.getId() != null && draftItem.getId().contains("auto_save_")) {
            isAutoSaveDraft = true;
        }

        Intent intent = getIntent();
        if (intent != null) {
            String shortcutId = intent.getStringExtra("SHORTCUT_ID");
            // Delay in ms before the posted task runs. A SHORTCUT_ID extra while isSaveBlocked is
            // set raises the delay to 1000 and clears the block.
            int delay = 300;
            if (shortcutId != null && isSaveBlocked) {
                isSaveBlocked = false;
                delay = 1000;
            }
            // Loaded on every create that has an intent, before the delayed task is posted.
            draftItem2 = DraftManager.findLatestAutoSavedDraft();
            new Handler().postDelayed(new com.samsung.android.sdk.pen.setting.colorpalette.a_2(this, 23), (long) delay);
            // In special UI mode with saves still blocked, the block is cleared and the calling
            // thread sleeps 500 ms. An interrupt is logged and the thread's interrupt flag is set
            // again.
            if (DisplayUtils.isSpecialUiMode(PenUpApp.instance.getApplicationContext()) && isSaveBlocked) {
                isSaveBlocked = false;
                try {
                    Thread.sleep(500);
                }
                catch (InterruptedException e3) {
                    e3.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which always creates a fresh timer.
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Both keys default to false when the bundle lacks them.
        wasAutoSaveDialogShowing = savedInstanceState.getBoolean("WAS_AUTO_SAVE_DIALOG_SHOWING", false);
        redoPending = savedInstanceState.getBoolean("HAS_CHANGES_NOT_AUTO_SAVED", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoSaveTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("HAS_CHANGES_NOT_AUTO_SAVED", redoPending);
        // Records whether the dialog is attached at save time, which onRestoreInstanceState reads
        // back into wasAutoSaveDialogShowing.
        savedInstanceState.putBoolean("WAS_AUTO_SAVE_DIALOG_SHOWING", autoSaveDialog != null && autoSaveDialog.isAdded());
    }

    @Override
    public final void openDraftEditor(final int n, final Bundle bundle) {
        // The holder is created on first use and reused afterwards.
        if (this.activityHolder == null) {
            this.activityHolder = new ActivityHolder(this);
        }
        // ifPresent runs the consumer only when the holder yields an activity. The consumer
        // receives this activity's intent together with n and bundle.
        this.activityHolder.getActivity().ifPresent(new BrushActionConsumer(this.getIntent(), n, bundle));
    }

    public void resumePendingSaves() {
        // Reopens each dialog whose flag was restored as showing, checking the auto-save dialog
        // last.
        if (this.wasBackKeyActionDialogShowing) {
            this.showBackKeyActionDialog();
        }
        if (this.wasDraftActionDialogShowing) {
            this.showDraftActionDialog();
        }
        if (this.wasPostActionDialogShowing) {
            this.showPostActionDialog();
        }
        if (this.wasMoreActionDialogShowing) {
            this.showMoreActionDialog();
        }
        if (this.wasDraftFolderChooserDialogShowing) {
            this.showDraftFolderChooserDialog();
        }
        if (this.wasAutoSaveDialogShowing) {
            this.showAutoSaveDialog();
        }
    }

    public final boolean canAutoSave() {
        BaseItem item = this.draftItem;
        // True only when there is no temp file, a latest auto-saved draft was found, and the
        // current draft is absent, has no id, or is not itself auto-saved. A current draft with id
        // "auto_save_1" therefore gives false.
        return !DraftManager.hasTempFile() && this.draftItem2 != null && (item == null || item.getId() == null || !this.draftItem.getId().contains("auto_save_"));
    }

    public final void showAutoSaveDialog() {
        // An existing attached dialog under tag "c2.F" goes through a fragment transaction before
        // the replacement is built.
        this.autoSaveDialog = (DraftInfoDialog) getSupportFragmentManager().findFragmentByTag("c2.F");
        DraftInfoDialog draftInfoDialog = this.autoSaveDialog;
        if (draftInfoDialog != null && draftInfoDialog.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 transaction = c0_2.f(fragmentManager, fragmentManager);
            transaction.e(this.autoSaveDialog);
            transaction.h(true);
        }
        DraftItem item = this.draftItem2;
        // A fresh dialog is built on every call, wired to the auto-save callbacks and to
        // draftItem2, with useAltMessage set.
        DraftInfoDialog dialog = new DraftInfoDialog();
        dialog.callback = this.autoSaveDialogListener;
        dialog.draftItem = item;
        dialog.useAltMessage = true;
        this.autoSaveDialog = dialog;
        AppUtils.showWinsetFragment(this, this.autoSaveDialog);
    }

    public final void startAutoSaveTimer() {
        // Every call replaces the field with a new timer. onSaveFailed cancels the old one first,
        // and onResume relies on onPause having done so.
        this.autoSaveTimer = new AutoSaveTimer(this, this.autoSaveIntervalSeconds * 1000L);
        this.autoSaveTimer.start();
    }
}
