/*
 * Activity for the drawing canvas screen. On creation it picks a start path from intent extras:
 * photo drawing, the photo chooser, the canvas-size dialog or restoring a draft. It also serves
 * the more-actions menu and brings images into a new layer from drag-and-drop, camera capture or
 * gallery pick. Every import path ends in addBitmapToNewLayer, which centres the bitmap, opens a
 * history group and adds a layer. Request codes tie the flows together: 5016 for storage
 * permission, 6105 for camera and 6106 for gallery. pendingImagePath2 is set before the camera
 * starts and read back when its result arrives.
 */
package com.sec.penup.ui.drawing;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import account.AccountSession;
import adapters.LayerListAdapter;
import com.sec.penup.ui.drawing.EventLogger;
import app.databinding.DrawingBaseBinding2;
import draft.BitmapUtils;
import app.draft.BitmapUtils2;
import app.draft.DraftHelper;
import draft.DraftImageLoader;

import androidx.core.app.ActivityCompat;
import androidx.core.view.DragAndDropPermissionsCompat;
import androidx.databinding.DataBindingUtil;

import settings.LoginChecker;
import settings.WinsetPreferencesManager;

import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.common.dialog.DrawingMoreActionDialog;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.winset.WinsetDialogFragment;

/**
 * Adds image import and menu handling to the base drawing activity. It also supplies the layer ids
 * used for merging, where index 0 is the target and every higher index is merged into it.
 */
public class SpenDrawingActivity extends SpenBaseDrawingActivity {

    /**
     * Built from the base class's canonical name, so every log line here uses that name.
     */
    public static final String tag = SpenBaseDrawingActivity.class.getCanonicalName();

    /**
     * Holds the last chooser that was shown. restorePenPopup shows a new one while this one is
     * still added.
     */
    public ImageChooserDialogFragment importDialog;
    /**
     * Set to the path returned when camera capture starts. getImagePath returns it for request
     * 6105, because the camera result gives no path in its intent data.
     */
    public String pendingImagePath2;

    /**
     * getEntryType chooses the value from intent extras. When both photo extras are true,
     * PHOTO_DRAWING wins.
     */
    public enum EntryType {
        NORMAL,
        PHOTO_DRAWING,
        PHOTO_DRAWING_BY_SHORT_CUT
    }

    /**
     * Receives the chooser's choice. Position 0 starts the camera and position 1 starts the
     * gallery.
     */
    public final DialogInterface.OnClickListener chooserClickListener =
            this::onPostActionClicked;

    /**
     * onCreate attaches this listener to the add-layer layout in both the fresh-start and restore
     * paths.
     */
    public final View.OnDragListener dragListener =
            (view, event) -> handleDrag(view, event);

    /**
     * Maps menu positions to actions. Positions 0 to 4 are fixed, while settings, reference and
     * record shift with isSyncable.
     */
    public final DrawingMoreActionDialog.Listener dialogListener2 = new DrawingMoreActionDialog.Listener() {
        @Override
        public void onItemSelected(int which) {
            final AccountSession session = AccountSession.getInstance(getApplication());
            // True only while syncing on a platform without SEM support. In that case position 5
            // does nothing in the switch and opens settings instead.
            boolean isSyncable = session.isSyncing() && !DraftHelper.isSemPlatformSupported();

            switch (which) {
                case 0:
                    onNewCanvasRequested();
                    break;
                case 1:
                    onShareRequested();
                    break;
                case 2:
                    addLayerForImport(SpenDrawingActivity.this);
                    break;
                case 3:
                    onPostRequested();
                    break;
                case 4:
                    saveInBackground();
                    break;
                // Runs only when isSyncable is false. If syncing (so SEM is supported), the bitmap
                // is captured and saved; if not syncing, a local save is requested.
                case 5:
                    if (!isSyncable) {
                        if (session.isSyncing()) {
                            captureAndSaveBitmap();
                        } else {
                            onSaveLocalRequested();
                        }
                    }
                    break;
                default:
                    break;
            }

            // Position of the settings entry; it moves down by one when entry 5 is a save action.
            int idx = isSyncable ? 5 : 6;

            // Example: with isSyncable true, 5 opens settings, 6 toggles reference and 7 records;
            // otherwise it is 6, 7 and 8. Position 5 still passes through the switch first, where
            // nothing happens when isSyncable is true.
            if (which == idx) {
                // Clears the red-dot flag before opening settings so the marker no longer shows.
                WinsetPreferencesManager
                                .getInstance(getApplication())
                                .putBoolean("KEY_RED_DOT_VISIBLE_DRAWING_SETTINGS", false);
                openDrawingSettings();
            } else if (which == idx + 1) {
                toggleReference();
            } else if (which == idx + 2) {
                onRecordButtonPressed();
            }
        }

        @Override
        public void onDismissed() {
            // On tablets the immersive window flags are applied again after the menu closes.
            if (isTabletDevice()) {
                DisplayUtils.setImmersiveFlags(getWindow());
            }
        }
    };

    /**
     * Only a drop does any work. Every other action returns true, because Android keeps sending
     * drag events to a view only if it accepts ACTION_DRAG_STARTED.
     */
    private boolean handleDrag(final View view, final DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                beforeToolAction();
                return handleDroppedContent(event);
            default:
                return true;
        }
    }

    public static String getTag() {
        return tag;
    }

    @Override
    public void preInitialize() {
        // Inflates the layout into the shared binding. drawingMode 1 is later passed to the
        // more-actions dialog.
        binding =
                (DrawingBaseBinding2) DataBindingUtil.setContentView(this, R.layout.activity_drawing);
        drawingMode = 1;
    }

    @Override
    public String getFileBaseName() {
        return "drawing";
    }

    private void saveDraftAsync() {
        DraftHelper.setDalmeViaContentUrl(currentDraft.getId(), "");
    }

    @Override
    public void onSaveFinished(int resultCode) {
        // The base handling runs first. A draft update starts only when a draft exists and it had
        // undoable changes at save time.
        super.onSaveFinished(resultCode);
        PLog.logInfo(tag, PLog.LogCategory.COMMON, "onDraftSavedSuccess - mHasDraftChanges: " + hadUndoableAtSave);
        if (currentDraft != null && hadUndoableAtSave) {
            // Runs the DraftHelper call on a new thread, off the caller's thread.
            new Thread(this::saveDraftAsync).start();
        }

        // Result codes 3 and 7 open the post flow with brush usage. Code 11 reopens the
        // canvas-size dialog with the last used option.
        if (3 == resultCode || 7 == resultCode) {
            launchResultIntent(createPostIntent(resultCode, getBrushUsage()), resultCode);
        } else if (11 == resultCode) {
            showCanvasSelectDialog(DraftHelper.getLastUsedCanvasOption());
        }
    }

    /**
     * Returns false when no layer can be added or the drop carries no clip data. It returns true
     * otherwise, including when permission is refused and only a toast is shown.
     */
    public final boolean handleDroppedContent(final DragEvent event) {
        if (!canAddLayer()) {
            PLog.logInfo(tag, PLog.LogCategory.COMMON, "Unable to add layer to import image.");
            // The error toast appears only when signed in, at exactly two layers and not logged
            // in. Any other refusal is silent apart from the log.
            if (isSignedIn() && paintingDoc.getLayerCount() == 2 && !LoginChecker.isLoggedIn()) {
                DisplayUtils.showToast(this, getString(R.string.drawing_add_layer_error_by_paste_or_import_image_msg), 0);
            }
            return false;
        }
        // The layer list is hidden before the clip check, so it is hidden even if the drop is then
        // rejected.
        hideLayerList();
        if (event.getClipData() == null) {
            DisplayUtils.showToast(this, getString(R.string.drag_and_drop_not_supported),
                    Toast.LENGTH_SHORT);
            return false;
        }

        // The drag-and-drop permission covers reading the dropped URIs. The import runs while it
        // is held, and it is released right after.
        final DragAndDropPermissionsCompat
                permissions = ActivityCompat.requestDragAndDropPermissions(this, event);
        if (permissions != null) {
            importDroppedClip(event.getClipData());
            PLog.logInfo(tag, PLog.LogCategory.COMMON, "releaseDNDPermissions# Permissions released.");
            permissions.release();
        } else {
            DisplayUtils.showToastById(this, R.string.import_image_error_msg, Toast.LENGTH_SHORT);
        }
        return true;
    }

    /**
     * Only the first item is added. When that item is external media and the clip holds more than
     * one item, a toast warns about this but the import still goes ahead.
     */
    public final void importDroppedClip(final ClipData clip) {
        final int imageIndex = findImageMimeIndex(clip);
        final Bitmap bitmap = decodeClipBitmap(clip, imageIndex);
        if (bitmap != null) {
            if (isExternalMediaClip(clip) && clip.getItemCount() > 1) {
                DisplayUtils.showToast(this, getString(R.string.drag_and_drop_more_than_one_item),
                        Toast.LENGTH_SHORT);
            }
            addBitmapToNewLayer(bitmap);
        } else {
            DisplayUtils.showToast(this, getString(R.string.drag_and_drop_not_supported),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns null when the clip is null or findImageMimeIndex found no image type. Otherwise it
     * decodes the first item's URI path and fits it within 80% of the canvas base. Example: a
     * 2000×1500 base gives bounds of 1600×1200.
     */
    public final Bitmap decodeClipBitmap(ClipData clip, int imageIndex) {
        if (clip == null || imageIndex == -1) {
            return null;
        }

        // imageIndex is the position of the image MIME type in the description, and only the
        // first item is read.
        final ClipData.Item item = clip.getItemAt(0);
        Bitmap source = null;
        if (item != null && item.getUri() != null) {
            source = BitmapUtils.decodeBitmap(this, Utility.getPathFromUri(this, item.getUri()));
        }

        return BitmapUtils
                .resizeBitmap(source, (int) (getCanvasBaseWidth() * 0.8F),
                        (int) (getCanvasBaseHeight() * 0.8F));
    }

    /**
     * Scans the MIME types in order and returns the first index that BitmapUtils2 accepts as an
     * image. It returns -1 when the description is null or no type matches. Example: if only the
     * second type passes, the result is 1.
     */
    public final int findImageMimeIndex(ClipData clip) {
        final ClipDescription description = clip.getDescription();
        if (description == null) {
            PLog.logInfo(tag, PLog.LogCategory.COMMON, "getClipType, description is null");
            return -1;
        }

        final int mimeCount = description.getMimeTypeCount();
        String mime;
        for (int i = 0; i < mimeCount; ++i) {
            mime = description.getMimeType(i);
            PLog.logInfo(tag, PLog.LogCategory.COMMON, "getClipType, index: " + i + ", mimeType: " + mime);
            if (BitmapUtils2.isImageMimeType(mime)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * A plain substring test on the first item's URI. A missing item or URI counts as not
     * external.
     */
    public final boolean isExternalMediaClip(final ClipData clip) {
        final ClipData.Item item = clip.getItemAt(0);
        return item != null && item.getUri() != null && item.getUri().toString()
                .contains("media/external/");
    }

    /**
     * Without storage permission it requests permission with code 5016 and returns. Both
     * onRequestPermissionsResult and onActivityResult call back into this method once the
     * permission is granted.
     */
    public void showImageChooser() {
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestStoragePermission(5016);
            return;
        }

        importDialog = (ImageChooserDialogFragment) getSupportFragmentManager()
                .j0(ImageChooserDialogFragment.CLASS_NAME);

        // A chooser still showing from an earlier call goes through a fragment transaction first,
        // before a new instance replaces importDialog.
        if (importDialog != null && importDialog.isDialogShowing()) {
            getSupportFragmentManager().p().o(importDialog).i();
        }

        WinsetDialogFragment.show2(this, importDialog = ImageChooserDialogFragment
                .newInstance(ImageChooserDialogFragment.DIALOG_MODE.IMPORT_PICTURE, false, chooserClickListener));
    }

    /**
     * Position 0 starts the camera with code 6105 and keeps the returned path. Position 1 starts
     * the gallery with code 6106, and any other position is ignored.
     */
    private void onPostActionClicked(DialogInterface dialog, int which) {
        if (which == 0) {
            pendingImagePath2 = ImageChooserDialogFragment
                    .startCameraCapture(this, 6105);
            return;
        }
        if (which == 1) {
            ImageChooserDialogFragment.startGalleryPick(this, 6106);
        }
    }

    @Override
    public void restorePenPopup() {
        super.restorePenPopup();

        // The chooser is rebuilt from scratch, so a stale instance left over from a recreated
        // activity is not reused.
        if (importDialog != null && importDialog.isAdded()) {
            showImageChooser();
        }
    }

    /**
     * Builds a fresh canvas at the last used width and height. Listeners are unregistered before
     * the new document is created and registered again only after it is attached, so no callbacks
     * arrive mid-swap. Undo state, tools and the layer list are then refreshed against the new
     * document.
     */
    @Override
    public void onCanvasReady() {
        getIntent().removeExtra("DRAFT_ITEM");
        clearTransientState();
        hideLayerList();
        dismissColorPicker();
        clearClipboard();
        unregisterDocumentListeners();
        createPaintingDoc(DraftHelper.getLastUsedCanvasWidth(), DraftHelper.getLastUsedCanvasHeight());
        attachPaintingDoc();
        registerDocumentListeners();
        resetCanvas();
        updateUndoRedoState();
        deselectAllTools();
        updateLayerList();
        selectCurrentLayer();
        if (penColorView != null) {
            penColorView.applyLastPenInfo();
        }
        if (layerAdapter != null) {
            // The layer list background is re-captured so it shows the new blank canvas.
            layerAdapter.setBackgroundDrawable(captureCanvasDrawable());
        }

        EventLogger.sendFormattedEvent("CanvasSize", "CREATE_NEW_CANVAS - %s",
                DraftHelper.getLastUsedCanvasWidth() + ":" + DraftHelper.getLastUsedCanvasHeight());
    }

    @Override
    public void performActionForRequest(int requestCode) {
        // After the base handling, three settings events are sent on every request, whatever the
        // request code.
        super.performActionForRequest(requestCode);

        EventLogger.sendEvent("DrawingSettings",
                DraftHelper.isRotateCanvasEnabled() ? "ROTATE_CANVAS - ON" : "ROTATE_CANVAS - OFF");
        EventLogger.sendEvent("DrawingSettings",
                DraftHelper.isAutoFixShapesEnabled() ? "AUTO_FIX_SHAPES - ON" : "AUTO_FIX_SHAPES - OFF");
        EventLogger.sendEvent("DrawingSettings",
                DraftHelper.isBrushRemembersColor() ? "BRUSHES_REMEMBER_COLOR - ON" :
                        "BRUSHES_REMEMBER_COLOR - OFF");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The entry type is checked only on a fresh start. A recreated activity restores its state
        // from the bundle instead.
        if (savedInstanceState == null) {
            EntryType entryType = getEntryType();
            switch (entryType) {
                case PHOTO_DRAWING:
                    applyCropResult(getIntent());
                    restoreLayerHistory();
                    break;
                case PHOTO_DRAWING_BY_SHORT_CUT:
                    showPhotoChooser();
                    break;
                case NORMAL:
                default:
                    // With no draft and no auto-save, drawing waits behind startDrawingPending.
                    // The canvas dialog then shows unless the intent sets
                    // need_show_canvas_select_dialog to false, since that extra defaults to true.
                    // When a draft exists, it is restored.
                    if (currentDraft == null) {
                        if (!shouldAutoSave()) {
                            startDrawingPending = true;
                            Intent intent = getIntent();
                            if (intent != null && intent.getBooleanExtra("need_show_canvas_select_dialog", true)) {
                                showCanvasSelectDialog(DraftHelper.getLastUsedCanvasOption());
                            }
                        }
                    } else {
                        restorePhoto();
                    }
                    break;
            }
        } else {
            restoreFromBundle(savedInstanceState);
        }
        binding.canvasLayout.addLayerLayout.setOnDragListener(dragListener);
    }

    /**
     * Checks start_photo_drawing before start_photo_drawing_by_shortcut. A null intent or neither
     * extra gives NORMAL.
     */
    private EntryType getEntryType() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("start_photo_drawing", false)) {
                return EntryType.PHOTO_DRAWING;
            }
            if (intent.getBooleanExtra("start_photo_drawing_by_shortcut", false)) {
                return EntryType.PHOTO_DRAWING_BY_SHORT_CUT;
            }
        }
        return EntryType.NORMAL;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. An empty array or a denial ends here without any
        // message.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (requestCode == 5016) {
            showImageChooser();
        }
    }

    @Override
    public void showMoreDialog() {
        hideLayerList();
        // As with the image chooser, an existing dialog that is still added goes through a
        // transaction first. A new dialog with the current mode and sign-in state then replaces
        // the field.
        moreActionDialog = (DrawingMoreActionDialog)
                getSupportFragmentManager().j0(DrawingMoreActionDialog.TAG42);

        if (moreActionDialog != null && moreActionDialog.isAdded()) {
            getSupportFragmentManager().p().o(moreActionDialog).i();
        }

        WinsetDialogFragment.show2(this, moreActionDialog = DrawingMoreActionDialog
                .newInstance(dialogListener2, drawingMode, isSignedIn()));
    }

    @Override
    public int getTargetLayerId() {
        // The bottom layer, at index 0, is always the merge target.
        return paintingDoc.getLayerIdByIndex(0);
    }

    @Override
    public int[] getMergeLayerIds() {
        // Collects every layer id except index 0, in index order. Example: with 3 layers, the
        // array holds the ids at indexes 1 and 2.
        final int[] ids = new int[paintingDoc.getLayerCount() - 1];
        for (int i = 1; i < paintingDoc.getLayerCount(); i++) {
            ids[i - 1] = paintingDoc.getLayerIdByIndex(i);
        }
        return ids;
    }

    @Override
    public boolean isMergeAllowedAt(int position) {
        // Merging at a position depends on whether the adapter reports it as unlocked.
        return layerAdapter.isUnlockedAt(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 5016:
                // Storage permission can arrive through the settings screen. The chooser reopens
                // only if the permission is now held.
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showImageChooser();
                } else {
                    PLog.logInfo(tag, PLog.LogCategory.COMMON, "PENUP has not STORAGE permission when adding an image");
                }
                break;
            case 6105:
            case 6106:
                handleImageResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * A result that is not OK is only logged. A missing path shows an error toast. Otherwise the
     * image loads asynchronously behind a loading indicator that can be cancelled.
     */
    public final void handleImageResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            PLog.logInfo(tag, PLog.LogCategory.COMMON, "resultCode is not OK when adding an image");
            return;
        }

        String imagePath = getImagePath(requestCode, data);
        if (imagePath == null) {
            PLog.logInfo(tag, PLog.LogCategory.COMMON, "imagePath is NULL when adding an image");
            DisplayUtils.showToastById(this, R.string.import_image_error_msg, Toast.LENGTH_SHORT);
            return;
        }

        final DraftImageLoader loader = new DraftImageLoader();
        // Cancelling the loading indicator cancels the loader through dismissLoading.
        RequestCountHelper.showLoadingWithCancel(this, true, di -> dismissLoading(loader, di));
        loader.loadImage(this, imagePath, new DraftImageLoader.ImageLoadListener() {
            @Override
            public void onLoadSucceeded(Bitmap bitmap) {
                RequestCountHelper.showLoading(SpenDrawingActivity.this, false);
                // Uses the same 80% fit as dropped images, so both import paths place images of
                // matching size. A null result shows the error toast and adds nothing.
                Bitmap resizedBitmap = BitmapUtils
                        .resizeBitmap(bitmap, (int) (getCanvasBaseWidth() * 0.8F),
                                (int) (getCanvasBaseHeight() * 0.8F));
                if (resizedBitmap == null) {
                    PLog.logInfo(getTag(), PLog.LogCategory.COMMON, "resizedBitmap is NULL when adding an image");
                    DisplayUtils.showToastById(SpenDrawingActivity.this, R.string.import_image_error_msg, Toast.LENGTH_SHORT);
                    return;
                }
                addBitmapToLayer(SpenDrawingActivity.this, resizedBitmap);
            }

            @Override
            public void onLoadFailed() {
                // A failed load only hides the indicator; no toast is shown.
                RequestCountHelper.showLoading(SpenDrawingActivity.this, false);
            }
        });
    }

    public final String getImagePath(int requestCode, Intent data) {
        // Camera results ignore data and return the path saved when capture started. Gallery
        // results need a data URI, or the method returns null.
        if (requestCode == 6105) {
            return pendingImagePath2;
        }
        if (data == null || data.getData() == null) {
            return null;
        }

        return Utility.getPathFromUri(this, data.getData());
    }

    public static void addBitmapToLayer(final SpenDrawingActivity activity, final Bitmap bitmap) {
        activity.addBitmapToNewLayer(bitmap);
    }

    /**
     * Centres the bitmap on the canvas base with integer division. Example: a 1000×800 base and a
     * 400×300 bitmap give left 300, top 250 and a rect of (300, 250, 700, 550). A bitmap larger
     * than the base gets negative offsets.
     */
    public final void addBitmapToNewLayer(final Bitmap bitmap) {
        PLog.logInfo(tag, PLog.LogCategory.COMMON, "addBitmapToNewLayer");
        final RectF rect = new RectF();
        final int left = (getCanvasBaseWidth() - bitmap.getWidth()) / 2;
        final int top = (getCanvasBaseHeight() - bitmap.getHeight()) / 2;
        rect.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());

        // The layer addition and the selection go into one history group. endHistoryGroup is
        // called on both failure branches, including when begin returned false.
        hasHistoryGroup = paintingDoc.beginHistoryGroup();
        if (hasHistoryGroup) {
            isSelectionPending = true;
            // The current tool type is saved and restored after the layer step, whatever the
            // outcome, so placing the bitmap does not leave the tool changed.
            final int toolType = surfaceView.getCurrentToolTypeAction();
            if (addNewLayerItem()) {
                surfaceView.setSelectedBitmap(bitmap, rect);
            } else {
                // Clears the pending flag so nothing waits on a selection that will never be
                // placed.
                isSelectionPending = false;
                paintingDoc.endHistoryGroup();
                PLog.logInfo(tag, PLog.LogCategory.COMMON, "Failed to add layer.");
                DisplayUtils.showToastById(this, R.string.import_image_error_msg, Toast.LENGTH_SHORT);
            }
            surfaceView.setToolTypeAction(toolType);
        } else {
            paintingDoc.endHistoryGroup();
            PLog.logInfo(tag, PLog.LogCategory.COMMON, "No history group was created.");
            DisplayUtils.showToastById(this, R.string.import_image_error_msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Called from menu position 2.
     */
    public static void addLayerForImport(final SpenDrawingActivity activity) {
        activity.addImageLayer();
    }

    public final void addImageLayer() {
        // Uses the same layer-limit check and toast rule as handleDroppedContent.
        if (canAddLayer()) {
            hideLayerList();
            showImageChooser();
        } else {
            PLog.logInfo(tag, PLog.LogCategory.COMMON, "Unable to add layer to import image.");
            if (isSignedIn() && paintingDoc.getLayerCount() == 2 && !LoginChecker.isLoggedIn()) {
                DisplayUtils.showToast(this, getString(R.string.drawing_add_layer_error_by_paste_or_import_image_msg), 0);
            }
        }
    }

    public static void dismissLoading(final DraftImageLoader loader, DialogInterface dialog) {
        // Stops the load so neither onLoadSucceeded nor onLoadFailed adds a layer afterwards,
        // assuming the loader honours cancel.
        loader.cancel();
    }

    @Override
    public void onLayerListCreated() {
        // Creates the adapter once, using the current canvas capture as its background. Later
        // calls keep the existing adapter.
        if (layerAdapter == null) {
            layerAdapter = new LayerListAdapter(this, layerListListener, false, captureCanvasDrawable());
        }
    }
}
