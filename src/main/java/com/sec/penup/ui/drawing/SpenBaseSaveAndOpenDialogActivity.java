/*
 * Runs the save, exit, post and more-options dialogs of a drawing screen and turns each button or
 * item choice into a storage-permission request, a numbered request for performActionForRequest,
 * or an abstract hook the subclass implements. Before saving work, each save-type choice checks
 * whether gallery saving is enabled while write-storage permission is missing; if so, it asks for
 * the permission with its own request code and stops there. The four main dialog fragments are
 * kept in fields. onSaveInstanceState records which are added, onRestoreInstanceState copies those
 * flags into the was* fields, and restoreDialogs shows the flagged ones again.
 */
package com.sec.penup.ui.drawing;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.dialog.DrawingActionDialog;
import com.sec.penup.ui.common.dialog.DrawingExitDialog;
import com.sec.penup.ui.common.dialog.DrawingMoreActionDialog;
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.winset.WinsetDialogHelper;

import app.draft.BitmapUtils2;
import app.draft.DraftHelper;
import account.AccountSession;
import preferences.AppPreferences;

import java.util.ArrayList;

import listener.DialogResultListener;

public abstract class SpenBaseSaveAndOpenDialogActivity extends SpenBaseActivity {
    public static final String TAG = SpenBaseSaveAndOpenDialogActivity.class.getCanonicalName();

    public DrawingExitDialog backKeyDialog;
    public DrawingExitDialog draftDialog;
    public DrawingActionDialog postActionDialog;
    public DrawingMoreActionDialog moreActionDialog;
    /**
     * Set to false when the user declines to save from the back-key dialog; this class writes it
     * but never reads it.
     */
    public boolean shouldPromptSave = true;

    /**
     * Filled only by onRestoreInstanceState and read by restoreDialogs; nothing here resets them
     * after the dialogs are shown again.
     */
    public boolean wasBackKeyDialogShowing;
    public boolean wasDraftDialogShowing;
    public boolean wasPostDialogShowing;
    public boolean wasMoreDialogShowing;

    /**
     * Runs on the worker thread started by captureAndSaveBitmap and writes a JPEG named "penup_"
     * plus a timestamp. The bitmap is recycled as soon as the save returns, so no caller may touch
     * it afterwards; a null gallery Uri makes the share step a no-op.
     */
    private void saveBitmapAndShare(Bitmap bitmap) {
        Uri saveGalleryUri = BitmapUtils2.saveToGallery(this, bitmap
                , "penup_" + DraftHelper.getTimestampString() + ".jpg"
                , Bitmap.CompressFormat.JPEG);
        bitmap.recycle();
        shareToGallery(saveGalleryUri);
    }

    /**
     * A null Uri returns at once. Otherwise the single Uri is wrapped in a one-element ArrayList
     * under the "uriListData" extra, and any exception from building or launching the intent is
     * printed and swallowed, so a failed share never propagates.
     */
    public final void shareToGallery(Uri saveGalleryUri) {
        if (saveGalleryUri == null) {
            return;
        }
        PLog.d(TAG, PLog.LogCategory.COMMON, "uri = " + saveGalleryUri);
        try {
            Intent intent = new Intent("com.android.gallery.action.ADD_CONTENTS_TO_SHARED_ALBUM");
            intent.putExtra("useUriList", true);
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(saveGalleryUri);
            intent.putExtra("uriListData", uris);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            launchActivity(intent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item 0 saves and item 1 shares; any other index is ignored. When permission is missing, the
     * action is not started here; the request code (5008 for save, 5012 for share) is all that
     * tells the permission result which action was asked for.
     */
    private void onPostActionClicked(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (DraftHelper.isSaveInGalleryEnabled() &&
                        !PermissionUtil.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(5008);
                    break;
                }
                startSaveImage();
                break;
            case 1:
                if (DraftHelper.isSaveInGalleryEnabled() &&
                        !PermissionUtil.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(5012);
                    break;
                }
                startShareImage();
                break;
        }
    }

    /**
     * Positive saves through request 1, or asks for permission with code 5007 first. Negative
     * leaves without saving, and other buttons do nothing.
     */
    public final DialogResultListener backKeyListener = new DialogResultListener() {
        @Override
        public void onButtonClicked(final int selected) {
            switch (selected) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (DraftHelper.isSaveInGalleryEnabled() &&
                            !PermissionUtil.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        requestStoragePermission(5007);
                        return;
                    }
                    performActionForRequest(1);
                    return;
                case DialogInterface.BUTTON_NEGATIVE:
                    // The dirty flags are cleared before the dialogs are dismissed and the draft
                    // is handled, so the back press that follows sees no pending changes.
                    shouldPromptSave = false;
                    historyChanged = false;
                    undoStateDirty = false;
                    dismissAllDialogs();
                    // With an unsaved draft, the draft is saved with a null upload type; otherwise
                    // the no-op-by-default onDiscardCompleted hook runs instead.
                    if (hasUnsavedDraft()) {
                        saveDraftTo(null);
                    } else {
                        onDiscardCompleted();
                    }
                    // The qualified super call runs SpenBaseActivity's onBackPressed, which skips
                    // any override of onBackPressed in this class or its subclasses.
                    SpenBaseSaveAndOpenDialogActivity.super.onBackPressed();
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onCancel() {
            // On tablets, cancelling the dialog reapplies the immersive window flags. The other
            // listeners below do the same on cancel or dismiss.
            if (isTabletDevice()) {
                DisplayUtils.setImmersiveFlags(getWindow());
            }
        }
    };

    /**
     * Positive saves through request 4 (permission code 5009), negative defers to
     * onDraftDialogNegativeClicked, and neutral defers to onDiscardDraftRequested.
     */
    public final DialogResultListener draftListener = new DialogResultListener() {

        @Override
        public void onButtonClicked(final int selected) {
            switch (selected) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (DraftHelper.isSaveInGalleryEnabled() &&
                            !PermissionUtil.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        requestStoragePermission(5009);
                        return;
                    }
                    performActionForRequest(4);
                    return;
                case DialogInterface.BUTTON_NEGATIVE:
                    onDraftDialogNegativeClicked();
                    return;
                case DialogInterface.BUTTON_NEUTRAL:
                    onDiscardDraftRequested();
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onCancel() {
            if (isTabletDevice()) {
                DisplayUtils.setImmersiveFlags(getWindow());
            }
        }
    };

    public final DialogInterface.OnClickListener postActionListener = (dialog, which) -> {
        onPostActionClicked(dialog, which);
    };

    public final DrawingMoreActionDialog.Listener moreActionListener = new DrawingMoreActionDialog.Listener() {
        @Override
        public void onItemSelected(int position) {
            // True only while the account session is syncing on a device where DraftHelper reports
            // the platform as unsupported. In that state, the save slot at position 2 does
            // nothing.
            boolean isPenupDisabled =
                    AccountSession.getInstance(getApplication()).isSyncing() && !DraftHelper.isSemPlatformSupported();
            switch (position) {
                case 0:
                    onShareRequested();
                    break;
                case 1:
                    onPostRequested();
                    break;
                case 2:
                    // When syncing is allowed, the page is captured and shared to the gallery
                    // album; when not syncing, saving is left to the subclass.
                    if (isPenupDisabled) {
                        // Nothing
                    } else if (AccountSession.getInstance(getApplication()).isSyncing()) {
                        captureAndSaveBitmap();
                    } else {
                        onSaveLocalRequested();
                    }
                    break;
            }

            // The settings item moves up by one when the save item is not offered
            int settingOptionPosition = isPenupDisabled ? 2 : 3;

            if (position == settingOptionPosition) {
                // Clears the red-dot flag for drawing settings before the settings screen opens.
                AppPreferences.getInstance(getApplication())
                        .setBoolean("KEY_RED_DOT_VISIBLE_DRAWING_SETTINGS", false);
                openDrawingSettings();
            }
        }

        @Override
        public void onDismissed() {
            if (isTabletDevice()) {
                DisplayUtils.setImmersiveFlags(getWindow());
            }
        }
    };

    /**
     * Only the positive button is handled. It uses permission code 5014 and request 8, the same
     * pair as the positive branch of onOfflineDiscardOrSaveClicked.
     */
    private void onOfflineSaveDraftClicked(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (DraftHelper.isSaveInGalleryEnabled() &&
                    !PermissionUtil.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestStoragePermission(5014);
                return;
            }
            performActionForRequest(8);
        }
    }

    private void onOfflineDiscardOrSaveClicked(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (DraftHelper.isSaveInGalleryEnabled() &&
                        !PermissionUtil.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(5014);
                    return;
                }
                performActionForRequest(8);
                break;
            // Discarding here clears only historyChanged. Unlike the back-key negative path,
            // undoStateDirty and shouldPromptSave stay as they were.
            case DialogInterface.BUTTON_NEGATIVE:
                historyChanged = false;
                dismissAllDialogs();
                onDraftDiscarded();
                break;
        }
    }

    @Override
    public void onClose() {
        if (DraftHelper.isSaveInGalleryEnabled() &&
                !PermissionUtil.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            requestStoragePermission(5010);
            return;
        }
        performActionForRequest(5);
    }

    /**
     * Returns silently when there is no surface view or the capture yields null. The capture runs
     * on the calling thread, and only the gallery save and share run on a new thread, which takes
     * ownership of the bitmap and recycles it.
     */
    public void captureAndSaveBitmap() {
        if (surfaceView == null) {
            return;
        }
        final Bitmap bitmap = surfaceView.capturePage(1.0F, 286261521);
        if (bitmap == null) {
            return;
        }
        try {
            Thread thread = new Thread(() -> saveBitmapAndShare(bitmap));
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each flagged dialog is created anew by its show method. Because the flags stay set, a second
     * call shows them again.
     */
    public void restoreDialogs() {
        if (wasBackKeyDialogShowing) {
            showBackKeyDialog();
        }
        if (wasDraftDialogShowing) {
            showDraftDialog();
        }
        if (wasPostDialogShowing) {
            showPostDialog();
        }
        if (wasMoreDialogShowing) {
            showMoreDialog();
        }
    }

    /**
     * Default no-op hook. The back-key negative path calls it when hasUnsavedDraft returns false.
     */
    public void onDiscardCompleted() {
        // Nothing
    }

    public abstract void onDiscardDraftRequested();

    /**
     * Only dialogs that are currently added are dismissed. dismissAllowingStateLoss lets this run
     * even after the activity state has been saved.
     */
    public void dismissAllDialogs() {
        if (backKeyDialog != null && backKeyDialog.isAdded()) {
            backKeyDialog.dismissAllowingStateLoss();
        }
        if (draftDialog != null && draftDialog.isAdded()) {
            draftDialog.dismissAllowingStateLoss();
        }
        if (postActionDialog != null && postActionDialog.isAdded()) {
            postActionDialog.dismissAllowingStateLoss();
        }
        if (moreActionDialog != null && moreActionDialog.isAdded()) {
            moreActionDialog.dismissAllowingStateLoss();
        }
    }

    public abstract void onDraftDiscarded();

    public abstract boolean hasUnsavedDraft();

    public abstract void onSaveLocalRequested();

    public abstract void onShareRequested();

    public abstract void onDraftDialogNegativeClicked();

    /**
     * The back-key negative path passes null as the upload type.
     */
    public abstract void saveDraftTo(String uploadType);

    public abstract void onPostRequested();

    public abstract void startSaveImage();

    public abstract void startShareImage();

    @Override
    public void restorePenPopup() {
        super.restorePenPopup();
        if (backKeyDialog != null && backKeyDialog.isAdded()) {
            showBackKeyDialog();
        }

        if (draftDialog != null && draftDialog.isAdded()) {
            showDraftDialog();
        }

        if (postActionDialog != null && postActionDialog.isAdded()) {
            showPostDialog();
        }

        if (moreActionDialog != null && moreActionDialog.isAdded()) {
            showMoreDialog();
        }
    }

    /**
     * Request numbers issued in this class: 1 for back-key save, 4 for draft-dialog save, 5 for
     * close, and 8 for both offline-dialog saves.
     */
    public abstract void performActionForRequest(int request);

    public void showBackKeyDialog() {
        // An instance already added under the tag goes through the fragment manager chain below.
        // The field is then overwritten with a new instance, so it never keeps the looked-up one.
        // The other show methods follow the same pattern.
        backKeyDialog = (DrawingExitDialog) getSupportFragmentManager()
                .findFragmentByTag("BACK_KEY_ACTION_DIALOG_TAG");
        if (backKeyDialog != null && backKeyDialog.isAdded()) {
            getSupportFragmentManager().p()
                    .o(backKeyDialog).i();
        }
        backKeyDialog = DrawingExitDialog.newInstance(backKeyListener);
        WinsetDialogHelper.show(this, backKeyDialog);
    }

    public void showDraftDialog() {
        draftDialog = (DrawingExitDialog) getSupportFragmentManager()
                .findFragmentByTag("DRAFT_ACTION_DIALOG_TAG");
        if (draftDialog != null && draftDialog.isAdded()) {
            getSupportFragmentManager().p()
                    .o(draftDialog).i();
        }

        draftDialog = DrawingExitDialog.newInstance(draftListener);
        WinsetDialogHelper.show(this, draftDialog);
    }

    public void showMoreDialog() {
        moreActionDialog = (DrawingMoreActionDialog) getSupportFragmentManager()
                .findFragmentByTag(DrawingMoreActionDialog.TAG);
        if (moreActionDialog != null && moreActionDialog.isAdded()) {
            getSupportFragmentManager().p()
                    .o(moreActionDialog).i();
        }
        // The more-actions dialog is built from the current drawingMode and sign-in state, and its
        // item positions are interpreted by moreActionListener.
        moreActionDialog = DrawingMoreActionDialog.newInstance(moreActionListener, drawingMode, isSignedIn());
        WinsetDialogHelper.show(this, moreActionDialog);
    }

    public void showPostDialog() {
        postActionDialog = (DrawingActionDialog) getSupportFragmentManager()
                .findFragmentByTag(DrawingActionDialog.TAG);
        if (postActionDialog != null && postActionDialog.isAdded()) {
            getSupportFragmentManager().p()
                    .o(postActionDialog).i();
        }
        postActionDialog = DrawingActionDialog.newInstance(postActionListener);
        WinsetDialogHelper.show(this, postActionDialog);
    }

    public void showOfflineSaveDraftDialog() {
        // The offline dialogs are not stored in fields, so dismissAllDialogs and the saved-state
        // flags do not cover them.
        OfflineModeInfoDialogFragment offlineSaveDraftDialog =
                OfflineModeInfoDialogFragment.newInstance(
                        OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_SAVE_DRAFT,
                        (dialog, which) -> onOfflineSaveDraftClicked(dialog, which));
        WinsetDialogHelper.show(this, offlineSaveDraftDialog);
    }

    public void showOfflineDiscardOrSaveDialog() {
        OfflineModeInfoDialogFragment dialog =
                OfflineModeInfoDialogFragment.newInstance(
                        OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_DISCARD_OR_SAVE_DRAFT,
                        (dialogInterface, which) -> onOfflineDiscardOrSaveClicked(dialogInterface, which));
        WinsetDialogHelper.show(this, dialog);
    }

    /**
     * If the first-run flag is set, the system request is made directly. Otherwise, a
     * PermissionDialog carrying the same code is shown only when requestPermissionIfNeeded returns
     * true.
     */
    public void requestStoragePermission(int permissionReqCode) {
        if (PermissionUtil.getPermissionFlag(this, "key_write_storage_permission_first_run")) {
            PermissionUtil.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                    permissionReqCode);
        } else if (PermissionUtil.requestPermissionIfNeeded(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                permissionReqCode)) {
            PermissionDialog permissionDialog = PermissionDialog.newInstance(permissionReqCode);
            WinsetDialogHelper.show(this, permissionDialog);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // A missing key reads as false, so an older bundle restores no dialogs.
        wasBackKeyDialogShowing = bundle.getBoolean("WAS_BACK_KEY_ACTION_DIALOG_SHOWING", false);
        wasDraftDialogShowing = bundle.getBoolean("WAS_DRAFT_ACTION_DIALOG_SHOWING", false);
        wasPostDialogShowing = bundle.getBoolean("WAS_POST_ACTION_DIALOG_SHOWING", false);
        wasMoreDialogShowing = bundle.getBoolean("WAS_MORE_ACTION_DIALOG_SHOWING", false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // A dialog counts as showing only when its field is non-null and the fragment is added.
        bundle.putBoolean("WAS_BACK_KEY_ACTION_DIALOG_SHOWING", backKeyDialog != null && backKeyDialog.isAdded());
        bundle.putBoolean("WAS_DRAFT_ACTION_DIALOG_SHOWING", draftDialog != null && draftDialog.isAdded());
        bundle.putBoolean("WAS_POST_ACTION_DIALOG_SHOWING", postActionDialog != null && postActionDialog.isAdded());
        bundle.putBoolean("WAS_MORE_ACTION_DIALOG_SHOWING", moreActionDialog != null && moreActionDialog.isAdded());
    }
}
