/*
 * Drives an abstract drawing screen built on the timelapse base: it sizes and creates the painting
 * document, imports a photo onto its own layer, shows a reference image panel, switches the fill
 * tool, and saves the canvas as an image. Photo import runs as a chain of activity results: a
 * chooser starts a camera or gallery request (6101/6102), buildCropIntent hands the image to a
 * crop screen (6103/6104), and applyCropResult then restoreLayerHistory put the cropped file on a
 * new layer. Saving as an image captures the canvas on a worker thread, posts the outcome to
 * messageHandler on the main looper, and opens SaveAsImageActivity with tempOutputPath. photoPath,
 * sketchModeOn, photoOpacity and layerVisible are shared between the crop result, draft restore
 * and layer insertion. Pending camera paths, photo settings, fill selection and dialog visibility
 * are written in onSaveInstanceState and read back through restoreFromBundle and
 * onRestoreInstanceState.
 */
package com.sec.penup.ui.drawing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.analytics.AnalyticsTracker;

import com.samsung.android.sdk.pen.SpenSettingFillColorInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.control.SpenControlStyleInfo;
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlListener;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlManager;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.tools.AppRatingUtil;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.StoragePaths;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.DraftItem;
import com.sec.penup.model.LayerItem;
import com.sec.penup.ui.dalmevia.DalmeViaActivity;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.StorageErrorDialogHelper;
import com.sec.penup.ui.common.dialog.DrawingExitDialog;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.draft.DraftListActivity;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.winset.WinsetDialogFragment;

import display.LayoutDirectionUtil;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import listener.ActivityResultListener;
import listener.DialogResultListener;

import network.NetworkUtil;

import org.json.JSONArray;

import compat.ColorResolver;

import save.NoteSaveTask;
import save.SaveTask;

import app.storage.DraftManager;

import util.BitmapUtils;
import app.draft.DraftHelper;

/**
 * Subclasses must implement onCanvasReady, which runs 300 ms after a canvas size is picked in the
 * canvas size dialog.
 */
public abstract class SpenBaseDrawingActivity extends SpenBaseTimelapseActivity {
    public static final String TAG = SpenBaseDrawingActivity.class.getCanonicalName();

    /**
     * The constructor's handler switches on the literals 1001 and 1002, so these two values must
     * stay equal to those case labels.
     */
    private static final int MESSAGE_ON_SAVE_FINISHED_FOR_AS_IMAGE = 1001;
    private static final int MESSAGE_ON_SAVE_FAILED_FOR_AS_IMAGE = 1002;
    /**
     * Set from the crop result or derived from the draft path; loadPhotoBitmap, hasPhotoFile and
     * deletePhotoFile all read it, and it survives recreation through the saved bundle.
     */
    public String photoPath;
    /**
     * When true, restoreLayerHistory neither applies photoOpacity nor moves the current layer to
     * the target position.
     */
    public boolean sketchModeOn;
    /**
     * applyCropResult falls back to 100 when the crop result carries no opacity extra; the value
     * is applied only outside sketch mode.
     */
    public int photoOpacity;
    /**
     * Applied to the next inserted photo layer and then reset to true, so a restored hidden state
     * affects only one insertion.
     */
    public boolean layerVisible = true;
    /**
     * Both this flag and the next are read from the saved bundle in onRestoreInstanceState and
     * consumed by restoreDialogs to reopen the matching dialog.
     */
    public boolean wasSaveActionDialogShowing;
    public boolean wasCanvasSelectDialogShowing;
    /**
     * onStartDrawingReady acts only while this is true and clears it first, so its palm-rejection
     * and rating steps run once per time it is set.
     */
    public boolean startDrawingPending;
    /**
     * Set to true by onNewCanvasRequested and reported by isCanvasEdited.
     */
    public boolean canvasEdited = false;
    public ImageChooserDialogFragment photoChooserDialog;

    public ImageChooserDialogFragment referenceChooserDialog;
    public DrawingExitDialog saveActionDialog;
    public CanvasSizeDialogFragment canvasSelectDialog;
    /**
     * Written by captureToTempFile on the worker thread and read by startSaveAsImageActivity after
     * the main-looper message arrives.
     */
    public String tempOutputPath;
    /**
     * The no-argument Handler binds to the looper of the thread building the activity; it only
     * schedules hiding the rotation label.
     */
    public final Handler uiHandler2 = new Handler();
    /**
     * Registered on the painting control manager in createSurfaceView; each rotation change is
     * re-posted so the label update runs after the callback returns.
     */
    public final SpenPaintingControlListener rotationControlListener = new SpenPaintingControlListener() {
        private void showControlInfo(SpenPaintingControlInfo info) {
            SpenBaseDrawingActivity.handleRotateChanged(SpenBaseDrawingActivity.this, info);
        }

        @Override
        public void onRotateChanged(final SpenPaintingControlInfo info) {
            super.onRotateChanged(info);
            try {
                // A Handler is built on the calling thread's looper for each event; any exception
                // while creating or posting is printed and that label update is dropped.
                new Handler(Looper.myLooper()).post(() -> this.showControlInfo(info));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Attached to the pen color view in initPenColorView.
     */
    public final BaseDrawingView.ClosedCallback colorClickListener = () -> onColorClicked();
    /**
     * Listener for the save prompt shown by showSaveActionDialog before a new canvas is opened.
     */
    public final DialogResultListener saveDialogListener = new DialogResultListener() {
        @Override
        public void onClick(int which) {
            switch (which) {
                // This choice skips saving: it clears shouldPromptSave and goes straight to the
                // canvas size dialog with the last used option.
                case -2:
                    SpenBaseDrawingActivity.this.shouldPromptSave = false;
                    SpenBaseDrawingActivity.this.showCanvasSelectDialog(DraftHelper.getLastUsedCanvasOption());
                    break;
                // Saving proceeds at once when gallery saving is off or write permission is
                // already held; otherwise permission is requested under 5015 and the save does not
                // run here.
                case -1:
                    if (!DraftHelper.isSaveInGalleryEnabled() || PermissionUtil.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        SpenBaseDrawingActivity.this.performActionForRequest(11);
                        break;
                    }

                    SpenBaseDrawingActivity.this.requestStoragePermission(5015);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Drives what happens after the canvas size dialog; a selected size goes through
     * onCanvasReady, while a plain OK close only runs the start-drawing checks.
     */
    public final CanvasSizeDialogFragment.CanvasSizeDialogListener canvasSelectListener = new CanvasSizeDialogFragment.CanvasSizeDialogListener() {
        private void startDrawing() {
            SpenBaseDrawingActivity.this.onCanvasReady();
            SpenBaseDrawingActivity.handleStartDrawing(SpenBaseDrawingActivity.this);
        }

        @Override
        public void onCanvasSizeSelected() {

            // The 300 ms delay puts onCanvasReady and onStartDrawingReady after the dialog's own
            // handling of the selection.
            new Handler(Looper.myLooper()).postDelayed(() -> this.startDrawing(), 300L);
        }

        @Override
        public void onDialogClosed(boolean isOk) {
            if (isOk) {
                SpenBaseDrawingActivity.handleStartDrawing(SpenBaseDrawingActivity.this);
            } else {
                // Closing the size dialog without OK leaves no canvas choice, so the whole
                // activity finishes.
                SpenBaseDrawingActivity.this.finish();
            }

        }
    };

    /**
     * Static bridge used by the listeners above to reach onStartDrawingReady on a given activity.
     */
    public static void handleStartDrawing(SpenBaseDrawingActivity activity) {
        activity.onStartDrawingReady();
    }

    /**
     * Static bridge from the rotation listener to showControlInfo.
     */
    public static void handleRotateChanged(SpenBaseDrawingActivity activity, SpenPaintingControlInfo info) {
        activity.showControlInfo(info);
    }

    /**
     * Assigned in the constructor with the main looper so results sent from the save worker thread
     * run on the UI thread.
     */
    public final Handler messageHandler;
    public final DialogInterface.OnClickListener photoChooserListener = (dialog, which) -> onPhotoChooserClick(dialog, which);
    public final DialogInterface.OnClickListener referenceChooserListener = (dialog, which) -> onReferenceChooserClick(dialog, which);

    /**
     * Index 0 opens the camera and keeps the returned file path for buildCropIntent; index 1 opens
     * the gallery; any other index does nothing.
     */
    private void onPhotoChooserClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.pendingImagePath = ImageChooserDialogFragment.startCameraCapture(this, 6101);
                break;

            case 1:
                ImageChooserDialogFragment.startGalleryPick(this, 6102);
                break;
        }

    }

    /**
     * Same mapping as the photo chooser but with request codes 6107/6108, whose results load the
     * reference panel instead of the crop flow.
     */
    private void onReferenceChooserClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.pendingReferencePath = ImageChooserDialogFragment.startCameraCapture(this, 6107);
                break;

            case 1:
                ImageChooserDialogFragment.startGalleryPick(this, 6108);
                break;
        }

    }

    /**
     * Posted by showControlInfo and removed on each new rotation event, so the label fades only
     * once rotation stops.
     */
    public final Runnable hideControlRunnable = () -> this.hideControlLabelAnimated();
    /**
     * Shared by the paint button and its wrapping layout, so a tap on either ends the current tool
     * action and switches fill mode.
     */
    public final View.OnClickListener toolbarClickListener = view -> this.onClipboardButtonClick(view);

    private void onClipboardButtonClick(View view) {
        beforeToolAction();
        toggleFillMode();
    }

    /**
     * Choosing a color while selection or transform is active drops back to the pen tool through
     * deselectEraser.
     */
    private void onColorClicked() {
        if (isSelectionButtonSelected() || isTransformButtonSelected()) {
            deselectEraser();
        }
    }

    /**
     * The handler is created here because it refers to the activity instance; 1001 opens the
     * save-as-image screen and 1002 shows the failure toast.
     */
    public SpenBaseDrawingActivity() {
        this.messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        SpenBaseDrawingActivity.launchSaveAsImage(SpenBaseDrawingActivity.this);
                        break;
                    case 1002:
                        DisplayUtils.showToast(SpenBaseDrawingActivity.this, SpenBaseDrawingActivity.this.getApplicationContext().getResources().getString(R.string.could_not_save_the_image), 0);
                }

            }
        };
    }

    /**
     * Static bridge used by messageHandler to start the save-as-image screen.
     */
    public static void launchSaveAsImage(SpenBaseDrawingActivity activity) {
        activity.startSaveAsImageActivity();
    }

    /**
     * The captured PNG path goes in the image_path extra; the result returns as 6006, where
     * onActivityResult shows a success or failure toast.
     */
    public final void startSaveAsImageActivity() {
        Intent intent = new Intent(this, SaveAsImageActivity.class);
        intent.addFlags(536870912);
        intent.putExtra("image_path", this.tempOutputPath);
        this.launchActivityForResult(intent, 6006, false);
    }

    @Override
    public DraftItem findDraftItem(String draftId) {
        long now = System.currentTimeMillis();
        return new DraftItem(draftId, now, this.currentDraft == null ? drawingMode : this.currentDraft.getDrawingMode(),
                draftFilePath, getCanvasBaseWidth(), getCanvasBaseHeight(), DraftHelper.getLastUsedCanvasOption());
    }

    @Override
    public Intent createDraftListIntent() {
        Intent intent = new Intent(this, DraftListActivity.class);
        if (isLocked) {
            intent.putExtra("draft_scope", 1);
        }
        return intent;
    }

    @Override
    public int getCanvasBaseWidth() {
        return this.canvasWidth;
    }

    @Override
    public void updateToolbarLayout() {
        super.updateToolbarLayout();
        this.updatePaintButtonLayout();
        this.updateLayerButtonLayout();
    }

    /**
     * Sizes the paint button and its layout, puts the margin on the side facing the next button,
     * and picks night or day drawables; with a margin of 8, an RTL layout gets left 8 and right 0,
     * an LTR layout left 0 and right 8.
     */
    public final void updatePaintButtonLayout() {
        FrameLayout.LayoutParams paintBtnParams = (FrameLayout.LayoutParams) this.binding.toolbarLayout.paintButton.getLayoutParams();
        paintBtnParams.width = paintBtnParams.height = this.getToolbarIconSize();
        LinearLayout.LayoutParams sublayoutParams = (LinearLayout.LayoutParams) this.binding.toolbarLayout.paintButtonLayout.getLayoutParams();
        sublayoutParams.width = sublayoutParams.height = this.getClipboardButtonSize();
        int drawableMargin = this.getToolbarButtonMargin();
        sublayoutParams.leftMargin = LayoutDirectionUtil.isRtl() ? drawableMargin : 0;
        sublayoutParams.rightMargin = LayoutDirectionUtil.isRtl() ? 0 : drawableMargin;
        // The selected background mirrors fill mode, so after a theme or layout change the button
        // still shows whether fill is active.
        if (this.binding.toolbarLayout.paintButton.isSelected()) {
            this.binding.toolbarLayout.paintButtonLayout.setBackgroundResource(DisplayUtils.isNightMode()
                    ? R.drawable.drawing_toolbar_selected_btn_bg_dark : R.drawable.drawing_toolbar_selected_btn_bg);
        } else {
            this.binding.toolbarLayout.paintButtonLayout.setBackgroundResource(0);
        }

        this.binding.toolbarLayout.paintButton.setImageResource(DisplayUtils.isNightMode()
                ? R.drawable.drawing_toolbar_paint_btn_dark : R.drawable.drawing_toolbar_paint_btn);
        this.binding.toolbarLayout.paintButton.setBackgroundResource(DisplayUtils.isNightMode()
                ? R.drawable.drawing_toolbar_button_ripple_dark : R.drawable.drawing_toolbar_button_ripple);
        this.binding.toolbarLayout.paintButtonLayout.setLayoutParams(sublayoutParams);
        this.binding.toolbarLayout.paintButton.setLayoutParams(paintBtnParams);
    }

    /**
     * Same sizing and margin rule as the paint button, but the layer button has no selected
     * background to restore.
     */
    public final void updateLayerButtonLayout() {
        FrameLayout.LayoutParams layerBtnParams = (FrameLayout.LayoutParams) this.binding.toolbarLayout.layerButton.getLayoutParams();
        layerBtnParams.width = layerBtnParams.height = this.getToolbarIconSize();
        LinearLayout.LayoutParams sublayoutParams = (LinearLayout.LayoutParams) this.binding.toolbarLayout.layerButtonLayout.getLayoutParams();
        sublayoutParams.width = sublayoutParams.height = this.getClipboardButtonSize();
        int drawableMargin = this.getToolbarButtonMargin();
        sublayoutParams.leftMargin = LayoutDirectionUtil.isRtl() ? drawableMargin : 0;
        sublayoutParams.rightMargin = LayoutDirectionUtil.isRtl() ? 0 : drawableMargin;
        this.binding.toolbarLayout.layerButton.setImageResource(DisplayUtils.isNightMode()
                ? R.drawable.drawing_toolbar_layer_btn_dark : R.drawable.drawing_toolbar_layer_btn);
        this.binding.toolbarLayout.layerButton.setBackgroundResource(DisplayUtils.isNightMode()
                ? R.drawable.drawing_toolbar_button_ripple_dark : R.drawable.drawing_toolbar_button_ripple);
        this.binding.toolbarLayout.layerButtonLayout.setLayoutParams(sublayoutParams);
        this.binding.toolbarLayout.layerButton.setLayoutParams(layerBtnParams);
    }

    /**
     * Returns null before the document exists; otherwise the capture scale is the reciprocal of
     * the sample size from the document and capture sizes, so a sample size of 2 captures the page
     * at 0.5.
     */
    public BitmapDrawable captureCanvasDrawable() {
        if (this.paintingDoc == null) {
            return null;
        } else {
            int ratio = DraftHelper.calculateInSampleSize(this.paintingDoc.getWidth(), this.paintingDoc.getHeight(), this.getCaptureSize(), this.getCaptureSize());
            float captureRatio = 1.0F / ratio;
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "captureRatio = " + captureRatio);
            Bitmap bitmap = this.surfaceView.capturePage(captureRatio, 268435456);
            return new BitmapDrawable(this.getResources(), bitmap);
        }
    }

    /**
     * Reads the keys written in onSaveInstanceState; fill mode is restored by calling
     * toggleFillMode, which selects the paint button only when it is not already selected.
     */
    public void restoreFromBundle(Bundle savedInstanceState) {
        this.pendingImagePath = savedInstanceState.getString("key_camera_image_path");
        this.pendingReferencePath = savedInstanceState.getString("KEY_REFERENCE_CAMERA_IMAGE_PATH");
        this.photoPath = savedInstanceState.getString("key_photo_path");
        this.photoOpacity = savedInstanceState.getInt("key_photo_opacity");
        this.sketchModeOn = savedInstanceState.getBoolean("key_sketch_mode_on");
        if (savedInstanceState.getBoolean("IS_FILL_BUTTON_SELECTED", false)) {
            this.toggleFillMode();
        }
    }

    @Override
    public void initDrawingView() {
        try {
            this.unregisterDocumentListeners();

            String basePaintPath = this.getPaintFilePath();
            // The clipboard is kept only when the document loads from the default paint path.
            if (!Objects.equals(basePaintPath, StoragePaths.DEFAULT_PAINT_PATH)) {
                this.clearClipboard();
            }

            int sizeOption;

            if (this.currentDraft != null) {
                sizeOption = this.currentDraft.getCanvasSizeOption();
                this.canvasWidth = this.currentDraft.getWidth();
                this.canvasHeight = this.currentDraft.getHeight();

                // Stored options outside 0 to 7 are recomputed: a preset whose width and height
                // match exactly gives its index, anything else falls back to 0.
                if (sizeOption < 0 || sizeOption > 7) {
                    Enums.CanvasSizePresets presets =
                            Enums.CanvasSizePresets.get(this.canvasWidth, this.canvasHeight);

                    if (presets != null && presets.getWidth() == this.canvasWidth &&
                            presets.getHeight() == this.canvasHeight) {
                        sizeOption = presets.getIndex();
                    } else {
                        sizeOption = 0;
                    }
                }
            } else {
                sizeOption = DraftHelper.getLastUsedCanvasOption();
                this.canvasWidth = DraftHelper.getLastUsedCanvasWidth();
                this.canvasHeight = DraftHelper.getLastUsedCanvasHeight();
            }

            // A zero width or height takes the standard preset's size with option 1.
            if (this.canvasWidth == 0 || this.canvasHeight == 0) {
                Enums.CanvasSizePresets standardPresets = Enums.CanvasSizePresets.STANDARD;

                this.canvasWidth = standardPresets.getWidth();
                this.canvasHeight = standardPresets.getHeight();
                this.finish();
                sizeOption = 1;
            }

            // The chosen size and option become the last used values, which the next new canvas
            // and the canvas dialog start from.
            DraftHelper.setLastUsedCanvasOption(sizeOption);
            DraftHelper.setLastUsedCanvasWidth(this.canvasWidth);
            DraftHelper.setLastUsedCanvasHeight(this.canvasHeight);

            this.paintingDoc = new SpenPaintingDoc(
                    this,
                    this.canvasWidth,
                    this.canvasHeight,
                    basePaintPath);

            this.paintingDoc.setBackgroundColor(
                    ColorResolver.getColor(
                            this,
                            R.color.drawing_canvas_background_color));

            // Run after the document exists so the layer id counter reflects the loaded layers.
            this.updateMaxLayerId();

        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    @Override
    public SaveTask createNoteSaveTask(String saveFilePath) {
        // The save task gets the current document, surface view and thumbnail path, so it must be
        // created after initDrawingView.
        return new NoteSaveTask(saveFilePath, this.paintingDoc, this.surfaceView, this.thumbnailPath);
    }

    /**
     * postType 3 opens PostArtworkActivity and every other value DalmeViaActivity; both get the
     * drawing file, drawing mode, draft id when present, and brush statistics when data is not
     * null.
     */
    public Intent createPostIntent(int postType, JSONArray data) {
        Intent intent;
        if (3 == postType) {
            intent = new Intent(this, PostArtworkActivity.class);
        } else {
            intent = new Intent(this, DalmeViaActivity.class);
        }

        intent.putExtra("drawing_uri", this.postingFilePath);
        intent.setFlags(536870912);
        intent.putExtra("DRAWING_MODE", this.currentDraft == null ? this.drawingMode : this.currentDraft.getDrawingMode());
        if (this.currentDraft != null) {
            intent.putExtra("key_draft_id", this.currentDraft.getId());
        }

        if (data != null) {
            intent.putExtra("brushStat", data.toString());
        }

        // A challenge launch is carried forward by copying the action and the challenge id and
        // title from the incoming intent.
        if ("android.scommunity.intent.action.POST_CHALLENGE".equals(this.getIntent().getAction())) {
            intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
            intent.putExtra("challenge_id", this.getIntent().getStringExtra("challenge_id"));
            intent.putExtra("challenge_title", this.getIntent().getStringExtra("challenge_title"));
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Challenge ID / Title : " + intent.getStringExtra("challenge_id") + intent.getStringExtra("challenge_title"));
        }

        return intent;
    }

    @Override
    public String getDraftId() {
        // Null when no draft is loaded.
        return this.currentDraft != null ? this.currentDraft.getId() : null;
    }

    @Override
    public void initPenColorView() {
        super.initPenColorView();
        this.penColorView.setColorClickListener(this.colorClickListener);
    }

    @Override
    public void restoreDialogs() {
        // Each dialog is reopened only if its flag was restored as showing; the canvas dialog
        // reopens with the last used option.
        super.restoreDialogs();
        if (this.wasSaveActionDialogShowing) {
            this.showSaveActionDialog();
        }

        if (this.wasCanvasSelectDialogShowing) {
            this.showCanvasSelectDialog(DraftHelper.getLastUsedCanvasOption());
        }

    }

    @Override
    public void dismissAllDialogs() {
        super.dismissAllDialogs();
        // The canvas dialog is dismissed allowing state loss so it can be closed even after state
        // has been saved.
        if (this.canvasSelectDialog != null && this.canvasSelectDialog.isAdded()) {
            this.canvasSelectDialog.dismissAllowingStateLoss();
        }

    }

    @Override
    public boolean isIntentHandled(Intent intent) {
        // Side effect: isLocked is recomputed from every intent seen; a missing more_drawing extra
        // reads as 0, so only the value 2005 locks.
        isLocked = intent != null && intent.getIntExtra("more_drawing", 0) == 2005;
        return isLocked;
    }

    @Override
    public int getToolbarButtonCount() {
        // Fixed count used by the toolbar layout code in the base class.
        return 8;
    }

    @Override
    public int getSubMenuHeight() {
        // Reserves the pen view's height only in the non-expanded layout with the toolbar aligned
        // to alignment 2; any other case returns 0.
        int penSettingViewHeight = 0;
        if (!this.isExpandedLayout() && this.isAlignedWithPen(this.getToolbarAlignment(), 2)) {
            penSettingViewHeight += this.penColorView.getPenViewHeight();
        }

        return penSettingViewHeight;
    }

    @Override
    public int getSubMenuWidth() {
        return this.getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_layout_width);
    }

    @Override
    public int getToolbarSideMargin() {
        // Starts from the full screen width in pixels and subtracts the pen view height only for
        // alignment 2.
        int screenWidth = DisplayUtils.getScreenWidthPx(this);
        if (this.isAlignedWithPen(this.getToolbarAlignment(), 2)) {
            screenWidth -= this.penColorView.getPenViewHeight();
        }

        return screenWidth;
    }

    @Override
    public boolean hasUnsavedDraft() {
        // Any loaded draft counts as unsaved, regardless of edits.
        return this.currentDraft != null;
    }

    @Override
    public void onCanvasReadyRestore() {
        // Reopens chooser and canvas dialogs whose fragments are still attached, so listeners
        // point at this activity after recreation.
        super.onCanvasReadyRestore();
        if (this.photoChooserDialog != null && this.photoChooserDialog.isAdded()) {
            this.showPhotoChooser();
        }

        if (this.referenceChooserDialog != null && this.referenceChooserDialog.isAdded()) {
            this.showReferenceChooser();
        }

        if (this.canvasSelectDialog != null && this.canvasSelectDialog.isAdded()) {
            this.showCanvasSelectDialog(DraftHelper.getLastUsedCanvasOption());
        }

    }

    @Override
    public void initFromIntent() {
    }

    @Override
    public void handleIntent(Intent originalIntent) {
    }

    @Override
    public void initSaveFileId() {
        this.saveFileId = this.currentDraft != null ? this.currentDraft.getId() : String.valueOf(System.currentTimeMillis());
        if (this.saveFileId != null && this.saveFileId.contains("auto_save_")) {
            this.saveFileId = this.saveFileId.replace("auto_save_", "");
        }
    }

    /**
     * Ends the current tool action on the UI thread, then captures and saves on a new thread so
     * the UI is not blocked.
     */
    public void saveInBackground() {
        this.beforeToolAction();
        new Thread(() -> this.notifySaveResult()).start();
    }

    /**
     * Returns false when there is no surface view or the capture is null; the bitmap is recycled
     * after saving whether or not the save worked.
     */
    public final boolean captureToTempFile() {
        if (this.surfaceView == null) {
            return false;
        } else {
            Bitmap bitmap = this.surfaceView.capturePage(1.0F, 273);
            if (bitmap == null) {
                return false;
            } else {
                this.tempOutputPath = BitmapUtils.getTempFilePath("/temp_output.png");
                boolean success = BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, this.tempOutputPath);
                bitmap.recycle();
                return success;
            }
        }
    }

    /**
     * Runs on the worker thread; the result goes to messageHandler as message 1001 on success or
     * 1002 on failure.
     */
    private void notifySaveResult() {
        boolean success = this.captureToTempFile();
        this.messageHandler.obtainMessage(success ? MESSAGE_ON_SAVE_FINISHED_FOR_AS_IMAGE : MESSAGE_ON_SAVE_FAILED_FOR_AS_IMAGE, null).sendToTarget();
    }

    public boolean isCanvasEdited() {
        return this.canvasEdited;
    }

    /**
     * If handleRecordingBack consumes the request nothing else happens; otherwise the user is
     * asked to save first when shouldSaveDraft says so, or goes straight to the canvas size
     * dialog.
     */
    public void onNewCanvasRequested() {
        this.canvasEdited = true;
        this.beforeToolAction();
        if (!this.handleRecordingBack()) {
            if (this.shouldSaveDraft()) {
                this.showSaveActionDialog();
            } else {
                this.showCanvasSelectDialog(DraftHelper.getLastUsedCanvasOption());
            }

        }
    }

    public abstract void onCanvasReady();

    @Override
    public int getCanvasBaseHeight() {
        return this.canvasHeight;
    }

    @Override
    public String getDefaultDraftPath() {
        return this.draftFilePath;
    }

    @Override
    public String getOriginalItemId() {
        return null;
    }

    @Override
    public void onPalmRejectionDismissed() {
        if (!this.zoomLocked) {
            this.zoomLocked = true;
            if (this.isSpenSettingTipNeeded()) {
                this.showSpenSettingTip();
            }
        }
    }

    public void restorePhoto() {
        // The photo file name is the draft file path with _draft_ swapped for _photo_, for example
        // abc_draft_1 becomes abc_photo_1; the stored photo settings are read only when that file
        // exists.
        if (this.currentDraft != null && !TextHelper.isEmptyText(this.draftFilePath)) {
            this.photoPath = this.draftFilePath.replace("_draft_", "_photo_");
            if (this.hasPhotoFile()) {
                DraftManager draftManager = DraftManager.getInstance();
                this.sketchModeOn = draftManager.isSketchModeOn(this.currentDraft);
                this.photoOpacity = draftManager.getPhotoOpacity(this.currentDraft);
                this.layerVisible = draftManager.isLayerVisible(this.currentDraft);
                // The photo layer is inserted and the history then cleared, so undo cannot remove
                // the restored photo.
                this.restoreLayerHistory();
                this.clearDrawingHistory();
            }
        }
    }

    public final Bitmap loadPhotoBitmap() {
        // BitmapFactory returns null for a missing or unreadable file; restoreLayerHistory handles
        // that by closing the history group without update info.
        return BitmapFactory.decodeFile(this.photoPath);
    }

    public final boolean hasPhotoFile() {
        return !TextHelper.isEmptyText(this.photoPath) && (new File(this.photoPath)).exists();
    }

    public void applyCropResult(Intent cropResult) {
        // A null result leaves the previous values; missing extras give sketch mode off and
        // opacity 100.
        if (cropResult != null) {
            this.photoPath = cropResult.getStringExtra("cropped_output_path");
            this.sketchModeOn = cropResult.getBooleanExtra("extra_sketch_mode_on", false);
            this.photoOpacity = cropResult.getIntExtra("extra_photo_opacity", 100);
        }
    }

    // Puts the photo on a new layer directly above the current one.
    public void restoreLayerHistory() {
        // All layer changes run inside one history group so they undo as one step; nothing happens
        // without a surface view, document and layer adapter, or when the group cannot be opened.
        if (this.surfaceView != null) {
            if (this.paintingDoc != null && this.layerAdapter != null) {
                boolean isHistoryGroupCreated = this.paintingDoc.beginHistoryGroup();
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupCreated = " + isHistoryGroupCreated);
                if (isHistoryGroupCreated) {
                    LayerItem newLayerItem = this.createNewLayer();
                    LayerItem currentLayerItem = this.layerAdapter.getCurrentLayer();
                    if (newLayerItem != null && currentLayerItem != null) {
                        Bitmap bitmap = this.loadPhotoBitmap();
                        SpenHistoryUpdateInfo updateInfo;
                        if (bitmap != null) {
                            // The new layer is selected so setLayerBitmap writes into it, and the
                            // previous layer is selected again once the history info is taken.
                            this.selectLayer(newLayerItem.getLayerId());
                            this.surfaceView.setLayerBitmap(bitmap, 1, true);
                            bitmap.recycle();
                            if (!this.sketchModeOn) {
                                this.setLayerOpacity(this.photoOpacity, true);
                            }
                            newLayerItem.setVisible(this.layerVisible);
                            // Reset so a restored hidden state is used for this insertion only.
                            this.layerVisible = true;
                            newLayerItem.setThumbnail(this.createLayerThumbnail(newLayerItem));
                            updateInfo = this.getLayerHistoryUpdateInfo();
                            this.selectLayer(currentLayerItem.getLayerId());
                        } else {
                            updateInfo = null;
                        }
                        // The target position is one above the current layer: with the current
                        // layer at 2, the target is 3, and the new layer is moved there only if it
                        // did not already get id 3.
                        int newLayerId = newLayerItem.getLayerId();
                        int currentLayerId = currentLayerItem.getLayerId();
                        int targetLayerId = currentLayerId + 1;
                        if (newLayerId != targetLayerId) {
                            this.moveLayer(newLayerId, targetLayerId);
                        }
                        // Outside sketch mode the current layer is also moved to the target
                        // position.
                        if (!this.sketchModeOn) {
                            this.moveLayer(currentLayerId, targetLayerId);
                        }
                        this.binding.layerList.scrollToPosition(targetLayerId);
                        this.layerAdapter.notifyDataSetChanged();
                        // Switches to drawing mode 4 and flags both document and layer changes so
                        // they are saved.
                        this.drawingMode = 4;
                        this.markDocumentChanged();
                        // updateInfo is null when the photo could not be decoded, so the group
                        // closes with only the layer moves.
                        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupClosed = " + this.paintingDoc.endHistoryGroup(updateInfo));
                    } else {
                        // If either layer item is missing the group is still closed, so history is
                        // never left open.
                        PLog.logInfo(TAG, PLog.LogCategory.COMMON,
                                "newLayerItem or currentLayerItem is NULL. isHistoryGroupClosed = "
                                + this.paintingDoc.endHistoryGroup());
                    }
                }
            }
        }
    }

    public final void markDocumentChanged() {
        // Both flags are set together, marking the document and its layers as changed.
        this.documentChanged = true;
        this.layerChanged = true;
    }

    @Override
    public void applyZoomScale(float zoomScale) {
        // Every zoom change shows the reset button so the user can return to the default view.
        super.applyZoomScale(zoomScale);
        this.showResetCanvasButton();
    }

    public final boolean isFillButtonSelected() {
        // Fill mode has no separate flag: it is the paint button's selected state, which is also
        // what is saved in the bundle.
        return this.binding.toolbarLayout.paintButton.isSelected();
    }

    @Override
    public void toggleEraser() {
        super.toggleEraser();
        this.beforeToolAction();
        this.hideLayerList();
        this.deselectLayerToolButtonPrimary();
        this.deselectLayerToolButtonSecondary();
        this.deselectCanvasRotateButton();
    }

    @Override
    public void setEraserSelected(boolean selected) {
        // onToolTypeChanged runs after the base class updates the eraser state so it sees the new
        // selection.
        super.setEraserSelected(selected);
        this.onToolTypeChanged();
    }

    @Override
    public void deselectEraser() {
        // Returns the surface to tool action 2 with all tool buttons cleared; tooltips stay off in
        // special UI mode. Skipped until both the surface and pen color views exist.
        super.deselectEraser();
        if (this.surfaceView != null && this.penColorView != null) {
            this.deselectAllTools();
            this.surfaceView.setToolTypeAction(2);
            this.surfaceView.setToolTipEnabled(!DisplayUtils.isSpecialUiMode(this));
        }

    }

    @Override
    public void onPenSettingChanged(SpenSettingPenInfo penInfo) {
        super.onPenSettingChanged(penInfo);
        if (this.surfaceView != null) {
            SpenSettingFillColorInfo fillColorInfo = this.surfaceView.getFillColorInfo();
            int fillColor = penInfo.color | 0xff000000;
            if (fillColorInfo != null && fillColorInfo.fillColor == fillColor) {
                return;
            }
            SpenSettingFillColorInfo newFillColorInfo = new SpenSettingFillColorInfo();
            newFillColorInfo.floodFillTolerance = DraftHelper.getFloodFillTolerance();
            newFillColorInfo.fillColor = fillColor;
            this.surfaceView.setFillColorInfo(newFillColorInfo);
        }
    }

    @Override
    public void hideSubMenu() {
        super.hideSubMenu();
        // The sub-menu container is hidden here in addition to the base class work.
        this.binding.subMenuLayout.setVisibility(View.GONE);
    }

    public final void clearDrawingHistory() {
        // Undo and redo controls are refreshed after the clear; nothing happens before the
        // document exists.
        if (this.paintingDoc != null) {
            this.paintingDoc.clearHistory();
            this.updateUndoRedoState();
        }

    }

    public final void deletePhotoFile() {
        // Only an existing file is deleted; a failed delete is logged and any exception printed,
        // so finishing never stops here.
        if (this.hasPhotoFile()) {
            try {
                File photoFile = new File(this.photoPath);
                if (photoFile.exists() && !photoFile.delete()) {
                    PLog.logInfo(TAG, PLog.LogCategory.IO, "Failed to delete the photo file.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void toggleFillMode() {
        // While the eyedropper is shown, a tap only closes the color picker; an already selected
        // paint button only refreshes accessibility, so the tool is never turned off here.
        if (this.penColorView != null && this.penColorView.isEyedropperShowing()) {
            this.dismissColorPicker();
        } else {
            this.hideLayerList();
            if (this.isFillButtonSelected()) {
                if (this.penColorView != null) {
                    this.penColorView.updateAccessibility();
                }
            } else {
                // Other tools and popups are cleared before the paint button is selected and the
                // surface switches to tool action 17.
                this.deselectEraserButton();
                this.deselectLayerToolButtonSecondary();
                this.deselectCanvasRotateButton();
                this.dismissPenPopup();
                this.closeSettingPopup();
                this.binding.toolbarLayout.paintButton.setSelected(true);
                this.binding.toolbarLayout.paintButtonLayout.setBackgroundResource(DisplayUtils.isNightMode()
                        ? R.drawable.drawing_toolbar_selected_btn_bg_dark : R.drawable.drawing_toolbar_selected_btn_bg);
                if (this.penColorView != null) {
                    this.penColorView.applyLastPenInfo();
                }

                if (this.surfaceView != null) {
                    this.surfaceView.setToolTypeAction(17);
                    this.surfaceView.setToolTipEnabled(!DisplayUtils.isSpecialUiMode(this));
                }
            }

        }
    }

    /**
     * Without network, an error dialog is shown whose confirm button retries this same call with
     * the same intent and request code.
     */
    public void launchResultIntent(final Intent intent, final int requestCode) {
        if (!NetworkUtil.isNetworkAvailable()) {
            WinsetDialogFragment.showDialog(this, ErrorDialog.newInstance(Enums.ERROR_TYPE.NETWORK_ERROR, 0, new ActivityResultListener() {
                @Override
                public void onCancelled(int resultCode, Intent data) {
                }

                @Override
                public void onConfirmed(int resultCode, Intent data) {
                    SpenBaseDrawingActivity.this.launchResultIntent(intent, requestCode);
                }
            }));
        } else {
            // A locked launch hands the intent back to the caller as the result instead of
            // starting it.
            if (isLocked) {
                this.setResult(-1, intent);
            } else {
                // Request code 7 does not finish here: the next screen runs for result 6004 or,
                // through the offline path, 6213, and onActivityResult finishes later.
                if (requestCode == 7) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        this.startActivityForResult(intent, 6004);
                        return;
                    }

                    this.launchThroughOfflineModeForResult(intent, 6213);
                    return;
                }

                this.startActivity(intent);
            }
            // Reached for locked launches and plain startActivity, and cleans up the photo file
            // before finishing.
            this.finishWithResult();
        }

    }

    public final void finishWithResult() {
        // The photo file is deleted and the save prompt switched off so finishing does not ask to
        // save again.
        this.deletePhotoFile();
        this.shouldPromptSave = false;
        this.finish();
    }

    public void showCanvasSelectDialog(int canvasSize) {
        // An instance already in the fragment manager is reused; canvasSize is used only when a
        // new instance must be created, so a reused dialog keeps its earlier size.
        if (this.canvasSelectDialog == null) {
            this.canvasSelectDialog = (CanvasSizeDialogFragment) this.getSupportFragmentManager().findFragmentByTag(CanvasSizeDialogFragment.TAG);
        }

        if (this.canvasSelectDialog != null && this.canvasSelectDialog.getShowsDialog()) {
            // A showing instance goes through the fragment manager's p/o/i chain before showDialog
            // is called with it.
            this.getSupportFragmentManager().p().o(this.canvasSelectDialog).i();
        }

        if (this.canvasSelectDialog == null) {
            this.canvasSelectDialog = CanvasSizeDialogFragment.newInstance(canvasSelectListener, canvasSize);
        }

        WinsetDialogFragment.showDialog(this, this.canvasSelectDialog);
    }

    public final void onStartDrawingReady() {
        // If auto save applies, the palm-rejection popup, tip and rating prompt are all skipped.
        if (this.startDrawingPending) {
            this.startDrawingPending = false;
            if (!this.shouldAutoSave()) {
                if (this.shouldShowPalmRejectionPopup()) {
                    this.showPalmRejectionPopup();
                } else {
                    // With no popup needed, the dismissal logic runs directly so the tip and the
                    // rating check still happen.
                    this.onPalmRejectionDismissed();
                    StorageErrorDialogHelper.showAppRatingIfEligible(AppRatingUtil.ActionType.START_DRAWING, this);
                }
            }

        }
    }

    @Override
    public void createSurfaceView() {
        // Rotation snaps to multiples of 90 degrees within 10 degrees and follows the stored
        // rotate setting; the rotation listener and control style are set only when a control
        // manager is present.
        super.createSurfaceView();
        this.surfaceView.getGestureController().setCanvasRotationEnabled(DraftHelper.isRotateCanvasEnabled());
        this.surfaceView.getGestureController().setRotationSnapEnabled(true);
        this.surfaceView.getGestureController().setRotationSnapAngle(90.0F);
        this.surfaceView.getGestureController().setRotationSnapBound(10.0F);
        this.surfaceView.setStrokeToShapeEnabled(DraftHelper.isAutoFixShapesEnabled());
        SpenPaintingControlManager controlManager = this.surfaceView.getPaintingControlManager();
        if (null != controlManager) {
            controlManager.setPaintingControlListener(this.rotationControlListener);
            controlManager.setControlStyleInfo(this.createControlStyle());
        }

    }

    /**
     * Control handles are drawn with a dashed outline of 3-unit dashes and gaps and fixed handle
     * size and distance.
     */
    public final SpenControlStyleInfo createControlStyle() {
        SpenControlStyleInfo styleInfo = new SpenControlStyleInfo();
        styleInfo.isDashedLineEnabled = true;
        styleInfo.dashedLineSegment = new float[]{3.0F, 3.0F};
        styleInfo.baseColor = -16547330;
        styleInfo.movedColor = -16547330;
        styleInfo.pointBorderColor = -16547330;
        styleInfo.dashedLineColor = -16777216;
        styleInfo.dashedLineBackgroundColor = -1;
        styleInfo.rotationHandleSize = 18.0F;
        styleInfo.rotationHandleDistance = 28.0F;
        return styleInfo;
    }

    public final void showControlInfo(SpenPaintingControlInfo controlInfo) {
        // The label is centered on the control rectangle using its current measured width and
        // height.
        this.binding.canvasLayout.rotationText.setX(controlInfo.controlRect.centerX() - (float) this.binding.canvasLayout.rotationText.getWidth() / 2.0F);
        this.binding.canvasLayout.rotationText.setY(controlInfo.controlRect.centerY() - (float) this.binding.canvasLayout.rotationText.getHeight() / 2.0F);
        // The angle is truncated to an int and negatives wrapped into 0 to 359: -30.7 becomes -30
        // and then 330.
        String rotationLabel = String.format(Locale.getDefault(), "%d", (int) controlInfo.angle < 0 ? (int) controlInfo.angle + 360 : (int) controlInfo.angle) + "°";
        this.binding.canvasLayout.rotationText.setText(rotationLabel);
        this.binding.canvasLayout.rotationText.setVisibility(View.VISIBLE);
        // Each rotation event cancels the pending hide and reschedules it 100 ms later, so the
        // label stays while rotation continues.
        this.uiHandler2.removeCallbacks(this.hideControlRunnable);
        this.uiHandler2.postDelayed(this.hideControlRunnable, 100L);
    }

    public final void hideControlLabelAnimated() {
        // Fades over 500 ms; the end action hides the label and restores full alpha for the next
        // showControlInfo.
        this.binding.canvasLayout.rotationText.animate().alpha(0.0F).setDuration(500L).withEndAction(() -> this.hideRotationLabel()).start();
    }

    private void hideRotationLabel() {
        this.binding.canvasLayout.rotationText.setVisibility(View.GONE);
        this.binding.canvasLayout.rotationText.setAlpha(1.0F);
    }

    @Override
    public void initViews() {
        // Paint button and its layout get the same click and touch handlers so both respond as one
        // control; only the button has the long-click handler.
        super.initViews();
        this.binding.toolbarLayout.paintButtonLayout.setOnClickListener(this.toolbarClickListener);
        this.binding.toolbarLayout.paintButtonLayout.setOnTouchListener(this.touchListener);
        this.binding.toolbarLayout.paintButton.setOnClickListener(this.toolbarClickListener);
        this.binding.toolbarLayout.paintButton.setOnLongClickListener(this.toolLongClickListener);
        this.binding.toolbarLayout.paintButton.setOnTouchListener(this.touchListener);
    }

    public final void setupReferenceListener() {
        // Front buffer rendering is on only while the reference panel is hidden and the setting
        // allows it.
        this.binding.drawingReference.setListener(new DrawingReference.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                SpenBaseDrawingActivity.this.referenceViewVisible = visible;
                SpenBaseDrawingActivity.this.surfaceView.setFrontBufferRenderingEnabled(!visible && DraftHelper.isFrontBufferRenderingEnabled(SpenBaseDrawingActivity.this));
            }

            @Override
            public void onClose() {
                // Closing the reference panel opens the chooser to pick a new reference image.
                SpenBaseDrawingActivity.this.showReferenceChooser();
            }
        });
    }

    public void showReferenceView() {
        // In restricted mode only a message is shown, and only when online; otherwise the panel is
        // made visible and an analytics event sent the first time.
        this.beforeToolAction();
        if (this.isReferenceRestricted()) {
            if (NetworkUtil.isNetworkAvailable()) {
                this.showMessage(Enums.MessageType.REFERENCE);
            }
            return;
        }
        if (this.binding.drawingReference.getVisibility() != View.VISIBLE) {
            this.binding.drawingReference.setLayoutVisibility(View.VISIBLE);
            AnalyticsTracker.sendEvent("DrawingTool", "REFERENCE_START");
        }
    }

    public void showReferenceChooser() {
        // Without write permission, request 5017 is made and the chooser opens later from the
        // permission or activity result.
        if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.referenceChooserDialog = (ImageChooserDialogFragment) this.getSupportFragmentManager().findFragmentByTag(ImageChooserDialogFragment.CLASS_NAME);
            // A showing instance found under the shared tag goes through the fragment manager's
            // p/o/i chain, and a new one is always created.
            if (this.referenceChooserDialog != null && this.referenceChooserDialog.isDialogShowing()) {
                this.getSupportFragmentManager().p().o(this.referenceChooserDialog).i();
            }

            this.referenceChooserDialog = ImageChooserDialogFragment.newInstance(ImageChooserDialogFragment.DIALOG_MODE.REFERENCE, false, this.referenceChooserListener);
            WinsetDialogFragment.showDialog(this, this.referenceChooserDialog);
        } else {
            this.requestStoragePermission(5017);
        }

    }

    public void showPhotoChooser() {
        // Same flow as the reference chooser, using photo-drawing mode and request 5003.
        if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.photoChooserDialog = (ImageChooserDialogFragment) this.getSupportFragmentManager().findFragmentByTag(ImageChooserDialogFragment.CLASS_NAME);
            if (this.photoChooserDialog != null && this.photoChooserDialog.isDialogShowing()) {
                this.getSupportFragmentManager().p().o(this.photoChooserDialog).i();
            }

            this.photoChooserDialog = ImageChooserDialogFragment.newInstance(ImageChooserDialogFragment.DIALOG_MODE.PHOTO_DRAWING, false, this.photoChooserListener);
            WinsetDialogFragment.showDialog(this, this.photoChooserDialog);
        } else {
            this.requestStoragePermission(5003);
        }

    }

    public final void showSaveActionDialog() {
        // Any earlier prompt under this tag goes through the p/o/i chain, and a fresh dialog is
        // always created with saveDialogListener.
        this.saveActionDialog = (DrawingExitDialog) this.getSupportFragmentManager().findFragmentByTag("SAVE_ACTION_DIALOG_BY_NEW_CANVAS_TAG");
        if (this.saveActionDialog != null && this.saveActionDialog.isAdded()) {
            this.getSupportFragmentManager().p().o(this.saveActionDialog).i();
        }

        this.saveActionDialog = DrawingExitDialog.newInstance(this.saveDialogListener);
        WinsetDialogFragment.showDialog(this, this.saveActionDialog);
    }

    public final Intent buildCropIntent(int requestCode, Intent data) {
        // For 6101 the image is the path stored when the camera started; any other code reads the
        // gallery Uri and converts it to a path.
        String background;
        if (requestCode == 6101) {
            background = this.pendingImagePath;
        } else {
            Uri uri = data.getData();
            background = Utility.getPathFromUri(this, uri);
        }

        String inputPath = BitmapUtils.getTempFilePath("/before_crop_image.jpg");
        String outputPath = BitmapUtils.getTempFilePath("/after_crop_image.png");
        // The source is decoded and re-saved as PNG to a temp input; null is returned when any
        // path is missing or that save fails.
        if (background != null && inputPath != null && outputPath != null) {
            Bitmap imageBitmap = BitmapUtils.decodeBitmap(this, background);
            if (!BitmapUtils.saveBitmap(imageBitmap, Bitmap.CompressFormat.PNG, inputPath)) {
                return null;
            } else {
                Intent intent = new Intent(this.getApplicationContext(), PhotoDrawingImageCropActivity.class);
                // Canvas width and height are passed as the crop ratio so the cropped photo
                // matches the canvas shape.
                intent.putExtra("CROP_RATIO_WIDTH", (double) this.getCanvasBaseWidth());
                intent.putExtra("CROP_RATIO_HEIGHT", (double) this.getCanvasBaseHeight());
                intent.putExtra("image_path", inputPath);
                intent.putExtra("cropped_output_path", outputPath);
                return intent;
            }
        } else {
            return null;
        }
    }

    public final void applyCameraImage(int requestCode, Intent intent) {
        // Camera results go to the crop screen as 6103 and gallery results as 6104; a null intent
        // from a failed build is ignored.
        if (intent != null) {
            int mode = 6101 == requestCode ? 6103 : 6104;
            this.launchActivityForResult(intent, mode, false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Permission granted after a settings round trip reopens the chooser that asked for
            // it.
            case 5003:
                if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    this.showPhotoChooser();
                }
                break;
            case 5017:
                if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    this.showReferenceChooser();
                }
                break;
            // Settings changes are reapplied; with rotation turned off any current canvas rotation
            // is reset to zero.
            case 6001:
                this.surfaceView.getGestureController().setCanvasRotationEnabled(DraftHelper.isRotateCanvasEnabled());
                this.surfaceView.setStrokeToShapeEnabled(DraftHelper.isAutoFixShapesEnabled());
                if (!DraftHelper.isRotateCanvasEnabled() && this.surfaceView.getPositioner() != null) {
                    this.surfaceView.getPositioner().setRotation(0.0F, 0.0F, 0.0F);
                }
                break;
            case 6004:
                if (resultCode == Activity.RESULT_OK) {
                    this.finishWithResult();
                }
                break;
            // A success result shows the saved-in-gallery toast and result code 1 the failure
            // toast.
            case 6006:
                if (resultCode == Activity.RESULT_OK) {
                    DisplayUtils.showToastById(this, R.string.saved_in_gallery, 0);
                } else if (resultCode == 1) {
                    DisplayUtils.showToastById(this, R.string.could_not_save_the_image, 0);
                }
                break;
            case 6101:
            case 6102:
                // A picked or captured image goes to the crop screen; a failed crop build does
                // nothing.
                if (resultCode == Activity.RESULT_OK) {
                    Intent cropIntent = this.buildCropIntent(requestCode, data);
                    this.applyCameraImage(requestCode, cropIntent);
                }
                break;
            case 6103:
            case 6104:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop output sets the photo fields first, since restoreLayerHistory reads
                    // them to place the new layer.
                    this.applyCropResult(data);
                    this.restoreLayerHistory();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling the crop restarts the same source: the camera again for 6103, the
                    // gallery for 6104.
                    if (requestCode == 6103) {
                        this.pendingImagePath = ImageChooserDialogFragment.startCameraCapture(this, 6101);
                    } else {
                        ImageChooserDialogFragment.startGalleryPick(this, 6102);
                    }
                }
                break;
            case 6107:
            // A reference image comes from the saved camera path or the gallery Uri and is decoded
            // into the reference panel; each failure step is only logged.
            case 6108: {
                String tag = TAG;

                String path = null;

                if (resultCode == Activity.RESULT_OK) {

                    if (requestCode == 6107) {
                        path = this.pendingReferencePath;
                    } else if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        path = Utility.getPathFromUri(this, uri);
                    }

                    if (path != null) {
                        Bitmap bitmap = BitmapUtils.decodeBitmap(this, path);
                        if (bitmap != null) {
                            this.binding.drawingReference.setBitmap(bitmap);
                        } else {
                            PLog.logInfo(tag, PLog.LogCategory.COMMON, "bitmap is NULL when adding an image to reference");
                        }
                    } else {
                        PLog.logInfo(tag, PLog.LogCategory.COMMON, "imagePath is NULL when adding an image to reference");
                    }

                } else {
                    PLog.logInfo(tag, PLog.LogCategory.COMMON, "resultCode is not OK when adding an image to reference");
                }

                break;
            }

            case 6213:
                // The offline path returns an intent to start; it runs for 6004 so a success
                // finishes this activity.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    this.startActivityForResult(data, 6004);
                }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when the first grant result equals zero, and only for the photo and reference
        // requests.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            if (requestCode == 5003) {
                this.showPhotoChooser();
            } else if (requestCode == 5017) {
                this.showReferenceChooser();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reference listener is set after the base onCreate, which the listener's binding use
        // relies on.
        this.setupReferenceListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the trimmed class name as the analytics screen name on each resume.
        AnalyticsTracker.sendScreenName(this, this.getClass().getName().trim());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shortcut launch modes are reset to general so later launches do not reuse them.
        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_DRAWING) || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_PHOTO_DRAWING)) {
            PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
        }

        this.binding.drawingReference.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_camera_image_path", this.pendingImagePath);
        outState.putString("KEY_REFERENCE_CAMERA_IMAGE_PATH", this.pendingReferencePath);
        outState.putString("key_photo_path", this.photoPath);
        outState.putBoolean("key_sketch_mode_on", this.sketchModeOn);
        outState.putInt("key_photo_opacity", this.photoOpacity);
        outState.putBoolean("IS_FILL_BUTTON_SELECTED", this.isFillButtonSelected());
        // Dialog flags record whether each fragment is attached, which onRestoreInstanceState
        // reads to reopen them.
        outState.putBoolean("WAS_SAVE_ACTION_DIALOG_BY_NEW_CANVAS_SHOWING", this.saveActionDialog != null && this.saveActionDialog.isAdded());
        outState.putBoolean("WAS_CANVAS_SELECT_DIALOG_SHOWING", this.canvasSelectDialog != null && this.canvasSelectDialog.isAdded());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as false, so no dialog reopens when the bundle lacks them.
        this.wasSaveActionDialogShowing = savedInstanceState.getBoolean("WAS_SAVE_ACTION_DIALOG_BY_NEW_CANVAS_SHOWING", false);
        this.wasCanvasSelectDialogShowing = savedInstanceState.getBoolean("WAS_CANVAS_SELECT_DIALOG_SHOWING", false);
        this.restoreDialogs();
    }
}
