/*
 * Drives the drawing screen's lifecycle, back and exit handling, undo and redo, and the return
 * paths from settings, draft picking and permission prompts, using state inherited from
 * SpenBaseDraftAndSaveActivity. Back and exit requests each wait one second when an auto-save is
 * pending, then choose between a dialog, an immediate draft save, or finishing. A draft-picker
 * result either reloads the document in place or hands the draft to another drawing activity.
 * Permission results, from a system prompt or a returned activity, map request codes to save
 * paths. When the activity finishes, onDestroy saves or releases on a worker thread.
 */
package com.sec.penup.ui.drawing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.sec.penup.PenUpApp;
import app.util3.NetworkUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.internal.tool.DisplayUtils;
import com.sec.penup.internal.tool.PermissionUtils;

public abstract class SpenActivity extends SpenBaseDraftAndSaveActivity {

    /**
     * With unsaved work, being offline and not in smart scroll leads to the offline
     * discard-or-save dialog; otherwise the normal back dialog is shown. With nothing to keep,
     * shouldSaveOnExit is cleared so onDestroy releases instead of saving.
     */
    private void handleBack() {
        if (shouldShowDraftDialog()) {
            if (!(NetworkUtils.isConnected(this)) && !isSmartScrollOn) {
                showOfflineDiscardOrSaveDialog();
            } else {
                showBackPressDialog();
            }
        } else {
            shouldSaveOnExit = false;

            super.onBackPressed();
        }
    }

    /**
     * Saving is offered only when the drawing is uploading from source 4, is a new draft, or is
     * not locked. Otherwise a toast is shown and the activity finishes without saving.
     */
    private void cancelAutoSaveTimer() {
        if ((drawingSource == 4 && isUploading) || isNewDraft() || !isDrawingLocked()) {
            if (isSmartScrollOn) {
                saveAsDraft(2);
            } else if (NetworkUtils.isConnected(this)) {
                // When uploadTitle is "guest" the draft is saved directly instead of asking
                // through the save action dialog.
                if (!restoreDialogs()) {
                    showSaveActionDialog();
                } else {
                    saveDraftOnLeave();
                }
            } else {
                showOfflineSaveDialog();
            }
        } else {
            shouldSaveOnExit = false;

            ToastUtils.showToast(this,
                    com.sec.penup.R.string.no_content_to_post_on_penup, Toast.LENGTH_LONG);
            finish();
        }
    }

    @Override
    protected void openSettings() {
        Intent settingIntent = new Intent(this, DrawingSettingsActivity.class);
        settingIntent.putExtra("DRAWING_MODE", drawingSource);
        settingIntent.putExtra("IS_SPEN_SUPPORTED", useSPenOnly);
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 4 comes back through onActivityResult, which reapplies pendingTool.
        launchActivityForResult(settingIntent, 4, true);
    }

    @Override
    protected void redo() {
        if (paintingDoc == null) {
            return;
        }

        // The flags are set before the isRedoable check, so they change even when no redo happens.
        isDirty = true;
        isDocumentChanged = true;

        // The surface is prepared before the document changes and is then given the
        // HistoryUpdateInfo that the redo returns.
        paintingSurface.prepareHistoryUpdate();

        if (paintingDoc.isRedoable()) {
            SpenPaintingDoc.HistoryUpdateInfo[] info = paintingDoc.redo();
            paintingSurface.updateRedo(info);
        }

        updateButtonStates();
    }

    protected boolean restoreDialogs() {
        // Comparing from the literal side makes a null uploadTitle return false.
        return "guest".equals(uploadTitle);
    }

    @Override
    protected void undo() {
        if (paintingDoc == null) {
            return;
        }

        paintingSurface.prepareHistoryUpdate();

        if (paintingDoc.isUndoable()) {
            SpenPaintingDoc.HistoryUpdateInfo[] info = paintingDoc.undo();
            paintingSurface.updateUndo(info);
        }

        updateButtonStates();
    }

    @Override
    protected void pauseHistory() {
        if (paintingSurface != null) {
            paintingSurface.pauseHistory();
        }
    }

    @Override
    protected void resumeHistory() {
        if (paintingSurface != null) {
            paintingSurface.resumeHistory();
        }
    }

    @Override
    protected void selectEraserTool() {
        // Tool 2 is selected first, then the brush layout and the button are switched to the
        // eraser state to match.
        selectTool(2);
        this.brushSettingLayout.setEraserPen();
        this.eraserButton.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                // The draft-picker result resets the change flags on every outcome, before the
                // result code is examined.
                isInitialized = false;
                isDirty = false;
                isThumbnailStale = false;
                isDocumentChanged = false;

                if (resultCode == Activity.RESULT_OK && intent != null) {
                    DisplayUtils.reset();

                    setIntent(intent);
                    handleDraftIntent(intent);
                    PLog.logEvent(logTag, PLog.LogCategory.COMMON, "Open draft");

                    // The same mode, except mode 3, reloads here and reattaches the history and
                    // object listeners to the reloaded document. A different mode passes the draft
                    // as a parcel to openDrawingActivity with the draft's mode.
                    if (draftItem.getDrawingMode() == drawingSource
                            && drawingSource != 3) {

                        reloadDocument();

                        if (paintingDoc != null) {
                            paintingDoc.setHistoryListener(historyListener);
                            paintingDoc.setObjectListener(objectListener);
                            paintingSurface.setPaintingDoc(paintingDoc, true);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("draftItemInfo", draftItem);
                        openDrawingActivity(bundle, draftItem.getDrawingMode());
                    }
                    updateButtonStates();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    DisplayUtils.reset();
                    // Cancelling the picker closes this screen only if a document had already been
                    // loaded.
                    if (isLoaded) {
                        this.finish();
                    }
                }
                break;
            case 12:
                // Codes 12, 13, 19 and 14 recheck storage permission on return and run the same
                // save path that onRequestPermissionsResult uses for that code.
                if (PermissionUtils.hasPermission((Context) this,
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    saveAsDraft(2);
                }
                break;
            case 13:
                if (PermissionUtils.hasPermission((Context) this,
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    saveDraftForSubmit();
                }
                break;
            case 19:
                if (PermissionUtils.hasPermission((Context) this,
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    saveDraftForPosting();
                }
                break;
            case 14:
                if (PermissionUtils.hasPermission((Context) this,
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    saveAsDraft(4);
                }
                break;
            case 4:
                selectTool(pendingTool);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isAutoSaveNeeded) {
            // Handler() binds to the calling thread's looper, so handleBack runs on that thread
            // after a one-second delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleBack();
                }
            }, 1000L);
        } else {
            handleBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getResources().getColor(com.sec.penup.R.color.drawing_indicator_bg));

        if (ToastUtils.needsLaunchDelay(PenUpApp.getAppContext())) {
            // The 500 ms sleep blocks the main thread once. It happens again only after onDestroy
            // sets sFirstLaunch back to true following a save on exit.
            if (sFirstLaunch) {
                sFirstLaunch = false;

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (DisplayUtils.isApplied(this)) {
            isPendingAction = true;
        }

        // Draft state is restored before any view or canvas is initialised, and the init calls
        // then run in this fixed order.
        onDraftRestored();

        initViews();
        initCanvas();
        initToolbar();
        initButtons();
        initSettings();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a finishing activity may save, and it does so off the main thread. One that is
        // being recreated, such as after a configuration change, releases at once.
        if (isFinishing()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (shouldSaveOnExit && hasDrawingChanges()) {
                        sFirstLaunch = true;
                        saveAsDraft(6);
                    } else {
                        releaseResources();
                    }
                }
            }).start();
        } else {
            releaseResources();
        }

        // Observers are removed whether or not the save thread is still running.
        ObserverHub.getInstance().getObservable().removeObserver(accountObserver);
        ObserverHub.getInstance().getObservable().removeObserver(draftObserver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the first result is checked; a denial or an empty array does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int saveOptions;

            // Codes 17, 12 and 14 map to saveAsDraft options 5, 2 and 4, while 13 and 19 go to
            // their own save methods. Any other code is ignored.
            switch (requestCode) {
                case 17:
                    saveOptions = 5;
                    break;
                case 19:
                    saveDraftForPosting();
                    return;
                case 12:
                    saveOptions = 2;
                    break;
                case 13:
                    saveDraftForSubmit();
                    return;
                case 14:
                    saveOptions = 4;
                    break;
                default:
                    return;
            }

            saveAsDraft(saveOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In restricted mode the display settings for this drawing source are not applied.
        if (!Utility.isRestrictedMode()) {
            DisplayUtils.apply(this, drawingSource, 2);
        }
    }

    @Override
    protected void onExitRequested() {
        // Calls within one second of the previous one are dropped but still move lastTime. With
        // lastTime at 10000, a call at 10600 is ignored and sets lastTime to 10600, so the next
        // call proceeds only at 11600 or later.
        if (SystemClock.elapsedRealtime() - lastTime < 1000L) {
            lastTime = SystemClock.elapsedRealtime();
            return;
        }
        lastTime = SystemClock.elapsedRealtime();
        // The same one-second delay as back handling applies when an auto-save is pending.
        if (isAutoSaveNeeded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelAutoSaveTimer();
                }
            }, 1000L);
        } else {
            cancelAutoSaveTimer();
        }
    }

}
