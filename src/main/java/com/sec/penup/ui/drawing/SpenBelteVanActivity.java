/*
 * Runs a drawing screen that replays a downloaded page's recorded strokes in one surface view
 * while the user draws in a second surface view, and the two are shown in place of each other. On
 * create it builds the replay view, then opens the page file if it is already on disk; otherwise
 * it downloads the file with Glide, copies it into the draft folder through LivePageCopyTask and
 * opens it as the replay document. During playback ReplayProgressListener moves a pen pointer,
 * updates the pen icon, can copy each stroke's pen into the user's pen settings, and can stop
 * replay just before the pen changes. When replay stops, the replay image is pushed into the
 * drawing surface and the drawing view is shown again. Saving reuses the base activity's draft
 * flow and adds replay settings, an optional post image and a hand-off to PostArtworkActivity.
 * startOrOpenLivePage does nothing until draftPageId is set, and loadFromIntent sets it through
 * prepareSaveState.
 */
package com.sec.penup.ui.drawing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.SpenLayeredPaintingReplayListener;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView;
import com.samsung.android.sdk.pen.pen.SpenPenUtil;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.BelteVanPageController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.model.BelteVanSettings;
import com.sec.penup.ui.common.RequestCountHelper;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.winset.WinsetDialogFragment;

import com.sec.penup.ui.drawing.EventLogger;
import compat.ColorResolver;
import com.sec.penup.ui.drawing.DeviceChecks;
import app.draft.DraftHelper;
import listener.ActivityResultListener;
import com.sec.penup.ui.drawing.PenNameLists;
import savetask.DraftSaveTask;
import savetask.DraftSaveTaskFinishedCallback;
import savetask.DrawingDraftSaveTask;
import savetask.DrawingNoteSaveTask;
import savetask.NoteSaveTask;
import savetask.PostImageSaveTask;
import util.LoginChecker;
import com.sec.penup.ui.drawing.SettingsHelper;

import java.io.File;
import java.io.IOException;

public class SpenBelteVanActivity extends SpenBaseBelteVanActivity {
    public static final String TAG = SpenBelteVanActivity.class.getCanonicalName();

    /**
     * Pen settings copied from the replayed stroke. The same instance is reused for every stroke
     * and is only overwritten when the stroke's pen name, size or color differs from it.
     */
    public final SpenSettingUIPenInfo penSettingInfo;

    public BelteVanPageItem belteVanPageItem;
    public BelteVanPageController belteVanPageController;
    /**
     * Page id of the last drawing-start request that succeeded. requestLivePageStart sends no new
     * request while this equals draftPageId.
     */
    public String lastRequestedPageId;
    /**
     * Local page file that feeds the replay document. findExistingDrawingFile sets it when the
     * file is on disk, and LivePageCopyTask sets it after a download. It stays null until one of
     * them sets it.
     */
    public String drawingFilePath;
    /**
     * Destination of the post image. updatePostFilePath sets it during prepareSave, and
     * saveDraftFiles reads it.
     */
    public String postFilePath;

    public BlankDrawingSurfaceView replayView;
    public RelativeLayout replayContainer;
    public SpenPaintingDoc replayPaintingDoc;
    public SpenToolTip spenToolTip;

    /**
     * Shift from scaled canvas coordinates to the pen pointer's position on screen.
     * updatePenViewOffset recomputes it, and computePointerX and computePointerY add it.
     */
    public float penViewOffsetX;
    public float penViewOffsetY;

    /**
     * Runtime handle of the last stroke whose pen was applied to penSettingInfo; despite the name
     * it holds the handle that onProgressChanged receives. startPlayback looks the stroke up again
     * with it.
     */
    public int currentStrokeIndex;

    public SpenBelteVanActivity() {
        penSettingInfo = new SpenSettingUIPenInfo();
    }

    /**
     * Aligns the canvases and copies the user's drawing into the replay view's sketch before
     * switching views, so the replay starts over the current work. An exception while reapplying
     * the pen is only printed, so replay still resumes.
     */
    @Override
    public void startPlayback() {
        super.startPlayback();
        updateCanvasPosition();
        updateSketchImage();

        showReplayMode(false);
        resetTipTimers();

        if (isAutoPenSettingsEnabled()) {
            try {
                applyStrokeToPenSettings(getStrokeByHandle(currentStrokeIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        replayView.resumeReplay();
    }

    /**
     * Pauses first and then copies the replay image into the drawing surface before switching
     * back, so the user keeps drawing over the strokes replayed so far.
     */
    @Override
    public void stopReplay() {
        super.stopReplay();
        if (replayView != null) {
            replayView.pauseReplay();
        }

        captureAndSaveCanvas();

        showReplayMode(true);
        resetTipTimers();
    }

    /**
     * Replay state 1 counts as playing. Returns false while no replay view exists, for example
     * after releaseReplayView.
     */
    public boolean isReplayPlaying() {
        return replayView != null && replayView.getReplayState() == 1;
    }

    /**
     * An opened draft's id takes precedence over the page item's id. When both are null,
     * draftPageId keeps its earlier value.
     */
    @Override
    public void prepareSaveState() {
        if (currentDraft != null) {
            draftPageId = currentDraft.getId();
        } else if (belteVanPageItem != null) {
            draftPageId = belteVanPageItem.getId();
        }
    }

    @Override
    public void updateDraftPaths2() {
        // When both draftPageId and currentDraft are null, pendingPath keeps its earlier value.
        if (draftPageId == null) {
            if (currentDraft != null) {
                pendingPath = currentDraft.getId();
            }
        } else {
            pendingPath = draftPageId;
        }

        // Every "auto_save_" occurrence is removed, so "auto_save_abc" becomes "abc".
        if (pendingPath != null && pendingPath.contains("auto_save_")) {
            pendingPath = pendingPath.replace("auto_save_", "");
        }
    }

    @Override
    public String getOriginalItemId() {
        return draftPageId;
    }

    /**
     * Uses the same precedence as prepareSaveState but reads the current objects on each call.
     * Returns null when neither a draft nor a page item is loaded.
     */
    @Override
    public String getSourceItemId() {
        BaseItem draft = currentDraft;
        if (draft != null) {
            return draft.getId();
        }
        BaseItem pageItem = belteVanPageItem;
        if (pageItem != null) {
            return pageItem.getId();
        }
        return null;
    }

    @Override
    public String getFileBaseName() {
        return "beltevan";
    }

    /**
     * Builds a fresh item rather than looking one up. Its second argument is the current time in
     * milliseconds, and its size is always the standard canvas preset. The drawing mode comes from
     * the open draft if there is one, otherwise from the activity. thumbnailPath must already be
     * set, for example by getDefaultDraftPath.
     */
    @Override
    public DraftItem findDraftItem(String pageId) {
        long id = System.currentTimeMillis();
        DraftItem draftItem;
        if (currentDraft != null) {
            draftItem = new DraftItem(pageId, id, currentDraft.getDrawingMode(), thumbnailPath,
                    Enums.CanvasSizePresets.STANDARD.getWidth(), Enums.CanvasSizePresets.STANDARD.getHeight(), 1);
        } else {
            draftItem = new DraftItem(pageId, id, drawingMode, thumbnailPath,
                    Enums.CanvasSizePresets.STANDARD.getWidth(), Enums.CanvasSizePresets.STANDARD.getHeight(), 1);
        }

        return draftItem;
    }

    @Override
    public NoteSaveTask createNoteSaveTask(String path) {
        return new DrawingNoteSaveTask(path, paintingDoc, surfaceView, draftSaveTask);
    }

    @Override
    public DraftSaveTask createDraftSaveTask(int index, String path, DraftItem draft,
                                             DraftSaveTaskFinishedCallback callback) {
        // Captures the current layer visibility, the opacities and the last played frame at the
        // moment the task is created, so later changes are not part of this save.
        return new DrawingDraftSaveTask(index, path, draft, callback,
                new BelteVanSettings(isMyArtworkVisible, isOriginalVisible, myArtworkOpacity, originalOpacity,
                        lastPlayedFrame));
    }

    @Override
    public void initDrawingView() {
        try {
            // Listeners are unregistered before paintingDoc is replaced with a new document on the
            // same file path.
            unregisterDocumentListeners();
            String spenPageDocFilePath = getPaintFilePath();
            paintingDoc = new SpenPaintingDoc(this, Enums.CanvasSizePresets.STANDARD.getWidth(),
                    Enums.CanvasSizePresets.STANDARD.getHeight(), spenPageDocFilePath);
            paintingDoc.setBackgroundColor(ColorResolver.getColor(this, R.color.drawing_canvas_background_color));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load finishes the activity. onCreate skips replay setup whenever
            // paintingDoc is still null.
            finish();
        }
    }

    @Override
    public boolean hasUnsavedDraft() {
        return DraftHelper.hasDraft(accountId, draftPageId);
    }

    @Override
    public void updateCanvasPosition() {
        super.updateCanvasPosition();
        // Gives the replay view the drawing surface's content scale mode so both views map the
        // page the same way. The pen view adjustments follow and use the replay positioner's
        // scale.
        if (replayView != null && replayView.getPositioner() != null && surfaceView != null
                && surfaceView.getPositioner() != null) {
            replayView.getPositioner().setContentScaleMode(surfaceView.getPositioner().getContentScaleMode());
        }
        adjustPenViewPosition();
        updatePenViewOffset();
    }

    /**
     * Unlike startPlayback, this calls startReplay rather than resumeReplay and does not reapply
     * the stroke's pen settings.
     */
    @Override
    public void resumePlayback() {
        super.resumePlayback();
        showReplayMode(false);
        updateSketchImage();

        replayView.startReplay();
    }

    /**
     * Every history change (undo, redo, undoAll, redoAll) also hides the layer list.
     */
    @Override
    public void undo() {
        super.undo();
        hideLayerList();
    }

    @Override
    public void redo() {
        super.redo();
        hideLayerList();
    }

    @Override
    public void redoAll() {
        super.redoAll();
        hideLayerList();
    }

    @Override
    public void undoAll() {
        super.undoAll();
        hideLayerList();
    }

    @Override
    public void updateCanvasBlankColor() {
        super.updateCanvasBlankColor();
        // The replay view gets the same blank color resource, so both views match when they are
        // swapped.
        if (replayView != null) {
            replayView.setBlankColor(ColorResolver.getColor(this, R.color.drawing_canvas_blank_color));
        }
    }

    @Override
    public void saveDraftFiles(int eventType) {
        super.saveDraftFiles(eventType);
        // For event type 3 the post image is also written to the path computed in prepareSave.
        // savePostFile returns early when that path is still null.
        if (eventType == 3) {
            savePostFile(postFilePath);
        }
    }

    @Override
    public void prepareSave(String draftName, int eventType, boolean isNewDraft) {
        super.prepareSave(draftName, eventType, isNewDraft);
        // Runs after the base preparation, because updatePostFilePath reads newDraftId or
        // pendingPath.
        updatePostFilePath(isNewDraft, draftName);
    }

    public final void updatePostFilePath(boolean isNewDraft, String draftName) {
        String draftId;
        // For example, draft name "beltevan" with id "abc" gives
        // ".../beltevan_post_abc.jpg". When no directory is available, postFilePath keeps its
        // earlier value.
        if (isNewDraft) {
            draftId = newDraftId;
        } else {
            draftId = pendingPath;
        }
        File directory = DraftHelper.getDraftDirectory(accountId, draftName, draftId);
        if (directory == null) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "File path is null. Draft will not be saved in storage.");
            return;
        }
        String fileName = draftName + "_post_" + draftId;
        postFilePath = directory.getPath() + File.separator + fileName + ".jpg";
    }

    @Override
    public void onDraftSavedSuccess(int eventType) {
        super.onDraftSavedSuccess(eventType);
        // Without a page id there is nothing to post or clear, so only the base handling runs.
        if (draftPageId == null) {
            return;
        }

        if (isTabletDevice()) {
            DisplayUtils.setImmersiveFlags(getWindow());
        }

        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onDraftSavedSuccess - mHasDraftChanges: " + hadUndoableAtSave);

        // The draft's content reference is cleared on a background thread, and only when the save
        // had undoable changes.
        if (currentDraft != null && hadUndoableAtSave) {
            new Thread(this::clearBelteVanDraft).start();
        }

        // Event type 3 hands the saved image over to the post screen. startPostOrLogin may show a
        // network error and retry before it starts the activity.
        if (eventType == 3) {
            Intent intent = new Intent(this, PostArtworkActivity.class);
            intent.putExtra("drawing_uri", postingFilePath);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("DRAWING_MODE", drawingMode);
            // The post screen gets the page id without the "auto_save_" marker used for local
            // copies.
            String belteVanPageId = draftPageId.replace("auto_save_", "");
            intent.putExtra("belteVanPageId", belteVanPageId);

            if (currentDraft != null) {
                intent.putExtra("key_draft_id", currentDraft.getId());
            }

            intent.putExtra("brushStat", getBrushUsage().toString());

            // A challenge launch action and its id and title are passed through unchanged, so the
            // post screen keeps the challenge context.
            if ("android.scommunity.intent.action.POST_CHALLENGE".equals(getIntent().getAction())) {
                intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
                intent.putExtra("challenge_id", getIntent().getStringExtra("challenge_id"));
                intent.putExtra("challenge_title",
                        getIntent().getStringExtra("challenge_title"));

                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Challenge ID / Title : "
                        + intent.getStringExtra("challenge_id")
                        + intent.getStringExtra("challenge_title"));
            }

            startPostOrLogin(intent);
        }
    }

    @Override
    public SpenPaintingSurfaceView getPaintingView() {
        // Returns the replay view, not the drawing surface.
        return replayView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The replay view has to exist before startOrOpenLivePage, because opening a page calls
        // reopenReplay, and that sets the document on replayView.
        if (paintingDoc != null) {
            setUpReplayView();
            startOrOpenLivePage();
            surfaceView.getGestureController().setCanvasRotationEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the replay view before its document is closed. An IOException from closing is
        // printed and not rethrown.
        try {
            releaseReplayView();
            closeDocument();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here also copies the replay image into the drawing surface, so a backgrounded
        // replay leaves the drawing in its stopped state.
        if (isReplayPlaying()) {
            stopReplay();
            resetTipTimers2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenName();
    }

    @Override
    public void onPerformActionForRequest(int eventType) {
        super.onPerformActionForRequest(eventType);
        // For every event type except 9, the replay file path is set to the local page file.
        if (eventType != 9) {
            setReplayFilePath(drawingFilePath);
        }

        EventLogger.logEvent("DrawingSettings", isAutoPenSettingsEnabled() ? "AUTO_PEN_SETTING - ON" : "AUTO_PEN_SETTING - OFF");
        EventLogger.logEvent("DrawingSettings", isAutoStopEnabled() ? "AUTO_STOP - ON" : "AUTO_STOP - OFF");
    }

    @Override
    public void onFragmentBackRequested() {
        // The layer tip is shown only when addedObjectCount is exactly 6. showBelteVanLayerTip
        // also shows it only once.
        if (addedObjectCount == 6) {
            showBelteVanLayerTip();
        }
    }

    @Override
    public void onPostFragmentInitialized() {
        super.onPostFragmentInitialized();
        hideLayerList();
    }

    @Override
    public void onDrawingChanged() {
        super.onDrawingChanged();
        hideLayerList();
    }

    @Override
    public void onShareRequested() {
        super.onShareRequested();
        hideLayerList();
    }

    public final void logScreenName() {
        String screenId = getClass().getName().trim();
        // Adds the suffix "_ExperienceMode" to the class name when the session is not logged in.
        EventLogger.logScreen(this, screenId + (getSession().isLoggedIn() ? "" : "_ExperienceMode"));
    }

    public final void reopenReplay() {
        // The order matters: the document must be loaded into replayView before initViews3, and
        // the drawing-start request goes out last.
        openReplayDocument();
        initViews3();

        requestLivePageStart();
    }

    /**
     * A null argument returns false, so applyStrokeToPenSettings does nothing for a missing
     * stroke. Pen names are compared case-sensitively here, unlike in isPenChanged.
     */
    public final boolean isPenInfoChanged(SpenSettingUIPenInfo penInfo, SpenObjectStroke currentSpenObject) {
        return penInfo != null && currentSpenObject != null &&
                (!penInfo.name.equals(currentSpenObject.getPenName()) ||
                        penInfo.size != currentSpenObject.getPenSize() ||
                        penInfo.color != currentSpenObject.getColor());
    }

    /**
     * Closes the replay document only. paintingDoc is left to the base activity.
     */
    public final void closeDocument() throws IOException {
        if (replayPaintingDoc != null) {
            replayPaintingDoc.close();
        }
    }

    /**
     * Posted by showReplayMode to run after the other view has been made visible.
     */
    private void hideReplayView() {
        if (replayView != null) {
            replayView.setVisibility(View.INVISIBLE);
        }
    }

    private void hideDrawingView() {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The setting defaults to true when it has never been stored. It is logged on every call,
     * including each replay progress update.
     */
    public final boolean isAutoPenSettingsEnabled() {
        boolean isAutoPenSetting = SettingsHelper.getInstance(this)
                .getBoolean("live_drawing_auto_pen_settings", true);
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isAutoPenSettings, " + isAutoPenSetting);
        return isAutoPenSetting;
    }

    public final boolean isAutoStopEnabled() {
        boolean isAutoStop = SettingsHelper.getInstance(this)
                .getBoolean("live_drawing_auto_stop_settings", true);
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isAutoStopSettings, " + isAutoStop);
        return isAutoStop;
    }

    /**
     * sizeLevel is derived from both the pen name and the raw size, so the level depends on which
     * pen the stroke used.
     */
    public final void copyStrokePenInfo(SpenSettingUIPenInfo penInfo, SpenObjectStroke sObject) {
        penInfo.name = sObject.getPenName();
        penInfo.size = sObject.getPenSize();
        penInfo.sizeLevel = SpenPenUtil.convertSizeToSizeLevel(this, sObject.getPenName(), sObject.getPenSize());
        penInfo.color = sObject.getColor();
    }

    private void clearBelteVanDraft() {
        // Clears the draft's stored content reference by writing an empty string for its id.
        DraftHelper.setDalmeViaContentUrl(currentDraft.getId(), "");
    }

    public final void applyStrokeToPenSettings(SpenObjectStroke strokeObject) {
        // Only acts when the stroke's pen differs from penSettingInfo, so repeated strokes with
        // the same pen cause no UI update.
        if (isPenInfoChanged(penSettingInfo, strokeObject)) {
            copyStrokePenInfo(penSettingInfo, strokeObject);
            updateEraserState(strokeObject);

            int color = penSettingInfo.color;
            // Fills penSettingInfo.hsv from the copied color before the color view reads it.
            Color.colorToHSV(color, penSettingInfo.hsv);

            penColorView.applyColorToBrushes(penSettingInfo.hsv);
            penColorView.setPenInfo(penSettingInfo);
        }
    }

    public final void startPostOrLogin(Intent intent) {
        // While offline, an error dialog offers a retry that calls this method again with the same
        // intent. Cancel does nothing, and the activity stays open.
        if (!LoginChecker.isOnline()) {
            ActivityResultListener listener = new ActivityResultListener() {
                @Override
                public void onCancel(int requestCode, Intent data) {
                }

                @Override
                public void onRetry(int requestCode, Intent data) {
                    startPostOrLogin(intent);
                }
            };

            ErrorDialog errorDialog = ErrorDialog.newInstance(Enums.ERROR_TYPE.NETWORK_ERROR, 0, listener);
            WinsetDialogFragment.show2(this, errorDialog);
        } else {
            startActivity(intent);
            // Cleared before finish so the activity does not save again on the way out.
            isSaveOnFinishNeeded = false;
            finish();
        }
    }

    public final void captureAndSaveCanvas() {
        if (replayView == null) {
            return;
        }

        // Uses the same capture flags as updateSketchImage.
        Bitmap canvasBitmap = replayView.capturePage(1.0f, 273);

        if (canvasBitmap == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "capturePage returns null");
            return;
        }

        // The replay image is shown on the drawing surface at originalOpacity when the original
        // layer is visible, and at 0 otherwise. The bitmap is recycled right after this call.
        surfaceView.showColoringImage(canvasBitmap, isOriginalVisible ? originalOpacity : 0, true);
        canvasBitmap.recycle();
    }

    public final Bitmap captureReplayBitmap() {
        // Sets the drawing surface's own sketch image again with arguments 1 and 0 before the
        // capture, which savePostFile then writes out.
        surfaceView.setSketchImage(surfaceView.getSketchImage(), 1, 0);

        return surfaceView.capturePage(1.0f, 286261521);
    }

    public final int getBubbleTipOffset() {
        // Sum of the toolbar's start offset, button margin and clipboard button size, used as the
        // layer tip's end margin.
        return getToolbarOffsetStart() + getToolbarButtonMargin() + getClipboardButtonSize();
    }

    public final void updateEraserState(SpenObjectStroke stroke) {
        // Here the selected state of layerListLayout stands for eraser selection.
        // setEraserSelected is called only when that state does not match the stroke's pen.
        boolean isEraser = stroke.getPenName().equals("com.samsung.android.sdk.pen.pen.preload.Eraser");
        if (isEraser && !binding.belteVanTrackerLayout.layerListLayout.isSelected()) {
            setEraserSelected(true);
        } else if (!isEraser && binding.belteVanTrackerLayout.layerListLayout.isSelected()) {
            setEraserSelected(false);
        }
    }

    public final void updatePenViewOffset() {
        float canvasContainerWidth = binding.drawingCanvasLayout.canvasContainer.getMeasuredWidth();
        float canvasContainerHeight = binding.drawingCanvasLayout.canvasContainer.getMeasuredHeight();

        // penViewHeight is never changed below, so the vertical offset is only the centering term.
        int penViewWidth = 0;
        int penViewHeight = 0;
        // On a phone layout in pen align mode 2, the pen view takes width from the canvas. The
        // pointer is shifted by that width only in left-to-right layouts.
        if (!penColorView.isTabletUi() && penColorView.isPenAlignMode2()) {
            canvasContainerWidth -= penColorView.getPenViewHeight();
            if (!DeviceChecks.isRtl()) {
                penViewWidth += penColorView.getPenViewHeight();
            }
        }

        float preScale = replayView == null ? 1.0f : replayView.getPositioner().getScale();
        float contentScale = replayView == null ? 1.0f : replayView.getPositioner().getContentScale();

        // Compares width/2 with height/3, i.e. checks whether the container is wider than 2:3.
        // Example: 1200 by 1500 gives 600 > 500, so with a base width of 1000, scale 1 and content
        // scale 1, offsetX is (1200 - 1000) / 2 = 100.
        boolean isWidthGreater = (canvasContainerWidth / 2.0f) > (canvasContainerHeight / 3.0f);
        if (isWidthGreater) {
            penViewOffsetX = penViewWidth + (canvasContainerWidth - getCanvasBaseWidth() * preScale * contentScale) / 2.0f;
            penViewOffsetY = penViewHeight;
        } else {
            penViewOffsetX = penViewWidth;
            penViewOffsetY = penViewHeight + (canvasContainerHeight - getCanvasBaseHeight() * preScale * contentScale) / 2.0f;
        }
    }

    public final void adjustPenViewPosition() {
        // Does nothing until the pen view, the surface view, the canvas layout and the submenu
        // layout all exist.
        if (penColorView == null || surfaceView == null || canvasLayout == null || subMenuLayout == null) {
            return;
        }

        if (!penColorView.isTabletUi() && penColorView.isPenAlignMode2()) {
            float surfaceViewOffsetX = surfaceView.getPositioner().getTranslation().x;
            float surfaceViewOffsetY = surfaceView.getPositioner().getTranslation().y;

            // Both views take their new translation from the drawing surface's translation, so
            // they stay aligned. Example: a pen view height of 120 moves them 60 pixels along x.
            surfaceView.getPositioner().setTranslation(
                    surfaceViewOffsetX + (penColorView.getPenViewHeight() / 2.0f), surfaceViewOffsetY);
            replayView.getPositioner().setTranslation(
                    surfaceViewOffsetX + (penColorView.getPenViewHeight() / 2.0f), surfaceViewOffsetY);
        }
    }

    public final void showReplayMode(boolean replayModeEnabled) {
        if (replayContainer == null) {
            return;
        }

        // The target view is made visible at once, and the other view is hidden in a posted task,
        // so the hide runs after the current message.
        if (replayModeEnabled) {
            surfaceView.setVisibility(View.VISIBLE);
            new Handler().post(this::hideReplayView);

            BaseDrawingView penView = penColorView;
            // Tool type 7 is set when the current pen is the eraser, 2 otherwise.
            // onToolTypeChanged reacts to these same values.
            surfaceView.setToolTypeAction(penView.isEraserPen(penView.getCurrentPenInfo()) ? 7 : 2);
        } else {
            replayView.setVisibility(View.VISIBLE);
            new Handler().post(this::hideDrawingView);
            // Tool type 0 while the replay view is shown.
            surfaceView.setToolTypeAction(0);
        }
    }

    public final void updateSketchImage() {
        // Copies the user's drawing into the replay view as its sketch (arguments 1 and 100), so
        // replay plays over it. On a null capture the old sketch stays.
        Bitmap bitmap = surfaceView.capturePage(1.0f, 273);

        if (bitmap == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "capturePage returns null");
            return;
        }

        replayView.setSketchImage(bitmap, 1, 100);
        bitmap.recycle();
    }

    public final void setUpReplayView() {
        // Releases any earlier replay view first, so a second call replaces the old view instead
        // of adding a second one.
        releaseReplayView();

        spenToolTip = new SpenToolTip(PenUpApp.getInstance().getApplicationContext());
        replayView = new BlankDrawingSurfaceView(this);
        replayView.setReplayListener(new ReplayProgressListener());
        // Every touch on the replay view goes to replayTouchListener.
        replayView.setOnTouchListener(replayTouchListener);

        ViewStub stub = findViewById(R.id.replay_view_stub);
        replayContainer = (RelativeLayout) stub.inflate();
        replayContainer.addView(replayView);
    }

    /**
     * drawingFilePath is set only when the file is on disk. Otherwise it keeps its earlier value,
     * which may be null.
     */
    public final void findExistingDrawingFile() {
        String path = DraftHelper.getSppFilePath(accountId, "beltevan",
                draftPageId);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                drawingFilePath = path;
            }
        }
    }

    public final synchronized void startOrOpenLivePage() {
        // An empty or null page id means there is no page to load.
        if (draftPageId == null || draftPageId.equals("")) {
            return;
        }

        findExistingDrawingFile();
        // With no local file, a loading indicator is shown and the page is downloaded.
        // LivePageCopyTask later sets drawingFilePath and calls reopenReplay.
        if (drawingFilePath == null) {
            PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "startBelteVanPage : " + draftPageId);
            RequestCountHelper.showLoadingFinishOnCancel(this, true, isTabletDevice());
            downloadLivePage(accountId, draftPageId);
        } else {
            PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "openBelteVanPage : " + draftPageId);
            openDrawingFile(drawingFilePath, accountId, draftPageId);
            reopenReplay();
        }
    }

    public final void openReplayDocument() {
        try {
            // The new document is created before the old one is closed, so a failed load keeps the
            // previous document in place.
            SpenPaintingDoc newReplayDoc = new SpenPaintingDoc(this, drawingFilePath, null,
                    Enums.CanvasSizePresets.STANDARD.getWidth(), 0);
            closeDocument();
            replayPaintingDoc = newReplayDoc;
            replayView.setPaintingDoc(replayPaintingDoc, true);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (Exception e) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Fail to capture Replay View.");
        }
    }

    public final void releaseReplayView() {
        if (replayView == null) {
            return;
        }

        if (replayContainer != null) {
            // The view is removed from its container before release, and the field is nulled, so
            // null checks elsewhere see that it is gone.
            replayContainer.removeView(replayView);
        }

        replayView.release();
        replayView = null;
    }

    public final void requestLivePageStart() {
        // The controller is created only once per activity and only for a non-empty page id. Its
        // listener records the page id only after a successful response.
        if (belteVanPageController == null && draftPageId != null && !draftPageId.equals("")) {
            belteVanPageController = new BelteVanPageController(this, draftPageId);
            belteVanPageController.setRequestListener(new BaseController.RequestListener2() {
                @Override
                public void onComplete(int controllerId, Object obj, Url url, Response response) {
                    if (response.isSuccess()) {
                        PLog.logInfo(TAG, PLog.LogCategory.SERVER,
                                "The live drawing is started with the live page " + draftPageId);
                        lastRequestedPageId = draftPageId;
                    } else {
                        PLog.logInfo(TAG, PLog.LogCategory.SERVER, response.getMessage());
                    }
                }

                @Override
                public void onError(int controllerId, Object obj, BaseController.Error error, String errorMessage) {
                    PLog.logInfo(TAG, PLog.LogCategory.SERVER, error.toString());
                }
            });
        }

        // A failed or missing response leaves lastRequestedPageId unchanged, so the next reopen
        // sends the request again.
        if (belteVanPageController != null && !draftPageId.equals(lastRequestedPageId)) {
            belteVanPageController.requestDrawingStart(1000);
        }
    }

    public final synchronized void downloadLivePage(String accountId, String uniquePageId) {
        // This needs belteVanPageItem to be set by loadFromIntent. The file URL is extended
        // with ".spp".
        if (belteVanPageItem == null || accountId == null || uniquePageId == null) {
            return;
        }

        // Glide downloads the file to its own cache using the application context. The success
        // path passes the cached file to LivePageCopyTask.
        Glide.with(PenUpApp.getInstance().getApplicationContext())
                .downloadOnly()
                .load(belteVanPageItem.getFileUrl() + ".spp")
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        new LivePageCopyTask(resource, accountId, uniquePageId).execute();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Callbacks that arrive after destroy are ignored, so a finished activity
                        // is not touched.
                        if (isDestroyed()) {
                            return;
                        }
                        RequestCountHelper.showLoadingWithOptions(SpenBelteVanActivity.this, false, isTabletDevice());
                        PLog.logError(TAG, PLog.LogCategory.COMMON, "Failed to download the live drawing page.");
                        finish();
                    }
                });
    }

    public final void savePostFile(String filePath) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "savePostFile " + filePath);
        if (filePath == null) {
            return;
        }

        SpenPaintingDoc doc = paintingDoc;
        if (doc != null && surfaceView != null) {
            // The current layer is made fully opaque for the capture.
            doc.setLayerTransparency(doc.getCurrentLayerId(), 255);
            Bitmap bitmap;
            // A hidden artwork layer is made visible only for the capture and hidden again
            // afterwards.
            if (!isMyArtworkVisible) {
                paintingDoc.setLayerVisibility(paintingDoc.getCurrentLayerId(), true);
                bitmap = captureReplayBitmap();
                paintingDoc.setLayerVisibility(paintingDoc.getCurrentLayerId(), false);
            } else {
                bitmap = captureReplayBitmap();
            }
            // Sets the layer back to the user's opacity on the 0 to 255 scale. Example:
            // myArtworkOpacity 40 gives 102, and 100 gives 255.
            paintingDoc.setLayerTransparency(paintingDoc.getCurrentLayerId(), (int) (myArtworkOpacity * 2.55F));

            if (bitmap != null) {
                // The capture runs on the calling thread, and writing the file runs on a new
                // thread.
                new Thread(new PostImageSaveTask(filePath, bitmap, draftSaveTask)).start();
            } else {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "capturePage returns null");
            }
        }
    }

    @Override
    public String getDefaultDraftPath() {
        // Also stores the result in thumbnailPath, which findDraftItem reads.
        thumbnailPath = DraftHelper.getDraftImagePath(accountId, "beltevan",
                draftPageId);
        return thumbnailPath;
    }

    @Override
    public void onToolTypeChanged() {
        if (surfaceView == null) {
            return;
        }

        int surfaceViewAction = surfaceView.getCurrentToolTypeAction();
        // Tool type 7 selects the layer list button with a background that matches night mode.
        // Types 2 and 9 deselect the eraser button, and other values change nothing.
        if (surfaceViewAction == 7) {
            binding.belteVanTrackerLayout.layerListLayout.setSelected(true);
            binding.belteVanTrackerLayout.layerListScrollView.setBackgroundResource(
                    DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selected_btn_bg_dark :
                            R.drawable.drawing_toolbar_selected_btn_bg);
        } else if (surfaceViewAction == 2 || surfaceViewAction == 9) {
            deselectEraserButton();
        }
    }

    public final SpenObjectStroke getStrokeByHandle(int handle) {
        SpenObjectStroke strokeObject = null;
        try {
            // Any failure returns null, including a handle that is not a stroke or a missing
            // replay document. Callers must handle null.
            strokeObject = (SpenObjectStroke) replayPaintingDoc.getObjectByRuntimeHandle(handle);
        } catch (Exception exception) {
            exception.printStackTrace();
            PLog.logError(TAG, PLog.LogCategory.UI, "Failed to get next Spen object!");
        }
        return strokeObject;
    }

    @Override
    public void hideTips() {
        binding.layerTip.setVisibility(View.GONE);
        binding.autoPenSettingTip.setVisibility(View.GONE);
        binding.drawAlongTip.setVisibility(View.GONE);
    }

    public void showAutoPenSettingTip() {
        if (isAutoPenSettingTipNeeded()) {
            binding.autoPenSettingTip.setText(getResources().getString(R.string.auto_pen_settings_bubble_tip));

            int screenWidth = DisplayUtils.getScreenWidthPx(this);
            int colorViewWidth = penColorView.getPenColorViewWidth();

            // Example: a screen 1080 wide and a color view 880 wide give a left margin of 100,
            // which centers the tip under the pen view.
            binding.autoPenSettingTip.setMargins((screenWidth - colorViewWidth) / 2, penColorView.getPenViewHeight() +
                    getResources().getDimensionPixelSize(R.dimen.auto_pen_settings_bubble_tip_margin_top), 0, 0);
            binding.autoPenSettingTip.setVisibility(View.VISIBLE);
            binding.canvasContainer.setTip(binding.autoPenSettingTip, UserInputDetectContainer.BubbleTipType.AUTO_PEN_SETTING);

            // The tip is shown once. After that the stored flag is false.
            SettingsHelper.getInstance(this).putBoolean("IS_AUTO_PEN_SETTING_TIP_NEEDED", false);
        }
    }

    public void showBelteVanLayerTip() {
        if (isBelteVanLayerTipNeeded()) {
            binding.layerTip.setText(getResources().getString(R.string.live_drawing_hide_bg_bubble_tip_msg));
            binding.layerTip.setMargins(0, 0, getBubbleTipOffset(), getBottomOffset());
            binding.layerTip.setVisibility(View.VISIBLE);
            binding.canvasContainer.setTip(binding.layerTip, UserInputDetectContainer.BubbleTipType.LIVE_DRAWING_LAYER_BUTTON);

            // Like the pen tip, this layer tip is shown once per stored flag.
            SettingsHelper.getInstance(this).putBoolean("IS_LIVE_DRAWING_LAYER_TIP_NEEDED", false);
        }
    }

    @Override
    public void initPenColorView() {
        super.initPenColorView();
        // Hooks the reset click to evlaTecClickListener, which restarts replay only while it is
        // playing.
        penColorView.setSettingEvlaTecClickListener(evlaTecClickListener);
    }

    @Override
    public void hideLayerList2() {

    }

    @Override
    public void updateSubMenuState() {

    }

    @Override
    public void loadFromIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("LIVE_DRAWING_PAGE_ITEM");
        if (bundle != null) {
            // The class loader is set so the parcelable page item can be unmarshalled from the
            // bundle. With no bundle, belteVanPageItem is null and downloadLivePage returns early.
            bundle.setClassLoader(BelteVanPageItem.class.getClassLoader());
            belteVanPageItem = bundle.getParcelable("belteVanPageItemInfo");

            prepareSaveState();
        } else {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "live drawing page is null !!!");
            belteVanPageItem = null;
        }
    }

    public final BaseDrawingView.ResetCallback evlaTecClickListener = () -> onEvlaTecClicked();

    private void onEvlaTecClicked() {
        if (isReplayPlaying()) {
            restartReplay();
        }
    }

    /**
     * The listener always returns true, so the replay view consumes every touch. A touch during
     * playback stops it.
     */
    public final View.OnTouchListener replayTouchListener = (view, event) -> onReplayTouched(view, event);

    private boolean onReplayTouched(View view, MotionEvent event) {
        if (isReplayPlaying()) {
            restartReplay();
        }
        return true;
    }

    @Override
    public void restartReplay() {
        // Calls stopReplay after the base restart, so the replay is left stopped with its image
        // copied into the drawing surface.
        super.restartReplay();
        stopReplay();
    }

    /**
     * Receives progress from the pen SDK's replay engine and moves all UI work to the main thread.
     */
    public class ReplayProgressListener implements SpenLayeredPaintingReplayListener {
        /**
         * The -1 values mean nothing has been shown yet. lastPenIndex starts at -1, which no found
         * index returns, so the first stroke always sets the icons.
         */
        public float lastPenSize = -1;
        public int lastPenIndex = -1;
        public int lastPenColor = -1;
        public int lastStrokeHandle = -1;

        @Override
        public void onProgressChanged(final int progress, final int index, final int strokeObjHandle, final int pointIndex) {
            // The stroke is looked up on the calling thread, and the result is passed to the UI
            // thread with the raw handle and point index.
            final SpenObjectStroke spenObjectStroke = (SpenObjectStroke) replayPaintingDoc.getObjectByRuntimeHandle(strokeObjHandle);
            runOnUiThread(() -> handleProgress(progress, spenObjectStroke, strokeObjHandle, pointIndex));
        }

        @Override
        public void onCompleted() {
            // finishReplay is posted to the main looper with no delay, so it runs on the UI thread
            // after the current message.
            new Handler(Looper.getMainLooper()).postDelayed(this::finishReplay, 0);
        }

        /**
         * Finds the position in PenNameLists.brushClassNames, ignoring case. An unknown name
         * returns 0, the same as the first brush.
         */
        public final int findPenIndex(String penName) {
            int penIndex = 0;
            for (String pen : PenNameLists.brushClassNames) {
                if (pen.equalsIgnoreCase(penName)) {
                    return penIndex;
                }
                penIndex++;
            }

            return 0;
        }

        /**
         * Pen names are compared ignoring case, unlike isPenInfoChanged.
         */
        public final boolean isPenChanged(SpenObjectStroke firstObj, SpenObjectStroke secondObj) {
            return (firstObj.getColor() != secondObj.getColor() ||
                    firstObj.getPenSize() != secondObj.getPenSize() ||
                    !firstObj.getPenName().equalsIgnoreCase(secondObj.getPenName()));
        }

        private void finishReplay() {
            onReplayFinished();
            captureAndSaveCanvas();
            showReplayMode(true);
        }

        private void handleProgress(final int progress,
                                    SpenObjectStroke currentSpenObject, int currentStrokeIndex, int currentPointIndex) {
            // Ignore progress updates that jump by more than one frame
            if (progress != 0 && Math.abs(lastPlayedFrame - progress) > 1) {
                return;
            }

            // Example: with lastPlayedFrame at 10, progress 11 or 0 gets here, while progress 12
            // returned above.
            lastPlayedFrame = progress;
            binding.belteVanTrackerLayout.originalText.setProgress(progress);

            try {
                updatePenIcon(currentSpenObject, currentStrokeIndex);
                updatePointerPosition(currentSpenObject, currentPointIndex);
                checkAutoStop(currentStrokeIndex, currentPointIndex);

                // The pen is applied only once per new stroke handle and only while replay is
                // playing, so updates after a pause do not change the user's pen.
                if (isAutoPenSettingsEnabled() &&
                        SpenBelteVanActivity.this.currentStrokeIndex != currentStrokeIndex && isReplayPlaying()) {
                    SpenBelteVanActivity.this.currentStrokeIndex = currentStrokeIndex;
                    applyStrokeToPenSettings(currentSpenObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                PLog.logError(TAG, PLog.LogCategory.UI, "Failed to get current Spen object!");
            }
        }

        /**
         * Scales the canvas x by the positioner's scale and content scale. The eraser pointer is
         * centered on that point, and the pen pointer is moved by width and height terms times
         * Math.cos(45.0). Eraser example: x 100, scale 2, content scale 0.5 and width 40 give 80
         * plus penViewOffsetX.
         */
        public final float computePointerX(float currentPositionX, boolean isEraser) {
            float pointerWidth = binding.belteVanSubMenuLayout.penPointer.getMeasuredWidth();
            float pointerHeight = binding.belteVanSubMenuLayout.penPointer.getMeasuredHeight();
            float scaledPosition = currentPositionX * replayView.getPositioner().getScale()
                    * replayView.getPositioner().getContentScale();
            float halfWidth = pointerWidth / 2.0f;
            return (isEraser ?
                    scaledPosition - halfWidth
                    :
                    scaledPosition - halfWidth * (float) Math.cos(45.0)
                            + pointerHeight / 2.0f * (float) Math.cos(45.0))
                    + penViewOffsetX;
        }

        /**
         * Same scaling as computePointerX. For the pen, the half width is added and the height
         * term uses Math.cos(45.0) minus 1.5, which moves the pointer upwards.
         */
        public final float computePointerY(float currentPositionY, boolean isEraser) {
            float pointerWidth = binding.belteVanSubMenuLayout.penPointer.getMeasuredWidth();
            float pointerHeight = binding.belteVanSubMenuLayout.penPointer.getMeasuredHeight();
            float scaledPosition = currentPositionY * replayView.getPositioner().getScale()
                    * replayView.getPositioner().getContentScale();
            float halfWidth = pointerWidth / 2.0f;
            return (isEraser ?
                    scaledPosition - halfWidth
                    :
                    scaledPosition + halfWidth * (float) Math.cos(45.0)
                            + pointerHeight * ((float) Math.cos(45.0) - 1.5f))
                    + penViewOffsetY;
        }

        public final void updatePointerPosition(SpenObjectStroke currentSpenObject, int currentPointIndex) {
            // currentPointIndex is used directly as an index into the stroke's point arrays.
            float position_x = currentSpenObject.getXPoints()[currentPointIndex];
            float position_y = currentSpenObject.getYPoints()[currentPointIndex];
            boolean isEraser = currentSpenObject.getPenName().equals("com.samsung.android.sdk.pen.pen.preload.Eraser");
            binding.belteVanSubMenuLayout.penPointer.setX(computePointerX(position_x, isEraser));
            binding.belteVanSubMenuLayout.penPointer.setY(computePointerY(position_y, isEraser));
        }

        public final void updatePenIcon(SpenObjectStroke currentSpenObject, int currentStrokeIndex) {
            // Returns early for an unchanged handle, so the icons change only once per stroke.
            if (lastStrokeHandle == currentStrokeIndex) {
                return;
            }
            lastStrokeHandle = currentStrokeIndex;

            int penColor = currentSpenObject.getColor();
            float penSize = currentSpenObject.getPenSize();
            String penName = currentSpenObject.getPenName();
            int pennIndex = findPenIndex(penName);

            // The eraser hides the color icon and draws an eraser image sized from the pen size.
            // Other pens show the brush icon and a color area tinted with MULTIPLY.
            if (penName.equals("com.samsung.android.sdk.pen.pen.preload.Eraser")) {
                if (lastPenIndex != pennIndex) {
                    binding.belteVanSubMenuLayout.penColorIcon.setVisibility(View.GONE);
                }

                if (lastPenIndex != pennIndex || lastPenSize != penSize) {
                    binding.belteVanSubMenuLayout.penIcon.setImageDrawable(spenToolTip.
                            getDrawableEraserImage(penSize));
                }

            } else {
                if (lastPenIndex != pennIndex) {
                    binding.belteVanSubMenuLayout.penIcon
                            .setImageResource(PenNameLists.brushIcons[pennIndex]);

                    binding.belteVanSubMenuLayout.penColorIcon
                            .setImageResource(PenNameLists.brushColorAreaIcons[pennIndex]);

                    binding.belteVanSubMenuLayout.penColorIcon.setVisibility(View.VISIBLE);
                }

                if (lastPenIndex != pennIndex || lastPenColor != penColor) {
                    binding.belteVanSubMenuLayout.penColorIcon.setColorFilter(penColor, PorterDuff.Mode.MULTIPLY);
                }
            }

            // Cached after every new stroke, so the next stroke only redraws the parts that
            // differ.
            lastPenIndex = pennIndex;
            lastPenColor = penColor;
            lastPenSize = penSize;
        }

        public final void checkAutoStop(int currentStrokeIndex, int currentPointIndex) {
            if (!isAutoStopEnabled()) {
                return;
            }

            // The handle plus one is taken as the next stroke. When either lookup returns null,
            // auto stop does nothing.
            SpenObjectStroke currentSpenObject = getStrokeByHandle(currentStrokeIndex);
            SpenObjectStroke nextSpenObject = getStrokeByHandle(currentStrokeIndex + 1);
            if (currentSpenObject == null || nextSpenObject == null) {
                return;
            }

            if (isPenChanged(currentSpenObject, nextSpenObject) && isReplayPlaying()) {
                // Example: a stroke of 1000 points slows replay to speed 1 from point 750 on, and
                // at point 999 it shows the tip, stops, and sets the speed back to playSpeed.
                boolean isLastPartStroke = (currentSpenObject.getXPoints().length - currentPointIndex) <= 250;
                boolean isLastStroke = ((currentSpenObject.getXPoints().length - 1) == currentPointIndex);

                if (isLastPartStroke) {
                    replayView.setReplaySpeed(1);
                }

                if (isLastStroke) {
                    showAutoPenSettingTip();
                    resetTipTimers2();
                    stopReplay();
                    replayView.setReplaySpeed(playSpeed);
                }
            }
        }
    }

    /**
     * Copies the downloaded page into a draft folder whose id always carries the "auto_save_"
     * marker, and then opens it.
     */
    public class LivePageCopyTask extends FileCopyTask {
        public LivePageCopyTask(File srcFile, String accountId, String originalItemId) {
            super(srcFile, accountId, originalItemId);
        }

        @Override
        public File getSourceDirectory() {
            return DraftHelper.getDraftDirectory(saveFolder, "beltevan",
                    belteVanPageItem.getPageId());
        }

        @Override
        public String getSourceFileName(String id) {
            return "beltevan_page_" + id + ".spp";
        }

        @Override
        public File getSaveDirectory() {
            // The prefix is added only when missing, so "auto_save_abc" is not prefixed twice.
            return DraftHelper.getDraftDirectory(saveFolder, "beltevan",
                    belteVanPageItem.getPageId().contains("auto_save_") ?
                            belteVanPageItem.getPageId() : "auto_save_" + belteVanPageItem.getPageId());
        }

        @Override
        public String getSaveFileName(String id) {
            // For example, id "abc" gives "beltevan_page_auto_save_abc.spp".
            return "beltevan_page_" + (id.contains("auto_save_") ?
                    id : "auto_save_" + id) + ".spp";
        }

        @Override
        public void onPostExecute(File resource) {
            // Results that arrive after destroy are ignored.
            if (isDestroyed()) {
                return;
            }

            if (resource != null) {
                // drawingFilePath must be set before reopenReplay, because openReplayDocument
                // reads it. Then the loading indicator is dismissed.
                drawingFilePath = resource.getAbsolutePath();
                reopenReplay();
                RequestCountHelper.showLoadingWithOptions(SpenBelteVanActivity.this, false, isTabletDevice());
            } else {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "Failed to download the live drawing page.");
                finish();
            }
        }
    }
}
