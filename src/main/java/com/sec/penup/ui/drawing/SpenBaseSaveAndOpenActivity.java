/*
 * Runs the saving and reopening of drawing drafts for a painting editor activity. Toolbar actions,
 * back presses, lifecycle events and permission results all lead to performActionForRequest with
 * an integer request code. That method builds the draft file paths and starts background writes of
 * the note and the thumbnail; onSaveSuccess or onSaveFailure later carries out the follow-up tied
 * to that code. Opening goes the other way: loadDraftFromIntent reads a DraftItem from the intent
 * and derives notePath and thumbnailPath, and onCreate builds the drawing view only once notePath
 * is set. Unsaved edits go to a temporary note when the activity pauses or loses top-resumed
 * focus.
 */
package com.sec.penup.ui.drawing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.analytics.AnalyticsTracker;

import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.StoragePaths;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.internal.observer.DraftDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.common.StorageErrorDialogHelper;
import com.sec.penup.ui.draft.DraftListActivity;

import drafttask.DraftSaveListener;
import drafttask.DraftSaveTask;
import drafttask.NoteSaveTask;
import drafttask.ThumbnailSaveTask;
import settings.AppPreferences;
import settings.LoginChecker;
import app.draft.BitmapUtils2;
import app.draft.DraftHelper;

import java.io.File;

/**
 * Abstract base for the drawing editors. Subclasses supply the draft ids, default paths, note save
 * task, intent parsing and state restore, while this class decides when and how saving happens.
 */
public abstract class SpenBaseSaveAndOpenActivity extends SpenBaseSaveAndOpenDialogActivity implements DraftSaveListener {
    public static final String TAG = SpenBaseSaveAndOpenActivity.class.getCanonicalName();
    public DraftSaveTask draftSaveTask;
    /**
     * Static, so one flag is shared by every instance. saveAndCloseDraft sets it to true before
     * issuing request 6, and a success or failure for request 6 sets it back to false.
     */
    public static boolean exitRequested = false;
    public DraftItem currentDraft = null;
    public String thumbnailPath = null;
    /**
     * Set by the draft observer when the draft being edited is deleted elsewhere. A cancelled
     * result from the draft list then closes this activity.
     */
    public boolean draftDeleted = false;
    public DraftDataObserver draftObserver;
    public boolean isLocked = false;
    public String notePath = null;
    /**
     * Draft-list result held until the user has settled what to do with the current work.
     * onExitWithoutSaving opens it, and does nothing while it is null.
     */
    public Intent pendingResultIntent;
    /**
     * Chooses between notifyDraftInserted and notifyDraftUpdated after a save. It is cleared once
     * a draft is loaded or first saved.
     */
    public boolean isFirstSave = true;
    public String pendingPath = null;
    public boolean isFromOfflineDraftList;
    /**
     * Time from SystemClock.elapsedRealtime, used to drop local-save taps that come less than 1000
     * ms apart.
     */
    public long lastClickTime;
    /**
     * Remembers whether the document could be undone before an activity recreation.
     * hasUndoableChanges still counts earlier edits even when the new document has no history.
     */
    public boolean wasUndoable;
    public boolean wasUndoableOnSave;
    public String lastFilePath;
    public boolean isBrushActive;
    /**
     * Method reference shared by the more button and its layout, so a tap on either one runs the
     * same sequence.
     */
    public final View.OnClickListener clickListener = this::onMoreButtonClick;

    private void onMoreButtonClick(View view) {
        // Ends any tool action in progress, then opens the menu, closes the pen popup and clears
        // the badge for good.
        beforeToolAction();
        showMoreMenu();
        dismissPenPopup();
        hideMoreBadge();
    }

    public abstract DraftItem findDraftItem(String accountId);

    public Intent createDraftListIntent() {
        return new Intent(this, DraftListActivity.class);
    }

    public abstract String getDefaultDraftPath();

    /**
     * If a brush stroke is still running, handleExit is posted 1000 ms later on the current
     * thread's looper so the stroke can finish first. Any exception while creating the handler or
     * posting is printed, and the exit is then dropped.
     */
    public void handleBackRequest() {
        if (isBrushWorking) {
            try {
                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(this::handleExit, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            handleExit();
        }
    }

    @Override
    public void onSaveSuccess(int action) {
        // Callback from the draft save task. The action is the request code that was passed to
        // performActionForRequest.
        PLog.logInfoForced(TAG, PLog.LogCategory.IO, "Saving succeed (" + action + ")");
        // Touch input is turned back on and the finished task reference is dropped, so a later
        // save creates a new task.
        touchIgnored = false;
        draftSaveTask = null;

        // The first successful save tells observers that a draft was inserted, and every save
        // after that reports an update.
        if (isFirstSave) {
            ObservableManager.getInstance().getDataObserverAdapter().getDraftDataNotifier().notifyDraftInserted(this.currentDraft);
            isFirstSave = false;
        } else {
            ObservableManager.getInstance().getDataObserverAdapter().getDraftDataNotifier().notifyDraftUpdated(this.currentDraft);
        }

        // Hides the loading indicator that performActionForRequest showed.
        RequestCountHelper.showLoadingWithOptions(this, false, isTabletDevice());

        // Actions 3, 7 and 9 skip the saved-in-draft toast; all other codes show it.
        if ((action != 3 &&
                action != 7 &&
                action != 9)) {
            DisplayUtils.showToastById(this, R.string.content_saved_in_draft, Toast.LENGTH_LONG);
        }

        switch (action) {
            // Codes 1 and 2 turn off the save prompt before leaving, so the exit does not ask to
            // save again.
            case 1:
                shouldPromptSave = false;
                super.onBackPressed();
                break;
            case 2:
                shouldPromptSave = false;
                finish();
                break;
            // For codes 3 and 7 only the posting file path of the saved draft is kept in
            // pendingPath; nothing else happens here.
            case 3:
            case 7:
                pendingPath = currentDraft.getPostingFilePath();
                break;
            // Code 4 goes on to open the draft held in pendingResultIntent, if there is one.
            case 4:
                onExitWithoutSaving();
                break;
            case 5:
                startSignInWithMessage(Enums.MessageType.DRAWING);
                break;
            // Code 6 comes from the destroy path. Resources are released and the static exit flag
            // is cleared.
            case 6:
                postReleaseResources(false);
                setExitRequested(false);
                break;
            // Codes 9, 10 and 11 reach the default branch and do nothing after the toast and
            // notifications.
            case 8:
                onDraftDiscarded();
                break;
            default:
                break;
        }
    }

    public String getPaintFilePath() {
        // While DraftHelper reports a cache file, the temporary note written on pause is loaded in
        // place of the draft's own note file.
        return (DraftHelper.hasCacheFile()) ? StoragePaths.TEMP_NOTE_PATH : notePath;
    }

    public abstract String getDraftId();

    @Override
    public void initViews() {
        super.initViews();

        // The button and its surrounding layout get the same click and touch listeners, so the hit
        // area covers both.
        moreButton.setOnClickListener(clickListener);
        moreButton.setOnTouchListener(toolTouchListener);
        moreButtonLayout.setOnClickListener(clickListener);
        moreButtonLayout.setOnTouchListener(toolTouchListener);

    }

    public final void hideMoreBadge() {
        // The badge is hidden only if it is visible. The preference is written as false so the red
        // dot stays hidden in later sessions.
        if (moreBadge != null && moreBadge.getVisibility() == View.VISIBLE) {
            moreBadge.setVisibility(View.GONE);
            AppPreferences.getInstance(this).putBoolean("KEY_RED_DOT_VISIBLE_MORE_BUTTON", false);
        }
    }

    public final void finishDraftSaveOnDestroy() {
        // When the activity is finishing, the save runs on a new thread. Otherwise, for example
        // during a configuration change, resources are only released and nothing is saved.
        if (isFinishing()) {
            new Thread(this::saveAndCloseDraft).start();
        } else {
            postReleaseResources(false);
        }
    }

    private void saveAndCloseDraft() {
        // Saves with request 6 only if the user would have been prompted and there are undoable
        // changes; otherwise resources are released right away with true.
        if ((shouldPromptSave) && (hasUndoableChanges())) {
            setExitRequested(true);
            performActionForRequest(6);
        } else {
            postReleaseResources(true);
        }
    }

    public static void setExitRequested(boolean request) {
        exitRequested = request;
    }

    public abstract boolean hasContentToSave();

    public final boolean isSameDraft(Intent intent) {
        // The draft is read from the bundle under "DRAFT_ITEM". Setting the class loader first
        // lets the parcelable DraftItem be unmarshalled.
        Bundle bundle = intent.getBundleExtra("DRAFT_ITEM");
        DraftItem draftItem = null;
        if (bundle != null) {
            bundle.setClassLoader(DraftItem.class.getClassLoader());
            draftItem = bundle.getParcelable("draftItemInfo");
        } else {
            PLog.logWarning(TAG, PLog.LogCategory.COMMON, "draft is null !!!");
        }
        // A missing bundle or draft counts as a different draft, so the caller goes on to handle
        // the result.
        if (draftItem != null) {
            return draftItem.getId().equals(getDraftId());
        }

        return false;
    }

    public abstract boolean isIntentHandled(Intent intent);

    public boolean hasUndoableChanges() {
        // All three must hold: a document exists, historyChanged is true, and either the document
        // can undo or earlier undo state was carried over in wasUndoable.
        return paintingDoc != null && (paintingDoc.isUndoable() || wasUndoable) && historyChanged;
    }

    public void prepareDraftPaths(String fileName,  int action, boolean full){
        // The subclass id becomes part of both file names. For example, fileName "art" and id "42"
        // give dir/art_paint_42.spp and dir/art_draft_42.jpg.
        String id = getDraftFileId(full);
        File dirPath = DraftHelper.getDraftDirectory(accountId, fileName, id);

        // With no directory the method returns before setting anything. notePath, thumbnailPath
        // and draftSaveTask keep their earlier values, and the later writers use them.
        if (dirPath == null) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "File path is null. Draft will not be saved in storage.");
            return;
        }
        String notePathSubPart = fileName + "_paint_" + id;
        String thumbnailPathSubPart = fileName + "_draft_" + id;

        notePath = dirPath.getPath() + File.separator + notePathSubPart + ".spp";
        thumbnailPath = dirPath.getPath() + File.separator + thumbnailPathSubPart + ".jpg";

        // Looks up any existing draft for this id, then creates a new save task bound to it. The
        // thumbnail writer receives this task, so this step must come before saveThumbnailFile.
        currentDraft = findDraftItem(id);
        draftSaveTask = createDraftSaveTask(action, accountId, currentDraft, this);
    }

    @Override
    public void onDraftDiscarded() {
        shouldPromptSave = false;
        // The new task clears the back stack, so the offline draft list replaces this editor.
        Intent intent = new Intent(this, DraftListActivity.class);
        intent.putExtra("keyDraftListEntryType", Enums.EntryType.OFFLINE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchActivity(intent, false);
    }

    public abstract String getFileBaseName();

    public boolean shouldSaveDraft() {
        // Three cases qualify. An unsaved draft counts only if the layers are not empty and there
        // are undoable changes. Without an unsaved draft, any non-empty layer is enough. Finally,
        // the subclass can force a save through hasContentToSave.
        return (hasUnsavedDraft() && !isAllLayersEmpty() && hasUndoableChanges())
                || (!hasUnsavedDraft() && !isAllLayersEmpty())
                || (hasContentToSave());
    }

    public DraftSaveTask createDraftSaveTask(int action, String accountId, DraftItem draft, DraftSaveListener context) {
        return new DraftSaveTask(action, accountId, draft, context);

    }

    public final void loadDraftFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // This is read before isIntentHandled, so the flag is set even when a subclass handles the
        // intent itself.
        this.isFromOfflineDraftList = intent.getBooleanExtra("isFromOfflineDraftList", false);

        if (this.isIntentHandled(intent)) {
            return;
        }

        loadDraftItemFromBundle(intent);

        // A draft passed in the bundle is already stored. Its paths are derived from its draft
        // path and the subclass restores its state.
        if (currentDraft != null) {
            this.isFirstSave = false;

            updateDraftPaths();
            restoreDraftState();
        } else {
            // Without a bundle draft the subclass reads the intent. If it reports an unsaved
            // draft, the default draft path from getDefaultDraftPath is used.
            loadFromIntent(intent);

            if (hasUnsavedDraft()) {
                this.isFirstSave = false;
                updateDraftPaths();
            }
        }
    }

        public final boolean isEditablePenMode() {
            // Editing needs the activity to be unlocked and drawingMode to be 1 or 4. Every other
            // mode is treated as not editable.
            return (this.isLocked == false) && (this.drawingMode == 1 || this.drawingMode == 4);
        }

        public final void loadDraftItemFromBundle(Intent intent) {
            Bundle bundle = intent.getBundleExtra("DRAFT_ITEM");
            if (bundle != null) {
                bundle.setClassLoader(DraftItem.class.getClassLoader());
                // Replaces currentDraft with null when the bundle is missing, so a draft from an
                // earlier intent does not stay behind.
                currentDraft = bundle.getParcelable("draftItemInfo");
            } else {
                currentDraft = null;
                PLog.logWarning(TAG, PLog.LogCategory.COMMON, "draft is null !!!");
            }
        }

        public abstract String getOriginalItemId();

    public void onSaveRequested() {
        // Editing that started from the offline draft list first checks the login state in
        // saveWhenPermitted. Other entries go straight to saveOrPostContent.
        if (this.isFromOfflineDraftList == true) {
            saveWhenPermitted();
        } else {
            saveOrPostContent();
        }
    }

    public final void saveWhenPermitted() {
        // When logged out, the draft is kept only if there is something to save. If gallery saving
        // is on, storage permission is asked for first with code 5007, and the grant resumes with
        // request 2.
        if (LoginChecker.isLoggedIn()) {
            saveOrPostContent();
        } else if (shouldSaveDraft()) {
            if (DraftHelper.isSaveInGalleryEnabled() && !PermissionUtil.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission(5007);
            } else {
                performActionForRequest(2);
            }
        } else {
            // Nothing to save: the prompt is turned off and the activity closes.
            shouldPromptSave = false;
            finish();
        }
    }

    public final void saveOrPostContent() {
        // An empty canvas can't be posted, so the user gets a toast and the activity closes
        // without saving.
        if (isAllLayersEmpty()) {
            DisplayUtils.showToastById(this, R.string.no_content_to_post_on_penup, Toast.LENGTH_LONG);
            shouldPromptSave = false;
            finish();
        } else {
            if (!LoginChecker.isLoggedIn()) {
                showOfflineSaveDraftDialog();
            } else {
                // Logged-in users reach onClose when isSignedIn is true, the post dialog in
                // editable pen modes, and otherwise an image save. That save may first ask for
                // storage permission with code 5008.
                if (isSignedIn()) {
                    onClose();
                } else {
                    if (isEditablePenMode()) {
                        showPostDialog();
                    } else {
                        if (DraftHelper.isSaveInGalleryEnabled() && !PermissionUtil.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            requestStoragePermission(5008);
                        } else {
                            startSaveImage();
                        }
                    }
                }
            }
        }
    }

    public final void registerDraftObserver() {
        this.draftObserver = new DraftDataObserver() {
            @Override
            public void onDraftUpdate(DraftItem draft) {
            }

            @Override
            public void onDraftDelete(DraftItem draft) {
                if (draft != null) {
                    // A draft being edited is matched by its own id. Without one, the original
                    // item id is compared instead, so deleting the source of a new copy also
                    // counts.
                    if (currentDraft != null ? currentDraft.getId().equals(draft.getId()) :
                            getOriginalItemId() != null && getOriginalItemId().equals(draft.getId())) {
                        setDraftDeleted(SpenBaseSaveAndOpenActivity.this, true);
                    }
                }
            }
        };

        // The observer is removed again in onDestroy.
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(this.draftObserver);
    }

    @Override
    public void onSaveLocalRequested() {
        beforeToolAction();
        // Ignore repeated requests within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            lastClickTime = SystemClock.elapsedRealtime();
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // As with the back key, a running brush stroke delays the save by 1000 ms.
        if (isBrushWorking) {
            try {
                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(this::onSaveRequested, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onSaveRequested();
        }
        dismissPenPopup();
    }

    public void saveDraftFiles(int action) {
        // The order matters. Subclass state is prepared, then the paths and save task are set,
        // then the note and thumbnail writers start on their own threads.
        prepareSaveState();
        prepareDraftPaths(getFileBaseName(), action, false);
        saveNoteFile(notePath);
        saveThumbnailFile(thumbnailPath);
        // The history is marked clean as soon as the writes are started, not when they finish.
        historyChanged = false;
    }

    @Override
    public void onShareRequested() {
        // Opens the draft list, whose result comes back as request code 6002.
        onDiscardDraftRequested();
        dismissPenPopup();
    }

    public final void captureThumbnailAsync() {
        // Gallery capture happens only when DraftHelper has saving to the gallery turned on. It
        // runs off the main thread.
        if (DraftHelper.isSaveInGalleryEnabled()) {
            new Thread(this::saveCapturedImage).start();
        }
    }

    @Override
    public void onExitWithoutSaving() {
        // The flags are cleared and the cache file is deleted, so the draft that opens next loads
        // its own note file and not the temporary note.
        if (pendingResultIntent != null) {
            wasUndoable = false;
            historyChanged = false;
            undoStateDirty = false;
            DraftHelper.deleteCacheFile();
            setIntent(pendingResultIntent);
            loadDraftFromIntent(pendingResultIntent);
            PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "Open draft");

            // When the draft uses the current drawing mode and that mode isn't 3, the view is
            // rebuilt in this activity. Otherwise the subclass opens a separate editor with the
            // draft in a bundle.
            if (currentDraft.getDrawingMode() == drawingMode && drawingMode != 3) {
                initDrawingView();
                attachPaintingDoc();
                registerDocumentListeners();
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("draftItemInfo", currentDraft);
                openDraftEditor(bundle, currentDraft.getDrawingMode());
            }
            updateUndoRedoState();
            onDraftOpened();
        }
    }

    public void saveNoteFile(String targetPath) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "saveNoteFile " + targetPath);

        // Nothing is written unless a path, a document and a surface view all exist. The subclass
        // task runs on a new thread.
        if (targetPath != null && (paintingDoc != null) && (surfaceView != null)) {
            NoteSaveTask noteWriteTask = createNoteSaveTask(targetPath);
            new Thread(noteWriteTask).start();
        }
    }

    public final void saveTempNote() {
        // Writes only when there are unsaved changes and the activity is not finishing. The cache
        // file is created first so that getPaintFilePath prefers the temporary note from then on.
        if (undoStateDirty) {
            if (!isFinishing()) {
                DraftHelper.createCacheFile();
                PLog.logInfoForced(TAG, PLog.LogCategory.IO, "Saving temp note");
                saveNoteFile(StoragePaths.TEMP_NOTE_PATH);
                undoStateDirty = false;
            }
        }
    }

    @Override
    public void onPostRequested() {
        // Posting saves the draft with request 10. Missing storage permission is asked for with
        // code 5013, and a running brush stroke delays the save by 1000 ms.
        if (shouldSaveDraft()) {
            if (DraftHelper.isSaveInGalleryEnabled() && !PermissionUtil.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission(5013);
            } else {
                if (isBrushWorking) {
                    try {
                        Handler handler = new Handler(Looper.myLooper());
                        handler.postDelayed(() -> performActionForRequest(10), 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    performActionForRequest(10);
                }
            }
        } else {
            // With nothing to save, only a toast is shown and no request is made.
            DisplayUtils.showToastById(this, R.string.no_content_to_save, Toast.LENGTH_LONG);
        }
    }

    public void saveThumbnailFile(String thumbnailPath) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "saveThumbnailFile " + thumbnailPath);
        if (thumbnailPath != null && paintingDoc != null) {
            SpenPaintingSurfaceView currentSurfaceView = this.surfaceView;

            if (currentSurfaceView == null) {
                return;
            }

            // The page is captured on the calling thread, and only the file write is handed to a
            // background thread together with the current draft save task.
            Bitmap resultBitmap = currentSurfaceView.capturePage(1, 286261521);

            if (resultBitmap == null) {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "capturePage returns null");
                return;
            }

            ThumbnailSaveTask thumbnailWriteTask =
                    new ThumbnailSaveTask(thumbnailPath, resultBitmap, draftSaveTask);
            new Thread(thumbnailWriteTask).start();
        }
    }

    @Override
    public void startSaveImage() {
        // Image saving is a draft save with request 3. onSaveSuccess then stores the posting file
        // path and shows no toast.
        performActionForRequest(3);
    }

    public abstract void onDraftOpened();

    @Override
    public void startShareImage() {
        // Sharing uses request 7, which onSaveSuccess handles the same way as request 3.
        performActionForRequest(7);
    }

    @Override
    public void onSaveFailure(int r) {
        PLog.logError(TAG, PLog.LogCategory.IO, "Saving failed (" + r + ")");
        touchIgnored = false;

        RequestCountHelper.showLoadingWithOptions(this, false, isTabletDevice());
        // For request 6 a failure still releases resources and clears the exit flag, so closing
        // goes ahead even though the save failed.
        if (r == 6) {
            postReleaseResources(false);
            setExitRequested(false);
        }
    }

    @Override
    public void performActionForRequest(int request) {
        PLog.logInfoForced(TAG, PLog.LogCategory.IO, "Saving as draft (" + request + ")");
        // Without enough free storage a dialog is shown and no save starts, so onSaveSuccess and
        // onSaveFailure are not called for this request.
        if (!Utility.hasEnoughStorage()) {
            StorageErrorDialogHelper.showNotEnoughSpaceDialog(this, drawingMode, 3);
        } else {
            RequestCountHelper.showLoadingWithOptions(this, true, isTabletDevice());
            dismissAllDialogs();
            // Records whether there were undoable changes before saveDraftFiles clears
            // historyChanged.
            wasUndoableOnSave = hasUndoableChanges();

            saveDraftFiles(request);
            // The gallery copy is skipped for request 6, which is the save made while the activity
            // is being destroyed.
            if (request != 6) {
            captureThumbnailAsync();
             }

            AnalyticsTracker.sendEvent("DrawingTool", "SAVE_DRAFT");
        }
    }

    public final void updateDraftPaths() {
        DraftItem draft = currentDraft;
        // An opened draft supplies its own path; otherwise the subclass default is used. Null or
        // empty paths leave notePath unchanged.
        thumbnailPath = draft != null ? draft.getDraftPath() : getDefaultDraftPath();
        String path = thumbnailPath;
        if (path != null && !path.equals("")) {
            // Example: "dir/art_draft_42.jpg" becomes "dir/art_paint_42.spp". replace changes
            // every "jpg" in the string, not only the extension.
            notePath = thumbnailPath.replace("jpg", "spp").replace("_draft_", "_paint_");
        }
    }

    private void saveCapturedImage() {
        SpenPaintingSurfaceView currentSurfaceView = this.surfaceView;
        if (currentSurfaceView == null) {
            return;
        }
        Bitmap resultBitmap = currentSurfaceView.capturePage(1, 286261521);

        if (resultBitmap == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "capturePage returns null");
            return;
        }

        // The file name comes from DraftHelper's timestamp, so each capture gets its own gallery
        // file name.
        BitmapUtils2.saveBitmap(
                this, resultBitmap,
                "penup_" + DraftHelper.getTimestampString() + ".jpg",
                Bitmap.CompressFormat.JPEG);

        // The bitmap is recycled right after writing, because nothing else holds it.
        resultBitmap.recycle();
    }

    public abstract void restoreDraftState();

    public abstract void loadFromIntent(Intent intent);

    public abstract NoteSaveTask createNoteSaveTask(String notePath) ;

    public abstract String getDraftFileId(boolean full);

    public abstract void prepareSaveState();

    public abstract void openDraftEditor(Bundle bundle, int drawingMode);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6002:
                if (resultCode == Activity.RESULT_CANCELED) {
                    // Any cancel removes the temporary note. If the observer saw this draft
                    // deleted in the list, the editor closes.
                    DraftHelper.deleteCacheFile();
                    // Close when the draft being edited was deleted from the list
                    if (draftDeleted) {
                        finish();
                    }
                } else if (resultCode == Activity.RESULT_OK && data != null) {

                    // Picking the draft that is already open does nothing.
                    if (isSameDraft(data)) {
                        return;
                    }
                    pendingResultIntent = data;

                    // Another draft was picked. If the current work needs saving, a dialog lets
                    // the user decide first; otherwise the picked draft opens at once.
                    if (shouldSaveDraft()) {
                        showDraftDialog();
                    } else {
                        onExitWithoutSaving();
                    }
                }
                break;
            // Permission codes come back here after a settings screen, so the grant is checked
            // again. Each code resumes the same action as in onRequestPermissionsResult.
            case 5007:
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    performActionForRequest(2);
                }
                break;
            case 5008:
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startSaveImage();
                }
                break;
            case 5009:
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    performActionForRequest(4);
                }
                break;
            case 5010:
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    performActionForRequest(5);
                }
                break;
            case 5012:
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startShareImage();
                }
                break;
            case 5013:
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    performActionForRequest(10);
                }
                break;
            case 5014:
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    performActionForRequest(8);
                }
                break;
            case 5015:
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    performActionForRequest(11);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the pen popup first. If a bitmap is selected or a brush is active, the tool
        // action ends instead. Only after that does back start the exit flow.
        if (penColorView != null && penColorView.isPopupShowing()) {
            dismissPenPopup();
            dismissColorPicker();
        } else if ((surfaceView != null && surfaceView.isSelectedBitmap()) || isBrushActive) {
            beforeToolAction();
            // Clearing this lets the next back press exit right away and not after a 1000 ms
            // delay.
            isBrushWorking = false;
            PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "Brush is not working.");
        } else {
            handleBackRequest();
        }
    }

    @Override
    public void onCreate(Bundle towel) {
        super.onCreate(towel);
        // Loading the draft first sets notePath; the drawing view is built only when a note path
        // is known.
        loadDraftFromIntent(getIntent());

        if (notePath != null) {
            initDrawingView();
            attachPaintingDoc();
            registerDocumentListeners();
            updateUndoRedoState();
        }
        registerDraftObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown. When finishing, the draft may still be saved with
        // request 6 on a background thread.
        finishDraftSaveOnDestroy();
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(this.draftObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveTempNote();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when the first result is a grant. Each code resumes the action whose
        // permission request led here.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            switch (requestCode) {
                case 5007:
                    performActionForRequest(2);
                    break;
                case 5008:
                    startSaveImage();
                    break;
                case 5009:
                    performActionForRequest(4);
                    break;
                case 5010:
                    performActionForRequest(5);
                    break;
                case 5012:
                    startShareImage();
                    break;
                case 5013:
                    performActionForRequest(10);
                    break;
                case 5014:
                    performActionForRequest(8);
                    break;
                case 5015:
                    performActionForRequest(11);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to false when a key is missing. These values restore the flags that
        // hasUndoableChanges and saveTempNote read.
        wasUndoable = savedInstanceState.getBoolean("WAS_UNDOABLE", false);
        historyChanged = savedInstanceState.getBoolean("HAS_CHANGES", false);
        undoStateDirty = savedInstanceState.getBoolean("HAS_UNSAVED_CHANGES", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as true if either the live document can undo or undo state was already carried
        // over, so repeated recreations keep it.
        outState.putBoolean("WAS_UNDOABLE", ((paintingDoc != null) && paintingDoc.isUndoable()) || wasUndoable);
        outState.putBoolean("HAS_CHANGES", historyChanged);
        outState.putBoolean("HAS_UNSAVED_CHANGES", undoStateDirty);
    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumed) {
        super.onTopResumedActivityChanged(isTopResumed);
        // Losing top-resumed focus, as in multi-window use, writes the temporary note just like
        // onPause.
        if (!isTopResumed) {
            saveTempNote();
        }
    }

    @Override
    public void onDiscardDraftRequested() {
        Intent currentIntent = getIntent();
        if (currentIntent == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "getIntent() == null");
            return;
        }

        Intent intent = createDraftListIntent();
        intent.putExtra("keyDraftListEntryType", Enums.EntryType.SPEN_ACTIVITY);

        // When the editor was opened for a challenge post, the challenge extras are copied onto
        // the draft-list intent along with draft_scope 1.
        if ("android.scommunity.intent.action.POST_CHALLENGE".equals(currentIntent.getAction())) {
            intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
            intent.putExtra("challenge_id", currentIntent.getStringExtra("challenge_id"));
            intent.putExtra("challenge_title", currentIntent.getStringExtra("challenge_title"));
            intent.putExtra("draft_scope", 1);
        }

        launchActivityForResult(intent, 6002, false);
    }

    public final void handleExit() {
        // With changes to keep, offline-list or logged-in users get the back-key dialog and others
        // get the offline discard-or-save dialog; with nothing to keep the activity goes back
        // right away.
        if (shouldSaveDraft()) {
            if (isFromOfflineDraftList || LoginChecker.isLoggedIn()) {
                showBackKeyDialog();
            } else {
                showOfflineDiscardOrSaveDialog();
            }
        } else {
            shouldPromptSave = false;
            super.onBackPressed();
        }
    }

    /**
     * Static setter used by the anonymous observer to set the flag on the activity it was created
     * in.
     */
    public static void setDraftDeleted(SpenBaseSaveAndOpenActivity activity, boolean b) {
        activity.draftDeleted = b;
    }
}
