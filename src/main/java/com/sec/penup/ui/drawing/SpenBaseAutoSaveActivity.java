/*
 * Adds periodic auto-saving of drafts and recovery of earlier auto-saved drafts to the drawing
 * editor screens. A CountDownTimer started in onResume and cancelled in onPause calls
 * saveAutoSavedDraft when there are unsaved changes, then re-arms itself. The save callbacks with
 * request code 9 finish that auto-save, and saveDraftTo clears leftover auto-save files on a
 * background thread. At launch, the latest auto-saved draft is looked up and a dialog lets the
 * user continue it (reopening it through openDraftEditor) or delete it.
 */
package com.sec.penup.ui.drawing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Toast;

import app.draft.DraftHelper;
import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.ActivityLauncher;
import com.sec.penup.ui.common.dialog.AutoSavedDraftDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import java.io.File;
import java.io.IOException;

import listener.DialogResultListener;

public abstract class SpenBaseAutoSaveActivity extends SpenBaseSaveAndOpenActivity {

    public static final String TAG = "com.sec.penup.ui.drawing.SpenBaseAutoSaveActivity";

    public CountDownTimer autoSaveTimer;
    /**
     * Seconds until the next auto-save tick. The timer keeps this updated with the time remaining,
     * so pausing and resuming continues the countdown instead of restarting it.
     */
    public int autoSaveInterval = 300;
    public AutoSavedDraftDialog autoSaveDialog;
    public String autoSavePath;
    public boolean wasAutoSaveDialogShowing = false;
    public boolean isAutoSaved = false;
    public DraftItem draftItem;

    /**
     * Negative deletes every auto-saved draft, because saveDraftTo(null) passes no single page.
     * Positive reopens draftItem in the matching editor.
     */
    public final DialogResultListener dialogListener = new DialogResultListener() {
        @Override
        public void onDialogResult(int result) {
            switch (result) {
                case DialogInterface.BUTTON_NEGATIVE:
                    PLog.logInfoForced(TAG, PLog.LogCategory.IO, "Delete auto saved draft");
                    saveDraftTo(null);
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "Continue auto saved draft");
                    openAutoSavedDraft();
                    break;
            }
        }

        @Override
        public void onCancel() { /* do nothing */ }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before processLaunchIntent so isAutoSaved already shows whether the current draft
        // is itself an auto-save.
        checkAutoSavedDraftItem();
        processLaunchIntent(getIntent());
    }

    private void showAutoSaveDialogIfNeeded() {
        if (shouldAutoSave()) {
            showAutoSaveDialog();
        }
    }

    private void deleteAutoSavedDraft(String trashPage) {
        DraftHelper.clearAutoSavedDrafts(SpenBaseAutoSaveActivity.this, trashPage);
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelAutoSaveTimer();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        wasAutoSaveDialogShowing = savedInstanceState.getBoolean("WAS_AUTO_SAVE_DIALOG_SHOWING",
                false);
        // Restored together with the key written in onSaveInstanceState so unsaved changes still
        // trigger an auto-save after recreation.
        redoPerformed = savedInstanceState.getBoolean("HAS_CHANGES_NOT_AUTO_SAVED", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoSaveTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("HAS_CHANGES_NOT_AUTO_SAVED", redoPerformed);
        outState.putBoolean("WAS_AUTO_SAVE_DIALOG_SHOWING", isAutoSaveDialogShowing());
    }

    public final void processLaunchIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Default delay of 300 ms before the recovery dialog is shown; a shortcut launch while an
        // exit was requested waits 1000 ms instead.
        int delay = 300;
        String shortcutId = intent.getStringExtra("SHORTCUT_ID");
        if (shortcutId != null && exitRequested) {
            setExitRequested(false);
            delay = 1000;
        }

        // Read before the delayed post so shouldAutoSave sees the draft when the Runnable runs.
        draftItem = DraftHelper.getLatestAutoSavedDraft(this);
        new Handler().postDelayed(() -> showAutoSaveDialogIfNeeded(), delay);

        if (DisplayUtils.isSpecialUiMode(PenUpApp.getInstance().getApplicationContext())
                && exitRequested) {
            setExitRequested(false);
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public final void checkAutoSavedDraftItem() {
        // Drafts whose id contains the auto-save prefix were opened from the recovery dialog.
        if (currentDraft != null && currentDraft.getId().contains("auto_save_")) {
            isAutoSaved = true;
        }
    }

    public void copyPageFromAutoSaveFolder(String pagePath) {
        try {
            if (pagePath == null || !pagePath.contains("auto_save_")) {
                return;
            }

            PLog.logInfo(TAG, PLog.LogCategory.COMMON,
                    "[Draft] copyPageFromAutoSaveFolder() called");

            // String.replace strips every occurrence of the prefix, for example
            // "drafts/auto_save_7/coloring_page_auto_save_7.jpg" becomes
            // "drafts/7/coloring_page_7.jpg". That mirrors the naming used by
            // copyPageToAutoSaveFolder.
            File destPage = new File(
                    pagePath.replace("auto_save_", ""));
            // An existing page at the destination is never overwritten.
            if (!destPage.exists()) {
                File srcPage = new File(pagePath);
                DraftHelper.copyFile(srcPage, destPage);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void copyPageToAutoSaveFolder(String srcPage, String rootPath, String pageId) {
        try {
            // Pages already inside an auto-save folder are skipped so they are not copied into
            // themselves.
            if (srcPage == null ||
                    srcPage.contains("auto_save_")) {
                return;
            }

            PLog.logInfo(TAG, PLog.LogCategory.COMMON,
                    "[Draft] copyPageToAutoSaveFolder() called");

            File autoSaveDir;
            String newPage;
            // Any path containing ".jpg" is treated as a coloring page. Everything else goes to
            // the beltevan folder as .spp.
            if (srcPage.contains(".jpg")) {
                autoSaveDir = DraftHelper.getDraftDirectory(rootPath,
                        "coloring",
                        "auto_save_" + pageId);
                // For pageId "7" this gives "coloring_page_auto_save_7.jpg" in the coloring folder
                // "auto_save_7".
                newPage = "coloring_page_auto_save_"
                        + pageId + ".jpg";
            } else {
                autoSaveDir = DraftHelper.getDraftDirectory(rootPath,
                        "beltevan",
                        "auto_save_" + pageId);
                newPage = "beltevan_page_auto_save_"
                        + pageId + ".spp";
            }
            File destPage = new File(autoSaveDir, newPage);
            if (!destPage.exists()) {
                File page = new File(srcPage);
                DraftHelper.copyFile(page, destPage);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when no cache file exists, a recovered draft was found, and the open draft is not
     * already that auto-saved copy. It decides whether the recovery dialog appears.
     */
    public boolean shouldAutoSave() {
        return !DraftHelper.hasCacheFile()
                && draftItem != null
                && (currentDraft == null
                    || !currentDraft.getId().contains("auto_save_"));
    }

    public final boolean isAutoSaveDialogShowing() {
        return autoSaveDialog != null && autoSaveDialog.isAdded();
    }

    public final void cancelAutoSaveTimer() {
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }
    }

    public final void openAutoSavedDraft() {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "[Draft] openAutoSavedDraft() called");

        if (draftItem != null) {
            PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "Open auto saved draft");

            Bundle bundle = new Bundle();
            bundle.putParcelable("draftItemInfo", draftItem);
            openDraftEditor(bundle, draftItem.getDrawingMode());
        }
    }

    public final void startAutoSaveTimer() {
        // A fresh timer is built on each call, counting down autoSaveInterval seconds with one
        // tick per second.
        autoSaveTimer = new CountDownTimer(1000L * autoSaveInterval,
                1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the remaining seconds, for example 180 after two minutes of a 300-second
                // run, so a restart after onPause resumes at 180.
                autoSaveInterval = (int) (millisUntilFinished / 1000L);
            }

            @Override
            public void onFinish() {
                int seconds;
                // While the user is still drawing, saving is postponed and retried one minute
                // later.
                if (penDown || brushWorking) {
                    PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "[Draft] AUTO SAVE (Retry)");
                    seconds = 60;
                } else if (redoPerformed && Utility.canSave()) {
                    PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "[Draft] AUTO SAVE");
                    showProgressDialogWithFlags(true, isTabletDevice());
                    // Touch input is ignored while the save runs; the progress dialog shown just
                    // above is hidden again in onSaveFinished or onSaveFailed for code 9.
                    touchIgnored = true;
                    saveAutoSavedDraft();
                    seconds = 300;
                } else {
                    PLog.logInfoForced(TAG, PLog.LogCategory.COMMON,
                            "[Draft] AUTO SAVE (Skip), " + redoPerformed + ", " + Utility.canSave());
                    seconds = 300;
                }
                autoSaveInterval = seconds;
                // The timer re-arms itself after every expiry, whether it saved, retried or
                // skipped.
                startAutoSaveTimer();
            }
        };
        autoSaveTimer.start();
    }

    @Override
    public void onSaveFinished(int requestCode) {
        super.onSaveFinished(requestCode);

        // 9 is the request code saveAutoSavedDraft passes to prepareDraftPaths, so this block
        // handles the end of an auto-save.
        if (requestCode == 9) {
            showProgressDialogWithFlags(false, isTabletDevice());
        }

        // Every finished save except code 6 removes old auto-save files. An auto-save deletes only
        // the page at autoSavePath. Any other save clears all auto-saves and stops treating this
        // draft as auto-saved.
        if (requestCode != 6) {
            String autoSaveTrashPage = null;
            if (requestCode == 9) {
                autoSaveTrashPage = autoSavePath;
            } else if (isAutoSaved) {
                isAutoSaved = false;
            }
            saveDraftTo(autoSaveTrashPage);
        }

        // After any successful save, the next tick finds no new changes and skips saving.
        redoPerformed = false;
    }

    @Override
    public void onSaveFailed(int requestCode) {
        super.onSaveFailed(requestCode);

        if (requestCode == 9) {
            showProgressDialogWithFlags(false, isTabletDevice());
            // Marks the changes as still unsaved so the shortened retry attempts the save again.
            redoPerformed = true;
            onAutoSaveTimerExpired();
        } else {
            Toast.makeText(this,
                    getString(R.string.try_again) +
                            " " +
                            getString(R.string.error_dialog_failure_to_save_changes),
                    Toast.LENGTH_LONG).show();
            historyChanged = true;
        }
    }

    public void onAutoSaveTimerExpired() {
        cancelAutoSaveTimer();
        // Caps the wait at one minute. After a failed auto-save, onFinish has already set 300
        // seconds, so the retry comes after 60 seconds instead.
        if (autoSaveInterval > 60) {
            autoSaveInterval = 60;
        }

        startAutoSaveTimer();
    }

    public final void saveAutoSavedDraft() {
        // The order matters: the auto-save path must exist before prepareDraftPaths, which reads
        // the draft id through getDraftFileId, and notePath and thumbnailPath are only then ready
        // to be written.
        prepareSaveState();
        buildAutoSavePath();
        prepareDraftPaths(getFileBaseName(),
                9,
                true);
        saveNoteFile(notePath);
        saveThumbnailFile(thumbnailPath);
        redoPerformed = false;
    }

    public final void buildAutoSavePath() {
        // Adds the prefix only once, so "abc" becomes "auto_save_abc" and "auto_save_abc" stays
        // unchanged.
        autoSavePath = pendingPath.contains("auto_save_") ? pendingPath
                : "auto_save_" + pendingPath;
    }

    @Override
    public String getDraftFileId(boolean autoSave) {
        return autoSave ? autoSavePath : pendingPath;
    }

    @Override
    public boolean canSaveContent() {
        // Content can be saved without new edits only when the open draft is a recovered
        // auto-save.
        return isAutoSaved;
    }

    @Override
    public void restoreDialogs() {
        super.restoreDialogs();

        if (wasAutoSaveDialogShowing) {
            showAutoSaveDialog();
        }
    }

    @Override
    public void dismissAllDialogs() {
        super.dismissAllDialogs();

        if (autoSaveDialog != null && autoSaveDialog.isAdded()) {
            // dismissAllowingStateLoss lets this run even after the activity has saved its state,
            // without the exception a plain dismiss would raise.
            autoSaveDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void saveDraftTo(String autoSaveTrashPage) {
        if (autoSaveTrashPage == null) {
            PLog.logInfoForced(TAG, PLog.LogCategory.IO, "Clean auto saved draft");
        }

        // File deletion runs off the main thread. A null page clears all auto-saved drafts;
        // otherwise that page is passed as the trash page.
        new Thread(() -> deleteAutoSavedDraft(autoSaveTrashPage)).start();
    }

    public final void showAutoSaveDialog() {
        // A dialog already shown and kept by the fragment manager under this tag is found first,
        // so a second copy is not stacked on top of it.
        autoSaveDialog = (AutoSavedDraftDialog) getSupportFragmentManager()
                .findFragmentByTag(AutoSavedDraftDialog.CLASS_NAME);
        if (isAutoSaveDialogShowing()) {
            getSupportFragmentManager().p().o(autoSaveDialog).i();
        }

        // A new instance is always created so it carries the current listener and draftItem.
        autoSaveDialog = AutoSavedDraftDialog.newInstance(dialogListener, draftItem, true);
        WinsetDialogFragment.showDialogFragment(this, autoSaveDialog);
    }

    @Override
    public void restorePenPopup() {
        super.restorePenPopup();

        if (isAutoSaveDialogShowing()) {
            showAutoSaveDialog();
        }
    }

    @Override
    public void openDraftEditor(Bundle bundle, int drawingMode) {
        Intent intent = null;
        // Modes 1 and 4 share the drawing editor. An unknown mode only logs, and the activity
        // stays open.
        switch (drawingMode) {
            case 1:
            case 4:
                intent = new Intent(this, SpenDrawingActivity.class);
                break;
            case 2:
                intent = new Intent(this, SpenColoringActivity.class);
                break;
            case 3:
                intent = new Intent(this, SpenBelteVanActivity.class);
                break;
            case 6:
                intent = new Intent(this,SpenRemixDrawingActivity.class);
                break;
            default:
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "drawingMode has wrong value");
                break;
        }

        if (intent != null) {
            intent.putExtra("DRAFT_ITEM", bundle);
            // A challenge launch passes its action, id and title on so the new editor stays in
            // challenge mode.
            if ("android.scommunity.intent.action.POST_CHALLENGE".equals(getIntent().getAction())) {
                intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
                intent.putExtra("challenge_id",
                        getIntent().getStringExtra("challenge_id"));
                intent.putExtra("challenge_title",
                        getIntent().getStringExtra("challenge_title"));
                PLog.logInfo(TAG, PLog.LogCategory.COMMON,
                        "Challenge ID / Title : " +
                                getIntent().getStringExtra("challenge_id") +
                                getIntent().getStringExtra("challenge_title"));
            }
            ActivityLauncher.startActivityChecked(this,
                    intent,
                    drawingMode,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This editor closes once the draft editor has been started in its place.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When this request returns, the pending-changes flag is cleared so the next timer tick
        // skips saving.
        if (requestCode == 6002) {
            redoPerformed = false;
        }
    }
}
