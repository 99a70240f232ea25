/*
 * Runs the coloring-page drawing screen. It resolves a page id from the intent or a draft, finds a
 * local copy of the page image or downloads it and copies it into an auto-save draft folder, shows
 * it on the canvas, and tells the server once that coloring has started. A reference bitmap scaled
 * to the document size feeds a background FloodFiller, whose region map (mMaskMap) and per-pixel
 * labels (mMaskLabels) let a tap fill a whole region; when no label matches, a native flood fill
 * on a copy of the reference bitmap is used instead. The paint-bucket tool writes straight into
 * the current layer on a tap. Smart coloring instead previews the region in mFillBitmap on pen
 * down and commits it to history on pen up only if the stroke is on the page. History groups
 * opened on touch down are either ended with a redo file or cancelled in resetFillState, so those
 * calls must stay paired.
 */
package com.sec.penup.ui.drawing;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.sec.penup.R;
import com.sec.penup.common.Enums.CanvasSizePresets;
import com.sec.penup.common.Enums.ERROR_TYPE;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.tool.DrawingFloodFill;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.common.StorageErrorDialogHelper;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.winset.WinsetDialogFragment;

import app.analytics.AnalyticsTracker;
import compat.ColorResolver;
import app.databinding.SmartTipsBubbleBinding;
import app.draft.DraftHelper;
import listener.ActivityResultListener;
import locale.LayoutDirection;
import notesave.BitmapNoteSaveTask;
import notesave.NoteSaveTask;
import util.LoginChecker;
import com.sec.penup.ui.drawing.SettingsHelper;

import java.io.File;
import java.util.HashMap;

public class SpenColoringActivity extends SpenBaseLayoutInitializeActivity {
    public static final String TAG = SpenColoringActivity.class.getCanonicalName();
    /**
     * Shared by both fill paths: undoFile, layerId and updateRect are set when a history group
     * begins on touch down, and redoFile just before endHistoryGroup, so one object carries a fill
     * through undo history.
     */
    public final SpenHistoryUpdateInfo mHistoryInfo = new SpenHistoryUpdateInfo();
    public String mColoringPageId;
    /**
     * Set only after the server confirms the start request; requestColoringPage compares it with
     * mColoringPageId so the start is not sent again for the same page.
     */
    public String mStartedColoringPageId;
    /**
     * Absolute path of the local page image. It stays null until loadSavedFilePath finds a saved
     * copy or the download task finishes, and both initReferenceBitmap and the mask worker read
     * it.
     */
    public String mFilePath;
    public ColoringPageItem mColoringPageItem;
    public ColoringPageController mColoringController;
    /**
     * Raw view coordinates of the last down event. They are later turned into page coordinates by
     * removing the translation and dividing by scale and content scale.
     */
    public float mTouchDownX;
    public float mTouchDownY;
    /**
     * True when a smart-coloring stroke is on the page and should be committed on pen up; cleared
     * by resetFillState or right before the commit.
     */
    public boolean mFillPending;
    /**
     * Page image decoded and scaled to the document's width and height, so a page coordinate is
     * also a pixel index into it and into mMaskLabels.
     */
    public Bitmap mReferenceBitmap;
    public boolean mSmartColoringEnabled;

    static {
        // Loads the native library BitmapFloodFill once, when the class is initialised; if loading
        // fails the class cannot be used.
        System.loadLibrary("BitmapFloodFill");
    }

    /**
     * Background region finder; replaced on each startMaskComputation and cancelled on destroy or
     * on a density change.
     */
    public FloodFiller mFloodFillTask;

    /**
     * Overlay the size of the reference bitmap; smart coloring clears it and draws the chosen
     * region into it before passing it to setColoringArea as a preview.
     */
    public Bitmap mFillBitmap;
    /**
     * Per-pixel region labels in row-major order (index = width * y + x); a value of zero or less
     * means the pixel belongs to no region.
     */
    public int[] mMaskLabels;
    /**
     * Maps a positive label to the int array that DrawingFloodFill.createBitmap draws for that
     * region; the raw type is why values are cast to int[] on read.
     */
    public HashMap mMaskMap;
    public SmartTipsBubbleBinding mBinding;
    public final FloodFiller.TimingCallback mMaskListener = SpenColoringActivity.this::onMaskListReady;

    /**
     * Overrides the FileCopyTask name and folder hooks so the source uses the plain page id and
     * the copy gets the auto_save_ prefix; for example, id abc is saved as
     * coloring_page_auto_save_abc.jpg in the auto_save_abc folder.
     */
    public class ColoringDownloadTask extends FileCopyTask {

        public ColoringDownloadTask(File srcFile, String accountId, String srcName) {
            super(srcFile, accountId, srcName);
        }

        @Override
        public File getSourceDirectory() {
            return DraftHelper.getDraftDirectory(saveFolder, "coloring", fileName);
        }

        @Override
        public String getSourceFileName(String srcName) {
            return "coloring_page_" + srcName + ".jpg";
        }

        @Override
        public File getSaveDirectory() {
            // Adds the auto_save_ prefix only when it is missing, so an id that already carries it
            // is not prefixed twice.
            return DraftHelper.getDraftDirectory(saveFolder, "coloring",
                    !fileName.contains("auto_save_") ? "auto_save_" + fileName : fileName);
        }

        @Override
        public String getSaveFileName(String srcName) {
            return "coloring_page_" + (!srcName.contains("auto_save_") ? "auto_save_" + srcName : srcName) + ".jpg";
        }

        @Override
        public void onPostExecute(File destFile) {
            onColoringDownloaded(destFile);
        }

        /**
         * Runs after the copy. A destroyed activity is skipped so no views or canvas are touched
         * after teardown, and a null file means the copy failed and the screen closes.
         */
        public void onColoringDownloaded(File coloringPageFile) {
            if (isDestroyed()) {
                return;
            }

            if (coloringPageFile != null) {
                mFilePath = coloringPageFile.getAbsolutePath();
                // The bitmap is shown before the server is told; requestColoringPage guards
                // against repeated start requests itself.
                loadColoringBitmap();
                requestColoringPage();
            } else {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "Failed to download the coloring page.");
                finish();
            }
        }
    }

    @Override
    public void initializeBinding() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_coloring);
        // Mode 2 is the value this screen stores in new DraftItems and passes to
        // PostArtworkActivity as DRAWING_MODE.
        mDrawingMode = 2;
    }

    @Override
    public void loadIntentData(Intent intent) {
        Bundle bundle = intent.getBundleExtra("COLORING_PAGE_ITEM");
        if (bundle != null) {
            // Setting the class loader lets the bundle unparcel ColoringPageItem with the app's
            // own classes.
            bundle.setClassLoader(ColoringPageItem.class.getClassLoader());
            mColoringPageItem = bundle.getParcelable("coloringPageItemInfo");
            loadDraftContextFromSyncItem();
        } else {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "coloring page is null !!!");
            mColoringPageItem = null;
        }
    }

    @Override
    public void loadDraftContextFromSyncItem() {
        // A draft item takes precedence over the page item; with neither present, mColoringPageId
        // keeps its previous value.
        BaseItem item = mDraftItem;
        if (item == null) {
            item = mColoringPageItem;
            if (item == null) {
                return;
            }
        }
        mColoringPageId = item.getId();
    }

    @Override
    public String getFileBaseName() {
        return "coloring";
    }

    @Override
    public int getCanvasHeightSize() {
        return CanvasSizePresets.COLORING.getHeight();
    }

    @Override
    public int getCanvasWidthSize() {
        return CanvasSizePresets.COLORING.getWidth();
    }

    @Override
    public DraftItem createDraftItem(String id) {
        long currentTimeMillis = System.currentTimeMillis();
        // An existing draft keeps its own drawing mode, while a new draft uses mDrawingMode; the
        // canvas size always comes from the COLORING preset.
        return new DraftItem(id, currentTimeMillis, mDraftItem == null ? mDrawingMode : mDraftItem.getDrawingMode(),
                mThumbnailPath, CanvasSizePresets.COLORING.getWidth(), CanvasSizePresets.COLORING.getHeight(), 0);
    }

    @Override
    public void initializeSaveData() {
        // The page id wins over the draft id. mSaveDataId is then stripped of auto_save_, so
        // auto_save_abc becomes abc. If both ids are null, mSaveDataId keeps its earlier value.
        String draftId = mColoringPageId;
        if (draftId == null) {
            if (mDraftItem != null) {
                draftId = mDraftItem.getId();
                mSaveDataId = draftId;
            }
        } else {
            mSaveDataId = draftId;
        }

        String saveDataId = mSaveDataId;
        if (saveDataId != null && saveDataId.contains("auto_save_")) {
            mSaveDataId = mSaveDataId.replace("auto_save_", "");
        }
    }

    @Override
    public String getDefaultImagePath() {
        // Also caches the path in mThumbnailPath, which createDraftItem stores in the draft.
        mThumbnailPath = DraftHelper.getDraftImagePath(mAccountId, "coloring", mColoringPageId);
        return mThumbnailPath;
    }

    @Override
    public String getDraftId() {
        // Same precedence as loadDraftContextFromSyncItem, but read from the items each time;
        // returns null only when neither item exists.
        if (mDraftItem != null) {
            return mDraftItem.getId();
        }
        if (mColoringPageItem != null) {
            return mColoringPageItem.getId();
        }
        return null;
    }

    @Override
    public String getOriginalId() {
        return mColoringPageId;
    }

    @Override
    public NoteSaveTask initializeNoteSaveTask(String mBitmapPath) {
        // Captures the whole page at scale 1.0 and hands the bitmap, the target path and
        // mNoteSaveListener to a BitmapNoteSaveTask.
        Bitmap resultBitmap = mSurfaceView.capturePage(1.0f, 273);
        return new BitmapNoteSaveTask(mBitmapPath, resultBitmap, mNoteSaveListener);
    }

    @Override
    public void showResetCanvasButton() {
    }

    public final void requestColoringPage() {
        // Notify the server that coloring has started with this page
        if (mColoringController == null) {
            // The controller is built once and only for a non-empty page id; later calls reuse it
            // along with its listener.
            if (mColoringPageId != null && !mColoringPageId.equals("")) {
                mColoringController = new ColoringPageController(this, mColoringPageId, false);

                mColoringController
                        .setRequestListener(new BaseController.RequestListener2() {
                            @Override
                            public void onRequestSuccess(int requestCode, Object data, Url url, Response response) {
                                if (response.isSuccess()) {
                                    PLog.logInfo(TAG, PLog.LogCategory.SERVER,
                                            "The coloring is started with the coloring page " + mColoringPageId);
                                    // Recording the id here stops later calls from sending the
                                    // start request again for the same page; a refused or failed
                                    // request leaves it unchanged, so the next call tries again.
                                    mStartedColoringPageId = mColoringPageId;
                                } else {
                                    PLog.logInfo(TAG, PLog.LogCategory.SERVER, response.getMessage());
                                }
                            }

                            @Override
                            public void onRequestFailure(int requestCode, Object data, BaseController.Error error,
                                                         String errorMessage) {
                                PLog.logInfo(TAG, PLog.LogCategory.SERVER, error.toString());
                            }
                        });
            }
        }

        // Sends the start request whenever the current page id has not yet been confirmed by the
        // server.
        if (mColoringController != null && !mColoringPageId.equals(mStartedColoringPageId)) {
            mColoringController.requestDrawingStart(1000);
        }

    }

    public final void loadColoringBitmap() {
        // decodeFile returns null when the file cannot be decoded; the canvas is then given null.
        final Bitmap coloringBitmap = BitmapFactory.decodeFile(mFilePath);
        if (mSurfaceView != null) {
            mSurfaceView.showColoringImage(coloringBitmap, 100, false);
        }
        // Hides the loading indicator that prepareColoringPage showed.
        RequestCountHelper.showLoadingWithOptions(this, false, isTabletDevice());
        // Regions are computed only when none are cached, so reloading the page keeps existing
        // masks.
        if (mMaskMap == null || mMaskMap.isEmpty()) {
            startMaskComputation();
        }
    }

    @Override
    public void initDrawingView() {
        try {
            // Old document listeners are removed before the document is replaced; any failure
            // while building the new document closes the screen.
            unregisterDocumentListeners();
            mSpenPaintingDoc = new SpenPaintingDoc(this, CanvasSizePresets.COLORING.getWidth(),
                    CanvasSizePresets.COLORING.getHeight(), null);
            mSpenPaintingDoc.setBackgroundColor(ColorResolver.getColor(this, R.color.drawing_canvas_background_color));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDraftSavedSuccess(int requestCode) {
        super.onDraftSavedSuccess(requestCode);
        // Without a page id only the base handling runs.
        if (mColoringPageId == null) {
            return;
        }
        if (isTabletDevice()) {
            DisplayUtils.setImmersiveFlags(getWindow());
        }
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onDraftSavedSuccess - mHasDraftChanges: " + mHasDraftChanges);
        // The draft update runs on a plain background thread so file work stays off the UI thread,
        // and only when the draft has changed.
        if (mDraftItem != null && mHasDraftChanges) {
            new Thread(this::updateDraftAsync).start();
        }

        // Request code 3 is the save-then-post path. It opens PostArtworkActivity with the saved
        // file, the page id without its auto_save_ prefix, the draft id when there is one, and the
        // brush usage.
        if (requestCode == 3) {
            Intent intent = new Intent(this, PostArtworkActivity.class);
            intent.putExtra("drawing_uri", mPostingFilePath);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("DRAWING_MODE", mDrawingMode);
            intent.putExtra("coloringPageId",
                    mColoringPageId.replace("auto_save_", ""));
            if (mDraftItem != null) {
                intent.putExtra("key_draft_id", mDraftItem.getId());
            }
            intent.putExtra("brushStat", getBrushUsage().toString());
            // Challenge posts keep the challenge action and forward the challenge id and title
            // from the intent that opened this screen.
            if ("android.scommunity.intent.action.POST_CHALLENGE".equals(getIntent().getAction())) {
                intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
                intent.putExtra("challenge_id",
                        getIntent().getStringExtra("challenge_id"));
                intent.putExtra("challenge_title",
                        getIntent().getStringExtra("challenge_title"));
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Challenge ID / Title : " +
                        intent.getStringExtra("challenge_id") +
                        intent.getStringExtra("challenge_title"));
            }

            launchIntent(intent);
        }
    }

    private void updateDraftAsync() {
        // Runs on the thread started in onDraftSavedSuccess and passes an empty string as the
        // second argument.
        DraftHelper.updateDraft(mDraftItem.getId(), "");
    }

    public final void launchIntent(Intent intent) {
        // When offline, a network error dialog is shown whose OK button calls this method again
        // with the same intent, so the user can retry until connected; cancel leaves the screen
        // open.
        if (!LoginChecker.isConnected()) {
            ErrorDialog errorDialog = ErrorDialog.newInstance(ERROR_TYPE.NETWORK_ERROR, 0, new ActivityResultListener() {
                @Override
                public void onOk(int resultCode, Intent data) {
                    launchIntent(intent);
                }

                @Override
                public void onCancel(int resultCode, Intent data) {
                }
            });

            WinsetDialogFragment.show2(this, errorDialog);
            return;
        }
        startActivity(intent);
        // Cleared before finishing so that leaving through this path does not prompt to save.
        mShouldPromptSave = false;
        finish();
    }

    @Override
    public boolean isIntentHandled(Intent intent) {
        return false;
    }

    public final boolean isFillButtonSelected() {
        return mBinding.hintOverlay.paintButton.isSelected();
    }

    @Override
    public void handleTouchUp(MotionEvent event) {
        // While the paint bucket is selected nothing more happens here. Otherwise smart coloring
        // passes the event to handleFillTouchDown, which acts only on a down event and otherwise
        // just records multi-touch.
        super.handleTouchUp(event);
        if (mBinding.hintOverlay.paintButton.isSelected()) {
            return;
        }
        if (mSmartColoringEnabled) {
            handleFillTouchDown(event);
        }
    }

    @Override
    public void handleTouchAction(MotionEvent event) {
        super.handleTouchAction(event);
        // The paint bucket and smart coloring are exclusive: the bucket takes the event whenever
        // its button is selected.
        if (mBinding.hintOverlay.paintButton.isSelected()) {
            handlePaintBucketTouch(event);
        } else if (mSmartColoringEnabled) {
            handleSmartTouch(event);
        }
    }

    public final void handleSmartTouch(MotionEvent event) {
        // shouldIgnoreTouch returns true for an event this screen may use, so false stops here.
        if (!shouldIgnoreTouch(event)) {
            return;
        }
        if (mSurfaceView == null || mSurfaceView.getPositioner() == null) {
            return;
        }

        int actionMasked = event.getActionMasked();
        // On a move, a stroke that began off the page arms the fill once the current point lands
        // on the page; a stroke that began on the page was already armed in handleFillTouchDown.
        if (actionMasked == MotionEvent.ACTION_MOVE) {
            if (mFillPending) {
                return;
            }
            PointF contentOffset = mSurfaceView.getPositioner().getTranslation();
            SpenSettingPenInfo pinfo = mSurfaceView.getPenSettingInfo();
            if (contentOffset == null || pinfo == null || mReferenceBitmap == null) {
                return;
            }

            // Positioner scale times content scale maps page units to view pixels; with
            // translation 100, scale 2 and content scale 1, a down x of 500 becomes (500 - 100) /
            // 2 = 200.
            float contentScale = mSurfaceView.getPositioner().getScale() * mSurfaceView.getPositioner().getContentScale();
            // Converts the stored down point from view to page coordinates using translation,
            // scale and content resolution.
            float downX = (mTouchDownX - contentOffset.x) / contentScale;
            float downY = (mTouchDownY - contentOffset.y) / contentScale;

            // A stroke that started outside the page becomes a fill once it enters the page
            if (downX < 0f || downY < 0f || downX >= mReferenceBitmap.getWidth() || downY >= mReferenceBitmap.getHeight()) {
                float upX = (event.getX() - contentOffset.x) / contentScale;
                float upY = (event.getY() - contentOffset.y) / contentScale;
                if (upX >= 0f && upY >= 0f && upX < mReferenceBitmap.getWidth() && upY < mReferenceBitmap.getHeight()) {
                    mFillPending = true;
                }
            }
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL
                || actionMasked == MotionEventWrapper.ACTION_PEN_UP) {
            try {
                // A gesture or multi-touch discards the preview and cancels the open history group
                // instead of committing.
                if (mMultiTouch || mGestureActive) {
                    resetFillState();
                    return;
                }
                if (!mFillPending) {
                    resetFillState();
                    return;
                }
                mFillPending = false;
                // The preview is rasterized into the current layer before the redo file is read,
                // so the redo state includes the fill; endHistoryGroup then closes the group
                // opened on touch down.
                mSurfaceView.rasterize(mSpenPaintingDoc.getCurrentLayerId());
                mHistoryInfo.redoFile = mSurfaceView.requestUndoRedoFile(mHistoryInfo.layerId);
                mSpenPaintingDoc.endHistoryGroup(mHistoryInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void handlePaintBucketTouch(MotionEvent event) {
        // The event is left unhandled during a gesture, for an eraser tool, when
        // getToolTypeAction(2) is non-zero, and for finger touches while finger drawing is off.
        if (mGestureActive) {
            return;
        }
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) {
            return;
        }
        if (mSurfaceView == null || mSurfaceView.getPositioner() == null) {
            return;
        }

        if (mSurfaceView.getToolTypeAction(2) != 0
                || (!isFingerDrawingEnabled() && event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER)) {
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down point is stored here; the fill itself happens on up or cancel and
                // uses this point, not the up point.
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap counts only if the up point is within 50 view pixels of the down point on
                // both axes. For example, a down at (300, 300) with an up at (340, 260) fills,
                // while an up at (360, 300) does not.
                if (Math.abs(event.getX() - mTouchDownX) < 50f && Math.abs(event.getY() - mTouchDownY) < 50f) {
                    if (mReferenceBitmap != null) {
                        PointF contentOffset = mSurfaceView.getPositioner().getTranslation();
                        SpenSettingPenInfo pinfo = mSurfaceView.getPenSettingInfo();
                        if (contentOffset == null || pinfo == null)
                            break;
                        float contentScale = mSurfaceView.getPositioner().getScale();
                        float contentResolution = mSurfaceView.getPositioner().getContentScale();
                        float x = (mTouchDownX - contentOffset.x) / (contentScale * contentResolution);
                        float y = (mTouchDownY - contentOffset.y) / (contentScale * contentResolution);
                        // A tap outside the page leaves the layer untouched.
                        if (!(x >= 0 && y >= 0 && x < mReferenceBitmap.getWidth() && y < mReferenceBitmap.getHeight())) {
                            break;
                        }

                        try {
                            // The current layer is captured at scale 1.0 and edited in place
                            // before being written back.
                            Bitmap layerBitmap = mSurfaceView.captureLayer(1.0f, mSpenPaintingDoc.getCurrentLayerId());
                            if (layerBitmap == null) {
                                break;
                            }
                            int pixelX = (int) x;
                            int pixelY = (int) y;

                            // Skips the fill when the tapped pixel already has the pen colour.
                            // OR-ing with 0xff000000 forces full alpha, so 0x00336699 becomes
                            // 0xff336699 and is compared as an opaque colour.
                            if (layerBitmap.getPixel(pixelX, pixelY) != (pinfo.color | 0xff000000)) {
                                boolean isAreaFilled = false;
                                if (mMaskMap != null && !mMaskMap.isEmpty() && mMaskLabels != null && mMaskLabels.length > 0) {
                                    // Row-major index: with width 1000, a tap at (7, 3) gives 1000
                                    // * 3 + 7 = 3007.
                                    int labelIndex = mReferenceBitmap.getWidth() * pixelY + pixelX;
                                    int mask = mMaskLabels[labelIndex];
                                    int[] fillLayer = (mask > 0) ? (int[]) mMaskMap.get(mask) : null;
                                    if (fillLayer != null && fillLayer.length != 0) {
                                        DrawingFloodFill.createBitmap(layerBitmap, pinfo.color | 0xff000000, fillLayer);
                                        isAreaFilled = true;
                                    }
                                }

                                // use the fallback only when the start point can not be matched with any stored mask region
                                if (!isAreaFilled) {
                                    // Used when the tapped pixel has no positive label or its
                                    // region has no entry; it gets a mutable copy of the reference
                                    // bitmap rather than the shared one.
                                    DrawingFloodFill.floodFill(mReferenceBitmap.copy(mReferenceBitmap.getConfig(), true),
                                            layerBitmap, pixelX, pixelY, pinfo.color | 0xff000000, 115);
                                }
                                // The edited capture replaces the layer content.
                                mSurfaceView.setLayerBitmap(layerBitmap, 2, true);
                            }
                            // Closes a history group if one is open; this path itself opens none.
                            if (mSpenPaintingDoc.isGroupingHistory()) {
                                mHistoryInfo.redoFile = mSurfaceView.requestUndoRedoFile(mHistoryInfo.layerId);
                                mSpenPaintingDoc.endHistoryGroup(mHistoryInfo);
                            }
                        } catch (OutOfMemoryError e) {
                            PLog.logError(TAG, PLog.LogCategory.COMMON, "fill - OutOfMemoryError");
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void handleFillTouchDown(MotionEvent event) {
        if (!shouldIgnoreTouch(event)) {
            return;
        }
        if (mSurfaceView == null || mSurfaceView.getPositioner() == null) {
            return;
        }

        final int pointerCount = event.getPointerCount();
        final int actionMasked = event.getActionMasked();

        // Any event other than a down returns here; a second pointer going down sets mMultiTouch,
        // so the later pen up in handleSmartTouch discards the fill.
        if (actionMasked != MotionEvent.ACTION_DOWN && actionMasked != MotionEventWrapper.ACTION_PEN_DOWN) {
            if (actionMasked == MotionEvent.ACTION_POINTER_DOWN && pointerCount >= 2) {
                mMultiTouch = true;
            }
            return;
        }

        float downX, downY;
        mTouchDownX = event.getX();
        mTouchDownY = event.getY();

        // Button states are read before the history group opens and written back afterwards, so
        // the buttons show the same state as before the group began.
        boolean undo = mUndoButton.isEnabled();
        boolean redo = mRedoButton.isEnabled();
        boolean eraser = mEraserButton.isEnabled();

        if (mReferenceBitmap != null) {
            PointF contentOffset = mSurfaceView.getPositioner().getTranslation();
            SpenSettingPenInfo pinfo = mSurfaceView.getPenSettingInfo();
            if (contentOffset == null || pinfo == null)
                return;
            float contentScale = mSurfaceView.getPositioner().getScale();
            float contentResolution = mSurfaceView.getPositioner().getContentScale();
            downX = (mTouchDownX - contentOffset.x) / (contentScale * contentResolution);
            downY = (mTouchDownY - contentOffset.y) / (contentScale * contentResolution);

            // Only an on-page start arms the fill. An off-page start is clamped to the nearest
            // edge pixel so the preview and the label lookup still get a valid point; for example,
            // x = -12 becomes 0 and x = width + 5 becomes width - 1.
            if (!(downX < 0) && !(downY < 0) && !(downX >= mReferenceBitmap.getWidth()) && !(downY >= mReferenceBitmap.getHeight())) {
                mFillPending = true;
            } else {
                // Clamp the start point to the page
                if (downX < 0) downX = 0;
                else if (downX >= mReferenceBitmap.getWidth()) downX = mReferenceBitmap.getWidth() - 1;
                if (downY < 0) downY = 0;
                else if (downY >= mReferenceBitmap.getHeight())
                    downY = mReferenceBitmap.getHeight() - 1;
            }
            try {
                // A group is opened only when none is open, so repeated downs within one
                // uncommitted fill reuse it; layer 0 and the full canvas rectangle are recorded
                // with the undo file.
                if (!mSpenPaintingDoc.isGroupingHistory()) {
                    mSpenPaintingDoc.beginHistoryGroup();
                    // Saving information of Update layer
                    mHistoryInfo.layerId = 0;
                    mHistoryInfo.updateRect = new RectF(0, 0,
                            mSurfaceView.getCanvasWidth(),
                            mSurfaceView.getCanvasHeight());
                    mHistoryInfo.undoFile = mSurfaceView.requestUndoRedoFile(
                            mHistoryInfo.layerId);
                    mUndoButton.setEnabled(undo);
                    mRedoButton.setEnabled(redo);
                    mEraserButton.setEnabled(eraser);
                }

                boolean isAreaFilled = false;
                if (mMaskMap != null && !mMaskMap.isEmpty() && mMaskLabels != null && mMaskLabels.length > 0) {
                    int labelIndex = mReferenceBitmap.getWidth() * (int) downY + (int) downX;
                    int mask = mMaskLabels[labelIndex];
                    // A pixel with no label is resolved through findMaskLabel, which returns 0
                    // when its search reaches no labelled pixel.
                    int[] fillLayer = (mask > 0) ? (int[]) mMaskMap.get(mask) : (int[]) mMaskMap.get(findMaskLabel((int) downX, (int) downY));
                    if (fillLayer != null && fillLayer.length != 0) {
                        if (mFillBitmap == null) {
                            return;
                        }
                        // The overlay is cleared each time so only the newest region shows; the
                        // region is drawn in blue as a preview, not in the pen colour.
                        mFillBitmap.eraseColor(Color.TRANSPARENT);
                        DrawingFloodFill.createBitmap(mFillBitmap, Color.BLUE, fillLayer);
                        isAreaFilled = true;
                    }
                }

                if (!isAreaFilled) {
                    if (mFillBitmap == null) {
                        return;
                    }
                    mFillBitmap.eraseColor(Color.TRANSPARENT);
                    // This flood fill draws into the overlay in the pen colour, unlike the blue
                    // region preview above.
                    DrawingFloodFill.floodFill(mReferenceBitmap.copy(mReferenceBitmap.getConfig(), true), mFillBitmap, (int) downX, (int) downY,
                            pinfo.color | 0xff000000, 115);
                }
                // Sets the overlay as the coloring area of the current layer; handleSmartTouch
                // later rasterizes it, or resetFillState clears it with null.
                mSurfaceView.setColoringArea(mSpenPaintingDoc.getCurrentLayerId(), mFillBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final boolean shouldIgnoreTouch(MotionEvent event) {
        // Returns true when finger drawing is on or the tool is not a finger, and the eyedropper
        // is not showing; for example, a finger touch with finger drawing off returns false.
        if (isFingerDrawingEnabled() || event.getToolType(0) != MotionEvent.TOOL_TYPE_FINGER) {
            if (mPenColorView == null || !mPenColorView.isEyedropperShowing()) {
                return true;
            }
        }
        return false;
    }

    public final void resetFillState() {
        // Clears the preview by setting a null coloring area inside a history group and then
        // cancelling that group, so neither the clear nor the undo snapshot taken on touch down
        // stays in history.
        mMultiTouch = false;
        mFillPending = false;
        if (mSurfaceView != null) {
            if (!mSpenPaintingDoc.isGroupingHistory()) {
                mSpenPaintingDoc.beginHistoryGroup();
            }
            mSurfaceView.setColoringArea(mSpenPaintingDoc.getCurrentLayerId(), null);
            if (mSpenPaintingDoc.isGroupingHistory()) {
                mSpenPaintingDoc.cancelHistoryGroup();
            }
        }
    }

    @Override
    public void updateUndoRedoButtonStates() {
        super.updateUndoRedoButtonStates();
        // toggleFill sets tool action 0 while the bucket is selected; once getToolTypeAction(2)
        // reports another action, the fill button is deselected to match.
        if (isFillButtonSelected() && mSurfaceView.getToolTypeAction(2) != 0) {
            resetFillButton();
        }
        // With smart coloring on, multi-touch set and a blank current layer, the eraser button is
        // disabled.
        if (mSmartColoringEnabled && mMultiTouch && isLayerBlank(mSpenPaintingDoc.getCurrentLayerId())) {
            mEraserButton.setEnabled(false);
        }
    }

    @Override
    public void updateToolButtons() {
        super.updateToolButtons();
        updateToolbar();
        updateSwitchColoringLayout();
        // Called here so the zoom lock and the tip check also run on a toolbar update; the
        // mZoomLocked flag limits them to the first call.
        onPalmRejectionDismissed();
    }

    @Override
    public void onPalmRejectionDismissed() {
        // mZoomLocked also acts as a once-only guard, so the S Pen tip is checked on the first
        // call only.
        if (!mZoomLocked) {
            mZoomLocked = true;
            if (isSpenSettingTipNeeded()) {
                showSpenSettingTip();
            }
        }
    }

    @Override
    public void deselectEraser() {
        super.deselectEraser();
        // If the bucket was selected, it is deselected and tool action 2 is restored, with
        // tooltips on unless the display is in special UI mode.
        if (isFillButtonSelected()) {
            resetFillButton();
            mSurfaceView.setToolTypeAction(2);
            mSurfaceView.setToolTipEnabled(!DisplayUtils.isSpecialUiMode(this));
        }
    }

    @Override
    public boolean hasUnsavedDraft() {
        return DraftHelper.hasDraft(mAccountId, mColoringPageId);
    }

    @Override
    public void onDiscardComplete() {
        // Deletes both the auto-save folder and the plain draft folder; for example, id abc
        // removes auto_save_abc and abc.
        if (mColoringPageId != null) {
            String tempPath = !mColoringPageId.contains("auto_save_") ? "auto_save_" + mColoringPageId : mColoringPageId;
            File tempDraftDir = DraftHelper.getDraftDirectory(mAccountId, "coloring", tempPath);
            File draftDir = DraftHelper.getDraftDirectory(mAccountId, "coloring", mColoringPageId);
            Utility.deleteFile(tempDraftDir);
            Utility.deleteFile(draftDir);
        }
    }

    @Override
    public int getToolbarButtonCount() {
        return 5;
    }

    @Override
    public int getSubMenuLayoutWidth() {
        return getResources().getDimensionPixelSize(R.dimen.coloring_sub_menu_layout_width);
    }

    @Override
    public int getCanvasTopOffset() {
        // Pushes the canvas down by the pen view height only when the pen view is not floating and
        // matchesLayout(getBottomMenuHeight(), 2) holds.
        return !isPenViewFloating() && matchesLayout(getBottomMenuHeight(), 2) ? mPenColorView.getPenViewHeight() : 0;
    }

    @Override
    public int getCanvasMaxHeight() {
        int windowHeight = DisplayUtils.getWindowHeight(this);
        // Under the same layout condition the pen view height is subtracted; for example, a window
        // height of 2000 with a pen view of 300 gives 1700.
        return matchesLayout(getBottomMenuHeight(), 2) ? windowHeight - mPenColorView.getPenViewHeight() : windowHeight;
    }

    @Override
    public void onExitComplete() {
        super.onExitComplete();
        // Reloads the page and rebuilds the reference bitmap from the possibly new file path; the
        // old bitmap is recycled and nulled first because initReferenceBitmap decodes only when
        // the field is null.
        if (prepareColoringPage()) {
            if (mReferenceBitmap != null) {
                mReferenceBitmap.recycle();
                mReferenceBitmap = null;
            }
            initReferenceBitmap();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mBinding.hintOverlay.paintButtonLayout.setOnClickListener(v -> onFillToolClick());
        mBinding.hintOverlay.paintButtonLayout.setOnTouchListener(mTouchListener);
        mBinding.hintOverlay.paintButton.setOnClickListener(v -> onFillToggleClick());
        mBinding.hintOverlay.paintButton.setOnLongClickListener(mLongClickListener);
        mBinding.hintOverlay.paintButton.setOnTouchListener(mTouchListener);
        // The switch row is shown only when the setting allows smart coloring, and the mode is on
        // only when both the setting and the switch are on.
        mBinding.hintOverlay.smartColoringLayout.setVisibility(DraftHelper.isSmartColoringEnabled() ? View.VISIBLE : View.GONE);
        mBinding.hintOverlay.smartColoringSwitch.setChecked(DraftHelper.isSmartColoringSwitchOn());
        mSmartColoringEnabled = DraftHelper.isSmartColoringEnabled() && DraftHelper.isSmartColoringSwitchOn();
        // mTapTimeout is 300 in smart coloring and 80 otherwise; the same rule is applied wherever
        // the mode changes.
        mTapTimeout = mSmartColoringEnabled ? 300 : 80;
        mBinding.hintOverlay.smartColoringSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSmartColoringCheckedChanged(isChecked));
    }

    private void onFillToolClick() {
        toggleFill();
    }

    public final void toggleFill() {
        // The reference bitmap is built first so the first tap has something to fill against.
        initReferenceBitmap();
        mBinding.hintOverlay.paintButton.setSelected(!isFillButtonSelected());
        // Selecting the bucket dismisses popups, drops any smart preview, applies the last pen
        // settings and sets tool action 0; deselecting restores action 2. onToolTypeChanged then
        // syncs the button highlights.
        if (isFillButtonSelected()) {
            dismissColorPicker();
            dismissPenPopup();
            resetFillState();
            mSurfaceView.setToolTipEnabled(false);
            mPenColorView.applyLastPenInfo();
            mSurfaceView.setToolTypeAction(0);
            deselectEraserButton();
        } else {
            mSurfaceView.setToolTypeAction(2);
            mSurfaceView.setToolTipEnabled(!DisplayUtils.isSpecialUiMode(this));
            mBinding.hintOverlay.paintButtonLayout.setBackgroundResource(0);
        }
        onToolTypeChanged();
    }

    private void onFillToggleClick() {
        toggleFill();
    }

    private void onSmartColoringCheckedChanged(boolean isChecked) {
        // The reference bitmap is prepared only when the switch is turned on, and the choice is
        // persisted under key_smart_coloring_switch.
        if (isChecked) initReferenceBitmap();
        mSmartColoringEnabled = isChecked;
        mTapTimeout = isChecked ? 300 : 80;
        SettingsHelper.getInstance(this).putBoolean("key_smart_coloring_switch", isChecked);
    }

    public final void resetFillButton() {
        if (mBinding.hintOverlay.paintButton.isSelected()) {
            mBinding.hintOverlay.paintButton.setSelected(false);
            mBinding.hintOverlay.paintButtonLayout.setBackgroundResource(0);
        }
    }

    @Override
    public void onToolSelected() {
        super.onToolSelected();
        resetFillButton();
    }

    @Override
    public void onToolTypeChanged() {
        if (mSurfaceView == null) return;

        // Maps the canvas action to button state: 7 selects the eraser, 0 selects the paint
        // bucket, and 2 and 9 clear both; night mode picks the dark highlight.
        switch (mSurfaceView.getCurrentToolTypeAction()) {
            case 7:
                mBinding.hintOverlay.eraserButton.setSelected(true);
                mBinding.hintOverlay.eraserButtonLayout.setBackgroundResource(DisplayUtils.isNightMode() ?
                        R.drawable.drawing_toolbar_selected_btn_bg_dark :
                        R.drawable.drawing_toolbar_selected_btn_bg);
                break;
            case 0:
                mBinding.hintOverlay.paintButton.setSelected(true);
                mBinding.hintOverlay.paintButtonLayout.setBackgroundResource(DisplayUtils.isNightMode() ?
                        R.drawable.drawing_toolbar_selected_btn_bg_dark :
                        R.drawable.drawing_toolbar_selected_btn_bg);
                break;
            case 2:
            case 9:
                deselectEraserButton();
                resetFillButton();
                break;
            default:
                break;
        }
    }

    public final void updateToolbar() {
        // Sizes the bucket like the other toolbar buttons and puts the margin on the trailing
        // side, right for left-to-right and left for right-to-left layouts.
        FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) mBinding.hintOverlay.paintButton.getLayoutParams();
        buttonParams.width = buttonParams.height = getToolbarIconSize();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.hintOverlay.paintButtonLayout.getLayoutParams();
        layoutParams.width = layoutParams.height = getToolbarButtonSize();
        int margin = getToolbarButtonMargin();
        boolean isRtl = LayoutDirection.isRtl();
        layoutParams.leftMargin = isRtl ? margin : 0;
        layoutParams.rightMargin = isRtl ? 0 : margin;
        if (mBinding.hintOverlay.paintButton.isSelected()) {
            mBinding.hintOverlay.paintButtonLayout.setBackgroundResource(DisplayUtils.isNightMode()
                    ? R.drawable.drawing_toolbar_selected_btn_bg_dark
                    : R.drawable.drawing_toolbar_selected_btn_bg);
        } else {
            mBinding.hintOverlay.paintButtonLayout.setBackgroundResource(0);
        }
        mBinding.hintOverlay.paintButton.setImageResource(DisplayUtils.isNightMode()
                ? R.drawable.drawing_toolbar_paint_btn_dark
                : R.drawable.drawing_toolbar_paint_btn);
        mBinding.hintOverlay.paintButton.setBackgroundResource(DisplayUtils.isNightMode()
                ? R.drawable.drawing_toolbar_button_ripple_dark
                : R.drawable.drawing_toolbar_button_ripple);
        mBinding.hintOverlay.paintButtonLayout.setLayoutParams(layoutParams);
        mBinding.hintOverlay.paintButton.setLayoutParams(buttonParams);
    }

    public final void updateSwitchColoringLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.hintOverlay.smartColoringLayout.getLayoutParams();
        // Lifts the switch above the bottom menu by the menu height, plus its margin, plus the
        // layout's own bottom margin.
        layoutParams.bottomMargin = getBottomMenuHeight() + getBottomMenuMargin()
                + getResources().getDimensionPixelSize(R.dimen.smart_coloring_layout_margin_bottom);
        mBinding.hintOverlay.smartColoringLayout.setLayoutParams(layoutParams);
        mBinding.hintOverlay.smartColoringLayout.setBackgroundResource(DisplayUtils.isNightMode()
                ? R.drawable.coloring_smart_coloring_switch_layout_bg_dark
                : R.drawable.coloring_smart_coloring_switch_layout_bg);
        mBinding.hintOverlay.smartColoringTitle.setTextColor(getResources().getColor(R.color.smart_coloring_layout_title_color, null));
    }

    public final void refreshSmartColoringSwitch() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.hintOverlay.smartColoringLayout.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.smart_coloring_layout_height);
        mBinding.hintOverlay.smartColoringLayout.setLayoutParams(layoutParams);
        mBinding.hintOverlay.smartColoringLayout.setMinimumWidth(getResources()
                .getDimensionPixelOffset(R.dimen.smart_coloring_layout_width));
        mBinding.hintOverlay.smartColoringTitle.setTextAppearance(R.style.TextAppearance_SmartColoringSwitchTitle);
        // Take the current theme's switch drawables from a fresh switch
        SwitchCompat switchCompat = new SwitchCompat(this);
        mBinding.hintOverlay.smartColoringSwitch.setThumbDrawable(switchCompat.getThumbDrawable());
        mBinding.hintOverlay.smartColoringSwitch.setTrackDrawable(switchCompat.getTrackDrawable());
    }

    @Override
    public void onSettingsClosed(int requestCode) {
        super.onSettingsClosed(requestCode);
        // Every settings close except request code 9 reloads the page background from mFilePath;
        // the smart coloring state is reported either way.
        if (requestCode != 9) {
            updateColoringPageBackground(mFilePath);
        }
        AnalyticsTracker.sendEvent("DrawingSettings", DraftHelper.isSmartColoringEnabled() ? "SMART_COLORING - ON" : "SMART_COLORING - OFF");
    }

    @Override
    public boolean isIntentHandledDefault() {
        return false;
    }

    public final boolean prepareColoringPage() {

        // Returns false only for a missing or empty page id; otherwise it shows loading and
        // prefers a saved local copy of the page.
        if (mColoringPageId == null || mColoringPageId.equals("")) {
            return false;
        }

        RequestCountHelper.showLoadingWithOptions(this, true, isTabletDevice());
        loadSavedFilePath();

        // Download the coloring page when no local copy exists.
        if (mFilePath == null) {

            PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "startColoringPage : " + mColoringPageId);
            downloadColoringPage(mAccountId, mColoringPageId);
        } else {
            PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "openColoringPage : " + mColoringPageId);
            copyPageToAutoSaveFolder2(mFilePath, mAccountId, mColoringPageId);
            loadColoringBitmap();
            requestColoringPage();
        }

        // Runs right away in both cases, without waiting for a download to finish.
        loadExistingDrawing();

        return true;
    }

    public final void loadSavedFilePath() {
        String savedFilePath = DraftHelper.getPageThumbnailPath(mAccountId, "coloring", mColoringPageId);
        // A saved path is used only if the file still exists; otherwise mFilePath keeps its
        // current value.
        if (savedFilePath != null && (new File(savedFilePath)).exists()) {
            mFilePath = savedFilePath;
        }
    }

    public final synchronized void downloadColoringPage(final String accountId, final String colorId) {
        // Returns without a page item or ids, which leaves the loading indicator showing.
        if (mColoringPageItem == null || accountId == null || colorId == null) {
            return;
        }

        // The URL is the item's file URL, a dot and its file type; Glide downloads it to a cache
        // file, which ColoringDownloadTask then copies.
        Glide.with(PenUpApp.getInstance().getApplicationContext())
                .downloadOnly()
                .load(mColoringPageItem.getFileUrl() + "." + mColoringPageItem.getFileType())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File coloringPageFile, Transition<? super File> transition) {
                        final String srcFileName = colorId;
                        File srcFile = coloringPageFile;
                        new ColoringDownloadTask(srcFile, accountId, srcFileName).execute();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed download hides the loading indicator and closes the screen,
                        // unless the activity is already destroyed.
                        if (isDestroyed()) {
                            return;
                        }
                        RequestCountHelper.showLoadingWithOptions(SpenColoringActivity.this, false, isTabletDevice());
                        PLog.logError(TAG, PLog.LogCategory.COMMON, "Failed to download the coloring page.");
                        finish();
                    }
                });

    }

    public final void initReferenceBitmap() {
        // Decodes only once; later calls reuse the field until it is recycled and set to null.
        if (mReferenceBitmap == null) {
            if (mSpenPaintingDoc == null || mFilePath == null) return;
            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
            if (bitmap != null) {
                // Scaled to the document size with filtering off, which is nearest-neighbour
                // sampling, so page coordinates index it directly.
                mReferenceBitmap = Bitmap.createScaledBitmap(bitmap, mSpenPaintingDoc.getWidth(), mSpenPaintingDoc.getHeight(), false);
            }
        }
    }

    public void startMaskComputation() {
        initReferenceBitmap();
        if (mReferenceBitmap == null || mMaskListener == null) return;

        // Each call allocates a new overlay and a new worker, both sized like the reference
        // bitmap.
        mFillBitmap = Bitmap.createBitmap(mReferenceBitmap.getWidth(), mReferenceBitmap.getHeight(), mReferenceBitmap.getConfig());

        mFloodFillTask = new FloodFiller();
        mFloodFillTask.setSize(mReferenceBitmap.getWidth(), mReferenceBitmap.getHeight());
        // The worker reads the page from mFilePath and reports to onMaskListReady; a progress
        // dialog stays up until then, and cancelling it cancels the worker.
        mFloodFillTask.setImagePath(mFilePath);
        mFloodFillTask.setListener(mMaskListener);
        showProgressDialogWithListener(true, this::onProgressCancelled);
        mFloodFillTask.start();
    }

    private void onProgressCancelled(DialogInterface dialog) {
        mFloodFillTask.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6001 rereads the smart coloring settings and computes regions if none exist yet.
        if (requestCode == 6001) {
            mBinding.hintOverlay.smartColoringLayout.setVisibility(DraftHelper.isSmartColoringEnabled() ? View.VISIBLE : View.GONE);
            mSmartColoringEnabled = DraftHelper.isSmartColoringEnabled() && DraftHelper.isSmartColoringSwitchOn();
            mTapTimeout = mSmartColoringEnabled ? 300 : 80;
            if (mMaskMap == null || mMaskMap.isEmpty()) {
                startMaskComputation();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReferenceBitmap != null) {
            mReferenceBitmap.recycle();
            mReferenceBitmap = null;
        }
        if (mFillBitmap != null) {
            mFillBitmap.recycle();
            mFillBitmap = null;
        }
        if (mMaskMap != null) {
            mMaskMap.clear();
            mMaskMap = null;
        }
        // The worker is cancelled and its listener detached so a late result does not reach this
        // destroyed activity.
        if (mFloodFillTask != null) {
            mFloodFillTask.cancel();
            mFloodFillTask.setListener(null);
            mFloodFillTask = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // During a gesture, lifting the pen or cancelling drops any smart preview before normal
        // dispatch.
        if (mGestureActive) {
            final int actionMasked = ev.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_UP
                    || actionMasked == MotionEvent.ACTION_CANCEL
                    || actionMasked == MotionEventWrapper.ACTION_PEN_UP) {
                resetFillState();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the bucket selection is saved; restoring replays toggleFill to select it again.
        outState.putBoolean("IS_FILL_BUTTON_SELECTED", mBinding.hintOverlay.paintButton.isSelected());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getBoolean("IS_FILL_BUTTON_SELECTED", false)) {
            toggleFill();
        }
        restoreDialogState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the base onCreate having built mSurfaceView and the document; canvas rotation
        // is turned off for this screen.
        prepareColoringPage();
        mSurfaceView.getGestureController().setCanvasRotationEnabled(false);
        // Popups appear only on a fresh start that is not an auto-save restore: the palm rejection
        // popup first, otherwise the rating prompt if the app has not been rated.
        if (savedInstanceState != null || shouldAutoSave()) {
            return;
        }

        if (shouldShowPalmRejectionPopup()) {
            showPalmRejectionPopup();
        } else if (!getSession().hasRatedApp()) {
            StorageErrorDialogHelper.showAppRatingIfEligible(AppRatingUtil.ActionType.START_COLORING, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getClass().getName().trim());
        // The screen name gets an _ExperienceMode suffix for users who are not signed in.
        if (!getSession().isSignedIn()) {
            stringBuilder.append("_ExperienceMode");
        }

        if (isTabletDevice()) {
            DisplayUtils.setImmersiveFlags(getWindow());
        }

        AnalyticsTracker.sendScreenName(this, stringBuilder.toString());
    }

    @Override
    public void onDisplayConfigurationChanged(Configuration oldConfig, Configuration newConfig) {
        super.onDisplayConfigurationChanged(oldConfig, newConfig);
        mBinding.hintOverlay.smartColoringTitle.setText(getResources().getString(R.string.coloring_setting_smart_coloring_title));
        // A density change rebuilds the switch visuals and restarts region computation; the old
        // worker is cancelled and detached first so its result cannot overwrite the new one.
        if (oldConfig != null && oldConfig.densityDpi != newConfig.densityDpi) {
            refreshSmartColoringSwitch();
            if (mFloodFillTask != null) {
                mFloodFillTask.cancel();
                mFloodFillTask.setListener(null);
            }
            startMaskComputation();
        }
    }

    public final void loadExistingDrawing() {
        // Puts a previously saved drawing into the layer and clears history so the restore itself
        // cannot be undone.
        String drawingPath = getExistingDrawingPath();
        if (drawingPath == null) {
            return;
        }
        if (mSpenPaintingDoc != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(drawingPath);
            mSurfaceView.setLayerBitmap(bitmap, 2, true);
            mSpenPaintingDoc.clearHistory();
        }
        updateUndoRedoButtonStates();
    }

    @Override
    public void hideExtraMenu() {
        mBinding.extraMenuLayout.setVisibility(View.GONE);
    }

    private void onMaskListReady(long totalTime) {
        // A null task means the worker was torn down, so only the dialog is hidden.
        FloodFiller floodFillTask = mFloodFillTask;
        if (floodFillTask == null) {
            showProgressDialog(false);
            return;
        }
        // A totalTime of 0 is treated as no result and keeps any earlier regions; otherwise the
        // regions and labels are taken from the worker.
        if (totalTime != 0) {
            mMaskMap = floodFillTask.getRegions();
            mMaskLabels = floodFillTask.getMask();
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "findMaskList# successfully in: " + totalTime + "ms");
        }
        // Passing false hides the progress dialog shown by startMaskComputation.
        showProgressDialogWithListener(false, this::onFillCancelled);
    }

    private void onFillCancelled(DialogInterface dialog) {
        mFloodFillTask.cancel();
    }

    // Searches outward from the given point for the nearest pixel that belongs to a labelled mask region
    public int findMaskLabel(int x, int y) {
        // The eight neighbour offsets cover the four sides and the four diagonals.
        int[] nextX = {0, 1, 1, -1, -1, 0, 1, -1};
        int[] nextY = {1, 0, 1, -1, 0, -1, -1, 1};

        // Page-sized work arrays: points and pointsY act as a stack of pending coordinates, and
        // mask marks queued pixels so each is queued once. For a 1000 by 1000 page that is three
        // arrays of one million ints on every call.
        int[] points = new int[mReferenceBitmap.getWidth() * mReferenceBitmap.getHeight()];
        int[] pointsY = new int[mReferenceBitmap.getWidth() * mReferenceBitmap.getHeight()];
        int[] mask = new int[mReferenceBitmap.getWidth() * mReferenceBitmap.getHeight()];

        points[0] = x;
        pointsY[0] = y;
        int offset = 0;
        int maskLabel = 0;

        // Pops the top point (index starts one below it), pushes its unvisited in-page neighbours,
        // and stops as soon as any neighbour has a positive label; an empty stack ends the loop
        // and 0 is returned.
        mainLoop:
        while (offset >= 0) {
            int currentX = points[offset];
            int index = offset - 1;
            int currentY = pointsY[offset];

            for (int i = 0; i < 8; i++) {
                int indexX = currentX + nextX[i];
                int indexY = currentY + nextY[i];
                if (indexX < 0 || indexY < 0 || indexX >= mReferenceBitmap.getWidth() || indexY >= mReferenceBitmap.getHeight()) {
                    continue;
                }
                int maskIndex = indexY * mReferenceBitmap.getWidth() + indexX;
                int label = mMaskLabels[maskIndex];
                if (label > 0) {
                    // Setting offset to -1 makes the while test fail when control jumps back to
                    // it, so the found label is returned.
                    offset = -1;
                    maskLabel = label;
                    continue mainLoop;
                }
                if (mask[maskIndex] == 0) {
                    index++;
                    points[index] = indexX;
                    pointsY[index] = indexY;
                    int posPointer = indexY * mReferenceBitmap.getWidth() + indexX;
                    mask[posPointer] = 1;
                }
            }
            // The new top of the stack is the last pushed neighbour, or the next older point when
            // none was pushed.
            offset = index;
        }
        return maskLabel;
    }
}
