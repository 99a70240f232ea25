/*
 * Hosts a draw-along screen. A page document plays back on a ReplaySurfaceView stacked over the
 * editable painting view, and the user draws on the painting view. onCreate builds the replay
 * surface, then either opens a cached .spp page file through openReplayDocument or starts a
 * download with a progress dialog. openReplayDocument loads the replay document, restores
 * visibility, opacity and last-frame values from the drafts provider, and wires the panel
 * controls. Playback and drawing alternate: resumeReplayUi shows the replay surface and resumes
 * it, while onReplayStopped pauses it, copies the replay page into the painting view and shows
 * that view. Save hooks pass the page id, visibility, opacity and last frame to the draft task,
 * and a type 3 save captures a post image before handing off to PostArtworkActivity.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import app.analytics.AnalyticsTracker;
import app.evlatec.PenTypeUtils;
import app.device.DeviceUtils;
import app.dialog.ErrorDialog;
import app.dispatch3.DispatchHolder;
import app.beltevan.ColorPaletteViewHolder;
import app.navigation.PalmRejectionHelper;
import app.painting.ReplaySurfaceView;
import app.util3.DisplayUtils;
import app.util3.FileManager;
import app.util3.NetworkUtils;
import app.util3.PLogger;
import app.util3.PreferenceStores;

import ColorCompat.ColorResources;

import com.bumptech.glide.Glide;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.sdk.pen.pen.SpenPenUtil;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.BelteVanCommentController2;
import com.sec.penup.controller.RequestController;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.model.DraftItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.model.content.beltevan.BelteVan;
import com.sec.penup.ui.artwork.ArtworkImageTarget;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.drawing.tool.UserInputDetectContainer;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.winset.WinsetDialogFragment;

import draft.DraftController;
import draft.DraftSaveTask;
import draft.SaveCallback;
import draft.SaveNoteTask;
import draft.ThumbnailTask;

import java.io.File;
import java.io.IOException;

public class SpenBelteVanActivity extends SpenBasicPaintingBaseBelteVanActivity {

    private static final String TAG = "com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity";

    /**
     * Assigned 0 in the static block and passed as a fixed argument to every DraftItem that
     * createDraftItem builds.
     */
    public static final int DEFAULT_ZERO;
    /**
     * Page metadata unparcelled in readDraftFromIntent. downloadLivePage builds its URL from it,
     * and getCurrentDraftId and onDraftLoaded fall back to its id.
     */
    public BelteVanPageItem livePageItem;
    public BelteVanCommentController2 pageRequest;
    /**
     * Compared with belteVanFileName at the end of openReplayDocument. The page request is started
     * only when the two differ.
     */
    public String requestedPageId;
    public RelativeLayout canvasContainer;
    /**
     * Local path of the cached .spp page. It is set only by findLocalPageFile, and onCreate uses
     * null here to choose a download over opening the file.
     */
    public String livePagePath;
    public ReplaySurfaceView replaySurface;
    /**
     * Replay-only document, separate from the editable paintingDoc. This activity owns it:
     * openReplayDocument closes the previous one before replacing it, and onDestroy closes the
     * last one.
     */
    public SpenPaintingDoc paintingDoc2;

    /**
     * Built by prepareSaveFiles and read by saveDraftFiles for type 3 saves. If prepareSaveFiles
     * finds no draft file, the post capture is skipped.
     */
    public String postFilePath;

    /**
     * A single reused instance. syncPenInfo mutates its fields in place and pushes it to the pen
     * setting view, so it always reflects the last synced stroke.
     */
    public final SpenSettingUIPenInfo penInfo = new SpenSettingUIPenInfo();
    public SpenToolTip toolTip;

    /**
     * Offsets of the scaled canvas inside the panel, recomputed at the end of each
     * refreshDraftView call. Only one axis gets the centering term; the other gets the side-panel
     * offset.
     */
    public float contentOffsetX;
    public float contentOffsetY;

    /**
     * Runtime handle of the stroke whose pen resumeReplayUi copies into the pen settings when auto
     * pen settings is on.
     */
    public int strokeHandle;

    public final CallbackDispatcher evlaTecClickListener = new CallbackDispatcher(this, 9);
    public final com.samsung.android.sdk.pen.setting.colorpalette.c_2 canvasTouchListener =
            new com.samsung.android.sdk.pen.setting.colorpalette.c_2(this, 6);

    static {
        DEFAULT_ZERO = 0;
    }

    /**
     * Reads the auto pen settings flag from the settings preferences. It is true when the key was
     * never written.
     */
    public static boolean isAutoPenSettings() {
        boolean isAutoPenSettings = ((SharedPreferences) PreferenceStores.settingPrefs.prefs)
                .getBoolean("live_drawing_auto_pen_settings", true);
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "isAutoPenSettings, " + isAutoPenSettings);
        return isAutoPenSettings;
    }

    /**
     * Reads the auto stop flag. Like the pen flag, it is true when unset.
     */
    public static boolean isAutoStopSettings() {
        boolean isAutoStopSetting = ((SharedPreferences) PreferenceStores.settingPrefs.prefs)
                .getBoolean("live_drawing_auto_stop_settings", true);
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "isAutoStopSettings, " + isAutoStopSetting);
        return isAutoStopSetting;
    }

    /**
     * super.onCreate runs first because everything after it relies on paintingDoc, paintingView
     * and the binding that the base class prepares.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null paintingDoc means base setup failed; onInitView, for example, calls finish on
        // error. No replay surface is built in that case.
        if (this.paintingDoc == null) {
            return;
        }
        // Detaches and closes any replay surface that already exists before a new one is created.
        // When none exists, it returns at once.
        releaseReplayView();

        toolTip = new SpenToolTip(PenUpApp.instance.getApplicationContext());

        replaySurface = new ReplaySurfaceView(this);
        // Sets the action of five tool types to 0 on the replay surface, so the surface takes none
        // of these inputs. Drawing happens only on paintingView.
        replaySurface.setToolTypeAction(2, 0);
        replaySurface.setToolTypeAction(3, 0);
        replaySurface.setToolTypeAction(1, 0);
        replaySurface.setToolTypeAction(6, 0);
        replaySurface.setToolTypeAction(4, 0);
        replaySurface.setBlankColor(ColorResources.getColor(this, R.color.spen_sdk_canvas_background));
        replaySurface.setPaperEnabled(false);
        if (replaySurface.getPositioner() != null) {
            replaySurface.getPositioner().unlockScale();
        }
        replaySurface.setToolTipEnabled(false);
        replaySurface.setReplayListener(new PageIndicatorListener(this));
        replaySurface.setOnTouchListener(canvasTouchListener);
        // The ViewStub is inflated here, so canvasContainer exists only after this point.
        // setReplayVisible and releaseReplayView check it for null.
        canvasContainer = (RelativeLayout) ((ViewStub) findViewById(R.id.stub_viewBelteVanContainer)).inflate();
        canvasContainer.addView(replaySurface);

        // Holds the activity monitor that downloadLivePage also synchronizes on. The local-file
        // check and the start of a download therefore cannot interleave with another download
        // call.
        synchronized (this) {
            if (belteVanFileName != null && !belteVanFileName.isEmpty()) {
                findLocalPageFile();

                // If no cached page file was found, a progress dialog is shown and the page is
                // fetched. Otherwise the cached file is opened right away.
                if (livePagePath == null) {
                    PLogger.logForced(TAG, PLog.LogCategory.COMMON, "startBelteVanPage : " + belteVanFileName);
                    setProgressDialog(true, DisplayUtils.isLargeWidth(this), new com.facebook.internal.i_2(this, 4));
                    downloadLivePage(belteVanFileName);
                } else {
                    PLogger.logForced(TAG, PLog.LogCategory.COMMON, "openBelteVanPage : " + belteVanFileName);
                    openReplayDocument();
                }
            }
        }
        // Canvas rotation is turned off in both branches, even when no page id was given.
        paintingView.getGestureController().setCanvasRotationEnabled(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            releaseReplayView();
            if (paintingDoc2 != null) {
                paintingDoc2.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs only while the replay surface reports state 1. Playback stops, the pending
        // draw-along tip is cancelled and then scheduled again, so at most one tip runnable is
        // queued.
        if (isSketchModeEnabled()) {
            onReplayStopped();
            if (drawAlongTipRunnable != null && tipHandler != null) {
                tipHandler.removeCallbacks(drawAlongTipRunnable);
            }
            showDrawAlongTipDelayed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen name gets an "_ExperienceMode" suffix when no account is signed in.
        AnalyticsTracker.sendScreenView(this,
                getClass().getName().trim() + (accountManager.isSignedIn() ? "" : "_ExperienceMode"));
    }

    /**
     * Loads livePagePath into a new replay document, then restores the saved overlay settings and
     * replay position and wires the panel controls. It expects livePagePath to be set and
     * replaySurface to exist.
     */
    public final void openReplayDocument() {
        try {
            // The new document is opened before the old one is closed. A checked failure is only
            // logged, and the previous document stays attached to the surface.
            SpenPaintingDoc newReplayDoc = new SpenPaintingDoc(this, livePagePath, null, Enums.CanvasSizePresets.STANDARD.getWidth(), 0);
            if (paintingDoc2 != null) {
                paintingDoc2.close();
            }
            paintingDoc2 = newReplayDoc;
            replaySurface.setPaintingDoc(paintingDoc2, true);
        } catch (RuntimeException e) {
            // Runtime exceptions are rethrown, so only checked failures from opening or attaching
            // are swallowed.
            throw e;
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "Fail to capture Replay View.");
        }

        updateLayerListLayout();

        String belteVanFileName = this.belteVanFileName;
        // Reads the per-page overlay settings from the drafts provider. If no row matches this
        // page id, the current field values stay as they are.
        if (belteVanFileName != null) {
            String[] projectionSetting = {
                    "live_drawing_is_my_artwork_visible",
                    "live_drawing_is_original_visible",
                    "live_drawing_my_artwork_opacity",
                    "live_drawing_original_opacity"
            };
            String whereSetting = "draft_page_id= ?";
            String pageId = belteVanFileName;
            String[] argsSetting = {pageId};
            ContentResolver contentResolver = getContentResolver();
            try (Cursor settingDraftCursor = contentResolver.query(
                    PenupDraftsProvider.CONTENT_URI,
                    projectionSetting,
                    whereSetting,
                    argsSetting,
                    null)) {
                if (settingDraftCursor != null && settingDraftCursor.getCount() != 0) {
                    settingDraftCursor.moveToFirst();
                    // Stored as integers: exactly 1 means visible, and any other value means
                    // hidden.
                    isMyArtworkVisible = settingDraftCursor.getInt(settingDraftCursor.getColumnIndex("live_drawing_is_my_artwork_visible")) == 1;
                    isOriginalVisible = settingDraftCursor.getInt(settingDraftCursor.getColumnIndex("live_drawing_is_original_visible")) == 1;
                    myArtworkOpacity = settingDraftCursor.getInt(settingDraftCursor.getColumnIndex("live_drawing_my_artwork_opacity"));
                    originalOpacity = settingDraftCursor.getInt(settingDraftCursor.getColumnIndex("live_drawing_original_opacity"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each icon's tooltip shows "show" or "hidden" from the state just loaded. The click
        // listeners get indices 0 and 1 to tell the two icons apart.
        binding.leftIcon.setTooltipText(getResources().getString(isMyArtworkVisible ? R.string.show : R.string.hidden));
        binding.leftIcon.setOnClickListener(new BelteVanClickListener(this, 0));
        binding.rightIcon.setTooltipText(getResources().getString(isOriginalVisible ? R.string.show : R.string.hidden));
        binding.rightIcon.setOnClickListener(new BelteVanClickListener(this, 1));

        // The two thumbnails are announced as image 1 of 2 (live drawing) and image 2 of 2
        // (original).
        DisplayUtils.setAccessibilityTitleAndDescription(
                binding.thumbnailImage,
                getString(R.string.common_accessibility_click_double_tap_action,
                        getString(R.string.activity_live_drawing),
                        getString(R.string.image_with_index_and_total, 1, 2)),
                getString(R.string.common_selected));
        DisplayUtils.setAccessibilityTitleAndDescription(
                binding.badgeImage,
                getString(R.string.common_accessibility_click_double_tap_action,
                        getString(R.string.activity_original),
                        getString(R.string.image_with_index_and_total, 2, 2)),
                getString(R.string.common_selected));

        binding.thumbnailImage.setOnClickListener(new BelteVanClickListener(this, 2));
        binding.badgeImage.setOnClickListener(new BelteVanClickListener(this, 3));

        if (replaySurface != null) {
            // The flag is set once the duration divided by 3600 reaches 1. For example, 3600 gives
            // 1.0 and sets it, while 3599 does not. It then goes into both duration-text calls
            // below.
            if (replaySurface != null && ((float) replaySurface.getReplayDuration() / 3600f) >= 1f) {
                isPlaybackPaused = true;
            }

            // The frame count bounds the saved start frame further down. The seek bar runs from 0
            // to count minus 1, so 120 frames give a maximum of 119.
            drawAlongStateIndex = replaySurface.getReplayFrameCount();
            binding.colorPanelBinding.replayButton.setOnClickListener(myArtworkClickListener);
            binding.colorPanelBinding.seekBar.setMax(drawAlongStateIndex - 1);
            binding.colorPanelBinding.seekBar.setOnSeekBarChangeListener(sketchPreviewHelper);
            binding.colorPanelBinding.layerListButton.setOnClickListener(new BelteVanClickListener(this, 4));
            updateSpeedView();
            int duration = replaySurface.getReplayDuration();
            binding.colorPanelBinding.replayDurationText.setText(org.slf4j.helpers.c_2.M0(duration, isPlaybackPaused));
            binding.colorPanelBinding.replayPositionText.setText(org.slf4j.helpers.c_2.M0(0, isPlaybackPaused));
        }

        if (replaySurface != null) {
            // State 3 resumes through resumeReplayState. Every other state goes through a start
            // frame, taken from lastPlayedFrame or, when that is 0, from the saved draft row.
            if (replayState == 3) {
                resumeReplayState();
            } else {
                int startFrame = lastPlayedFrame;
                if (startFrame == 0 && belteVanFileName != null) {
                    String[] projection = {"replay_last_frame"};
                    String where = "draft_page_id= ?";
                    String[] args = {belteVanFileName};
                    ContentResolver contentResolver = getContentResolver();
                    startFrame = 0;
                    try (Cursor draftCursor = contentResolver.query(PenupDraftsProvider.CONTENT_URI, projection, where, args, null)) {
                        if (draftCursor != null && draftCursor.getCount() != 0) {
                            draftCursor.moveToFirst();
                            startFrame = draftCursor.getInt(draftCursor.getColumnIndex("replay_last_frame"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PLogger.logDebug("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseBelteVanActivity",
                            PLog.LogCategory.COMMON, "Loaded last frame : " + startFrame);
                    // Only a frame strictly between 0 and the frame count is kept. With 120
                    // frames, 50 stays, while 120 or -1 becomes 0.
                    if (startFrame <= 0 || startFrame >= drawAlongStateIndex) {
                        startFrame = 0;
                    }
                }
                // Playback is started and paused at once so the surface has an active replay that
                // setReplayPosition can seek. A failed seek is only logged, but lastPlayedFrame is
                // already updated.
                replaySurface.startReplay();
                replaySurface.pauseReplay();
                try {
                    lastPlayedFrame = startFrame;
                    replaySurface.setReplayPosition(startFrame);
                } catch (Exception e) {
                    PLogger.logDebug("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseBelteVanActivity",
                            PLog.LogCategory.COMMON, "Replay position is not set.");
                }

                // States 0 and 1 resume the replay UI unless canAutoSave is true. When the palm
                // rejection popup applies, the resume is posted 300 ms later through
                // ReplayRunnable. State 2 goes straight to the stopped layout.
                if (replayState == 0 || replayState == 1) {
                    if (!canAutoSave()) {
                        if (PalmRejectionHelper.shouldShowPalmPopup(SpenBelteVanActivity.this, spenEnabled)) {
                            new Handler(Looper.myLooper()).postDelayed(new ReplayRunnable(SpenBelteVanActivity.this, 0), 300L);
                        } else {
                            resumeReplayUi();
                        }
                    }
                } else if (replayState == 2) {
                    onReplayStopped();
                }
            }
        }

        // The page request controller is created lazily, once per activity, and only for a
        // non-empty page id.
        if (pageRequest == null && this.belteVanFileName != null && !this.belteVanFileName.isEmpty()) {
            pageRequest = new BelteVanCommentController2(this, this.belteVanFileName, true);
            pageRequest.setRequestListener(new DraftAndReplayCallbacks(this));
        }
        // Starts the page request only when this page id differs from requestedPageId. The URL is
        // the page start URL with the controller's id appended.
        if (pageRequest != null && !this.belteVanFileName.equals(requestedPageId)) {
            RequestController request = pageRequest;
            request.startRequest(1000, Url.withAppendedId(BelteVan.PAGE_DRAWING_START_URL, request.getId()));
        }
    }

    /**
     * Passing true shows paintingView and gives it the eraser action 7 or the drawing action 2,
     * depending on the current pen. Passing false shows replaySurface and sets paintingView to
     * action 0. Each branch also posts a PaletteClickListener with index 0 or 1.
     */
    public final void setReplayVisible(boolean visible) {
        if (canvasContainer == null) {
            return;
        }

        if (visible) {
            paintingView.setVisibility(View.VISIBLE);
            new Handler().post(new PaletteClickListener(this, 0));
            if (PenTypeUtils.isEraser(penSettingView.getCurrentPenInfo())) {
                paintingView.setToolTypeAction(7);
            } else {
                paintingView.setToolTypeAction(2);
            }
        } else {
            replaySurface.setVisibility(View.VISIBLE);
            new Handler().post(new PaletteClickListener(this, 1));
            paintingView.setToolTypeAction(0);
        }
    }

    /**
     * Captures the current replay page and sets it on paintingView as the original image. The
     * capture is recycled right after that call.
     */
    public final void savePageBitmap() {
        if (replaySurface == null) {
            return;
        }
        Bitmap replayBmp = replaySurface.capturePage(1.0f, 273);
        if (replayBmp == null) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "capturePage returns null");
            return;
        }
        // A hidden original is passed with opacity 0 instead of being skipped, so the image is
        // still set.
        paintingView.setOriginalImage(replayBmp, isOriginalVisible ? originalOpacity : 0, true);
        replayBmp.recycle();
    }

    /**
     * Expected layout is <original dir>/beltevan_page_<id>.spp; id "abc" gives
     * ".../beltevan_page_abc.spp". livePagePath is set only when that file exists and is never
     * cleared here.
     */
    public final void findLocalPageFile() {
        String pagePath = null;
        String pageId = belteVanFileName;
        String filePath = DraftManager.getOriginalPath("beltevan", pageId);
        File file = DraftManager.ensureDirectory(filePath);
        // When ensureDirectory yields null, no path is built and livePagePath stays as it was. A
        // null livePagePath leads onCreate to download the page.
        if (file != null) {
            pagePath = file.getPath() + File.separator + "beltevan_page_" + pageId + ".spp";
        }
        if (pagePath != null && new File(pagePath).exists()) {
            livePagePath = pagePath;
        }
    }

    /**
     * Looks up a stroke in the replay document by runtime handle. Any failure returns null and is
     * logged, including a null paintingDoc2 or an object that is not a stroke. syncPenInfo accepts
     * that null.
     */
    public final SpenObjectStroke getStrokeByHandle(int handle) {
        SpenObjectStroke object;
        try {
            object = (SpenObjectStroke) paintingDoc2.getObjectByRuntimeHandle(handle);
        } catch (Exception e) {
            e.printStackTrace();
            PLogger.logError(TAG, PLog.LogCategory.UI, "Failed to get next Spen object!");
            return null;
        }
        return object;
    }

    /**
     * Copies pen name, size, size level and color from a replayed stroke into penInfo. This runs
     * only when name, size or color differ, which saves redundant updates to the setting view. The
     * eraser button selection is switched to match whether the stroke's pen is the eraser.
     */
    public final void syncPenInfo(SpenObjectStroke object) {
        SpenSettingUIPenInfo info = penInfo;
        if (info != null && object != null) {
            if (!info.name.equals(object.getPenName())
                    || info.size != object.getPenSize()
                    || info.color != object.getColor()) {
                info.name = object.getPenName();
                info.size = object.getPenSize();
                info.sizeLevel = SpenPenUtil.convertSizeToSizeLevel(this, object.getPenName(), object.getPenSize());
                info.color = object.getColor();
                if (object.getPenName().equals("com.samsung.android.sdk.pen.pen.preload.Eraser")) {
                    if (!binding.colorPanelBinding.eraserButton.isSelected()) {
                        setEraserSelected(true);
                    }
                } else if (binding.colorPanelBinding.eraserButton.isSelected()) {
                    setEraserSelected(false);
                }

                // The HSV array is filled from the new color before setPenInfo, so the color
                // picker and the pen info agree.
                Color.colorToHSV(info.color, info.hsv);
                penSettingView.setColorHsv(info.hsv);
                penSettingView.setPenInfo(info);
            }
        }
    }

    /**
     * Does nothing when the page item or file name is null. Otherwise Glide fetches the page file
     * URL with ".spp" appended, and the result goes to an ArtworkImageTarget built with the file
     * name.
     */
    public final synchronized void downloadLivePage(String fileName) {
        if (livePageItem != null && fileName != null) {
            Glide.with(PenUpApp.instance.getApplicationContext()).downloadOnly().load(livePageItem.getFileUrl() + ".spp")
                    .into(new ArtworkImageTarget(1, this, fileName));
        }
    }

    /**
     * With a network connection, it starts the post intent through startOfflineModeWithIntent,
     * blocks further dialogs and finishes. Without one, it shows a network error dialog that holds
     * the same intent.
     */
    public final void finishWithPost(Intent postIntent) {
        if (NetworkUtils.isNetworkAvailable()) {
            startOfflineModeWithIntent(postIntent, true);
            canShowDialog = false;
            finish();
        } else {
            WinsetDialogFragment.show2(this, ErrorDialog.newInstance(
                    Enums.ERROR_TYPE.NETWORK_ERROR, 0,
                    new DispatchHolder(this, 16, postIntent, false)));
        }
    }

    @Override
    public final void onInitView() {
        try {
            unregisterDocListeners();
            // Builds the editable document at the standard canvas size. It is backed by the temp
            // note when DraftManager reports one, and by fallbackFilePath otherwise. Document
            // listeners are unregistered first.
            paintingDoc = new SpenPaintingDoc(this,
                    Enums.CanvasSizePresets.STANDARD.getWidth(),
                    Enums.CanvasSizePresets.STANDARD.getHeight(),
                    DraftManager.hasTempFile() ? FileManager.tempNotePath : fallbackFilePath);
            paintingDoc.setBackgroundColor(ColorResources.getColor(this, R.color.spen_sdk_default_background));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while creating the document ends the activity.
            finish();
        }
    }

    @Override
    public final DraftItem createDraftItem(String name, String sketchPath) {
        long timeStamp = System.currentTimeMillis();
        // A loaded draft keeps its own drawing mode. Only a fresh save uses the activity's
        // drawingMode.
        int mode = draftItem == null ? drawingMode : draftItem.getDrawingMode();
        return new DraftItem(name, timeStamp, mode, draftImagePath, Enums.CanvasSizePresets.STANDARD.getWidth(),
                Enums.CanvasSizePresets.STANDARD.getHeight(), 1, DEFAULT_ZERO, sketchPath, belteVanFileName);
    }

    @Override
    public final void showHintBriefly() {
    }

    @Override
    public final String getDraftFileName() {
        return "beltevan";
    }

    @Override
    public final String getDefaultDraftPath() {
        // Also stores the built path in draftImagePath, which createDraftItem passes into new
        // DraftItems.
        draftImagePath = DraftManager.buildDraftImagePath(accountId, "beltevan", belteVanFileName);
        return draftImagePath;
    }

    @Override
    public final String getCurrentDraftId() {
        // Only a draft in drawing mode 3 supplies its own id. In every other case, the id comes
        // from the page item, or null if there is none.
        if (draftItem == null || draftItem.getDrawingMode() != 3) {
            return livePageItem != null ? livePageItem.getId() : null;
        } else {
            return draftItem.getId();
        }
    }

    @Override
    public final void onDraftLoaded() {
        // A loaded draft wins over the page item when both are present. If neither exists,
        // belteVanFileName is left unchanged.
        if (draftItem != null) {
            belteVanFileName = DraftManager.getOriginalArtworkId(draftItem);
        } else if (livePageItem != null) {
            belteVanFileName = livePageItem.getId();
        }
    }

    @Override
    public final void refreshDraftView() {
        super.refreshDraftView();
        // Copies paintingView's content scale mode to the replay surface so both layers scale the
        // same way.
        if (replaySurface != null && replaySurface.getPositioner() != null
                && paintingView != null && paintingView.getPositioner() != null) {
            replaySurface.getPositioner().setContentScaleMode(paintingView.getPositioner().getContentScaleMode());
        }
        if (penSettingView != null && paintingView != null && penToolLayout != null
                && penToolContainer != null && replaySurface != null && !penSettingView.isHidden) {
            // With pen alignment 2, both views are shifted right by half the pen view height. A
            // height of 200 moves each by 100, so the two layers stay in register.
            if (penSettingView.penAlignment == 2) {
                float x = paintingView.getPositioner().getTranslation().x;
                float y = paintingView.getPositioner().getTranslation().y;
                paintingView.getPositioner().setTranslation(x + penSettingView.getPenViewHeight() / 2f, y);
                replaySurface.getPositioner().setTranslation(x + penSettingView.getPenViewHeight() / 2f, y);
            }
        }

        float availableWidth = binding.drabeNiaBinding.panelContainer.getMeasuredWidth();
        float availableHeight = binding.drabeNiaBinding.panelContainer.getMeasuredHeight();
        float realWidthOffset = 0.0f;
        float realHeightOffset = 0.0f;
        // A visible pen panel with alignment 2 shrinks the available width by its height. On
        // phones, that height also becomes the horizontal offset.
        if (penSettingView != null && !penSettingView.isHidden && penSettingView.penAlignment == 2) {
            availableWidth = availableWidth - penSettingView.getPenViewHeight();
            if (!DeviceUtils.isTablet()) {
                realWidthOffset = penSettingView.getPenViewHeight();
            }
        }

        float currentScreenScale = replaySurface == null ? 1.0f : replaySurface.getPositioner().getScale();
        float currentContentScale = replaySurface == null ? 1.0f : replaySurface.getPositioner().getContentScale();
        // Compares the panel with a 2:3 width-to-height ratio. In a 1200 by 1000 panel, 600 is
        // greater than about 333, so the canvas is centered horizontally. With a scaled canvas
        // width of 800, contentOffsetX becomes 200 plus any pen offset, and contentOffsetY becomes
        // 0. realHeightOffset is always 0 here.
        if (availableWidth / 2 > availableHeight / 3) {
            contentOffsetX = (availableWidth - Enums.CanvasSizePresets.STANDARD.getWidth() * currentScreenScale * currentContentScale) / 2 + realWidthOffset;
            contentOffsetY = 0;
        } else {
            contentOffsetY = (availableHeight - Enums.CanvasSizePresets.STANDARD.getHeight() * currentScreenScale * currentContentScale) / 2 + realHeightOffset;
            contentOffsetX = realWidthOffset;
        }
    }

    @Override
    public final void initPenSettingView() {
        super.initPenSettingView();
        // The base view must be set up first, because the listener is attached to the
        // penSettingView it creates.
        penSettingView.setSettingEvlaTecClickListener(evlaTecClickListener);
    }

    @Override
    public final void onToolChanged() {
        // Any tool change hides both smart-tip bubbles and the title text.
        binding.secondSmartTipsBubble.setVisibility(View.GONE);
        binding.smartTipsBubble.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
    }

    @Override
    public final void prepareSaveFiles(String saveArtworkId, String publicArtworkId, boolean isSaveDraft, int draftMode, boolean isSaveDraftPage) {
        super.prepareSaveFiles(saveArtworkId, publicArtworkId, isSaveDraft, draftMode, isSaveDraftPage);
        // Draft saves use draftId as the parent name, and other saves use postingFilePath. An
        // artwork id "a1" with parent "d9" gives a file named "a1_post_d9.jpg".
        String parent = isSaveDraft ? draftId : postingFilePath;
        File postingFile = DraftManager.getDraftFile(accountId, saveArtworkId, parent);
        if (postingFile == null) {
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "File path is null. Draft will not be saved in storage.");
        } else {
            String fileName = saveArtworkId + "_post_" + parent;
            postFilePath = postingFile.getPath() + File.separator + fileName + ".jpg";
        }
    }

    @Override
    public final DraftController createSaveTask(int type, DraftItem item, SaveCallback callback) {
        // Copies the page id, overlay visibility, opacity and last frame at creation time. Later
        // UI changes therefore do not alter a save that is already queued.
        String fileName = belteVanFileName;
        boolean isMyArtworkVisible = this.isMyArtworkVisible;
        boolean isOriginalVisible = this.isOriginalVisible;
        int myArtworkOpacity = this.myArtworkOpacity;
        int originalOpacity = this.originalOpacity;
        int replayFrame = lastPlayedFrame;
        ColorPaletteViewHolder holder = new ColorPaletteViewHolder(myArtworkOpacity, isMyArtworkVisible, isOriginalVisible, originalOpacity, replayFrame);
        return new DraftController(type, item, callback, fileName, holder);
    }

    @Override
    public final DraftSaveTask createNoteSaveTask(String fileNote) {
        return new SaveNoteTask(fileNote, paintingDoc, paintingView, saveTask);
    }

    @Override
    public final void onDocumentChanged() {
        // Shows the layer-button tip only in mode 6, when no palm popup is due and the preference
        // is still true. Writing false afterwards limits the tip to a single showing.
        if (currentMode == 6 && !PalmRejectionHelper.shouldShowPalmPopup(SpenBelteVanActivity.this, spenEnabled)
                && ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("IS_LIVE_DRAWING_LAYER_TIP_NEEDED", true)) {
            binding.secondSmartTipsBubble.setText(getResources().getString(R.string.live_drawing_layer_list_button_smart_tip_msg));
            // Place the tip next to the layer list button
            View bubble = binding.secondSmartTipsBubble;
            int rightOffset = getRightPanelWidth();
            if (isCenteredLayout()) {
                rightOffset += (DisplayUtils.getScreenWidth(this) - getCanvasLayoutWidth()) / 2;
            }
            // The right margin adds the tip margin, the layer button offset and the right panel
            // width. In a centered layout, it also adds half the gap between screen width and
            // canvas width.
            int rightMargin = getTipRightMargin() + (getLayerButtonOffset() + rightOffset);
            int bottomMargin = getTipBottomMargin() + getBottomPanelHeight();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bubble.getLayoutParams();
            layoutParams.setMargins(0, 0, rightMargin, bottomMargin);
            bubble.setLayoutParams(layoutParams);
            binding.secondSmartTipsBubble.setVisibility(View.VISIBLE);
            binding.inputDetector.setBubble(binding.secondSmartTipsBubble,
                    UserInputDetectContainer.BubbleTipType.LIVE_DRAWING_LAYER_BUTTON);
            PreferenceStores.settingPrefs.putBoolean("IS_LIVE_DRAWING_LAYER_TIP_NEEDED", false);
        }
    }

    @Override
    public final void showFeatureTip() {
    }

    /**
     * Order matters: layout is refreshed and the sketch image pushed before the replay surface is
     * shown and resumed. Pen sync runs only with auto pen settings, and its exceptions are
     * swallowed so playback still resumes.
     */
    @Override
    public final void resumeReplayUi() {
        refreshDraftView();
        updateSketchImage();
        setReplayVisible(false);
        updateLayout();

        if (isAutoPenSettings()) {
            try {
                syncPenInfo(getStrokeByHandle(strokeHandle));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        replaySurface.resumeReplay();
        super.resumeReplayUi();
    }

    @Override
    public final void saveDraftFiles(int type, String title, boolean showProgress) {
        super.saveDraftFiles(type, title, showProgress);
        // Only type 3 saves capture a post image. Without a post path, painting document or
        // painting view, this step is skipped after the base save.
        if (type == 3) {
            String postPath = postFilePath;
            PLog.LogCategory category = PLog.LogCategory.COMMON;
            com.google.firebase.sessions.c_2.o("savePostFile ", postPath, TAG, category);
            if (postPath == null || paintingDoc == null || paintingView == null) {
                return;
            }
            paintingDoc.setLayerTransparency(paintingDoc.getCurrentLayerId(), 255);
            Bitmap captureBmp;
            // If the user hid their artwork, the layer is made visible just for the capture and
            // hidden again afterwards.
            if (!isMyArtworkVisible) {
                paintingDoc.setLayerVisibility(paintingDoc.getCurrentLayerId(), true);
                paintingView.setSketchImage(paintingView.getSketchImage(), 1, 0);
                captureBmp = paintingView.capturePage(1.0f, 286261521);
                paintingDoc.setLayerVisibility(paintingDoc.getCurrentLayerId(), false);
            } else {
                paintingView.setSketchImage(paintingView.getSketchImage(), 1, 0);
                captureBmp = paintingView.capturePage(1.0f, 286261521);
            }
            paintingDoc.setLayerTransparency(paintingDoc.getCurrentLayerId(), (int) (myArtworkOpacity * 2.55f));
            if (captureBmp != null) {
                // The JPEG thumbnail is written on a new thread, so the UI thread does not wait
                // for the write.
                new Thread(new ThumbnailTask(postPath, captureBmp, saveTask, 1)).start();
            } else {
                PLogger.logError(TAG, category, "capturePage returns null");
            }
        }
    }

    @Override
    public final void saveDraft(int type, String title, boolean showProgress) {
        super.saveDraft(type, title, showProgress);
        // After the base save, one analytics event is sent for each of the two settings, reporting
        // its current ON or OFF value.
        if (isAutoPenSettings()) {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_PEN_SETTING - ON", null);
        } else {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_PEN_SETTING - OFF", null);
        }
        if (isAutoStopSettings()) {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_STOP - ON", null);
        } else {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_STOP - OFF", null);
        }
    }

    @Override
    public final void resumeReplayState() {
        // Shows the replay surface and refreshes its sketch image before restarting playback, then
        // defers to the base class.
        setReplayVisible(false);
        updateSketchImage();
        replaySurface.startReplay();
        super.resumeReplayState();
    }

    @Override
    public final void updateContentDescriptions() {
        super.updateContentDescriptions();
        binding.colorPanelBinding.colorPickerButton.setContentDescription(getString(R.string.windowtitle_colorpicker));
        if (replaySurface != null) {
            int replayMode = replaySurface.getReplayState();
            // A surface in state 1 is labelled "play", and any other state is labelled "pause".
            // Both the play and replay buttons get the same text.
            String pauseResume = replayMode == 1 ? getString(R.string.accessibility_play) : getString(R.string.common_pause);
            binding.colorPanelBinding.playButton.setContentDescription(pauseResume);
            binding.colorPanelBinding.replayButton.setContentDescription(pauseResume);
            DisplayUtils.setTooltipFromDescription(binding.colorPanelBinding.replayButton);
        }
        // replaySpeed serves as both the plural quantity and the format argument of the layer list
        // description.
        binding.colorPanelBinding.layerListButton.setContentDescription(getResources().getQuantityString(
                R.plurals.drawing_layer_accessibility_button_description1,
                replaySpeed,
                replaySpeed
        ));
        DisplayUtils.setTooltipFromDescription(binding.colorPanelBinding.layerListButton);
    }

    /**
     * Every undo, redo, history, redo-state and layer change below runs the base handler first and
     * then hides the layer list.
     */
    @Override
    public final void undo() {
        super.undo();
        hideLayerList();
    }

    @Override
    public final void redo() {
        super.redo();
        hideLayerList();
    }

    @Override
    public final void undoAll() {
        super.undoAll();
        hideLayerList();
    }

    @Override
    public final void redoAll() {
        super.redoAll();
        hideLayerList();
    }

    @Override
    public final void onHistoryChanged() {
        super.onHistoryChanged();
        hideLayerList();
    }

    @Override
    public final void onRedoChanged() {
        super.onRedoChanged();
        hideLayerList();
    }

    @Override
    public final void onLayerChanged() {
        super.onLayerChanged();
        hideLayerList();
    }

    @Override
    public final void onSettingsChanged() {
        if (paintingView == null) {
            return;
        }
        // Action 7 selects the eraser button and picks the dark or light highlight icon. Actions 2
        // and 9 clear the eraser selection, and other actions leave it unchanged.
        int action = paintingView.getCurrentToolTypeAction();
        if (action == 7) {
            binding.colorPanelBinding.eraserButton.setSelected(true);
            int drawableId = DisplayUtils.isDarkMode() ? R.drawable.ic_live_drawing_eraser_highlight_dark : R.drawable.ic_live_drawing_eraser;
            binding.colorPanelBinding.eraserIcon.setBackgroundResource(drawableId);
        } else if (action == 2 || action == 9) {
            resetEraserSelection();
        }
    }

    @Override
    public final void onSaveSucceeded(int type) {
        super.onSaveSucceeded(type);
        // Without a page id, the base handling is the only step.
        if (belteVanFileName == null) {
            return;
        }
        if (DisplayUtils.isLargeWidth(this)) {
            DisplayUtils.setTransparentSystemUi(getWindow());
        }
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "onDraftSavedSuccess - mHasDraftChanges: " + wasUndoableBeforeSave);
        // A background PaletteClickListener task with index 2 runs only for an existing draft that
        // had undoable changes before the save.
        if (draftItem != null && wasUndoableBeforeSave) {
            new Thread(new PaletteClickListener(SpenBelteVanActivity.this, 2)).start();
        }

        // A type 3 save opens the posting screen with the drawing URI, mode, draft id and brush
        // statistics. The page id is passed with "auto_save_" removed, so "auto_save_abc" becomes
        // "abc".
        if (type == 3) {
            Intent intent = new Intent(SpenBelteVanActivity.this, PostArtworkActivity.class);
            intent.putExtra("drawing_uri", savedDrawingUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("DRAWING_MODE", drawingMode);
            intent.putExtra("belteVanPageId", belteVanFileName.replace("auto_save_", ""));
            if (draftItem != null) {
                intent.putExtra("key_draft_id", draftItem.getId());
            }
            intent.putExtra("brushStat", buildBrushUsageJson().toString());

            // The challenge action and its id and title extras are forwarded only when this
            // activity was itself started with that action.
            if ("android.scommunity.intent.action.POST_CHALLENGE".equals(getIntent().getAction())) {
                intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
                String challengeId = getIntent().getStringExtra("challenge_id");
                intent.putExtra("challenge_id", challengeId);
                String challengeTitle = getIntent().getStringExtra("challenge_title");
                intent.putExtra("challenge_title", challengeTitle);
            }

            finishWithPost(intent);
        }
    }

    /**
     * Pauses playback and copies the replay page into paintingView as the original image before
     * that view is shown, so the user draws over the frame where playback stopped.
     */
    @Override
    public final void onReplayStopped() {
        if (replaySurface != null) {
            replaySurface.pauseReplay();
        }
        savePageBitmap();
        setReplayVisible(true);
        updateLayout();
        pauseReplayUi();
    }

    @Override
    public final void readDraftFromIntent(Intent intent) {
        // Without the bundle, livePageItem is cleared and onDraftLoaded is skipped, so
        // belteVanFileName is not refreshed from the intent.
        Bundle bundle = intent.getBundleExtra("LIVE_DRAWING_PAGE_ITEM");
        if (bundle != null) {
            // The class loader must be set before getParcelable so BelteVanPageItem can be
            // unparcelled.
            bundle.setClassLoader(BelteVanPageItem.class.getClassLoader());
            livePageItem = bundle.getParcelable("belteVanPageItemInfo");
            onDraftLoaded();
        } else {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "live drawing page is null !!!");
            livePageItem = null;
        }
    }

    /**
     * Steps run in this order: remove the surface from the container, detach the document and
     * touch listener, then close it. A close error is only logged. Setting the field to null
     * afterwards makes the other methods' null checks skip the replay path.
     */
    public final void releaseReplayView() {
        if (replaySurface == null) {
            return;
        }
        if (canvasContainer != null) {
            canvasContainer.removeView(replaySurface);
        }
        ReplaySurfaceView surface = replaySurface;
        surface.setPaintingDoc(null, false);
        surface.setOnTouchListener(null);
        try {
            surface.close();
        } catch (Exception e) {
            PLogger.logError("C2.c", PLog.LogCategory.COMMON, "SpenPaintingSurfaceView close error.");
        }
        replaySurface = null;
    }

    public final void updateSketchImage() {
        // This is the reverse of savePageBitmap: paintingView's page is captured and set as the
        // replay surface's sketch image with values 1 and 100, then recycled. It assumes
        // replaySurface is not null.
        Bitmap sketchImage = paintingView.capturePage(1.0f, 273);
        if (sketchImage == null) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "capturePage returns null");
            return;
        }
        replaySurface.setSketchImage(sketchImage, 1, 100);
        sketchImage.recycle();
    }

    @Override
    public final boolean isSketchModeEnabled() {
        // Sketch mode means a replay surface exists and reports state 1. onPause uses this to
        // decide whether to stop playback.
        return replaySurface != null && replaySurface.getReplayState() == 1;
    }

    @Override
    public final String getPendingDraftId() {
        return belteVanFileName;
    }

    @Override
    public final ReplaySurfaceView getReplayer() {
        return replaySurface;
    }

    @Override
    public final void updateBlankColor() {
        // Reapplies the canvas background color to the replay surface so both layers follow the
        // same blank color after a theme change.
        super.updateBlankColor();
        if (replaySurface != null) {
            replaySurface.setBlankColor(ColorResources.getColor(this, R.color.spen_sdk_canvas_background));
        }
    }
}
