/*
 * Abstract base that holds the state shared by the drawing activities: views, the painting
 * document, draft paths and the dirty and loading flags. It also holds the dialog and click
 * listeners that turn button choices and view tags into calls to the abstract hooks that
 * subclasses implement. Actions that write storage first check needsStoragePermission and the
 * write permission. If permission is missing they call requestStoragePermission with a request
 * code; otherwise they run the action directly. A shared Handler and hideZoomLabelTask fade out
 * the zoom label after it is shown.
 */
package com.sec.penup.ui.drawing;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.task.DraftSaveTask;
import com.sec.penup.internal.observer.account.AccountDataObserver;
import com.sec.penup.internal.observer.draft.DraftDataObserver;
import com.sec.penup.internal.tool.PermissionUtils;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.ConfirmDialog;
import com.sec.penup.ui.common.dialog.DraftDialog;
import com.sec.penup.ui.common.dialog.DraftItemDialogFragment;
import com.sec.penup.ui.common.dialog.callback.DialogResultListener;

public abstract class SpenBaseVariableActivity extends BaseActivity {
    protected static final String BASE_ACTIVITY_TAG = SpenBaseVariableActivity.class.getCanonicalName();
    /**
     * Static, so the value is shared by every instance of every subclass.
     */
    protected static boolean sFirstLaunch;

    // Painting section
    protected PenUpSpenSurfaceView paintingSurface;
    protected SpenPaintingDoc paintingDoc;
    protected DrawingHelper drawingHelper;
    protected UserInputDetectContainer userInputContainer;
    protected BrushController brushSettingLayout;
    protected SmartScrollController smartScrollController;
    protected ImageView undoButton;
    protected ImageView redoButton;
    protected ImageView eraserButton;
    protected ImageButton zoomInButton;
    protected ImageButton zoomOutButton;
    protected RelativeLayout cursorPreviewLayout;
    protected View scrollHintView;
    protected TextView zoomLevelText;
    // Drawing section
    protected ConfirmDialog discardDialog;
    protected ConfirmDialog saveDialog;
    protected DraftItemDialogFragment exitDialog;
    protected TextView infoText;
    protected DraftDialog draftDialog;
    // Drawing Toolbar
    protected FrameLayout frameLayout;
    protected RelativeLayout canvasLayout;
    protected LinearLayout bottomMenuLayout;
    protected ImageButton leftToolButton;
    protected ImageButton rightToolButton;
    protected DraviRenLayout toolbarLayout;
    /**
     * Starts at 1, so the first zoom label appears only once the ratio moves away from 1.
     */
    protected float lastZoomRatio = 1f;
    /**
     * Created when the activity is constructed, so it posts to the looper of the constructing
     * thread; showZoomLabel uses it to schedule and reschedule hideZoomLabelTask.
     */
    protected final Handler handler = new Handler();
    /**
     * Fades the label over 500 ms, then hides it and resets alpha to 1 so the next show starts
     * opaque. The end action checks for null again because it runs after the fade.
     */
    protected Runnable hideZoomLabelTask = new Runnable() {
        @Override
        public void run() {
            if (zoomLevelText != null) {
                zoomLevelText.animate().alpha(0).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (zoomLevelText != null) {
                            zoomLevelText.setVisibility(View.GONE);
                            zoomLevelText.setAlpha(1);
                        }
                    }
                }).start();
            }
        }
    };
    /**
     * Empty until the first ACTION_DOWN in handleTouchHint fills them, and move handling skips
     * empty rects.
     */
    protected Rect canvasVisibleRect = new Rect();
    protected Rect overlayVisibleRect = new Rect();
    protected float displayScale = 1f;
    protected float currentZoomRatio;
    /**
     * True from the start of an overlay fade until the next up or cancel, which stops repeated
     * move events from restarting the fade.
     */
    protected boolean isCanvasHintFading;
    protected boolean isScrollHintFading;
    // Drawing Info
    protected int toolType;
    protected boolean useSPenOnly;

    // Utility
    protected AccountDataObserver accountObserver;
    protected DraftDataObserver draftObserver;
    protected DraftSaveTask dataObserver;
    protected String draftFilePath;
    protected String tempFilePath;
    protected String draftTitle;
    protected String draftDescription;
    /**
     * Set together with isThumbnailStale and isDocumentChanged on each history commit; a negative
     * answer in the back-press dialog clears the first two.
     */
    protected boolean isDirty;
    protected boolean isThumbnailStale;
    protected boolean isUploading;
    protected boolean isDocumentChanged;
    protected boolean isLoading;
    protected boolean isAutoSaveNeeded;
    protected int drawingSource;
    /**
     * Cleared as soon as the user picks any option in the exit or options dialogs.
     */
    protected boolean showSaveOnExit = true;
    protected DraftItem draftItem;
    protected DraftItem savedDraftItem;
    protected String uploadTitle;
    protected String uploadDescription;
    protected String uploadTags;
    protected boolean isInitialized;
    protected String originalFilePath;
    protected boolean useOriginalFile;
    protected boolean isSmartScrollOn;
    protected boolean isSaveEnabledFlag = true;
    protected boolean isLoaded;
    protected boolean isDraftOpened;
    protected boolean isSaveEnabled;
    protected boolean isToolbarVisible;
    protected boolean isPendingAction;
    protected final DialogResultListener autoSaveDialogListener = new DialogResultListener() {
        @Override
        public void onResult(int button) {
            // Positive continues the auto-saved draft, negative deletes it by passing a null file
            // name, and any other button is ignored.
            switch (button) {
                case DialogInterface.BUTTON_POSITIVE:
                    PLog.d(BASE_ACTIVITY_TAG, PLog.LogCategory.COMMON, "Continue auto saved draft");
                    loadAutoSavedDraft();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    PLog.d(BASE_ACTIVITY_TAG, PLog.LogCategory.IO, "Delete auto saved draft");
                    deleteDraftFile(null);
                    break;
            }
        }
    };
    protected final DialogResultListener permissionSaveListener = new DialogResultListener() {
        @Override
        public void onResult(int button) {
            switch (button) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Missing write permission leads to request code 14; otherwise pending action
                    // 4 runs at once.
                    if (needsStoragePermission() && !PermissionUtils.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission(14);
                    } else {
                        runPendingAction(4);
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    discardChanges();
                    break;
            }
        }
    };
    protected final DialogResultListener backPressListener = new DialogResultListener() {
        @Override
        public void onResult(int button) {
            switch (button) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The flag is cleared before branching, so the save prompt is not shown again
                    // whichever choice is made.
                    showSaveOnExit = false;
                    if (needsStoragePermission() && !PermissionUtils.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission(11);
                    } else {
                        runPendingAction(1);
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // For discard, the flags are cleared and the draft removed before
                    // super.onBackPressed. That calls BaseActivity's handler directly, so a
                    // back-press override in a subclass does not run a second time.
                    showSaveOnExit = false;
                    isDirty = false;
                    isThumbnailStale = false;
                    clearDraftState();
                    deleteDraftFile(null);
                    SpenBaseVariableActivity.super.onBackPressed();
                    break;
            }
        }
    };
    protected DialogInterface.OnClickListener optionsClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cleared even for an unknown index. Index 0 exports the image (code 13), 1 runs
            // pending action 2 (code 12), and 2 saves the draft file (code 19).
            showSaveOnExit = false;
            switch (which) {
                case 0:
                    if (needsStoragePermission() && !PermissionUtils.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission(13);
                    } else {
                        exportImage();
                    }
                    break;
                case 1:
                    if (needsStoragePermission() && !PermissionUtils.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission(12);
                    } else {
                        runPendingAction(2);
                    }
                    break;
                case 2:
                    if (needsStoragePermission() && !PermissionUtils.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestStoragePermission(19);
                    } else {
                        saveDraftToFile();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    protected final View.OnLongClickListener undoRedoLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Tag 4 redoes all and tag 3 undoes all, the same tags toolClickListener uses for
            // single redo and undo. cancelCurrentAction runs before history is rewritten.
            if ((v.getTag() == null) || (paintingSurface == null) || (paintingDoc == null)) {
                return false;
            }
            SpenPaintingDoc.HistoryUpdateInfo[] info;

            switch (((Integer) v.getTag())) {
                case 4:
                    paintingSurface.cancelCurrentAction();
                    if (paintingDoc.isRedoable()) {
                        info = paintingDoc.redoAll();
                        paintingSurface.updateRedo(info);
                    }
                    break;

                case 3:
                    paintingSurface.cancelCurrentAction();
                    if (paintingDoc.isUndoable()) {
                        info = paintingDoc.undoAll();
                        paintingSurface.updateUndo(info);
                    }
                    break;

                default:
                    return false;
            }
            updateButtonStates();
            // Returns false in every case, so the long press is never reported as consumed.
            return false;
        }
    };

    protected final View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An untagged view is ignored; the tag must be an Integer because it is cast without a
            // check.
            if (v.getTag() == null)
                return;

            switch ((Integer) v.getTag()) {
                case 2:
                    saveDraft();
                    break;
                case 5:
                    onBrushClicked();
                    break;
                case 6:
                    onPenSettingsClicked();
                    break;
                case 7:
                    openGallery();
                    break;
                case 8:
                    openColorPicker();
                    break;
                case 3:
                    onUndoClicked();
                    break;
                case 4:
                    onRedoClicked();
                    break;
                case 9:
                    onClearClicked();
                    break;
                default:
                    return;
            }
        }
    };
    /**
     * The canvas height, width and ratio below are the inputs to getCanvasFitScale.
     */
    protected abstract int getCanvasHeight();

    protected abstract int getCanvasWidth();

    protected abstract float getCanvasRatio();

    protected abstract String getFilePath();

    protected abstract String getDraftName();

    protected abstract void initViews();

    protected abstract void onDraftSaved();

    protected abstract void onDraftRestored();

    protected abstract void onDraftDeleted();

    protected abstract boolean isNewDraft();

    /**
     * When true, updateButtonStates disables and deselects the eraser, and undoability changes
     * clear isThumbnailStale.
     */
    protected abstract boolean isDrawingLocked();

    protected abstract boolean needsStoragePermission();

    protected abstract boolean loadFromIntent(Intent data);

    protected abstract void readIntentExtras(Intent data);

    /**
     * Receives codes 1, 2 and 4 from the dialog listeners in this class.
     */
    protected abstract void runPendingAction(int pendingActionSharePenup);

    /**
     * Receives request codes 11, 12, 13, 14 and 19, one for each storage-gated action in the
     * listeners above.
     */
    protected abstract void requestStoragePermission(int requestCode);

    protected abstract void loadAutoSavedDraft();

    protected abstract void updateTitle();

    protected abstract void saveDraft();

    protected abstract void exportImage();

    protected abstract void discardChanges();

    /**
     * Called with null both when the auto-save prompt is declined and when the back-press dialog
     * discards.
     */
    protected abstract void deleteDraftFile(String fileName);

    /**
     * Invoked after undo-all or redo-all, and by the history listener after each commit.
     */
    protected abstract void updateButtonStates();

    protected abstract void onLoadFinished();

    protected abstract void onSaveFinished();

    protected abstract void onClearClicked();

    protected abstract void onUndoClicked();

    protected abstract void onRedoClicked();

    protected abstract void openGallery();

    protected abstract void openColorPicker();

    protected abstract void onBrushClicked();

    protected abstract void onPenSettingsClicked();

    protected abstract void saveDraftToFile();

    protected abstract String getOriginalFilePath();

    protected abstract void clearDraftState();
}
