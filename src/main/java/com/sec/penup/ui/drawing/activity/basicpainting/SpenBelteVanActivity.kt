/*
 * Lets the user draw along with a downloaded live drawing page. The page file is replayed on a
 * second surface, `replayView` with `replayDoc`, which sits beside the editable surface,
 * `spenSurfaceView` with `paintingDoc`; `switchCanvasMode` keeps only one of the two visible. In
 * `onCreate` a stored page file is opened right away; otherwise `saveBelteVanPage` downloads and
 * copies it, then opens it from its callback. `openPaintingDoc` needs `filePath` set first, and
 * `isReadyToSave` stays false until `replayDoc` exists. `openPaintingDoc` also restores the layer
 * settings and the last frame, wires the play controls and sends the page start request. Play,
 * pause and resume pass bitmaps between the surfaces as sketch images, and draft saves add the
 * layer options and a post image.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.backup.BackupUtils
import app.bitmapsave.BitmapSaveTask
import app.bitmapsave.CallbackTask
import app.bitmapsave.DraftSaveTask
import app.bitmapsave.DrawingSaveTask
import app.web.SignInManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.Enums.CanvasSizePresets
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DateUtil
import app.util3.FileManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BelteVanCommentController
import com.sec.penup.controller.request.db.BaseDbHelper
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftStateQuery
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.PenupDraftsProvider
import com.sec.penup.model.DraftItem
import com.sec.penup.model.BelteVanOptions
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.model.content.beltevan.BelteVan
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import com.sec.penup.ui.drawing.activity.common.PalmRejectionUtils
import com.sec.penup.ui.drawing.surfaceview.PaintingSurface
import com.sec.penup.ui.drawing.tool.UserInputDetectContainer
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.document.SpenPaintingDoc
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip
import com.samsung.android.sdk.pen.pen.SpenPenUtil
import compat.ColorResolver
import drawing.brush.layout.AbstractPenSettingView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class SpenBelteVanActivity : SpenBasicPaintingBaseBelteVanActivity() {

    companion object {
        /**
         * Tag for every log call in this class; the fallback covers `canonicalName` being null,
         * which Java returns for local and anonymous classes.
         */
        @JvmField
        val CLASS_NAME2: String = SpenBelteVanActivity::class.java.canonicalName
            ?: "SpenBelteVanActivity"

        /** The zero default that the replay listeners read (0). */
        const val DEFAULT_ZERO = 0

        /**
         * Reads the `live_drawing_auto_pen_settings` preference, which is true when unset, and
         * logs the value on every call; `resumePlayback` and `saveAsDraft` consult it.
         */
        @JvmStatic
        fun isAutoPenSettingsEnabled(): Boolean {
            return PreferenceRegistry.settingPreferences
                .getBoolean("live_drawing_auto_pen_settings", true)
                .also { PLog.logInfo(CLASS_NAME2, LogCategory.COMMON, "isAutoPenSettings, $it") }
        }

        /**
         * Same pattern for `live_drawing_auto_stop_settings`, also true when unset; in this class
         * only `saveAsDraft` reads it, to report an analytics event.
         */
        @JvmStatic
        fun isAutoStopEnabled(): Boolean {
            return PreferenceRegistry.settingPreferences
                .getBoolean("live_drawing_auto_stop_settings", true)
                .also { PLog.logInfo(CLASS_NAME2, LogCategory.COMMON, "isAutoStopSettings, $it") }
        }
    }

    /**
     * Local path of the page `.spp` file. `onCreate` sets it when the stored copy exists, and the
     * download callback sets it otherwise; `openPaintingDoc` opens whatever it holds, so it must
     * be set first.
     */
    var filePath: String? = null
    /**
     * Target JPEG for the post image, built by `prepareDraftFiles` and written by
     * `saveDraftInternal` for certain save statuses.
     */
    var postFilePath: String? = null
    /**
     * Page taken from the intent in `handleDraftIntent`; it supplies the fallback page id, the
     * download URL and the page id of the storage folder.
     */
    var livePageItem: BelteVanPageItem? = null
    /**
     * Created at most once, by the first `openPaintingDoc` that has a page id.
     */
    var pageRequest: BelteVanCommentController? = null
    /**
     * Set only by a successful start request, so `openPaintingDoc` skips repeat requests for the
     * same page.
     */
    var lastRequestedPageId: String? = null

    /**
     * Layout inflated from the replay view stub; it is null until `onCreate` inflates it, and
     * `switchCanvasMode` does nothing while it is null.
     */
    var replayContainer: RelativeLayout? = null
    /**
     * Surface that replays `replayDoc`. `releaseReplayView` detaches and nulls it, and
     * `isReplaying` and the controls read its replay state.
     */
    var replayView: PaintingSurface? = null
    /**
     * Page document being replayed. Each `openPaintingDoc` closes the previous one before opening
     * a new one, and `onDestroy` closes it.
     */
    var replayDoc: SpenPaintingDoc? = null
    @JvmField var toolTip: SpenToolTip? = null

    /**
     * Offsets of the standard-size canvas inside the note layout, recomputed on every
     * `resumeDraftEditing`.
     */
    var canvasOffsetX = 0F
    var canvasOffsetY = 0F

    /**
     * Runtime handle of a stroke in `replayDoc`. Nothing in this class assigns it;
     * `resumePlayback` passes it to `findStrokeByHandle`.
     */
    @JvmField var strokeHandle = 0

    /**
     * Frame count of the replay, read from replayView when the controls are set up.
     */
    var replayFrameCount = 0

    var alertDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Single pen settings object, updated in place by `applyStrokePenInfo`. Its values are always
     * those of the last stroke applied, which lets the comparison there skip repeated updates.
     */
    val penInfo = SpenSettingUIPenInfo()

    /**
     * Attached to the pen setting view in `initPenSettingView`.
     */
    val evlaTecClickListener = CollectionCallbackAdapter(this, 3)

    /**
     * Touch listener for the replay surface, set in `onCreate` and cleared in `releaseReplayView`.
     */
    val touchListener3 = androidx.picker.widget.IndexedTouchListener(this, 11)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replay setup runs only when the base `onCreate` has left a `paintingDoc`; without one
        // the activity gets no replay surface and never opens a page.
        if (paintingDoc != null) {
            // Removes any replay surface left from earlier before building a new one;
            // `releaseReplayView` returns at once when there is none.
            releaseReplayView()

            val context = CommonUtils.getInstance().applicationContext

            toolTip = SpenToolTip(context)
            // Every listed tool type gets action 0, the same value `switchCanvasMode` gives the
            // drawing surface while the replay is shown. Paper and tooltips are off, and scaling
            // is unlocked.
            replayView =
                PaintingSurface(this@SpenBelteVanActivity)
                    .apply {
                        setToolTypeAction(2, 0)
                        setToolTypeAction(3, 0)
                        setToolTypeAction(1, 0)
                        setToolTypeAction(6, 0)
                        setToolTypeAction(4, 0)
                        setBlankColor(
                            ColorResolver.getColor(this@SpenBelteVanActivity, R.color.drawing_canvas_blank_color),
                        )
                        setPaperEnabled(false)
                        positioner?.unlockScale()
                        setToolTipEnabled(false)
                    }
            replayView?.setReplayListener(
                StrokeReplayListener(this@SpenBelteVanActivity),
            )
            replayView?.setOnTouchListener(touchListener3)

            // The `!!` throws if the stub is missing. If the stub inflates to anything other than
            // a `RelativeLayout`, `replayContainer` stays null, so the surface is never added and
            // `switchCanvasMode` does nothing.
            replayContainer = findViewById<ViewStub>(R.id.replay_view_stub)!!.inflate() as? RelativeLayout
            replayContainer?.addView(replayView)

            // Shares its monitor with the @Synchronized saveBelteVanPage. The download callback
            // runs later and outside this lock.
            synchronized(this) {
                val id = pageId
                if (!id.isNullOrEmpty()) {
                    // Cleared here; both branches below set it true only once `replayDoc` has
                    // opened.
                    isReadyToSave = false
                    // A stored page file is reused only if it still exists on disk. Otherwise
                    // `filePath` stays null and the page is downloaded.
                    val path = DraftManager.getBelteVanFilePath(pageId)
                    if (path != null && File(path).exists()) {
                        filePath = path
                    }
                    if (filePath == null) {
                        PLog.logVerbose(CLASS_NAME2, LogCategory.COMMON, "startBelteVanPage : $id")
                        // Shows the progress dialog, passing `finish()` as its callback; the
                        // download callback calls the dialog helper again with false once the page
                        // has opened.
                        updateProgressDialog(
                            true,
                            UiUtils.shouldUseTwoPane(this@SpenBelteVanActivity),
                        ) { finish() }
                        // Asynchronous: `openPaintingDoc` runs later in the download callback,
                        // after this lock has been released, so nothing here can rely on
                        // `replayDoc`.
                        saveBelteVanPage(id)
                    } else {
                        PLog.logVerbose(CLASS_NAME2, LogCategory.COMMON, "openBelteVanPage : $id")
                        // The page is already local, so the replay document opens synchronously,
                        // inside the lock.
                        openPaintingDoc()
                        isReadyToSave = replayDoc != null
                    }
                }
            }

            spenSurfaceView?.gestureController?.setCanvasRotationEnabled(false)
        }
    }

    /**
     * The surface drops its document in `releaseReplayView` before `replayDoc` is closed. Only
     * `IOException` is caught; other exceptions propagate.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            releaseReplayView()
            replayDoc?.close(true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * With no `LIVE_DRAWING_PAGE_ITEM` bundle, `livePageItem` and `pageId` are left unchanged and
     * `onDraftLoaded` is not called.
     */
    override fun handleDraftIntent(intent: Intent?) {
        val bundle = intent?.getBundleExtra("LIVE_DRAWING_PAGE_ITEM")
        if (bundle != null) {
            // Without the app class loader, unparcelling a BelteVanPageItem from the bundle can
            // fail to find the class.
            bundle.classLoader = BelteVanPageItem::class.java.classLoader
            livePageItem = bundle.getParcelable("belteVanPageItemInfo")
            onDraftLoaded()
        }
    }

    /**
     * A loaded draft wins over the page item from the intent: the page id comes from the draft's
     * original artwork id, otherwise from `livePageItem`. When both are null, `pageId` keeps its
     * value.
     */
    override fun onDraftLoaded() {
        val draft = draftItem
        if (draft != null) {
            pageId = DraftManager.getOriginalArtworkId(draft)
        } else if (livePageItem != null) {
            pageId = livePageItem?.id
        }
    }

    fun onLayerChanged() {
        hideLayerList()
    }

    override fun prepareDraftFiles(
        pageId: String?,
        postId: String?,
        isAutoSave: Boolean,
        drawingMode: Int,
        useTemp: Boolean,
    ) {
        super.prepareDraftFiles(pageId, postId, isAutoSave, drawingMode, useTemp)
        // Auto saves use `autoSaveId` and manual saves use `draftIdForSave`. Example: `pageId`
        // "42" and draft id "7" give `sessionFile.path` + "/42_post_7.jpg".
        val draftId = if (isAutoSave) autoSaveId else this.draftIdForSave
        val sessionFile = DraftManager.getDraftFile(accountId, pageId, draftId)
        // With no draft file, postFilePath keeps its previous value, which is null if it was never
        // set. saveDraftInternal then skips the post image.
        if (sessionFile == null) {
            PLog.logInfo(CLASS_NAME2, LogCategory.COMMON, "File path is null. Draft will not be saved in storage.")
            return
        }
        val postFileName = "${pageId}_post_${draftId}"
        postFilePath = "${sessionFile.path}${File.separator}$postFileName.jpg"
    }

    /**
     * The same "beltevan" literal that `defaultDraftPath` and `saveBelteVanPage` pass to
     * `DraftManager`.
     */
    override val draftType: String
        get() = "beltevan"

    override val draftIdExtraKey: String
        get() = "belteVanPageId"

    /**
     * A getter with a side effect: every read recomputes `draftThumbnailPath` for the current
     * account and page and stores it, and `createDraftItem` later passes that field on.
     */
    override val defaultDraftPath: String?
        get() {
            draftThumbnailPath =
                DraftManager.getDraftImagePath(accountId, "beltevan", pageId)
            return draftThumbnailPath
        }

    /**
     * A draft counts only in drawing mode 3. A draft in another mode falls through to the page
     * item id, and the result is null when neither applies.
     */
    override fun getDraftItemId(): String? {
        return when {
            draftItem != null && draftItem?.drawingMode == 3 -> {
                draftItem?.id
            }
            livePageItem != null -> {
                livePageItem?.id
            }
            else -> null
        }
    }

    /**
     * Returns the page id, not the draft id; the two differ when a draft is loaded.
     */
    override fun getEditingItemId(): String? {
        return pageId
    }

    override fun shouldShowEraser(): Boolean {
        return false
    }

    override val moduleTypeButtonMargin: Int
        get() = resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_button_margin_end_module_type)

    // Live drawing runs in drawing mode 3, whose drafts are restored through
    // restoreDraftWithBundle; there is no same-mode reload state to reset.
    override fun resetDraftState() {}

    /**
     * Keeps the loaded draft's drawing mode when there is one, otherwise the activity's. The
     * canvas size is always the standard preset, and the page id is stored with the item.
     */
    override fun createDraftItem(draftTitle: String?, draftNotePath: String?): DraftItem {
        val currentTimeMillis = System.currentTimeMillis()
        return DraftItem(
            draftTitle,
            currentTimeMillis,
            draftItem?.drawingMode ?: drawingMode,
            draftThumbnailPath,
            CanvasSizePresets.STANDARD.width,
            CanvasSizePresets.STANDARD.height,
            1,
            0,
            draftNotePath,
            pageId,
            false,
        )
    }

    override fun createNoteSaveTask(path: String?): CallbackTask {
        return DrawingSaveTask(path, paintingDoc, spenSurfaceView, thumbnailSaver)
    }

    /**
     * Mirrors the drawing surface's tool into the eraser button. Action 7 selects it, with a
     * background that follows night mode; actions 2 and 9 deselect it; any other action leaves the
     * button as it is.
     */
    override fun setupActionBar() {
        updateToolbarIcons()
        val surfaceView = spenSurfaceView
        if (surfaceView != null) {
            val action = surfaceView.currentToolTypeAction
            if (action == 7) {
                binding.controlBar.eraser.isSelected = true
                binding.controlBar.eraserContainer.setBackgroundResource(
                    if (UiUtils.isNightMode()) {
                        R.drawable.drawing_toolbar_selected_btn_bg_dark
                    } else {
                        R.drawable.drawing_toolbar_selected_btn_bg
                    },
                )
            } else if (action == 2 || action == 9) {
                deselectEraserIfSelected()
            }
        }
    }

    /**
     * Each history step (undo, redo and the two "all" variants below) closes the layer list after
     * the base class handles it.
     */
    override fun undo() {
        super.undo()
        hideLayerList()
    }

    override fun redo() {
        super.redo()
        hideLayerList()
    }

    override fun undoAll() {
        super.undoAll()
        hideLayerList()
    }

    override fun redoAll() {
        super.redoAll()
        hideLayerList()
    }

    /**
     * Packs the current layer visibility, the opacities and the last played frame into
     * `BelteVanOptions` for the draft. `openPaintingDoc` later reads the columns with matching
     * names back from the drafts provider.
     */
    override fun createDraftSaver(
        tempDraftStatus: Int,
        draftItem: DraftItem,
        activity: SpenBasicPaintingBaseSaveAndOpenActivity,
    ): DraftSaveTask {
        return DraftSaveTask(
            tempDraftStatus,
            draftItem,
            activity,
            pageId,
            BelteVanOptions(
                myArtworkOpacity,
                isMyArtworkVisible,
                isOriginalVisible,
                originalOpacity,
                lastPlayedFrame,
            ),
        )
    }

    override fun getReplaySurface(): PaintingSurface? {
        return replayView
    }

    /**
     * Downloads the item's file URL plus ".spp" through Glide, copies it on the IO dispatcher into
     * the original-file folder of `livePageItem`'s page id, then opens it on the main thread. The
     * `pageId` argument only names the copy. Without a page item it returns at once and no
     * callback ever runs. The lock covers only the start of the request.
     */
    @Synchronized
    fun saveBelteVanPage(pageId: String) {
        val pageItem = livePageItem ?: return
        Glide.with(this)
            .downloadOnly()
            .load(pageItem.fileUrl + ".spp")
            .into(
                object : CustomTarget<File>() {
                    override fun onResourceReady(src: File, transition: Transition<in File>?) {
                        // `lifecycleScope` is cancelled when the activity is destroyed, so a copy
                        // that finishes after that never opens the document.
                        lifecycleScope.launch {
                            val dst = withContext(Dispatchers.IO) {
                                // Example: pageId "42" gives "beltevan_page_42.spp".
                                val fileName = "beltevan_page_" + pageId + ".spp"
                                BackupUtils.copyPageFile(
                                    src,
                                    DraftManager.getOriginalFile("beltevan", livePageItem?.pageId),
                                    fileName,
                                )
                            }
                            // A null copy result is handled like a failed download: the error is
                            // logged and the activity finishes.
                            if (dst != null) {
                                filePath = dst.absolutePath
                                openPaintingDoc()
                                // Ready to save only when `openPaintingDoc` produced a document;
                                // if opening fails there, the activity is already finishing.
                                isReadyToSave = replayDoc != null
                                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showDrawingProgressDialog(
                                    this@SpenBelteVanActivity,
                                    false,
                                    UiUtils.shouldUseTwoPane(this@SpenBelteVanActivity),
                                )
                            } else {
                                PLog.logError(CLASS_NAME2, LogCategory.COMMON, "Failed to download the live drawing page.")
                                finish()
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    // Without a page file there is no page to replay, so the activity closes.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        PLog.logError(CLASS_NAME2, LogCategory.COMMON, "Failed to download the live drawing page.")
                        finish()
                    }
                },
            )
    }

    /**
     * Copies a replayed stroke's pen name, size and colour into `penInfo` and pushes them to the
     * pen setting view, so drawing continues with the replay's pen. Nothing happens for a null
     * stroke or when all three values already match. Example: last applied size 10, next stroke
     * size 12 with the same name and colour, so everything, including `sizeLevel`, is updated.
     */
    fun applyStrokePenInfo(spenObjectStroke: SpenObjectStroke?) {
        val penInfo = penInfo
        if (spenObjectStroke != null) {
            if (penInfo.name != spenObjectStroke.getPenName() ||
                penInfo.size != spenObjectStroke.getPenSize() ||
                penInfo.color != spenObjectStroke.getColor()
            ) {
                // A null pen name is stored as an empty string, so such a stroke never matches a
                // named pen on the next comparison.
                penInfo.name = spenObjectStroke.getPenName() ?: ""
                penInfo.size = spenObjectStroke.getPenSize()
                penInfo.sizeLevel =
                    SpenPenUtil.convertSizeToSizeLevel(
                        this,
                        spenObjectStroke.getPenName(),
                        spenObjectStroke.getPenSize(),
                    )
                penInfo.color = spenObjectStroke.getColor()
                // The eraser button follows the stroke: it is selected for the preload Eraser pen
                // and cleared for any other pen, and `setEraserSelected` is called only when the
                // state actually changes.
                if (spenObjectStroke.getPenName() == "com.samsung.android.sdk.pen.pen.preload.Eraser") {
                    if (!binding.controlBar.eraser.isSelected) {
                        setEraserSelected(true)
                    }
                } else {
                    if (binding.controlBar.eraser.isSelected) {
                        setEraserSelected(false)
                    }
                }
                // The new colour is converted into `penInfo.hsv` in place, and that HSV goes to
                // the view's pen infos before `penInfo` is set.
                Color.colorToHSV(penInfo.color, penInfo.hsv)
                penSettingView?.applyHsvToPenInfos(penInfo.hsv)
                penSettingView?.setPenInfo(
                    penInfo,
                )
            }
        }
    }

    /**
     * Returns null when there is no `replayDoc`, when the handle is not a stroke, or when the
     * lookup throws; a thrown lookup is also logged.
     */
    fun findStrokeByHandle(handle: Int): SpenObjectStroke? {
        try {
            val spenObjectBase = replayDoc?.getObjectByRuntimeHandle(handle)
            return if (spenObjectBase is SpenObjectStroke) {
                spenObjectBase
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PLog.logError(CLASS_NAME2, LogCategory.UI, "Failed to get next Spen object!")
        }
        return null
    }

    /**
     * The drawing document is created by `initListeners`; this override adds nothing else.
     */
    override fun initDrawingDoc() {
        initListeners()
    }

    /**
     * Shows the replay surface and copies the current drawing onto it as its sketch before the
     * replay starts, so the user's strokes stay visible during playback.
     */
    fun startPlayback() {
        switchCanvasMode(false)
        captureSketchToReplay()
        replayView?.startReplay()
        resumeReplayState()
    }

    /**
     * Pauses before capturing, so the sketch given to the drawing surface is the frame where
     * playback stopped. Only then is the drawing surface shown for editing.
     */
    fun pausePlayback() {
        replayView?.pauseReplay()
        captureReplayBitmap()
        switchCanvasMode(true)
        updateZoomViewVisibility()
        setPlaybackIdleUi()
    }

    /**
     * Copies the drawing onto the replay surface before switching to it. With auto pen settings
     * on, it first adopts the pen of the stroke at `strokeHandle`; a failure there is only
     * printed, so the replay still resumes.
     */
    fun resumePlayback() {
        resumeDraftEditing()
        captureSketchToReplay()
        switchCanvasMode(false)
        updateZoomViewVisibility()
        if (isAutoPenSettingsEnabled()) {
            try {
                val spenObjectStroke = findStrokeByHandle(strokeHandle)
                applyStrokePenInfo(spenObjectStroke)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        replayView?.resumeReplay()
        resumeReplayUi()
    }

    override fun onReplayStopped() {
        super.onReplayStopped()
        hideLayerList()
    }

    override fun resumeDraftEditing() {
        super.resumeDraftEditing()
        val paintingSurface = replayView
        val spenSurface = spenSurfaceView
        // Gives the replay surface the drawing surface's content scale mode so both render the
        // canvas alike; this is skipped when either positioner is missing.
        if (spenSurface?.positioner != null && paintingSurface != null) {
            paintingSurface.positioner?.let { replayPositioner ->
                replayPositioner.setContentScaleMode(spenSurface.positioner!!.contentScaleMode)
            }
        }
        // On non-tablet UI in layout mode 2, both surfaces move right by half of `penViewHeight`,
        // with the same x and y values, so they stay aligned.
        if (drawingCanvasLayout != null && drawingSubMenuLayout != null) {
            penSettingView?.let { evlaTec ->
                spenSurfaceView?.let { surface ->
                    replayView?.let { replay ->
                        if (!evlaTec.isTabletUi &&
                            evlaTec.layoutMode == 2 &&
                            surface.positioner != null
                        ) {
                            surface.positioner!!.getTranslation()?.also { spenTranslation ->
                                surface.positioner!!.getTranslation()?.also { spenTranslationY ->
                                    surface.positioner!!.setTranslation(
                                        spenTranslation.x + (evlaTec.penViewHeight / 2F),
                                        spenTranslationY.y,
                                    )
                                    replay.positioner?.setTranslation(
                                        spenTranslation.x + (evlaTec.penViewHeight / 2F),
                                        spenTranslationY.y,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Offset of the standard-size canvas inside the note layout.
        var pivotX = binding.canvasLayout.noteLayout.measuredWidth.toFloat()
        val pivotY = binding.canvasLayout.noteLayout.measuredHeight.toFloat()
        // Horizontal space taken by the pen view in layout mode 2; it is added to `canvasOffsetX`
        // in both branches below.
        var padding = 0
        val evlaTecView = penSettingView
        if (evlaTecView != null &&
            !evlaTecView.isTabletUi &&
            evlaTecView.layoutMode == 2
        ) {
            pivotX -= evlaTecView.penViewHeight.toFloat()
            padding = evlaTecView.penViewHeight
        }
        // Screen size of the canvas is the preset size times the positioner scale times the
        // content scale; each factor is 1 when there is no positioner.
        val unpinnedScale =
            if (replayView != null && replayView?.positioner != null) {
                replayView?.positioner?.getScale() ?: 1F
            } else {
                1F
            }
        val positionerContentScale =
            if (replayView != null) {
                replayView?.positioner?.contentScale ?: 1F
            } else {
                1F
            }
        val currentNoteWidth = CanvasSizePresets.STANDARD.width
        val currentNoteHeight = CanvasSizePresets.STANDARD.height
        // Compares width against height: pivotX/2 > pivotY/3 means width/height > 2/3, and then
        // the canvas is centred horizontally; otherwise it is centred vertically. Example: area
        // 1200×1600, no pen view, canvas 1000 px wide on screen: 600 > 533.3, so `canvasOffsetX` =
        // (1200 − 1000)/2 = 100 and `canvasOffsetY` = 0.
        if (pivotX / 2 > pivotY / 3) {
            canvasOffsetX =
                padding + (pivotX - ((currentNoteWidth * unpinnedScale) * positionerContentScale)) / 2
            canvasOffsetY = 0F
        } else {
            canvasOffsetY =
                (pivotY - ((currentNoteHeight * unpinnedScale) * positionerContentScale)) / 2
            canvasOffsetX = padding.toFloat()
        }
    }

    /**
     * Every draft save, automatic or not, also reports both live drawing preferences as ON or OFF
     * analytics events.
     */
    override fun saveAsDraft(
        tempDraftStatus: Int,
        drawingDocPath: String?,
        isThumbnail: Boolean,
    ) {
        super.saveAsDraft(tempDraftStatus, drawingDocPath, isThumbnail)
        if (isAutoPenSettingsEnabled()) {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_PEN_SETTING - ON", null)
        } else {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_PEN_SETTING - OFF", null)
        }
        if (isAutoStopEnabled()) {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_STOP - ON", null)
        } else {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_STOP - OFF", null)
        }
    }

    override fun saveDraftInternal(
        tempDraftStatus: Int,
        drawingDocPath: String?,
        isThumbnail: Boolean,
    ) {
        super.saveDraftInternal(tempDraftStatus, drawingDocPath, isThumbnail)
        // Only statuses 3, 13 and 5 write a post image; every other status returns after the base
        // save.
        when (tempDraftStatus) {
            3, 13, 5 -> {
                val localName = postFilePath
                if (localName != null && spenSurfaceView != null) {
                    PLog.logInfo(
                        CLASS_NAME2,
                        LogCategory.COMMON,
                        "savePostFile ${CommonUtils.getFileNameFromPath(localName)}",
                    )
                    val doc = paintingDoc ?: return
                    doc.setLayerTransparency(doc.currentLayerId, 255)
                    var capturedOriginal: Bitmap? = null
                    // A hidden "my artwork" layer is made visible only for the capture, so the
                    // post image includes the drawing even while it is hidden on screen.
                    if (!isMyArtworkVisible) {
                        doc.setLayerVisibility(doc.currentLayerId, true)
                        spenSurfaceView?.let { surface ->
                            surface.setSketchImage(surface.sketchImage, 1, 0)
                            capturedOriginal = surface.capturePage(1F, 286261521)
                        }
                        doc.setLayerVisibility(doc.currentLayerId, false)
                    } else {
                        spenSurfaceView?.let { surface ->
                            surface.setSketchImage(surface.sketchImage, 1, 0)
                            capturedOriginal = surface.capturePage(1F, 286261521)
                        }
                    }
                    // `myArtworkOpacity` is treated as 0–100 and scaled to 0–255: 100 gives 255
                    // and 50 gives (50 * 2.55F).toInt() = 127.
                    doc.setLayerTransparency(doc.currentLayerId, (myArtworkOpacity * 2.55F).toInt())
                    val captured = capturedOriginal
                    if (captured != null) {
                        // The JPEG is written on a new thread, so this method returns before the
                        // file exists.
                        val bitmapSaveTask = BitmapSaveTask(localName, captured, thumbnailSaver, 1)
                        Thread(bitmapSaveTask).start()
                    } else {
                        PLog.logError(CLASS_NAME2, LogCategory.COMMON, "capturePage returns null")
                    }
                } else {
                    PLog.logInfo(CLASS_NAME2, LogCategory.COMMON, "savePostFile null")
                }
            }
            else -> return
        }
    }

    /**
     * True only while the replay surface reports state 1, the same state
     * `updateContentDescriptions` labels as Pause.
     */
    val isReplaying: Boolean
        get() = replayView != null && replayView?.replayState == 1

    override fun isSketchModeEnabled(): Boolean = isReplaying

    /**
     * Cancels a pending tip-hide runnable on the previous handler, shows the tip, and schedules
     * `ReplayRunnable` 1 on a new handler after 4000 ms. It ends by pausing playback, so the page
     * waits for the user.
     */
    fun startPlayButtonAnimation() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.play_button_vi)
        binding.controlBar.animationView.startAnimation(animation)
        val pendingRunnable = drawAlongTipRunnable
        if (pendingRunnable != null) {
            tipHandler?.removeCallbacks(pendingRunnable)
        }
        showDrawAlongTip()
        val handler = Handler()
        tipHandler = handler
        // ReplayRunnable 1 hides the draw-along tip again.
        val tipRunnable = ReplayRunnable(this, 1)
        drawAlongTipRunnable = tipRunnable
        handler.postDelayed(tipRunnable, 4000L)
        pausePlayback()
    }

    /**
     * Requires `filePath`. It replaces `replayDoc` and attaches it to the replay surface, restores
     * the page's layer settings, wires the layer and playback controls, restores the frame and the
     * replay state, and sends the page start request.
     */
    fun openPaintingDoc() {
        try {
            replayDoc?.close(true)
            val doc =
                SpenPaintingDoc(
                    this,
                    filePath,
                    null,
                    CanvasSizePresets.STANDARD.width,
                    0,
                )
            replayDoc = doc
            replayView?.setPaintingDoc(doc, true)
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            replayDoc = null
            replayView?.setPaintingDoc(null, false)
            PLog.logError(CLASS_NAME2, LogCategory.COMMON, "Fail to capture Replay View.")
            finish()
            return
        }

        updateLayerListLayout()

        // Only the first matching row is read. With no row, or if the query throws, the current
        // visibility and opacity values are kept.
        pageId?.let { pageId ->
            val projections = arrayOf(
                "live_drawing_is_my_artwork_visible",
                "live_drawing_is_original_visible",
                "live_drawing_my_artwork_opacity",
                "live_drawing_original_opacity",
            )
            val selectionArgs = arrayOf(pageId)
            val cr = contentResolver
            try {
                cr.query(PenupDraftsProvider.CONTENT_URI, projections, "draft_page_id= ?", selectionArgs, null)?.use { cursor ->
                    if (cursor.count != 0) {
                        cursor.moveToFirst()
                        isMyArtworkVisible =
                            cursor.getInt(cursor.getColumnIndex("live_drawing_is_my_artwork_visible")) == 1
                        isOriginalVisible =
                            cursor.getInt(cursor.getColumnIndex("live_drawing_is_original_visible")) == 1
                        myArtworkOpacity =
                            cursor.getInt(cursor.getColumnIndex("live_drawing_my_artwork_opacity"))
                        originalOpacity =
                            cursor.getInt(cursor.getColumnIndex("live_drawing_original_opacity"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A button's tooltip offers "hide" while its layer is visible and "show" while it is
        // hidden.
        binding.myArtworkLayerButton.setTooltipText(
            if (isMyArtworkVisible) {
                getResources().getString(R.string.layer_button_image_hide)
            } else {
                getResources().getString(R.string.layer_button_image_show)
            }
        )
        binding.myArtworkLayerButton.setOnClickListener(BelteVanClickListener(this, 0))
        binding.originalLayerButton.setTooltipText(
            if (isOriginalVisible) {
                getResources().getString(R.string.layer_button_image_hide)
            } else {
                getResources().getString(R.string.layer_button_image_show)
            }
        )
        binding.originalLayerButton.setOnClickListener(BelteVanClickListener(this, 1))

        val myArtworkTitle = getString(R.string.live_drawing_layer_my_artwork)
        val originalTitle = getString(R.string.live_drawing_layer_original)
        // Accessibility labels give the position in the two-item layer list: "my artwork" is 1 of
        // 2 and "original" is 2 of 2.
        val myArtworkTOCLabel = getString(R.string.ps_comma_ps, myArtworkTitle, getString(R.string.pd_of_pd, 1, 2))
        val originalTOCLabel = getString(R.string.ps_comma_ps, originalTitle, getString(R.string.pd_of_pd, 2, 2))
        AccessibilityUtils.setAccessibilityDescription(
            binding.myArtworkLayerItem,
            myArtworkTOCLabel,
            getString(R.string.double_tap_to_open_layer_settings),
        )
        AccessibilityUtils.setAccessibilityDescription(
            binding.originalLayerItem,
            originalTOCLabel,
            getString(R.string.double_tap_to_open_layer_settings),
        )
        binding.myArtworkLayerItem.setOnClickListener(BelteVanClickListener(this, 2))
        binding.originalLayerItem.setOnClickListener(BelteVanClickListener(this, 3))

        val replaySurface = replayView
        if (replaySurface != null) {
            // replayDuration is in seconds, as the * 1000L below shows. A duration of 3600 s or
            // more sets isPlaybackPaused, which is passed to the clock formatter.
            if (replaySurface.replayDuration / 3600F >= 1F) isPlaybackPaused = true
            // Read here and used as the seek bar range and as the upper bound for a restored
            // frame.
            replayFrameCount = replaySurface.replayFrameCount

            // BelteVanClickListener kind 5 plays, pauses or resumes the replay.
            binding.controlBar.playBtn.setOnClickListener(myArtworkClickListener)
            // Seek positions run from 0 to the frame count minus 1; a 120-frame replay gives max
            // 119.
            binding.controlBar.seekBar.max = replayFrameCount - 1
            binding.controlBar.seekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(this))
            binding.controlBar.playbackSpeedBtn.setOnClickListener(BelteVanClickListener(this, 4))
            updateReplaySpeedButton()

            val duration = replaySurface.replayDuration
            // The left timer starts at the full duration and the right one at zero; the content
            // descriptions take milliseconds, so 90 s becomes 90000.
            binding.controlBar.timerLeft.text = DateUtil.formatSecondsAsClock(duration, isPlaybackPaused)
            binding.controlBar.timerLeft.contentDescription = DateUtil.formatElapsedText(this, duration * 1000L)
            binding.controlBar.timerRight.text = DateUtil.formatSecondsAsClock(0, isPlaybackPaused)
            binding.controlBar.timerRight.contentDescription = DateUtil.formatElapsedText(this, 0L)
        }
        // State 3 starts playback at once. Otherwise the replay is started, immediately paused,
        // and moved to the restored frame.
        replayView?.let { replayView ->
            if (replayState == 3) {
                startPlayback()
            } else {
                // A nonzero `lastPlayedFrame` is used as is; only when it is 0 is the frame stored
                // for the current draft and artist looked up in the draft database.
                var newPosition = lastPlayedFrame
                val baseTag = SpenBasicPaintingBaseBelteVanActivity.TAG
                if (newPosition == 0) {
                    var loadedPosition = 0
                    val itemId = draftItem?.id
                    if (itemId != null) {
                        val currentArtistId = DraftManager.getCurrentArtistId()
                        if (currentArtistId != null) {
                            var position: Int? = null
                            val dbHelper = DraftDBHelper.getInstance(this)
                            val writableDatabase = dbHelper.writableDatabase
                            if (writableDatabase != null) {
                                position = BaseDbHelper.runSafely(
                                    DraftStateQuery(dbHelper, writableDatabase, currentArtistId, itemId, 0),
                                ) as Int?
                            }
                            // A stored frame counts only if it is strictly between 0 and the frame
                            // count. With 120 frames, 0 or 120 falls back to frame 0, and 119 is
                            // kept.
                            if (position != null && position > 0 && position < replayFrameCount) {
                                loadedPosition = position
                            }
                        }
                    }
                    RegistryHelpers.logWithCategory("Loaded last frame : ", loadedPosition, baseTag, LogCategory.COMMON)
                    newPosition = loadedPosition
                }
                replayView.startReplay()
                replayView.pauseReplay()
                try {
                    // Set before positioning, so `lastPlayedFrame` keeps the requested frame even
                    // if `setReplayPosition` throws.
                    lastPlayedFrame = newPosition
                    replayView.setReplayPosition(newPosition)
                } catch (e: Exception) {
                    PLog.logInfo(baseTag, LogCategory.COMMON, "Replay position is not set.")
                }
                // States 0 and 1 act only when `canAutoSave()` is false: they either show the play
                // button hint after 300 ms, when the palm rejection popup is due, or resume
                // playback. State 2 pauses. Any other state stays paused from above.
                when (replayState) {
                    0, 1 -> {
                        if (!canAutoSave()) {
                            if (PalmRejectionUtils.shouldShowPalmRejectionPopup(
                                    this, isSpenSupported
                                )) {
                                Handler(mainLooper).postDelayed(
                                    {
                                        startPlayButtonAnimation()
                                    },
                                    300,
                                )
                            } else {
                                resumePlayback()
                            }
                        }
                    }
                    2 -> pausePlayback()
                }
            }
        }

        val requestPageId = pageId
        // The controller is created once per activity, and its listener records the page id only
        // on success.
        if (pageRequest == null && !requestPageId.isNullOrEmpty()) {
            pageRequest = BelteVanCommentController(this, requestPageId, true)
            // A page answered once is not requested again.
            pageRequest?.setRequestListener(object : com.sec.penup.controller.RequestListener2 {
                override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, apiResponse: app.cache.ApiResponse?) { lastRequestedPageId = requestPageId }
                override fun onRequestError(i: Int, obj: Any?, error: com.sec.penup.controller.BaseController.Error?, str: String?) {}
            })
        }
        // Runs on every `openPaintingDoc` until a success has recorded this page id.
        if (requestPageId != lastRequestedPageId) {
            pageRequest?.let { request ->
                request.startRequest(1000, Url.withAppendedId(BelteVan.PAGE_DRAWING_START_URL, request.id))
            }
        }
    }

    /**
     * True shows the drawing surface for editing and hides the replay; false does the reverse, and
     * the drawing surface gets action 0. Hiding is posted to the main looper, so it runs after the
     * other surface has been made visible. When editing, action 7 is used if the current pen is an
     * eraser and action 2 otherwise, including when there is no pen setting view.
     */
    fun switchCanvasMode(useReplay: Boolean) {
        if (replayContainer == null) return
        if (useReplay) {
            spenSurfaceView?.visibility = View.VISIBLE

            Handler(mainLooper).post { replayView?.visibility = View.INVISIBLE }

            spenSurfaceView?.let { surfaceView ->
                this@SpenBelteVanActivity.penSettingView?.let { penSettingView ->
                    if (AbstractPenSettingView.isEraser(penSettingView.getCurrentPenInfo())) {
                        surfaceView.setToolTypeAction(7)
                    } else {
                        surfaceView.setToolTypeAction(2)
                    }
                } ?: surfaceView.setToolTypeAction(2)
            }
        } else {
            replayView?.visibility = View.VISIBLE

            val handler = Handler(mainLooper)
            handler.post { spenSurfaceView?.visibility = View.INVISIBLE }

            spenSurfaceView?.setToolTypeAction(0)
        }
    }

    /**
     * Detaches the surface from its container, its document and its touch listener before closing
     * it. A close error is only logged, and the field is cleared either way; `replayDoc` itself
     * stays open.
     */
    fun releaseReplayView() {
        val surface = replayView ?: return
        replayContainer?.removeView(surface)
        replayView?.let {
            it.setPaintingDoc(null, false)
            it.setOnTouchListener(null)
            try {
                it.close()
            } catch (e: Exception) {
                PLog.logError(
                    "com.sec.penup.ui.drawing.surfaceview.g",
                    LogCategory.COMMON,
                    "SpenPaintingSurfaceView close error.",
                )
            }
        }
        replayView = null
    }

    override fun updateCanvasBackground() {
        super.updateCanvasBackground()
        // Applies the blank colour to the replay surface as well, so both surfaces use the same
        // one.
        if (replayView != null) {
            replayView?.apply {
                setBlankColor(
                    ColorResolver.getColor(this@SpenBelteVanActivity, R.color.drawing_canvas_blank_color),
                )
            }
        }
    }

    override fun showPenSettings() {
        binding.bubbleTip.visibility = View.GONE
        binding.settingLayout.visibility = View.GONE
        binding.settingDivider.visibility = View.GONE
    }

    override fun showToolsTemporarily() {
    }

    /**
     * Copies the current replay frame onto the drawing surface as its sketch, at `originalOpacity`
     * when the original layer is visible and 0 when it is hidden. The bitmap is recycled right
     * after `applySketch` returns.
     */
    fun captureReplayBitmap() {
        val replaySurface = replayView ?: return
        val capturedReplay = replaySurface.capturePage(
            1F,
            273,
        ) ?: run {
            PLog.logError(CLASS_NAME2, LogCategory.COMMON, "capturePage returns null")
            return
        }
        spenSurfaceView?.applySketch(
            capturedReplay,
            if (isOriginalVisible) originalOpacity else 0,
            true,
        )
        capturedReplay.recycle()
    }

    /**
     * Reverse direction of `captureReplayBitmap`: the drawing surface's page becomes the replay
     * surface's sketch, and the bitmap is recycled afterwards. Without a drawing surface or a
     * capture, it logs and returns.
     */
    fun captureSketchToReplay() {
        val capturedSketch = spenSurfaceView?.capturePage(
            1F,
            273,
        ) ?: run {
            PLog.logError(CLASS_NAME2, LogCategory.COMMON, "capturePage returns null")
            return
        }
        replayView?.setSketchImage(
            capturedSketch,
            1,
            100,
        )
        capturedSketch.recycle()
    }

    override fun onSaveStarted() {
        super.onSaveStarted()
        hideLayerList()
    }

    /**
     * Unregisters the existing listeners, then creates `paintingDoc` at the standard preset size
     * with the canvas background colour. Any failure finishes the activity and leaves
     * `paintingDoc` unchanged.
     */
    override fun initListeners() {
        try {
            unregisterListeners()

            // Uses the temporary note path when draft storage exists; a draft's own note is opened
            // afterwards by openNoteFile.
            val docPath =
                if (DraftManager.hasTempFile()) FileManager.tempNoteFile else null

            val doc =
                SpenPaintingDoc(
                    this, CanvasSizePresets.STANDARD.width,
                    CanvasSizePresets.STANDARD.height,
                    docPath,
                )
            paintingDoc = doc
            doc.setBackgroundColor(ColorResolver.getColor(this, R.color.drawing_canvas_background_color))
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()

        // While playing, pausing copies the frame onto the drawing surface. The pending tip-hide
        // runnable is cancelled and the title is hidden.
        if (isReplaying) {
            pausePlayback()
            val pendingRunnable = drawAlongTipRunnable
            if (pendingRunnable != null) {
                tipHandler?.removeCallbacks(pendingRunnable)
            }
            binding.titleText.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        // Screen names get an "_ExperienceMode" suffix when there is no account info. The cast
        // throws a `ClassCastException` if `accountHelper` is not a `SignInManager`.
        val className = SpenBelteVanActivity::class.java.name.trim()
        AnalyticsTracker.sendScreenName(
            this,
            className + if ((accountHelper as SignInManager).hasAccountInfo()) "" else "_ExperienceMode",
            null,
        )
    }

    // The layer tip runs when an added object resets the drawing (the first eight additions).
    override fun onDrawingReset() = showLayerBubbleTip()

    fun showLayerBubbleTip() {
        // (the other version's currentMode is the drawing mode here)
        if (drawingMode == 6) {
            // Shown once: only in drawing mode 6 and while the preference is true, and it clears
            // the preference after showing.
            if (PreferenceRegistry.settingPreferences.getBoolean("IS_LIVE_DRAWING_LAYER_TIP_NEEDED", true)) {
                binding.bubbleTip.setText(resources.getString(R.string.live_drawing_hide_bg_bubble_tip_msg))
                val offset = getSubMenuButtonOffset(2)
                val tipView: View = binding.bubbleTip
                // In RTL locales the offset becomes the left margin, otherwise the right margin.
                // Example: offset 80 in LTR gives margins (0, 0, 80, toolbar height +
                // `subMenuHeight`).
                val leftMargin = if (app.view.ViewUtils.isRtlLocale()) offset else 0
                val rightMargin = if (app.view.ViewUtils.isRtlLocale()) 0 else offset
                val bottomBarHeight = subMenuHeight
                val bottomMargin = getToolbarHeight() + bottomBarHeight
                val params = tipView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(leftMargin, 0, rightMargin, bottomMargin)
                tipView.layoutParams = params
                binding.bubbleTip.visibility = View.VISIBLE
                binding.inputDetector.setTipBubble(
                    binding.bubbleTip,
                    UserInputDetectContainer.BubbleTipType.LIVE_DRAWING_LAYER_BUTTON,
                )
                PreferenceRegistry.settingPreferences.putBoolean("IS_LIVE_DRAWING_LAYER_TIP_NEEDED", false)
            }
        }
    }

    override fun initPenSettingView() {
        super.initPenSettingView()
        // Hooks `evlaTecClickListener` into the pen setting view after the base class has created
        // it.
        penSettingView?.setSettingEvlaTecClickListener(evlaTecClickListener)
    }

    override fun updateContentDescriptions() {
        super.updateContentDescriptions()
        binding.controlBar.layerActionButton.setContentDescription(getString(R.string.drawing_tts_for_layer))
        val replaySurface = replayView
        if (replaySurface != null) {
            // The play buttons read "Pause" while the replay state is 1 and "Play" otherwise; with
            // no replay surface their descriptions are left as they were.
            val description =
                getString(
                    if (replaySurface.replayState == 1) {
                        R.string.pause
                    } else {
                        R.string.play
                    },
                )
            binding.controlBar.activePlayIcon.setContentDescription(description)
            binding.controlBar.playBtn.setContentDescription(description)
            UiUtils.setTooltipFromContentDescription(binding.controlBar.playBtn)
        }
        // `replaySpeed` both picks the plural form and fills in the number.
        binding.controlBar.playbackSpeedBtn.setContentDescription(
            resources.getQuantityString(R.plurals.playback_speed, replaySpeed, replaySpeed),
        )
        UiUtils.setTooltipFromContentDescription(binding.controlBar.playbackSpeedBtn)
    }
}
