/*
 * Adds draft saving, periodic auto-save and the related dialogs to the drawing screens.
 * saveAsDraft routes action 9 to autoSaveDraft and every other action to saveDraft. Both call
 * prepareDraftFiles first, so tempFilePath, draftFilePath, draftItem and saveTask are set before
 * saveNoteFile and saveThumbnailFile capture the page and write it on background threads. Results
 * come back through onSaveSucceeded and onSaveFailed, which switch on the same action code to
 * choose the next step. A CountDownTimer started in onResume and cancelled in onPause drives
 * auto-save, and the change flags plus which dialogs were open are written in onSaveInstanceState
 * and read back on restore.
 */
package com.sec.penup.ui.drawing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.common.tools.PreferenceUtils;
import com.sec.penup.common.tools.CommonConstants;
import com.sec.penup.internal.save.CroppedPhotoSaveTask;
import com.sec.penup.internal.save.DraftSaveTask;
import com.sec.penup.internal.save.NoteSaveTask;
import com.sec.penup.internal.save.SaveCallback;
import com.sec.penup.internal.save.ThumbnailSaveTask;
import com.sec.penup.internal.save.UncroppedPhotoSaveTask;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.internal.tool.DisplayUtils;
import com.sec.penup.internal.tool.PermissionUtils;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.LoadingIndicator;
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment;
import com.sec.penup.ui.common.dialog.DraftDialog;
import com.sec.penup.ui.common.dialog.DraftItemDialogFragment;
import com.sec.penup.ui.common.dialog.ConfirmDialog;
import com.sec.penup.ui.common.dialog.PermissionDialogFragment;
import com.sec.penup.ui.draft.DraftListActivity;
import com.sec.penup.ui.setup.SignInActivity;
import com.sec.penup.winset.CustomDialogFragment;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Subclasses supply createNoteSaveTask; the activity itself is the SaveCallback given to each
 * DraftSaveTask built in prepareDraftFiles.
 */
public abstract class SpenBaseDraftAndSaveActivity extends SpenBaseLayoutInitializeActivity implements SaveCallback {
    protected static final String logTag = SpenBaseDraftAndSaveActivity.class.getCanonicalName();
    /**
     * Seconds left until the next auto-save. It starts at 300, is overwritten on every tick with
     * the time remaining, and is reset to 300 after each run. Because startAutoSaveTimer reads it,
     * a timer cancelled in onPause with 120 s left resumes in onResume with a 120 s countdown.
     */
    private int autoSaveSeconds = 300;
    private CountDownTimer autoSaveTimer;
    /**
     * These three flags are assigned only in restoreState and tell restoreDialogs which dialogs to
     * rebuild after recreation.
     */
    private boolean backPressSaveDiscardDialogShowing;
    private boolean openDraftSaveDiscardDialogShowing;
    private boolean saveActionDialogShowing;
    /**
     * Time of the last back press, handled or ignored, from SystemClock.elapsedRealtime; used to
     * debounce handleBackPress.
     */
    private long lastClickTime = 0;
    long lastTime = 0;

    /**
     * Runs after restoreState, so the flags reflect what onSaveInstanceState recorded with
     * isAdded; each show method builds a new dialog instance.
     */
    private void restoreDialogs() {
        if (backPressSaveDiscardDialogShowing) {
            showBackPressDialog();
        }

        if (openDraftSaveDiscardDialogShowing) {
            showOpenDraftDialog();
        }

        if (saveActionDialogShowing) {
            showSaveActionDialog();
        }
    }

    /**
     * shouldShowDraftDialog decides between asking the user first and going straight to the draft
     * list.
     */
    private void handleBack() {
        if (shouldShowDraftDialog()) {
            showOpenDraftDialog();
        } else {
            openDraftActivity();
        }
    }

    private void cancelAutoSaveTimer() {
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();

        }
    }

    /**
     * Used after a failed auto-save so the retry comes sooner: with 200 s remaining the next
     * attempt runs after 60 s, while 30 s remaining stays 30 s. Cancelling first keeps two timers
     * from running at once.
     */
    private void restartAutoSaveTimer() {
        cancelAutoSaveTimer();
        if (autoSaveSeconds > 60) {
            // Set auto save time to 1 min
            autoSaveSeconds = 60;
        }
        startAutoSaveTimer();
    }

    /**
     * Runs from onPause and when the activity stops being top-resumed. Clearing isDocumentChanged
     * afterwards means a second call with no new edits writes nothing, and a finishing activity
     * writes no temp note.
     */
    private void saveTempNote() {
        if (isDocumentChanged && !isFinishing()) {
            DisplayUtils.prepareTempNoteSave();
            PLog.info(logTag, PLog.LogCategory.IO, "Saving temp note");
            saveNoteFile(CommonConstants.TEMP_NOTE_PATH);
            isDocumentChanged = false;
        }
    }

    /**
     * Adds the prefix only once: a description of "abc" gives "auto_save_abc", and a description
     * already containing "auto_save_" is used as it is.
     */
    private void updateAutoSaveId() {
        uploadTags = uploadDescription.contains("auto_save_") ? uploadDescription : "auto_save_" + uploadDescription;
    }

    /**
     * Each call replaces the autoSaveTimer reference, so cancelAutoSaveTimer stops only the latest
     * timer. Ticks come every second and the whole countdown lasts autoSaveSeconds.
     */
    private void startAutoSaveTimer() {
        autoSaveTimer = new CountDownTimer(1000L * autoSaveSeconds, 1000) {
            @Override
            public void onFinish() {
                // Skipping when nothing changed since the last auto-save avoids rewriting
                // identical files; the timer is still rearmed below.
                if (hasChangesNotAutoSaved) {
                    PLog.debug(logTag, PLog.LogCategory.COMMON, "[Draft] AUTO SAVE");
                    saveAsDraft(9);
                } else {
                    PLog.debug(logTag, PLog.LogCategory.COMMON, "[Draft] AUTO SAVE (Skip)");
                }

                // Set auto save time to 5 min
                autoSaveSeconds = 300;
                // The next run uses the full 300 s again, also after a shortened retry.
                startAutoSaveTimer();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the remaining time so a start after cancellation resumes instead of
                // restarting from 300.
                autoSaveSeconds = (int) (millisUntilFinished / 1000);
            }
        };
        autoSaveTimer.start();
    }

    /**
     * Keys match onSaveInstanceState, and a missing key reads as false. WAS_UNDOABLE is restored
     * into isInitialized, so hasDrawingChanges can treat the document as edited after recreation
     * without relying on paintingDoc.isUndoable.
     */
    private void restoreState(Bundle savedInstanceState) {
        isInitialized = savedInstanceState.getBoolean("WAS_UNDOABLE", false);
        isDirty = savedInstanceState.getBoolean("HAS_CHANGES", false);
        isDocumentChanged = savedInstanceState.getBoolean("HAS_UNSAVED_CHANGES", false);
        hasChangesNotAutoSaved = savedInstanceState.getBoolean("HAS_CHANGES_NOT_AUTO_SAVED", false);
        backPressSaveDiscardDialogShowing = savedInstanceState.getBoolean("WAS_BACK_PRESS_SAVE_DISCARD_DIALOG_SHOWING", false);
        openDraftSaveDiscardDialogShowing = savedInstanceState.getBoolean("WAS_OPEN_DRAFT_SAVE_DISCARD_DIALOG_SHOWING", false);
        saveActionDialogShowing = savedInstanceState.getBoolean("WAS_SAVE_ACTION_DIALOG_SHOWING", false);
    }

    /**
     * The class loader is set so the parcelled DraftItem can be unmarshalled. A missing DRAFT_ITEM
     * extra leaves draftItem null, which handleDraftIntent treats as a new drawing.
     */
    private void loadDraftItem(Intent intent) {
        Bundle bundle = intent.getBundleExtra("DRAFT_ITEM");
        if (bundle != null) {
            bundle.setClassLoader(DraftItem.class.getClassLoader());
            draftItem = (DraftItem) bundle.getParcelable("draftItemInfo");
        } else {
            draftItem = null;
            PLog.warn(logTag, PLog.LogCategory.COMMON, "draft is null !!!");
        }
    }

    /**
     * Overridable hook for openDraftActivity; if a subclass returns null, openDraftActivity
     * launches nothing.
     */
    protected Intent createDraftListIntent() {
        return new Intent(this, DraftListActivity.class);
    }

    /**
     * When leaving for the offline list, the task is cleared so this drawing screen is not kept
     * below it.
     */
    protected void openOfflineDraftList() {
        if (!isFromOfflineDraftList) {
            Intent intent = new Intent(this, DraftListActivity.class);
            intent.putExtra("keyDraftListEntryType", DraftListActivity.EntryType.OFFLINE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("needToShowOfflineInfo", false);
            launchActivity(intent, true);
        } else {
            // Came from the offline draft list, so return to it
            super.onBackPressed();
        }
    }

    /**
     * True only when a document exists, has undo history or was marked initialized, and isDirty is
     * set; after saveDraft clears isDirty it reports no changes.
     */
    protected boolean hasDrawingChanges() {
        return paintingDoc != null && (paintingDoc.isUndoable() || isInitialized) && isDirty;
    }

    /**
     * A visible toolbar alone forces the dialog. Otherwise the dialog is shown for an unlocked
     * drawing that is an existing draft, or a new one with changes. A new, unlocked, unedited
     * drawing with the toolbar hidden returns false, and handleBack goes straight to the draft
     * list.
     */
    protected boolean shouldShowDraftDialog() {
        return (!isDrawingLocked() && (!isNewDraft() || hasDrawingChanges())) || isToolbarVisible;
    }

    /**
     * Capture and write run on a new thread. The JPEG is named from the current date and passed to
     * the media scanner so it is indexed as an image.
     */
    protected void saveCapturedPageToGallery() {
        if (isSaveInGallery()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File dir = DisplayUtils.getGalleryFolder("PENUP");
                    if (dir != null && paintingSurface != null) {
                        Date currentDate = new Date(System.currentTimeMillis());
                        String dateString = DisplayUtils.formatFileName(currentDate);
                        String filePath = dir.getPath() + "/" + dateString + ".jpg";
                        Bitmap bitmap = paintingSurface.capturePage(1f, 286261521);
                        if (bitmap != null) {
                            Utility.saveBitmap(filePath, bitmap, Bitmap.CompressFormat.JPEG);
                            MediaScannerConnection.scanFile(SpenBaseDraftAndSaveActivity.this, new String[]{
                                            filePath
                                    },
                                    new String[]{"image/jpeg"}, null);
                        } else {
                            PLog.error(logTag, PLog.LogCategory.COMMON, "capturePage returns null");
                        }
                    }
                }
            })
                    .start();
        }
    }

    /**
     * A confirm dialog already showing under ConfirmDialog.TAG is removed before the new one is
     * shown, so repeated calls leave a single dialog. The new one reports to backPressListener.
     */
    protected void showBackPressDialog() {
        discardDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(ConfirmDialog.TAG);
        if (discardDialog != null && discardDialog.isShowing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(discardDialog);
            ft.commit();
        }
        discardDialog = ConfirmDialog.newInstance(backPressListener);
        CustomDialogFragment.showDialog(this, discardDialog);
    }

    /**
     * Defaults to true when the setting was never stored.
     */
    @Override
    protected boolean isSaveInGallery() {
        return PreferenceUtils.getSettingPreferences(this).getBoolean("drawing_coloring_settings_save_in_gallery", true);
    }

    /**
     * The positive button saves with action 8, whose success opens the offline draft list. If
     * gallery saving is on and storage permission is missing, it requests permission with code 12
     * instead. The negative button clears isDirty before leaving, so the drawing is no longer
     * counted as changed.
     */
    public void showOfflineDiscardOrSaveDialog() {
        CustomDialogFragment.showDialog(this, OfflineModeInfoDialogFragment.newInstance(OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_DISCARD_OR_SAVE_DRAFT,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                isPendingSave = false;
                                if (isSaveInGallery()
                                        && !PermissionUtils.hasPermission(getApplicationContext(),
                                                "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    requestStoragePermission(12);
                                } else {
                                    saveAsDraft(8);
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                isPendingSave = false;
                                isDirty = false;
                                dismissDialogs();
                                openOfflineDraftList();
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    /**
     * Does nothing when onCreate found no auto-saved draft. Otherwise it reopens that draft in the
     * activity for its drawing mode, which finishes this one.
     */
    @Override
    protected void openAutoSavedDraft2() {
        PLog.debug(logTag, PLog.LogCategory.COMMON, "[Draft] openAutoSavedDraft() called");
        if (savedDraftItem != null) {
            PLog.info(logTag, PLog.LogCategory.COMMON, "Open auto saved draft");
            Bundle bundle = new Bundle();
            bundle.putParcelable("draftItemInfo", savedDraftItem);
            openDrawingActivity(bundle, savedDraftItem.getDrawingMode());
        }
    }

    /**
     * Uses the same ConfirmDialog.TAG lookup as showBackPressDialog, so a showing dialog under
     * that tag is removed whichever it is. The new dialog reports to permissionSaveListener.
     */
    protected void showOpenDraftDialog() {

        openDraftDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(ConfirmDialog.TAG);
        if (openDraftDialog != null && openDraftDialog.isShowing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(openDraftDialog);
            ft.commit();
        }
        openDraftDialog = ConfirmDialog.newInstance(permissionSaveListener);
        CustomDialogFragment.showDialog(this, openDraftDialog);
    }

    @Override
    protected void handleBackPress() {
        // Presses within 1000 ms of the previous one are dropped and also move the window forward,
        // so rapid repeated presses keep being ignored until a one-second pause.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            lastClickTime = SystemClock.elapsedRealtime();
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        // While an auto-save is pending, handling is postponed by 1000 ms.
        if (isAutoSaveNeeded) {
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              handleBack();
                                          }
                                      },
                    1000);
        } else {
            handleBack();
        }
    }

    /**
     * The save option is offered only for content that was not loaded and whose drawingSource is
     * neither 2 nor 3. hasDraftChanges is passed to the dialog unchanged.
     */
    protected void showSaveActionDialog() {
        saveActionDialog = (DraftDialog) getSupportFragmentManager().findFragmentByTag(DraftDialog.TAG);
        if (saveActionDialog != null && saveActionDialog.isShowing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(saveActionDialog);
            ft.commit();
        }
        boolean showSaveOption = !isLoaded && drawingSource != 2
                && drawingSource != 3;
        saveActionDialog = DraftDialog.newInstance(hasDraftChanges, showSaveOption);
        CustomDialogFragment.showDialog(this, saveActionDialog);
    }

    /**
     * Any button press saves with action 8, because the listener ignores which.
     */
    public void showOfflineSaveDialog() {
        CustomDialogFragment.showDialog(
                this,
                OfflineModeInfoDialogFragment.newInstance(OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_SAVE_DRAFT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveAsDraft(8);
                    }
                }));
    }

    /**
     * On success, action 7 shows no toast, keeps the screen open and sets originalFilePath to the
     * draft's posting file.
     */
    @Override
    protected void saveDraftForPosting() {
        saveAsDraft(7);
    }

    /**
     * Action 3 ends the same way as action 7 in onSaveSucceeded.
     */
    @Override
    protected void saveDraftForSubmit() {
        saveAsDraft(3);
    }

    /**
     * The subclass supplies the task that writes the note at path from the captured bitmap;
     * saveNoteFile runs it on a new thread.
     */
    protected abstract NoteSaveTask createNoteSaveTask(String path, Bitmap bitmap);

    /**
     * Overridable factory called from prepareDraftFiles; the returned task is kept in saveTask and
     * passed to the thumbnail and photo save tasks.
     */
    protected DraftSaveTask createDraftSaveTask(int action, String description, DraftItem draftItem, SaveCallback callback) {
        return new DraftSaveTask(action, description, draftItem, callback);
    }

    /**
     * Launches for result with request code 1. For a challenge-posting intent, the action,
     * challenge id and title are carried over and draft_scope 1 is added.
     */
    @Override
    protected void openDraftActivity() {
        Intent intent = getIntent();
        if (intent == null) {
            PLog.error(logTag, PLog.LogCategory.COMMON, "getIntent() == null");
            return;
        }

        Intent newIntent = createDraftListIntent();
        if (newIntent != null) {
            if ("android.scommunity.intent.action.POST_CHALLENGE".equals(intent.getAction())) {
                newIntent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
                newIntent.putExtra("challenge_id", intent.getStringExtra("challenge_id"));
                newIntent.putExtra("challenge_title", intent.getStringExtra("challenge_title"));
                newIntent.putExtra("draft_scope", 1);
                PLog.debug(
                        logTag,
                        PLog.LogCategory.COMMON,
                        "Challenge ID / Title : " + newIntent.getStringExtra("challenge_id")
                                + newIntent.getStringExtra("challenge_title"));
            }

            newIntent.putExtra("keyDraftListEntryType", DraftListActivity.EntryType.SPEN_ACTIVITY);
            launchActivityForResult(newIntent, 1, true);
        }
    }

    /**
     * Recovery depends on the action. Action 6 still completes preloading and clears sFirstLaunch.
     * Action 9 marks changes as not auto-saved and retries sooner through restartAutoSaveTimer.
     * Any other action shows a toast and sets isDirty back to true, reversing the clear in
     * saveDraft.
     */
    @Override
    public void onSaveFailed(int action) {
        PLog.error(logTag, PLog.LogCategory.IO, "Saving failed (" + action + ")");
        LoadingIndicator.setVisible(this, false);
        if (action == 6) {
            completePreloading();
            SpenBaseVariableActivity.sFirstLaunch = false;
        } else if (action == 9) {
            hasChangesNotAutoSaved = true;
            restartAutoSaveTimer();
        } else {
            String errorMessage = getString(com.sec.penup.R.string.try_again) + " "
                    + getString(com.sec.penup.R.string.error_dialog_failure_to_save_changes);
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG)
                    .show();
            isDirty = true;
        }
    }

    /**
     * Modes 1 and 4 open SpenDrawingActivity, 2 SpenColoringActivity and 3 SpenBelteVanActivity.
     * Any other mode starts nothing and leaves this activity running. The bundle travels under
     * DRAFT_ITEM, the key loadDraftItem reads.
     */
    protected void openDrawingActivity(Bundle bundle, int drawingMode) {
        Intent intent = null;
        if (drawingMode == 1
                || drawingMode == 4) {
            intent = new Intent(this, SpenDrawingActivity.class);
        } else if (drawingMode == 2) {
            intent = new Intent(this, SpenColoringActivity.class);
        } else if (drawingMode == 3) {
            intent = new Intent(this, SpenBelteVanActivity.class);
        } else {
            PLog.debug(logTag, PLog.LogCategory.COMMON, "drawingMode has wrong value");
        }
        if (intent != null) {
            intent.putExtra("DRAFT_ITEM", bundle);

            if ("android.scommunity.intent.action.POST_CHALLENGE".equals(getIntent().getAction())) {
                intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
                intent.putExtra("challenge_id", getIntent().getStringExtra("challenge_id"));
                intent.putExtra("challenge_title", getIntent().getStringExtra("challenge_title"));
                PLog.debug(
                        logTag,
                        PLog.LogCategory.COMMON,
                        "Challenge ID / Title : " + getIntent().getStringExtra("challenge_id")
                                + getIntent().getStringExtra("challenge_title"));
            }

            // This activity finishes once the next one is started.
            DisplayUtils.startDrawingActivity(this, intent, drawingMode);
            finish();
        }
    }

    protected void showDraftItemDialog(DraftItem draft2) {
        // The lookup uses ConfirmDialog.TAG, the same tag as the confirm dialogs. Only a
        // DraftItemDialogFragment found under it is taken.
        Fragment found = getSupportFragmentManager().findFragmentByTag(ConfirmDialog.TAG);
        draftItemDialog = found instanceof DraftItemDialogFragment ? (DraftItemDialogFragment) found : null;
        if (draftItemDialog != null && draftItemDialog.isShowing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(draftItemDialog);
            ft.commit();
        }
        draftItemDialog = DraftItemDialogFragment.newInstance(autoSaveDialogListener, draft2, true);
        CustomDialogFragment.showDialog(this, draftItemDialog);
    }

    /**
     * Deletion runs on a new thread. The id is passed as given, and only the null case is logged.
     */
    @Override
    protected void cleanAutoSavedDraft(final String id) {
        if (id == null) {
            PLog.info(logTag, PLog.LogCategory.IO, "Clean auto saved draft");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.deleteAutoSavedDraft(SpenBaseDraftAndSaveActivity.this, id);
            }
        }).start();
    }

    /**
     * Names files from filename and a tag: uploadTags for auto-saves, uploadDescription otherwise.
     * With filename "f" and tag "auto_save_x", the note path ends in "f_paint_auto_save_x.spp" and
     * the thumbnail in "f_draft_auto_save_x.jpg". It sets tempFilePath, draftFilePath, draftItem
     * and saveTask, which the note and thumbnail saves read, so it must run before them. With no
     * folder it returns and sets none of them.
     */
    protected void prepareDraftFiles(String filename, int action, boolean isAutoSaved) {
        String tag = isAutoSaved ? uploadTags : uploadDescription;
        File dir = DisplayUtils.getDraftFolder(uploadTitle, filename, tag);
        if (dir == null) {
            PLog.debug(logTag, PLog.LogCategory.COMMON, "File path is null. Draft will not be saved in storage.");
            return;
        }
        String tempName = filename + "_paint_" + tag;
        String draftName = filename + "_draft_" + tag;
        tempFilePath = dir.getPath() + File.separator + tempName + ".spp";
        draftFilePath = dir.getPath() + File.separator + draftName + ".jpg";
        long currentTime = System.currentTimeMillis();
        draftItem = new DraftItem(tag, currentTime, drawingSource, draftFilePath);
        saveTask = createDraftSaveTask(action, uploadTitle, draftItem, this);
    }

    /**
     * The image is decoded on the calling thread and written on a new thread by
     * CroppedPhotoSaveTask, which also gets the current saveTask and saveCallback. A file that
     * cannot be decoded is only logged.
     */
    protected void saveCroppedPhotoFile(final String filePath, String fileName) {
        PLog.debug(logTag, PLog.LogCategory.COMMON, "saveCroppedPhotoFile " + filePath);

        if (filePath == null) {
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap != null) {
            CroppedPhotoSaveTask task = new CroppedPhotoSaveTask(fileName, bitmap, saveTask, saveCallback);
            new Thread(task).start();
        } else {
            PLog.error(logTag, PLog.LogCategory.COMMON, "bitmap returns null");
        }
    }

    /**
     * Copies a page into the auto-save folder at most once. A path already containing "auto_save_"
     * is skipped. Any path containing ".jpg" is treated as a coloring page and anything else as a
     * BelteVan .spp page; contentKind "k" gives "coloring_page_auto_save_k.jpg". An existing
     * target is left as is, and an IOException is only printed.
     */
    protected void copyPageToAutoSaveFolder2(String filePath, String imageName, String contentKind) {
        try {
            if (filePath != null && !filePath.contains("auto_save_")) {
                PLog.debug(logTag, PLog.LogCategory.COMMON, "[Draft] copyPageToAutoSaveFolder() called");
                File autoSaveFolder;
                File autoSaveFile;

                if (filePath.contains(".jpg")) {
                    autoSaveFolder = DisplayUtils.getDraftFolder(imageName, "coloring", "auto_save_" + contentKind);
                    autoSaveFile = new File(autoSaveFolder, "coloring_page_auto_save_" + contentKind + ".jpg");
                } else {
                    autoSaveFolder = DisplayUtils.getDraftFolder(imageName, "beltevan", "auto_save_" + contentKind);
                    autoSaveFile = new File(autoSaveFolder, "beltevan_page_auto_save_" + contentKind + ".spp");
                }
                if (!autoSaveFile.exists()) {
                    DisplayUtils.copyFile(new File(filePath), autoSaveFile);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every "auto_save_" from the path to get the destination, so
     * ".../page_auto_save_k.jpg" copies to ".../page_k.jpg". Nothing is copied when the
     * destination already exists.
     */
    protected void copyPageFromAutoSaveFolder2(String filePath) {
        try {
            if (filePath != null && filePath.contains("auto_save_")) {
                PLog.debug(logTag, PLog.LogCategory.COMMON, "[Draft] copyPageFromAutoSaveFolder() called");
                File destFile = new File(filePath.replace("auto_save_", ""));
                if (!destFile.exists()) {
                    DisplayUtils.copyFile(new File(filePath), destFile);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as saveCroppedPhotoFile, but the write uses UncroppedPhotoSaveTask.
     */
    protected void saveUncroppedPhotoFile(final String filePath, String fileName) {
        PLog.debug(logTag, PLog.LogCategory.COMMON, "saveUncroppedPhotoFile " + filePath);

        if (filePath == null) {
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap != null) {
            UncroppedPhotoSaveTask task = new UncroppedPhotoSaveTask(fileName, bitmap, saveTask, saveCallback);
            new Thread(task).start();
        } else {
            PLog.error(logTag, PLog.LogCategory.COMMON, "bitmap returns null");
        }
    }

    /**
     * Returns without writing when there is no path, document or surface. The page is captured on
     * the calling thread and only the write moves to a new thread, so the file shows the page as
     * it was at call time.
     */
    protected void saveNoteFile(String path) {
        PLog.debug(logTag, PLog.LogCategory.COMMON, "saveNoteFile " + path);

        if (path == null || paintingDoc == null || paintingSurface == null) {
            return;
        }

        Bitmap bitmap = paintingSurface.capturePage(1f, 273);
        if (bitmap != null) {
            NoteSaveTask task = createNoteSaveTask(path, bitmap);
            new Thread(task).start();
        } else {
            PLog.error(logTag, PLog.LogCategory.COMMON, "capturePage returns null");
        }
    }

    /**
     * action is the code given to saveAsDraft; saveTask is cleared first. Observers get
     * notifyDraftAdded when isSaveEnabled is set and notifyDraftUpdated otherwise;
     * handleDraftIntent clears isSaveEnabled for opened drafts and for new drafts.
     */
    @Override
    public void onSaveSucceeded(int action) {
        PLog.info(logTag, PLog.LogCategory.IO, "Saving succeed (" + action + ")");
        saveTask = null;
        if (isSaveEnabled) {
            ObserverHub.getInstance().getObserverManager().getDraftObserver().notifyDraftAdded(draftItem);
        } else {
            ObserverHub.getInstance().getObserverManager().getDraftObserver().notifyDraftUpdated(draftItem);
        }
        LoadingIndicator.setVisible(this, false);
        // No toast for actions 3, 7 and 9, the submit, posting and auto-save saves.
        if (action != 3 && action != 7
                && action != 9) {
            ToastUtils.show(this, com.sec.penup.R.string.content_saved_in_draft, 1);
        }
        // Except after action 6, the auto-saved draft is cleaned up, addressed by uploadTags for
        // an auto-save and by null otherwise. A non-auto save also hides the toolbar that
        // handleDraftIntent shows for a reopened auto-saved draft.
        if (action != 6) {
            cleanAutoSavedDraft(action == 9 ? uploadTags : null);
            if (action != 9 && isToolbarVisible) {
                isToolbarVisible = false;
            }
        }
        hasChangesNotAutoSaved = false;

        // Next step by action: 1 goes back, 2 finishes, 3 and 7 record the posting path, 4 opens
        // the draft list, 5 asks to sign in, 6 completes preloading and 8 opens the offline list.
        // Action 9 and unknown codes do nothing further.
        switch (action) {
            case 1:
                super.onBackPressed();
                break;
            case 2:
                finish();
                break;
            case 3:
            case 7:
                originalFilePath = draftItem.getPostingFilePath();
                break;
            case 4:
                openDraftActivity();
                break;
            case 5:
                showSignInDialog(SignInActivity.MessageType.DRAWING);
                break;
            case 6:
                completePreloading();
                SpenBaseVariableActivity.sFirstLaunch = false;
                break;
            case 8:
                openOfflineDraftList();
                break;
            default:
                break;
        }
    }

    /**
     * Like saveNoteFile, but writes the thumbnail through ThumbnailSaveTask, which also gets
     * saveTask.
     */
    protected void saveThumbnailFile(String path) {
        PLog.debug(logTag, PLog.LogCategory.COMMON, "saveThumbnailFile " + path);

        if (path == null || paintingDoc == null || paintingSurface == null) {
            return;
        }

        Bitmap bitmap = paintingSurface.capturePage(1f, 286261521);
        if (bitmap != null) {
            ThumbnailSaveTask task = new ThumbnailSaveTask(path, bitmap, saveTask);
            new Thread(task).start();
        } else {
            PLog.error(logTag, PLog.LogCategory.COMMON, "capturePage returns null");
        }
    }

    /**
     * An intent carrying a draft opens it with isSaveEnabled cleared, and shows the toolbar when
     * the draft id contains "auto_save_". Without a draft, the intent is handled as a new drawing,
     * and isSaveEnabled is cleared only if isNewDraft reports true.
     */
    protected void handleDraftIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        loadDraftItem(intent);
        if (draftItem != null) {
            isSaveEnabled = false;
            updateSaveState();

            openDraftFile();
            if (draftItem.getId().contains("auto_save_")) {
                isToolbarVisible = true;
            }
        } else {
            handleNewDrawingIntent(intent);
            if (isNewDraft()) {
                isSaveEnabled = false;
                updateSaveState();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // uploadTitle is the account id, or "guest" when there is no account, and is passed to
        // getDraftFolder in prepareDraftFiles.
        authManager = AuthManager.getInstance((Context) this);
        BaseItem account = authManager.getAccount();
        uploadTitle = account == null ? "guest" : account.getId();
        isFromOfflineDraftList = intent.getBooleanExtra("isFromOfflineDraftList", false);
        // handleDraftIntent runs only when loadFromIntent returns false.
        if (!loadFromIntent(intent)) {
            handleDraftIntent(intent);
        }
        // On the first launch from a shortcut, the auto-save check is postponed by 1000 ms.
        // sFirstLaunch is cleared so later launches run it at once.
        long delay = 0;
        if (intent.getStringExtra("SHORTCUT_ID") != null && sFirstLaunch) {
            sFirstLaunch = false;
            delay = 1000;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The found draft is stored even when the restore is skipped, so
                // openAutoSavedDraft2 can still use it. The restore dialog is not offered when the
                // current draft is itself an auto-saved one.
                savedDraftItem = DisplayUtils.getAutoSavedDraft(SpenBaseDraftAndSaveActivity.this);
                if (DisplayUtils.shouldSkipAutoSaveRestore()) {
                    return;
                }
                if (savedDraftItem != null && (draftItem == null || !draftItem.getId().contains("auto_save_"))) {
                    isColorPickerOn = true;
                    showDraftItemDialog(savedDraftItem);
                }
            }
        }, delay);
    }

    /**
     * Cancelling here keeps the remaining seconds for onResume, and the temp note is saved as the
     * activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancelAutoSaveTimer();
        saveTempNote();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
        restoreDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAutoSaveTimer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // True if the document has undo history or isInitialized is already set; the && binds
        // before the ||.
        outState.putBoolean("WAS_UNDOABLE", paintingDoc != null && paintingDoc.isUndoable() || isInitialized);
        outState.putBoolean("HAS_CHANGES", isDirty);
        outState.putBoolean("HAS_UNSAVED_CHANGES", isDocumentChanged);
        outState.putBoolean("HAS_CHANGES_NOT_AUTO_SAVED", hasChangesNotAutoSaved);
        // The dialog flags record isAdded, so a dialog that is attached but not yet visible still
        // counts as showing.
        outState.putBoolean("WAS_BACK_PRESS_SAVE_DISCARD_DIALOG_SHOWING",
                discardDialog != null && discardDialog.isAdded());
        outState.putBoolean("WAS_OPEN_DRAFT_SAVE_DISCARD_DIALOG_SHOWING",
                openDraftDialog != null && openDraftDialog.isAdded());
        outState.putBoolean("WAS_SAVE_ACTION_DIALOG_SHOWING", saveActionDialog != null && saveActionDialog.isAdded());
    }

    /**
     * Also saves the temp note when another activity becomes top-resumed, which in multi-window
     * mode can happen without onPause.
     */
    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        if (!isTopResumedActivity) {
            saveTempNote();
        }
    }

    /**
     * Returns without saving when the drawing is locked, unless drawingSource is 4 and an upload
     * is in progress. Otherwise it saves with action 5, whose success opens the sign-in prompt, or
     * first requests storage permission with code 17 when gallery saving needs it.
     */
    @Override
    public void saveDraftOnLeave() {
        if ((drawingSource != 4 || !isUploading)
                && isDrawingLocked()) {
            return;
        }
        if (isSaveInGallery()
                && !PermissionUtils.hasPermission(getApplicationContext(),
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
            requestStoragePermission(17);
        } else {
            saveAsDraft(5);
        }
    }

    /**
     * Unlike restoreDialogs, this checks the live fragments, and each attached dialog is replaced
     * by a new instance; the draft item dialog is rebuilt from savedDraftItem.
     */
    @Override
    protected void reshowDialogs() {
        if (discardDialog != null && discardDialog.isAdded()) {
            showBackPressDialog();
        }
        if (openDraftDialog != null && openDraftDialog.isAdded()) {
            showOpenDraftDialog();
        }
        if (draftItemDialog != null && draftItemDialog.isAdded()) {
            showDraftItemDialog(savedDraftItem);
        }
        if (saveActionDialog != null && saveActionDialog.isAdded()) {
            showSaveActionDialog();
        }
    }

    /**
     * dismissAllowingStateLoss lets this run even after the state has been saved. The draft item
     * dialog is not dismissed here.
     */
    @Override
    protected void dismissDialogs() {
        if (saveActionDialog != null && saveActionDialog.isShowing()) {
            saveActionDialog.dismissAllowingStateLoss();
        }
        if (discardDialog != null && discardDialog.isShowing()) {
            discardDialog.dismissAllowingStateLoss();
        }
        if (openDraftDialog != null && openDraftDialog.isShowing()) {
            openDraftDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Storage is checked first; when it is unavailable a dialog is shown and nothing is saved,
     * auto-saves included. Auto-save (9) skips the loading indicator and leaves dialogs open.
     * Other actions show the indicator, close dialogs, store in isLoading whether there were
     * changes, save, and write a gallery copy when that setting is on.
     */
    @Override
    protected void saveAsDraft(int action) {
        PLog.info(logTag, PLog.LogCategory.IO, "Saving as draft (" + action + ")");
        if (!Utility.isStorageAvailable()) {
            DisplayUtils.showStorageUnavailableDialog(this, drawingSource, 3);
            return;
        }

        if (action == 9) {
            autoSaveDraft(action);
        } else {
            LoadingIndicator.setVisible(this, true);
            dismissDialogs();
            isLoading = hasDrawingChanges();
            saveDraft(action);
            saveCapturedPageToGallery();
        }
    }

    /**
     * On the first run the system permission prompt is shown directly; after that the app's own
     * dialog is shown, if getPermissionDialog returns one.
     */
    @Override
    protected void requestStoragePermission(int request) {
        if (PermissionUtils.isFirstRun(this, "key_write_storage_permission_first_run")) {
            PermissionUtils.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", request);
        } else {
            PermissionDialogFragment permissionDialog = PermissionUtils.getPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", request);
            if (permissionDialog != null) {
                CustomDialogFragment.showDialog(this, permissionDialog);
            }
        }
    }

    /**
     * updateAutoSaveId must run before prepareDraftFiles, which uses uploadTags as the tag.
     * hasChangesNotAutoSaved is cleared at once, and onSaveFailed sets it again if the write
     * fails.
     */
    protected void autoSaveDraft(int action) {
        onSaveFinished();
        updateAutoSaveId();
        prepareDraftFiles(getFilePath(), action, true);
        saveNoteFile(tempFilePath);
        saveThumbnailFile(draftFilePath);
        hasChangesNotAutoSaved = false;
    }

    /**
     * Same sequence as autoSaveDraft, but tagged with uploadDescription. isDirty is cleared now,
     * and onSaveFailed sets it again when an action other than 6 or 9 fails.
     */
    protected void saveDraft(int action) {
        onSaveFinished();
        prepareDraftFiles(getFilePath(), action, false);
        saveNoteFile(tempFilePath);
        saveThumbnailFile(draftFilePath);
        isDirty = false;
    }
}
