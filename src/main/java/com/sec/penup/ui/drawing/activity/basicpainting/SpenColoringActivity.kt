/*
 * Runs the coloring screen: it loads a line-art page onto a fixed-size painting document, fills
 * tapped regions with the pen colour, and saves the work as a draft and, for user-made pages, as a
 * stored page file. initColoringPage picks a ColoringPageStatus (SERVER, TEMP, AUTO_SAVED or
 * SAVED) from the intent and the draft, and that status steers loading, back, finish, post and
 * save. pageImageLoader holds the page bitmap and file path, and it is shared with session and
 * subMenuController. reloadColoringLayer builds the fill regions in the background into toolState,
 * and onTouchBegin uses them on a tap, falling back to a flood fill. autoSaveJob is joined before
 * any page write so two writes never overlap.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.FileBundleLogHelpers
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.web.SignInManager
import com.sec.penup.controller.AppController
import com.bumptech.glide.Glide
import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.document.SpenPaintingDoc
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.sec.penup.R
import com.sec.penup.common.Enums.CanvasSizePresets
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppRatingUtil
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DeviceUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.ColoringPageController
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.databinding.ActivityColoringBinding
import com.sec.penup.databinding.ColoringSubMenuLayoutBinding
import com.sec.penup.databinding.DrawingCanvasLayoutBinding
import com.sec.penup.internal.tool.DrawingFloodFill
import com.sec.penup.model.BasePageItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.coloring.ColoringPageStatus
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.model.content.coloring.Coloring
import app.dialog.RatingPopupDialog
import com.sec.penup.ui.common.dialog.ColoringPageKeywordNoticeDialog
import com.sec.penup.ui.common.dialog.DialogMarker
import com.sec.penup.ui.common.dialog.ErrorDialogFragment
import com.sec.penup.ui.drawing.activity.basicpainting.coloring.ColoringPageDownloadTarget
import com.sec.penup.ui.drawing.activity.basicpainting.coloring.ColoringPageImageLoader
import com.sec.penup.ui.drawing.tool.FloodFillMaskBuilder
import com.sec.penup.ui.drawing.tool.MaskPointBuffer
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView
import com.sec.penup.ui.drawing.tool.SavedUserDesignPage
import com.sec.penup.ui.drawing.tool.ColoringPageFileStore
import com.sec.penup.ui.drawing.tool.UserInputDetectContainer
import com.sec.penup.ui.post.PendingColoringPageUpload
import com.sec.penup.winset.WinsetSmartTipsBubble
import java.io.File
import java.util.UUID
import kotlin.math.abs
import kotlin.math.min
import kotlin.reflect.ScreenHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.bitmapsave.BitmapSaveTask
import app.bitmapsave.DraftSaveTask
import app.bitmapsave.CallbackTask

/**
 * The fill button, the post button and the smart coloring switch live in
 * binding.coloringSubMenuBinding, so every method that touches them needs initBaseSettings() to
 * have run first.
 */
class SpenColoringActivity : SpenBasicPaintingBaseLayoutInitializeActivity(), DialogMarker {

    /**
     * Set from the COLORING_PAGE_ITEM bundle in handleDraftIntent; it supplies the download URL
     * and the fallback page id.
     */
    var coloringPageItem: ColoringPageItem? = null
    /**
     * Set from the udColoringPageItemInfo extra; when present it wins over coloringPageItem in
     * handleDraftIntent.
     */
    var userDesignPageItem: UDColoringPageItem? = null

    /**
     * Page id of the open page: a server id, a "UD_" id for a stored user page, or an
     * "auto_save_"-prefixed id taken from a draft.
     */
    var currentPageId: String? = null
    /**
     * Page id before the last onDraftLoaded; syncColoringBitmap compares it with currentPageId to
     * skip rebuilding regions for the same page.
     */
    var previousPageId: String? = null
    var description: String? = null
    var requestController: ColoringPageController? = null
    /**
     * Page id the current requestController was built for; a new controller is made only when the
     * page changes.
     */
    var requestedPageId: String? = null
    /**
     * Set only when a page-detail request succeeds, so a failed request is retried on the next
     * call.
     */
    var lastRequestedPageId: String? = null
    lateinit var binding: ActivityColoringBinding
    /**
     * Set when a note save task is created and kept across recreation; while true,
     * initColoringPage delays the region sync by 200 ms.
     */
    var waitingToSaveFile: Boolean = false

    /** False while the page image of a restored draft is still loading. */
    var isDraftRestored: Boolean = false
    /**
     * Latest background write of an auto-saved page; every other page write joins it first so two
     * writes never run at once.
     */
    var autoSaveJob: Job? = null

    /** Cleared when the screen closes on purpose, so onDestroy keeps no auto-saved TEMP page. */
    var isAutoSaveNeeded: Boolean = true
    var isExitConfirmed: Boolean = false

    /** The S Pen setting tip is checked at most once per activity. */
    var isSpenSettingTipChecked: Boolean = false

    val pageImageLoader = ColoringPageImageLoader()
    /**
     * toolState holds the region map, the pixel-to-region index and the running region task;
     * session reads them on touch.
     */
    val toolState = ColoringToolState(this)
    val session = ColoringSession(this, pageImageLoader, toolState)
    /**
     * Lazy because binding only exists after initBaseSettings().
     */
    val subMenuController by lazy { ColoringSubMenuController(this, binding.coloringSubMenuBinding, pageImageLoader) }
    val smartTipsEnabled: Boolean = true
    /**
     * Starts as SERVER and is replaced by initColoringPage; saveUserDesignColoringPage moves it to
     * SAVED.
     */
    var coloringPageStatus: ColoringPageStatus = ColoringPageStatus.SERVER

    /**
     * Writes the page as a stored user page and returns false when there is nothing to write or
     * the store fails. A page that is not auto-saved is written from the held bitmap with the
     * current description; an auto-saved page is promoted instead. On success currentPageId, the
     * loader's file path and the status all point at the stored page, so later isServerPage and
     * isUserDesignFileExists calls see it.
     */
    suspend fun saveUserDesignColoringPage(showToast: Boolean): Boolean {
        // Wait for a pending auto save before writing the page
        autoSaveJob?.join()
        val savedPage: SavedUserDesignPage? =
            if (coloringPageStatus != ColoringPageStatus.AUTO_SAVED) {
                val bitmap = pageImageLoader.bitmap ?: return false
                ColoringPageFileStore.saveUserDesignPage(bitmap, description)
            } else {
                promoteAutoSavedColoringPage()
            }
        if (savedPage == null) return false
        currentPageId = savedPage.pageId
        pageImageLoader.filePath = savedPage.filePath
        coloringPageStatus = ColoringPageStatus.SAVED
        if (showToast) {
            DeviceUtils.showToast(applicationContext, R.string.coloring_page_saved_message, Toast.LENGTH_LONG)
        }
        return true
    }

    /**
     * Looks the current page up in DraftManager and returns its server id only when it is not
     * empty; null means the page has not been posted.
     */
    private fun getServerPageId(): String? =
        currentPageId
            ?.let { DraftManager.getColoringPageItem(it) }
            ?.serverPageId
            ?.takeIf { it.isNotEmpty() }

    /**
     * Only a SAVED page with no server id yields an upload. The third value drops the "UD_"
     * prefix, so "UD_abc" becomes "abc"; the description is read again from DraftManager, not from
     * the description field.
     */
    fun getPendingColoringPageUpload(): PendingColoringPageUpload? {
        if (coloringPageStatus == ColoringPageStatus.SAVED && getServerPageId() == null) {
            val filePath = pageImageLoader.filePath ?: return null
            val pageId = currentPageId ?: return null
            return PendingColoringPageUpload(
                filePath,
                pageId,
                pageId.removePrefix("UD_"),
                DraftManager.getColoringPageItem(pageId)?.description,
            )
        }
        return null
    }

    /**
     * A SAVED page not yet posted returns null, since it has no server id yet. Otherwise the
     * server id is used, and failing that the raw currentPageId.
     */
    fun getColoringPageIdForPost(): String? {
        if (coloringPageStatus == ColoringPageStatus.SAVED && getServerPageId() == null) {
            return null
        }
        return getServerPageId() ?: currentPageId
    }

    override fun updateContentDescriptions() {
        super.updateContentDescriptions()
        binding.coloringSubMenuBinding.fillBtn.contentDescription = getString(R.string.drawing_tool_paint)
    }

    fun showTemplateList() {}

    /**
     * After the base work, a save-only request on a TEMP page also writes the auto-saved page,
     * synchronously when confirmedMode is 6 and in the background otherwise.
     */
    override fun prepareDraftFiles(
        draftFilePath: String?,
        coloringPageId: String?,
        saveOnly: Boolean,
        confirmedMode: Int,
        isDraftPending: Boolean,
    ) {
        super.prepareDraftFiles(
            draftFilePath,
            coloringPageId,
            saveOnly,
            confirmedMode,
            isDraftPending,
        )
        if (saveOnly && coloringPageStatus == ColoringPageStatus.TEMP) {
            saveAutoSavedPage(confirmedMode == 6)
        }
    }

    /**
     * Writes the page bitmap into the draft's coloring file under the page id with "auto_save_"
     * removed, e.g. "auto_save_UD_x" is written as "UD_x". Nothing is written when the draft has
     * no auto-saved page id, no bitmap is held or the draft file cannot be found. The description
     * is read into a local first, so the background write keeps the value it had at launch.
     */
    private fun saveAutoSavedPage(isFinishing: Boolean) {
        val draftId = draftIdForSave
        val autoSavedPageId = getAutoSavedDraftPageId()
        if (autoSavedPageId != null) {
            val pageId = autoSavedPageId.removePrefix("auto_save_")
            val bitmap = pageImageLoader.bitmap
            if (bitmap != null) {
                val file = draftId?.let { DraftManager.getDraftFile(accountId, "coloring", it) }
                if (file != null) {
                    val pageDescription = description
                    if (isFinishing) {
                        // The activity is going away, so the page is written synchronously
                        autoSaveJob?.let { job -> runBlocking { job.join() } }
                        ColoringPageFileStore.writeAutoSavedPage(file, pageId, bitmap, pageDescription)
                    } else {
                        // The new job replaces autoSaveJob, so the next save or finish waits for
                        // this write.
                        autoSaveJob = lifecycleScope.launch {
                            withContext(Dispatchers.IO) {
                                ColoringPageFileStore.writeAutoSavedPage(file, pageId, bitmap, pageDescription)
                            }
                        }
                    }
                }
            }
        }
        // The bitmap is freed only on the finishing path, after the synchronous write has used it;
        // the background write still needs it.
        if (isFinishing) {
            pageImageLoader.bitmap?.recycle()
            pageImageLoader.bitmap = null
        }
    }

    /**
     * Mirrors the surface's current tool action onto the buttons. Action 0 selects the fill
     * button; 2 or 9 clear the eraser and reapply coloring, which also unselects fill; 7 marks the
     * eraser as selected. Other actions change nothing.
     */
    fun onToolTypeChanged() {
        val surfaceView = spenSurfaceView ?: return
        when (surfaceView.currentToolTypeAction) {
            0 -> setSelectedButton(true)
            2, 9 -> {
                deselectEraserIfSelected()
                updateColoringEnabled()
            }
            7 -> {
                binding.coloringSubMenuBinding.eraserBtn.isSelected = true
                setButtonSelectedBackground(binding.coloringSubMenuBinding.eraserBtnBgLayout, true)
            }
        }
    }

    /**
     * The draft saver gets the draft's originalPageId, so the page id stored with the draft
     * follows createDraftItem.
     */
    override fun createDraftSaver(
        mode: Int,
        item: DraftItem,
        activity: SpenBasicPaintingBaseSaveAndOpenActivity,
    ): DraftSaveTask = DraftSaveTask(mode, item, activity, item.originalPageId)

    /**
     * A server page goes through onPostStarted and reloads its page. Any other page goes through
     * saveAsDraft(4), which shows the save-page dialog for it.
     */
    fun reloadDraft() {
        if (isServerPage()) {
            onPostStarted()
            return
        }
        saveAsDraft(4)
    }

    /**
     * True for a SERVER status and also for any page whose stored "UD_" file is on disk; screens
     * that treat server pages specially then skip the save-page dialog.
     */
    fun isServerPage(): Boolean = coloringPageStatus == ColoringPageStatus.SERVER || isUserDesignFileExists()

    /**
     * Clears the fill button, then turns coloring on or off on the surface from the sub menu's
     * smart coloring setting.
     */
    fun updateColoringEnabled() {
        setSelectedButton(false)
        spenSurfaceView?.setColoringEnabled(subMenuController.smartColoringEnabled)
    }

    // Decodes the page image if needed and scales it to the document size
    private fun ensureColoringBitmapScaled() {
        // The scaling only happens when no bitmap is held. A bitmap already in memory is never
        // rescaled, so callers that need a fresh scale set it to null first, as onPostStarted
        // does. A decode failure leaves the bitmap null.
        val doc = paintingDoc ?: return
        if (pageImageLoader.bitmap == null) {
            val filePath = pageImageLoader.filePath
            if (filePath != null) {
                pageImageLoader.bitmap = BitmapFactory.decodeFile(filePath)
            }
            pageImageLoader.bitmap = pageImageLoader.bitmap?.let {
                // Scaled to exactly the document size without filtering, so pixel indexes line up
                // with the layer captured during a fill.
                Bitmap.createScaledBitmap(it, doc.width, doc.height, false)
            }
        }
    }

    /**
     * Starts a new background region build from the page bitmap; nothing starts when no page
     * bitmap can be loaded.
     */
    fun reloadColoringLayer() {
        ensureColoringBitmapScaled()
        val coloringBitmap = pageImageLoader.bitmap ?: return
        // A region task still running is cancelled, so its result never reads the new task's.
        toolState.toolHolder?.let {
            it.cancelled = true
            it.prepareExecutor.shutdown()
            it.prepareCallback = null
        }
        val task = FloodFillMaskBuilder()
        task.width = coloringBitmap.width
        task.height = coloringBitmap.height
        // The task gets its own mutable copy, so the held page bitmap stays unchanged for the
        // flood fill boundary used in onTouchBegin.
        task.bitmap = coloringBitmap.copy(coloringBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        task.prepareCallback = toolState.coloringTool
        // The progress dialog's cancel action marks the task cancelled, which stops the build
        // without closing the screen.
        toolState.activity.updateProgressDialog(true, false) { task.cancelled = true }
        task.cancelled = false
        task.prepareExecutor.execute(task.taskRunner)
        // Stored so the next rebuild, or onDestroy, can cancel and shut down this task.
        toolState.toolHolder = task
    }

    /**
     * Mode 6 on a TEMP or AUTO_SAVED page closes the screen at once without the base save. The
     * bitmap is freed only after any pending auto-save finishes, since that write may still be
     * reading it. Mode 4 on a page that is not a server page asks about saving the page first. In
     * all other cases the base save runs, and the smart coloring setting is then reported to
     * analytics as ON or OFF.
     */
    override fun saveAsDraft(mode: Int, filePath: String?, flag: Boolean) {
        if (mode == 6 &&
            (coloringPageStatus == ColoringPageStatus.TEMP || coloringPageStatus == ColoringPageStatus.AUTO_SAVED)
        ) {
            // Without enough free storage the error dialog is shown and the screen stays open.
            if (!CommonUtils.hasEnoughStorage()) {
                ErrorDialogFragment.showNotEnoughSpaceDialog(this, drawingMode, 3)
                return
            }
            val pendingAutoSave = autoSaveJob
            lifecycleScope.launch {
                pendingAutoSave?.join()
                pageImageLoader.bitmap?.recycle()
                pageImageLoader.bitmap = null
            }
            finish()
            SpenBasicPaintingBaseSaveAndOpenActivity.isSaving = false
            return
        }
        if (mode == 4 && !isServerPage()) {
            showSaveColoringPageDialog(mode)
            return
        }
        super.saveAsDraft(mode, filePath, flag)
        if (PreferenceRegistry.settingPreferences.getBoolean("key_settings_smart_coloring", false)) {
            AnalyticsTracker.sendEvent("DrawingSettings", "SMART_COLORING - ON", null)
            return
        }
        AnalyticsTracker.sendEvent("DrawingSettings", "SMART_COLORING - OFF", null)
    }

    /**
     * Only an original page id beginning with "auto_save_UD_" counts; this is the form
     * createDraftItem produces for TEMP and AUTO_SAVED pages.
     */
    fun getAutoSavedDraftPageId(): String? =
        draftItem?.originalPageId?.takeIf { it.startsWith("auto_save_UD_") }

    /**
     * Sets coloringPageStatus and starts loading the page; returns false when the needed page id
     * or file is missing. Checks run in order: the IS_TEMP_USER_DESIGN extra gives TEMP, an
     * "auto_save_UD_" draft id gives AUTO_SAVED, a draft whose original id starts with "UD_" and
     * has a page item gives SAVED, and any other draft gives SERVER. Without a draft, a
     * user-design coloringPageItem with its file present gives SAVED, a userDesignPageItem gives
     * SAVED, and anything else gives SERVER.
     */
    fun initColoringPage(): Boolean {
        val status =
            when {
                intent?.getBooleanExtra("IS_TEMP_USER_DESIGN", false) == true ->
                    ColoringPageStatus.TEMP
                getAutoSavedDraftPageId() != null ->
                    ColoringPageStatus.AUTO_SAVED
                else -> draftItem?.let { draft ->
                    val pageId = DraftManager.getOriginalArtworkId(draft)
                    val udItem = userDesignPageItem
                        ?: pageId?.let { DraftManager.getColoringPageItem(it) }
                    if (pageId != null && pageId.startsWith("UD_") && udItem != null) {
                        ColoringPageStatus.SAVED
                    } else {
                        ColoringPageStatus.SERVER
                    }
                }
                    ?: coloringPageItem?.let {
                        if (it.isUserDesign && isUserDesignFileExists()) {
                            ColoringPageStatus.SAVED
                        } else {
                            ColoringPageStatus.SERVER
                        }
                    } ?: userDesignPageItem?.let { ColoringPageStatus.SAVED } ?: ColoringPageStatus.SERVER
            }
        coloringPageStatus = status

        when (status) {
            ColoringPageStatus.TEMP -> {
                // A blank description extra is ignored, so the description keeps its value.
                intent?.getStringExtra("descriptionText")?.takeUnless { it.isBlank() }?.let { descriptionText ->
                    lifecycleScope.launch {
                        description = descriptionText
                    }
                }
                // The TEMP page image arrives as a content Uri and is decoded on the IO
                // dispatcher; isDraftRestored stays false until the decoded bitmap has been
                // applied.
                val resultBitmaps = intent?.getParcelableExtra<Uri>("resultBitmaps")
                if (resultBitmaps != null) {
                    isDraftRestored = false
                    lifecycleScope.launch {
                        pageImageLoader.bitmap = withContext(Dispatchers.IO) {
                            contentResolver.openInputStream(resultBitmaps)?.use { BitmapFactory.decodeStream(it) }
                        }
                        loadColoringPageBitmap()
                        isDraftRestored = true
                    }
                }
            }
            ColoringPageStatus.SERVER -> {
                // A SERVER page needs a non-empty page id, otherwise loading stops and the method
                // returns false.
                val pageId = currentPageId?.takeIf { it.isNotEmpty() } ?: return false
                isDraftRestored = false
                val filePath = DraftManager.getColoringFilePath(currentPageId)
                // A page file already cached on disk replaces any held bitmap, so the next load
                // decodes it from that file.
                if (filePath != null && FileBundleLogHelpers.fileExists(filePath)) {
                    pageImageLoader.filePath = filePath
                    pageImageLoader.bitmap = null
                }
                // With no file path the page is downloaded first; the download callback then does
                // the load, the restored flag and the detail request.
                if (pageImageLoader.filePath == null) {
                    downloadAdminColoringPage(pageId)
                } else {
                    PLog.i(TAG, PLog.LogCategory.COMMON, "openColoringPage : $pageId")
                    loadColoringPageBitmap()
                    isDraftRestored = true
                    requestPageDetail()
                }
            }
            ColoringPageStatus.AUTO_SAVED -> {
                // The auto-saved page must be known to DraftManager and its file must exist;
                // otherwise the method returns false before any loading.
                val draft = getAutoSavedDraftPageId()
                    ?.let { DraftManager.getColoringPageItem(it) }
                    ?.takeIf { File(it.filePath).isFile }
                    ?: return false
                description = draft.description
                pageImageLoader.filePath = draft.filePath
                loadColoringPageBitmap()
                isDraftRestored = true
            }
            ColoringPageStatus.SAVED -> {
                val pageId = currentPageId?.takeIf { it.isNotEmpty() } ?: return false
                // A SAVED page whose stored file is gone closes the screen.
                if (!isUserDesignFileExists()) {
                    PLog.e(TAG, PLog.LogCategory.COMMON, "Saved coloring page file path is null")
                    finish()
                    return false
                }
                pageImageLoader.filePath = DraftManager.getColoringPageItem(pageId)?.filePath
                loadColoringPageBitmap()
                isDraftRestored = true
            }
        }
        // The region sync is posted to the main looper, so it runs after the current call
        // finishes, and 200 ms later while a file save is pending.
        Handler(mainLooper).postDelayed(
            { syncColoringBitmap() },
            if (waitingToSaveFile) 200L else 0L,
        )
        return true
    }

    /**
     * Shows the progress dialog, then downloads the page image from the item's URL plus "." plus
     * its file type. Without a coloringPageItem the dialog is hidden again and nothing is loaded.
     * On success the callback stores the file path and loads it, and loadColoringPageBitmap hides
     * the dialog.
     */
    private fun downloadAdminColoringPage(pageId: String) {
        ProgressAndAccountHelpers.showDrawingProgressDialog(this, true, UiUtils.shouldUseTwoPane(this))
        PLog.i(TAG, PLog.LogCategory.COMMON, "startColoringPage : $pageId")
        val item: BasePageItem = coloringPageItem ?: run {
            ProgressAndAccountHelpers.showDrawingProgressDialog(this, false, UiUtils.shouldUseTwoPane(this))
            return
        }
        val onDownloaded: (String) -> Unit = { filePath ->
            pageImageLoader.filePath = filePath
            loadColoringPageBitmap()
            isDraftRestored = true
            requestPageDetail()
        }
        Glide.with(this).downloadOnly()
            .load(item.fileUrl + "." + item.fileType)
            .into(ColoringPageDownloadTarget(this, pageId, onDownloaded))
    }

    /**
     * When fill is selected and the surface's action for type 2 is already 0, nothing changes;
     * otherwise coloring is reapplied, which also clears the fill button.
     */
    fun onNewCanvasFocus() {
        if (isFillButtonSelected()) {
            if (spenSurfaceView?.getToolTypeAction(2) == 0) {
                return
            }
            updateColoringEnabled()
        }
    }

    /**
     * Checks the lateinit binding so callers before initBaseSettings() get false instead of an
     * exception.
     */
    fun isFillButtonSelected(): Boolean =
        ::binding.isInitialized && binding.coloringSubMenuBinding.fillBtn.isSelected

    /**
     * Deletes the page's auto-save draft file, adding the "auto_save_" prefix when it is missing;
     * e.g. "123" deletes "auto_save_123". The draft folder is removed only for ids that are not
     * "UD_" ids once the prefix is dropped, so "123" also loses folder "123", while
     * "auto_save_UD_a" keeps it.
     */
    fun deleteColoringPageFiles() {
        val pageId = currentPageId ?: return
        CommonUtils.deleteFile(
            DraftManager.getDraftFile(
                accountId,
                "coloring",
                if (pageId.startsWith("auto_save_")) pageId else "auto_save_$pageId",
            )
        )
        if (!pageId.removePrefix("auto_save_").startsWith("UD_")) {
            CommonUtils.deleteFile(DraftManager.getDraftFolder("coloring", pageId))
        }
    }

    /**
     * True only when currentPageId starts with "UD_", DraftManager knows the page, and its path
     * names an existing regular file.
     */
    fun isUserDesignFileExists(): Boolean {
        val pageId = currentPageId
        if (pageId != null && pageId.startsWith("UD_")) {
            val filePath = DraftManager.getColoringPageItem(pageId)?.filePath
            if (filePath != null && File(filePath).isFile) {
                return true
            }
        }
        return false
    }

    /**
     * Turns an auto-saved page into a stored page. The id loses its "auto_save_" prefix, e.g.
     * "auto_save_UD_x" becomes "UD_x", and the file store promotes the draft's entry on the IO
     * dispatcher. The database row is then pointed at the new id; a failed update is only logged,
     * and the in-memory draft is updated anyway. Returns null when any step, or the final path
     * lookup, fails.
     */
    suspend fun promoteAutoSavedColoringPage(): SavedUserDesignPage? {
        val draft = draftItem ?: return null
        val draftId = draft.id ?: return null
        val autoSavedPageId = getAutoSavedDraftPageId() ?: return null
        val pageId = autoSavedPageId.removePrefix("auto_save_")
        val file = DraftManager.getDraftFile(accountId, "coloring", draftId) ?: return null
        val isPromoted = withContext(Dispatchers.IO) {
            ColoringPageFileStore.promoteAutoSavedPage(file, pageId)
        }
        if (!isPromoted) return null
        if ((DraftDBHelper.getInstance(this).updateColoringOriginalPageId(autoSavedPageId, pageId) ?: 0) <= 0) {
            PLog.e(TAG, PLog.LogCategory.IO, "Failed to update original page id of auto saved draft: $draftId")
        }
        draft.originalPageId = pageId
        val filePath = DraftManager.getColoringPageItem(pageId)?.filePath ?: return null
        return SavedUserDesignPage(pageId, filePath)
    }

    /**
     * Server pages use the base back handling; any other page first asks about saving it, with
     * dialog mode 1.
     */
    override fun handleBackPress() {
        if (isServerPage()) {
            super.handleBackPress()
            return
        }
        showSaveColoringPageDialog(1)
    }

    /**
     * Picks the scale mode by which screen side limits the preset canvas, capped at 20. For
     * example, a 1080x2340 screen with a 1000x1500 preset gives 1.08 and 1.56, so the width scale
     * wins and FIT_WIDTH is used. The 1e-07 tolerance compares the floats; FIT_OPTIMAL is left for
     * the case where neither scale matches the chosen one.
     */
    override fun resumeDraftEditing() {
        val positioner = spenSurfaceView?.positioner ?: return
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        val presets = CanvasSizePresets.COLORING
        val width = presets.width
        val height = presets.height
        val widthScale = widthPixels.toFloat() / width
        val heightScale = heightPixels.toFloat() / height
        val scale = min(20.0, min(widthScale.toDouble(), heightScale.toDouble())).toFloat()
        if (abs((scale - widthScale).toDouble()) < 1e-07) {
            positioner.setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_WIDTH)
            return
        }
        if (abs((scale - heightScale).toDouble()) < 1e-07) {
            positioner.setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_HEIGHT)
            return
        }
        positioner.setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_OPTIMAL)
    }

    /**
     * Rebuilds regions unless a non-empty region map already exists for the same page; after a
     * page change, or with no map yet, the layer is rebuilt.
     */
    fun syncColoringBitmap() {
        val regions = toolState.colorMap
        if (!regions.isNullOrEmpty() && currentPageId == previousPageId) {
            return
        }
        reloadColoringLayer()
    }

    /**
     * The keyword notice comes first, and posting resumes only when it is not shown. The artwork
     * post starts only once the page is stored.
     */
    fun doOnPostArtworkAndColoringPage() {
        if (showKeywordNoticeIfNeeded(1)) return
        ensureColoringPageSavedThen { startPostArtworkActivity() }
    }

    /**
     * Sends the page-detail request for the current page at most once per successful request. The
     * controller is rebuilt only when the page id changes, and the old one is released first. A
     * success records the id in lastRequestedPageId; an error records nothing.
     */
    fun requestPageDetail() {
        val pageId = currentPageId?.takeIf { it.isNotEmpty() } ?: return
        if (pageId == lastRequestedPageId) return
        if (pageId != requestedPageId) {
            requestController?.release()
            requestedPageId = pageId
            requestController =
                ColoringPageController(
                    this,
                    pageId,
                    false,
                ).also {
                    it.setRequestListener(object : com.sec.penup.controller.RequestListener2 {
                        override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, apiResponse: app.cache.ApiResponse?) { lastRequestedPageId = pageId }
                        override fun onRequestError(i: Int, obj: Any?, error: com.sec.penup.controller.BaseController.Error?, str: String?) {}
                    })
                }
        }
        requestController?.let {
            it.startRequest(1000, Url.withAppendedId(Coloring.PAGE_DRAWING_START_URL, it.id))
        }
    }

    /**
     * Same as posting the artwork, but after the page is stored it runs the base save-and-exit
     * instead.
     */
    fun doOnPostColoringPageOnly() {
        if (showKeywordNoticeIfNeeded(0)) return
        ensureColoringPageSavedThen { super.saveAndExit() }
    }

    /**
     * Keeps the old id in previousPageId, then takes the draft's original artwork id, else the
     * user page id, else the server page id.
     */
    override fun onDraftLoaded() {
        previousPageId = currentPageId
        currentPageId =
            draftItem?.let { DraftManager.getOriginalArtworkId(it) }
                ?: userDesignPageItem?.id
                ?: coloringPageItem?.id
    }

    /**
     * Flips the fill button. Turning it on hides any open pen popup, sets tool action 0 and clears
     * the eraser; turning it off sets action 2. onToolTypeChanged then syncs the buttons with the
     * surface, so off ends in updateColoringEnabled.
     */
    fun toggleFillMode() {
        // The page bitmap is made ready before a fill can be tapped.
        ensureColoringBitmapScaled()
        setSelectedButton(!isFillButtonSelected())
        if (isFillButtonSelected()) {
            penSettingView?.let {
                if (it.isPopupShowing()) {
                    it.popupContainer?.hidePopup(5)
                }
            }
            closePenPopup()
            spenSurfaceView?.setToolTypeAction(0)
            penSettingView?.closePopupContent()
            deselectEraserIfSelected()
        } else {
            spenSurfaceView?.setToolTypeAction(2)
        }
        spenSurfaceView?.setToolTipEnabled(!UiUtils.isSamsungDarkTheme(this))
        onToolTypeChanged()
    }

    /**
     * Task 12 only dismisses the save dialog; any other task stores the page with a toast and then
     * saves the draft with that task id.
     */
    override fun saveWithTaskId(taskId: Int) {
        if (taskId == 12) {
            onSaveDialogDismissed()
            return
        }
        saveColoringPageThen { saveAsDraft(taskId) }
    }

    /**
     * A user page in the intent is used first; otherwise a coloring page item is read from its
     * bundle. Missing both, the item is cleared and only an error is logged.
     */
    override fun handleDraftIntent(intent: Intent?) {
        val udItem = intent?.getParcelableExtra<UDColoringPageItem>("udColoringPageItemInfo")
        userDesignPageItem = udItem
        if (udItem != null) {
            onDraftLoaded()
            return
        }
        val bundle = intent?.getBundleExtra("COLORING_PAGE_ITEM")
        if (bundle != null) {
            // The bundle's class loader is set so the ColoringPageItem parcelable can be read
            // back.
            bundle.classLoader = ColoringPageItem::class.java.classLoader
            coloringPageItem = bundle.getParcelable("coloringPageItemInfo")
            onDraftLoaded()
            return
        }
        PLog.e(TAG, PLog.LogCategory.COMMON, "coloring page is null !")
        coloringPageItem = null
    }

    /**
     * Decodes (scaled to the document) only when no bitmap is held. The background is set only
     * with a surface, but the sync always runs.
     */
    fun loadColoringPageBitmap() {
        spenSurfaceView?.let { surfaceView ->
            ensureColoringBitmapScaled()
            surfaceView.applySketch(pageImageLoader.bitmap, 100, false)
        }
        ProgressAndAccountHelpers.showDrawingProgressDialog(this, false, UiUtils.shouldUseTwoPane(this))
        syncColoringBitmap()
    }

    /**
     * Server pages save and exit directly. Other pages with unsaved changes show the save dialog
     * with mode 12; without changes the page is stored and task 10 runs.
     */
    fun onFinishPressed() {
        if (isServerPage()) {
            super.saveAndExit()
            return
        }
        if (hasUnsavedChanges()) {
            showSaveColoringPageDialog(12)
            return
        }
        doOnSaveColoringPageOnly(10)
    }

    /**
     * Only the fill button's selected state and background change; the surface's tool action stays
     * as it was.
     */
    fun setSelectedButton(selected: Boolean) {
        binding.coloringSubMenuBinding.fillBtn.isSelected = selected
        setButtonSelectedBackground(binding.coloringSubMenuBinding.fillBtnBgLayout, selected)
    }

    /**
     * Server pages are reloaded through onPostStarted. Other pages with unsaved changes show the
     * save dialog with mode 10; without changes the page is stored and task 10 runs.
     */
    fun onPostPressedAction() {
        if (isServerPage()) {
            onPostStarted()
            return
        }
        if (hasUnsavedChanges()) {
            showSaveColoringPageDialog(10)
            return
        }
        doOnSaveColoringPageOnly(10)
    }

    /**
     * Returns true and shows the notice dialog, passing postAction in its arguments, until the
     * notice has been confirmed in settings; callers stop when it returns true.
     */
    fun showKeywordNoticeIfNeeded(postAction: Int): Boolean {
        if (PreferenceRegistry.settingPreferences.getBoolean("KEY_COLORING_PAGE_KEYWORD_NOTICE_CONFIRMED", false)) {
            return false
        }
        val tag = ColoringPageKeywordNoticeDialog.TAG
        val dialog = ColoringPageKeywordNoticeDialog()
        val arguments = Bundle()
        arguments.putInt("post_action", postAction)
        dialog.arguments = arguments
        ScreenHelpers.showDialogWithTag(tag, this, dialog)
        return true
    }

    /**
     * The base task runs only after the page was stored; a failed store skips it.
     */
    fun doOnSaveColoringPageOnly(mode: Int) {
        lifecycleScope.launch {
            if (saveUserDesignColoringPage(true)) {
                super.saveWithTaskId(mode)
            }
        }
    }

    /**
     * An already stored page skips the save; otherwise the page is stored without a toast, and the
     * action runs only on success.
     */
    private fun ensureColoringPageSavedThen(action: suspend () -> Unit) {
        lifecycleScope.launch {
            if (coloringPageStatus == ColoringPageStatus.SAVED || saveUserDesignColoringPage(false)) {
                action()
            }
        }
    }

    /**
     * Always stores the page, with a toast, and runs the action only on success.
     */
    private fun saveColoringPageThen(action: () -> Unit) {
        lifecycleScope.launch {
            if (saveUserDesignColoringPage(true)) {
                action()
            }
        }
    }

    override fun finishActivity() {
        if (isUserDesignFileExists()) {
            DeviceUtils.showToast(applicationContext, R.string.no_content_to_save, Toast.LENGTH_SHORT)
        }
        super.finishActivity()
    }

    /**
     * Server pages finish the save as usual; other pages are stored first and the base completion
     * runs only if that store succeeds.
     */
    override fun onSaveFinished() {
        if (isServerPage()) {
            super.onSaveFinished()
            return
        }
        saveColoringPageThen { super.onSaveFinished() }
    }

    /**
     * Clears the eraser. When fill was selected, coloring is reapplied, which clears the fill
     * button, and the surface returns to action 2.
     */
    fun onToolChanged() {
        setEraserSelected(false)
        if (isFillButtonSelected()) {
            updateColoringEnabled()
            spenSurfaceView?.let {
                it.setToolTypeAction(2)
                it.setToolTipEnabled(!UiUtils.isSamsungDarkTheme(this))
            }
        }
    }

    /**
     * After the base work the page is set up again. On success the held bitmap is freed and null,
     * so ensureColoringBitmapScaled decodes the file again at the document size.
     */
    override fun onPostStarted() {
        super.onPostStarted()
        if (initColoringPage()) {
            pageImageLoader.bitmap?.recycle()
            pageImageLoader.bitmap = null
            ensureColoringBitmapScaled()
        }
    }

    /**
     * Server pages use the base save-and-exit. A page with undoable changes closes with a toast
     * when already posted, and otherwise goes through posting the page. Without changes, a posted
     * page uses the base save-and-exit and an unposted one asks to save or discard.
     */
    override fun saveAndExit() {
        if (coloringPageStatus == ColoringPageStatus.SERVER) {
            super.saveAndExit()
            return
        }
        if (hasUndoableChanges()) {
            if (getServerPageId() != null) {
                DeviceUtils.showToast(applicationContext, R.string.coloring_page_already_posted_message, Toast.LENGTH_SHORT)
                // Cleared so onDestroy does not keep the temporary page for this deliberate close.
                isAutoSaveNeeded = false
                finish()
                return
            }
            doOnPostColoringPageOnly()
            return
        }
        if (getServerPageId() != null) {
            super.saveAndExit()
            return
        }
        showSaveOrDiscardDialog()
    }

    /**
     * Reapplies coloring after the base undo, which also clears the fill button.
     */
    override fun undo() {
        super.undo()
        updateColoringEnabled()
    }

    /**
     * Foldable screens get no side padding; others use the sub menu's horizontal margin on both
     * sides.
     */
    override fun updateSubMenuLayout() {
        super.updateSubMenuLayout()
        val padding =
            if (isFoldableScreen) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_margin_horizontal)
            }
        drawingSubMenuView?.setPadding(padding, 0, padding, 0)
    }

    /**
     * Sets the toolbar's icons and backgrounds for light or dark mode and lays out the sub menu
     * buttons. Undo is first; redo, eraser and fill are in the middle. For a child account "more"
     * is last and the post button gets no position; otherwise "more" is in the middle and post is
     * last. It ends by offering the S Pen setting tip.
     */
    fun applyTheme() {
        updateToolbarIcons()
        setButtonSelectedBackground(binding.coloringSubMenuBinding.fillBtnBgLayout, isFillButtonSelected())
        binding.coloringSubMenuBinding.fillBtn.setImageResource(
            if (DeviceUtils.isDarkMode()) {
                R.drawable.drawing_toolbar_paint_btn_dark
            } else {
                R.drawable.drawing_toolbar_paint_btn
            }
        )
        binding.coloringSubMenuBinding.fillBtn.setBackgroundResource(
            if (DeviceUtils.isDarkMode()) {
                R.drawable.drawing_toolbar_button_ripple_dark
            } else {
                R.drawable.drawing_toolbar_button_ripple
            }
        )
        setupSubMenuButton(undoButton, undoBgLayout, SpenBasicPaintingBaseLayoutInitializeActivity.ButtonPosition.FIRST)
        val position = SpenBasicPaintingBaseLayoutInitializeActivity.ButtonPosition.MIDDLE
        setupSubMenuButton(redoButton, redoBgLayout, position)
        setupSubMenuButton(eraserButton, eraserBgLayout, position)
        val subMenu = binding.coloringSubMenuBinding
        setupSubMenuButton(subMenu.fillBtn, subMenu.fillBtnBgLayout, position)
        if (SignInManager.getInstance(this).isChild()) {
            setupSubMenuButton(moreButton, moreBgLayout, SpenBasicPaintingBaseLayoutInitializeActivity.ButtonPosition.LAST)
        } else {
            setupSubMenuButton(moreButton, moreBgLayout, position)
            setupSubMenuButton(
                binding.coloringSubMenuBinding.postBtn,
                binding.coloringSubMenuBinding.postBtnBgLayout,
                SpenBasicPaintingBaseLayoutInitializeActivity.ButtonPosition.LAST,
            )
        }
        val controller = subMenuController
        val controllerSubMenu = controller.subMenuBinding
        controllerSubMenu.smartColoringLayout.setBackgroundResource(
            if (DeviceUtils.isDarkMode()) {
                R.drawable.coloring_smart_coloring_switch_layout_bg_dark
            } else {
                R.drawable.coloring_smart_coloring_switch_layout_bg
            }
        )
        controllerSubMenu.smartColoringLayoutTitle.setTextColor(
            controller.activity.resources.getColor(R.color.smart_coloring_layout_title_color, null)
        )
        showSpenSettingTipIfNeeded()
    }

    // The drawing toolbar is this screen's action bar: its icons and sub menu buttons.
    override fun setupActionBar() = applyTheme()

    /**
     * Opening pen settings only offers the tip, which appears at most once per activity.
     */
    override fun showPenSettings() = showSpenSettingTipIfNeeded()

    /**
     * Always true; onTouchBegin's tool check therefore never rejects finger input through this
     * call.
     */
    override fun shouldShowEraser(): Boolean = true

    // A same-mode draft reloaded into this canvas needs its coloring page set up again.
    override fun resetDraftState() {
        initColoringPage()
    }

    /**
     * Only hides the bubble; the flag stays set, so the tip is not offered again in this activity.
     */
    fun hideSpenSettingTip() {
        binding.spenSettingTip.visibility = View.GONE
    }

    /**
     * The flag is set before any check, so the tip is tried only once even when its views are
     * missing. The bubble's end margin comes from getTipMarginEnd, 0 for a child account and one
     * button width otherwise; its bottom margin is the toolbar height plus the sub menu height.
     * After showing it, the setting preference is cleared.
     */
    fun showSpenSettingTipIfNeeded() {
        if (isSpenSettingTipChecked) return
        isSpenSettingTipChecked = true
        if (DrawingUtils.shouldShowSpenSettingTip(this, true) && DrawingUtils.shouldShowSpenSettingTip(this, true)) {
            val container = findViewById<UserInputDetectContainer>(R.id.canvas_container)
            val bubble = findViewById<WinsetSmartTipsBubble>(R.id.spen_setting_tip)
            if (container != null && bubble != null) {
                bubble.setText(resources.getString(R.string.guide_msg_for_finger_drawing_setting))
                val marginEnd = getTipMarginEnd(if (SignInManager.getInstance(this).isChild()) 0 else 1)
                val subMenuHeight = subMenuHeight
                val bottomMargin = getToolbarHeight() + subMenuHeight
                val params = bubble.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = 0
                params.topMargin = 0
                params.marginEnd = marginEnd
                params.bottomMargin = bottomMargin
                bubble.layoutParams = params
                bubble.visibility = View.VISIBLE
                container.setTipBubble(bubble, UserInputDetectContainer.BubbleTipType.SPEN_SETTING)
                PreferenceRegistry.settingPreferences.putBoolean("IS_SPEN_SETTING_TIP_NEEDED", false)
            }
        }
    }

    /**
     * The tip's end margin: it points at the tool button that stands buttonIndex places from the
     * end of the toolbar.
     */
    private fun getTipMarginEnd(buttonIndex: Int): Int =
        resources.getDimensionPixelSize(R.dimen.drawing_tool_button_size) * buttonIndex

    /**
     * Inflates the layout and builds the view bindings by hand. Each lookup records its id in
     * missingId or missingSubMenuId before it runs, so a failed lookup breaks out with that id
     * still set. Views that are checked but not kept must still be present. When every view is
     * found, binding, the canvas binding and drawingMode 2 are set and the method returns; any
     * failure ends in a NullPointerException naming the missing view.
     */
    override fun initBaseSettings() {
        val contentView = layoutInflater.inflate(R.layout.activity_coloring, null, false)
        var missingId = R.id.canvas_container
        run bind@{
            if (ViewBindings.findChildViewById<UserInputDetectContainer>(contentView, R.id.canvas_container) == null) {
                return@bind
            }
            missingId = R.id.drawing_canvas
            val drawingCanvasView =
                ViewBindings.findChildViewById<View>(contentView, R.id.drawing_canvas) ?: return@bind
            val drawingCanvas = DrawingCanvasLayoutBinding.bind(drawingCanvasView)
            missingId = R.id.drawing_sub_menu
            val subMenuView =
                ViewBindings.findChildViewById<View>(contentView, R.id.drawing_sub_menu) ?: return@bind
            var missingSubMenuId = R.id.component_container
            run subMenu@{
                if (ViewBindings.findChildViewById<LinearLayout>(subMenuView, R.id.component_container) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.drawing_sub_menu_divider
                if (ViewBindings.findChildViewById<FrameLayout>(subMenuView, R.id.drawing_sub_menu_divider) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.drawing_sub_menu_layout
                if (ViewBindings.findChildViewById<RelativeLayout>(subMenuView, R.id.drawing_sub_menu_layout) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.drawing_sub_menu_view
                if (ViewBindings.findChildViewById<RelativeLayout>(subMenuView, R.id.drawing_sub_menu_view) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.drawing_toolbar_sub_menu_scroll_view
                if (ViewBindings.findChildViewById<PenupHorizontalScrollView>(
                        subMenuView,
                        R.id.drawing_toolbar_sub_menu_scroll_view,
                    ) == null
                ) {
                    return@subMenu
                }
                missingSubMenuId = R.id.eraser_btn
                val eraserBtn =
                    ViewBindings.findChildViewById<ImageButton>(subMenuView, R.id.eraser_btn) ?: return@subMenu
                missingSubMenuId = R.id.eraser_btn_bg_layout
                val eraserBtnBgLayout =
                    ViewBindings.findChildViewById<FrameLayout>(subMenuView, R.id.eraser_btn_bg_layout) ?: return@subMenu
                missingSubMenuId = R.id.fill_btn
                val fillBtn =
                    ViewBindings.findChildViewById<ImageButton>(subMenuView, R.id.fill_btn) ?: return@subMenu
                missingSubMenuId = R.id.fill_btn_bg_layout
                val fillBtnBgLayout =
                    ViewBindings.findChildViewById<FrameLayout>(subMenuView, R.id.fill_btn_bg_layout) ?: return@subMenu
                missingSubMenuId = R.id.more_btn_bg_layout
                if (ViewBindings.findChildViewById<FrameLayout>(subMenuView, R.id.more_btn_bg_layout) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.more_button
                if (ViewBindings.findChildViewById<ImageButton>(subMenuView, R.id.more_button) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.more_button_new_badge
                if (ViewBindings.findChildViewById<ImageView>(subMenuView, R.id.more_button_new_badge) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.post_btn
                val postBtn =
                    ViewBindings.findChildViewById<ImageButton>(subMenuView, R.id.post_btn) ?: return@subMenu
                missingSubMenuId = R.id.post_btn_bg_layout
                val postBtnBgLayout =
                    ViewBindings.findChildViewById<FrameLayout>(subMenuView, R.id.post_btn_bg_layout) ?: return@subMenu
                missingSubMenuId = R.id.redo_btn
                if (ViewBindings.findChildViewById<ImageButton>(subMenuView, R.id.redo_btn) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.redo_btn_bg_layout
                if (ViewBindings.findChildViewById<FrameLayout>(subMenuView, R.id.redo_btn_bg_layout) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.show_tool_button
                if (ViewBindings.findChildViewById<FrameLayout>(subMenuView, R.id.show_tool_button) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.show_tool_button_for_anim_icon
                if (ViewBindings.findChildViewById<ImageView>(subMenuView, R.id.show_tool_button_for_anim_icon) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.show_tool_button_icon
                if (ViewBindings.findChildViewById<ImageView>(subMenuView, R.id.show_tool_button_icon) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.smart_coloring_layout
                val smartColoringLayout =
                    ViewBindings.findChildViewById<LinearLayout>(subMenuView, R.id.smart_coloring_layout)
                        ?: return@subMenu
                missingSubMenuId = R.id.smart_coloring_layout_switch
                val smartColoringLayoutSwitch =
                    ViewBindings.findChildViewById<SwitchCompat>(subMenuView, R.id.smart_coloring_layout_switch)
                        ?: return@subMenu
                missingSubMenuId = R.id.smart_coloring_layout_title
                val smartColoringLayoutTitle =
                    ViewBindings.findChildViewById<TextView>(subMenuView, R.id.smart_coloring_layout_title)
                        ?: return@subMenu
                missingSubMenuId = R.id.undo_btn
                if (ViewBindings.findChildViewById<ImageButton>(subMenuView, R.id.undo_btn) == null) {
                    return@subMenu
                }
                missingSubMenuId = R.id.undo_btn_bg_layout
                if (ViewBindings.findChildViewById<FrameLayout>(subMenuView, R.id.undo_btn_bg_layout) == null) {
                    return@subMenu
                }
                val drawingSubMenu =
                    ColoringSubMenuLayoutBinding(
                        eraserBtn,
                        eraserBtnBgLayout,
                        fillBtn,
                        fillBtnBgLayout,
                        postBtn,
                        postBtnBgLayout,
                        smartColoringLayout,
                        smartColoringLayoutSwitch,
                        smartColoringLayoutTitle,
                    )
                missingId = R.id.pen_color_layout
                if (ViewBindings.findChildViewById<FrameLayout>(contentView, R.id.pen_color_layout) == null) {
                    return@bind
                }
                missingId = R.id.spen_setting_tip
                val spenSettingTip =
                    ViewBindings.findChildViewById<WinsetSmartTipsBubble>(contentView, R.id.spen_setting_tip)
                        ?: return@bind
                val rootView = contentView as FrameLayout
                binding =
                    ActivityColoringBinding(
                        rootView,
                        drawingCanvas,
                        drawingSubMenu,
                        spenSettingTip,
                    )
                setContentView(rootView)
                drawingCanvasLayoutBinding = binding.drawingCanvas
                drawingMode = 2
                return
            }
            // Reached only when a sub menu lookup broke out; the id is resolved against the sub
            // menu view.
            throw NullPointerException(
                "Missing required view with ID: " + subMenuView.resources.getResourceName(missingSubMenuId)
            )
        }
        // Reached when a lookup in the content view broke out, including the pen colour layout and
        // tip checks made inside the sub menu block.
        throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(missingId)
        )
    }

    override val contentHeight: Int get() = CanvasSizePresets.COLORING.height

    /**
     * Creates the document at the coloring preset size after the layout is bound. Any exception is
     * printed and the screen closes, so later code can find paintingDoc null.
     */
    override fun initDrawingDoc() {
        try {
            initBaseSettings()
            val presets = CanvasSizePresets.COLORING
            SpenPaintingDoc(this, presets.width, presets.height, null)
                .also { paintingDoc = it }
                .setBackgroundColor(ContextCompat.getColor(this, R.color.drawing_canvas_background_color))
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override val contentWidth: Int get() = CanvasSizePresets.COLORING.width

    /**
     * Both the fill button and its background toggle fill; both post views start posting. The
     * smart coloring switch starts from its stored preference, true by default, and each change is
     * stored and applied at once.
     */
    override fun initListeners() {
        super.initListeners()
        binding.coloringSubMenuBinding.fillBtnBgLayout.setOnClickListener { toggleFillMode() }
        binding.coloringSubMenuBinding.fillBtnBgLayout.setOnTouchListener(toolTouchListener)
        binding.coloringSubMenuBinding.fillBtn.setOnClickListener { toggleFillMode() }
        binding.coloringSubMenuBinding.fillBtn.setOnLongClickListener(toolLongClickListener)
        binding.coloringSubMenuBinding.fillBtn.setOnTouchListener(toolTouchListener)
        val subMenu = binding.coloringSubMenuBinding
        for (postView in listOf(subMenu.postBtn, subMenu.postBtnBgLayout)) {
            postView.setOnClickListener { onPostPressedAction() }
            postView.setOnTouchListener(toolTouchListener)
        }
        val controller = subMenuController
        controller.applySmartColoringSetting()
        val smartColoringSwitch = controller.subMenuBinding.smartColoringLayoutSwitch
        smartColoringSwitch.isChecked =
            PreferenceRegistry.settingPreferences.getBoolean("key_smart_coloring_switch", true)
        smartColoringSwitch.setOnCheckedChangeListener { _, isChecked ->
            PreferenceRegistry.settingPreferences.putBoolean("key_smart_coloring_switch", isChecked)
            controller.applySmartColoringSetting()
        }
    }

    /**
     * On request code 6001 the buttons, the smart coloring setting and the regions are synced
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6001) {
            onToolTypeChanged()
            subMenuController.applySmartColoringSetting()
            syncColoringBitmap()
        }
    }

    /**
     * initListeners and initColoringPage read binding, so the layout must already be bound by the
     * base onCreate. Canvas rotation is turned off after the page is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sub menu's own buttons (fill, post) and the smart colouring switch; the base
        // onCreate never calls this hook.
        initListeners()
        resumeDraftEditing()
        initColoringPage()
        spenSurfaceView?.gestureController?.setCanvasRotationEnabled(false)

        // The palm rejection popup and the rating prompt appear only on a fresh start with no save
        // in progress; the palm popup ends onCreate, so the rating prompt waits for another start.
        if (savedInstanceState == null && !SpenBasicPaintingBaseSaveAndOpenActivity.isSaving) {
            if (app.navigation.PalmRejectionHelper.shouldShowPalmPopup(this, isSpenSupported)) {
                showPalmRejectionPopup()
                return
            }
            if (!SignInManager.getInstance(this).isChild() &&
                CommonUtils.shouldShowAppRating(AppRatingUtil.ActionType.START_COLORING)
            ) {
                ScreenHelpers.showDialog(this, RatingPopupDialog())
                val currentTime = System.currentTimeMillis()
                if (currentTime > 0L) {
                    PreferenceRegistry.defaultPreferences.putLong(currentTime, "key_app_rating_last_showing_time")
                }
                PreferenceRegistry.defaultPreferences.putBoolean("key_app_rating_meet_the_conditions", true)
            }
        }
    }

    /**
     * keepTempFile is computed before the base onDestroy runs. It is true only when the screen is
     * finishing, auto save is still wanted, changes are unsaved and the page is TEMP; then the
     * bitmap is not recycled. The region data, the running region task and the page-detail
     * controller are released in all cases.
     */
    override fun onDestroy() {
        val keepTempFile =
            isFinishing && isAutoSaveNeeded && hasUnsavedChanges() && coloringPageStatus == ColoringPageStatus.TEMP
        super.onDestroy()
        if (!keepTempFile) {
            pageImageLoader.bitmap?.recycle()
            pageImageLoader.bitmap = null
        }
        toolState.colorMap?.clear()
        toolState.colorMap = null
        toolState.toolHolder?.let {
            it.cancelled = true
            it.prepareExecutor.shutdown()
            it.prepareCallback = null
        }
        toolState.toolHolder = null
        requestController?.release()
        requestController = null
    }

    /**
     * A saved fill selection is restored by toggling fill on, which also sets the tool action. The
     * pending-save flag is restored before the draft reloads from the intent, so the region sync
     * picks up the matching delay.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.getBoolean("IS_FILL_BUTTON_SELECTED", false)) {
            toggleFillMode()
        }
        waitingToSaveFile = savedInstanceState.getBoolean("key_waiting_to_save_file")
        loadDraftFromIntent(intent)
    }

    /**
     * The analytics screen name is the class name, with "_ExperienceMode" added when no account is
     * signed in. System UI is hidden in two-pane layouts.
     */
    override fun onResume() {
        super.onResume()
        val builder = StringBuilder()
        builder.append(SpenColoringActivity::class.java.name.trim())
        if (!SignInManager.getInstance(this).hasAccountInfo()) {
            builder.append("_ExperienceMode")
        }
        if (UiUtils.shouldUseTwoPane(this)) {
            UiUtils.hideSystemUi(window)
        }
        AnalyticsTracker.sendScreenName(this, builder.toString(), null)
    }

    /**
     * Saves the keys that onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("IS_FILL_BUTTON_SELECTED", binding.coloringSubMenuBinding.fillBtn.isSelected)
        outState.putBoolean("key_waiting_to_save_file", waitingToSaveFile)
    }

    /**
     * The smart coloring title is reloaded on every configuration change. A density change also
     * reapplies the layout's size and text style and takes fresh switch drawables from a new
     * SwitchCompat. It then rebuilds the fill regions. A locale change resets the post button's
     * description.
     */
    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        binding.coloringSubMenuBinding.smartColoringLayoutTitle.text =
            resources.getString(R.string.coloring_setting_smart_coloring_title)
        if (oldConfig != null && oldConfig.densityDpi != newConfig.densityDpi) {
            val controller = subMenuController
            val activity = controller.activity
            val subMenu = controller.subMenuBinding
            val smartColoringLayout = subMenu.smartColoringLayout
            val smartColoringSwitch = subMenu.smartColoringLayoutSwitch
            val params = smartColoringLayout.layoutParams as? RelativeLayout.LayoutParams
            if (params != null) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = activity.resources.getDimensionPixelOffset(R.dimen.smart_coloring_layout_height)
                smartColoringLayout.layoutParams = params
            }
            smartColoringLayout.minimumWidth =
                activity.resources.getDimensionPixelOffset(R.dimen.smart_coloring_layout_width)
            subMenu.smartColoringLayoutTitle.setTextAppearance(R.style.TextAppearance_SmartColoringSwitchTitle)
            // A freshly created switch supplies the drawables for the new density
            val defaultSwitch = SwitchCompat(activity, null)
            smartColoringSwitch.thumbDrawable = defaultSwitch.thumbDrawable
            smartColoringSwitch.trackDrawable = defaultSwitch.trackDrawable
            reloadColoringLayer()
        }
        if (oldConfig != null && oldConfig.locales != newConfig.locales) {
            binding.coloringSubMenuBinding.postBtn.contentDescription = resources.getString(R.string.post)
        }
    }

    /**
     * On non-foldable screens where the pen view overlaps the sub menu, the margin equals the pen
     * view's height; otherwise it is 0.
     */
    override val subMenuHorizontalMargin: Int get() {
        if (!isFoldableScreen && isOverlapping(subMenuHeight, 2)) {
            penSettingView?.let { return it.penViewHeight }
        }
        return 0
    }

    fun onTouchBackPressed() {
        if (coloringPageStatus == ColoringPageStatus.SERVER) {
            super.handleBackPress()
            return
        }
        isExitConfirmed = false
        if (hasUnsavedChanges()) {
            showSaveOrDiscardDialog(false)
            return
        }
        if (isUserDesignFileExists()) {
            isAutoSaveNeeded = false
            finish()
            return
        }
        saveAsDraft(1)
    }

    /**
     * Screen width minus the side margins and, when the pen view overlaps, its height. For
     * example, 1080 px with a 24 px margin gives 1032, and a 200 px pen view brings it to 832.
     */
    override val shownToolButtonBottomMarginFlat: Int get() {
        var subMenuWidth: Int = DeviceUtils.getScreenWidth(this) -
            (if (isFoldableScreen) 0 else resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_margin_horizontal)) * 2
        if (isOverlapping(subMenuHeight, 2)) {
            subMenuWidth -= penSettingView?.penViewHeight ?: 0
        }
        return subMenuWidth
    }

    /**
     * Builds the draft record at the coloring preset size, keeping the loaded draft's drawing mode
     * when there is one. For TEMP or AUTO_SAVED pages saved under an "auto_save_" model, the
     * original page id is the existing auto-saved id, or a new "auto_save_UD_<uuid>". That form is
     * exactly what getAutoSavedDraftPageId accepts, so reopening the draft gives AUTO_SAVED. Every
     * other page stores currentPageId.
     */
    override fun createDraftItem(currentModel: String?, desc: String?): DraftItem {
        val currentTime = System.currentTimeMillis()
        val mode = draftItem?.drawingMode ?: drawingMode
        val thumbnailPath = draftThumbnailPath
        val presets = CanvasSizePresets.COLORING
        val width = presets.width
        val height = presets.height
        val originalPageId =
            if (currentModel != null && currentModel.startsWith("auto_save_") &&
                (
                    coloringPageStatus == ColoringPageStatus.TEMP ||
                        coloringPageStatus == ColoringPageStatus.AUTO_SAVED
                    )
            ) {
                getAutoSavedDraftPageId() ?: run {
                    val localPageId = "UD_" + UUID.randomUUID()
                    "auto_save_$localPageId"
                }
            } else {
                currentPageId
            }
        return DraftItem(
            currentModel,
            currentTime,
            mode,
            thumbnailPath,
            width,
            height,
            8,
            0,
            desc,
            originalPageId,
            false,
        )
    }

    /**
     * Also updates draftThumbnailPath from the draft id whenever a draft is loaded, and returns
     * the field either way.
     */
    override val defaultDraftPath: String?
        get() {
        draftItem?.id?.let {
            draftThumbnailPath = DraftManager.getDraftImagePath(accountId, "coloring", it)
        }
        return draftThumbnailPath
    }

    override val moduleTypeButtonMargin: Int get() = if (SignInManager.getInstance(this).isChild()) {
        resources.getDimensionPixelSize(R.dimen.coloring_sub_menu_button_margin_end_module_type_child)
    } else {
        resources.getDimensionPixelSize(R.dimen.coloring_sub_menu_button_margin_end_module_type)
    }

    /**
     * A loaded draft from this screen's drawing mode 2 supplies its own id; otherwise the coloring
     * page item's id is used.
     */
    override fun getDraftItemId(): String? {
        val draft = draftItem
        if (draft != null && draft.drawingMode == 2) {
            return draftItem?.id
        }
        return coloringPageItem?.id
    }

    override val lastButtonMargin: Int get() = firstButtonMargin

    override val draftType: String get() = "coloring"

    override val firstButtonMargin: Int get() =
        if (isFoldableScreen) {
            resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_end_margin_module_type)
        } else {
            resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_more_btn_end_margin_phone)
        }

    /**
     * Marks a save as pending, which delays region syncs in initColoringPage, and saves a
     * full-scale capture of the page.
     */
    override fun createNoteSaveTask(filePath: String?): CallbackTask {
        waitingToSaveFile = true
        val bitmap = spenSurfaceView?.capturePage(1.0f, 273)
        return BitmapSaveTask(filePath, bitmap, thumbnailSaver, 0)
    }

    /**
     * Fills only while the fill button is selected, the gesture is not consumed, the tool is not
     * an eraser and the surface's action for type 2 is 0. ACTION_DOWN records the touch point; UP
     * or CANCEL fills only when the finger moved less than 50 px on both axes.
     */
    override fun onTouchBegin(event: MotionEvent) {
        super.onTouchBegin(event)
        if (!binding.coloringSubMenuBinding.fillBtn.isSelected) return
        val activity = session.activity
        if (activity.touchGestureHandler.consumed) return
        var isFilledByRegion = false
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) return
        val surfaceView = activity.spenSurfaceView
        if (surfaceView == null ||
            surfaceView.positioner == null ||
            surfaceView.getToolTypeAction(2) != 0 ||
            !(activity.shouldShowEraser() || event.getToolType(0) != MotionEvent.TOOL_TYPE_FINGER)
        ) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                session.offsetX = event.x
                session.offsetY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val loadedBitmap = session.coloringHelper.bitmap ?: return
                // Only a tap fills; a drag is ignored
                if (abs(event.x - session.offsetX) >= 50f || abs(event.y - session.offsetY) >= 50f) {
                    return
                }
                val sv = activity.spenSurfaceView ?: return
                val pos = sv.positioner ?: return
                val translation: PointF = pos.getTranslation() ?: return
                val penInfo: SpenSettingPenInfo = sv.penSettingInfo ?: return

                // Screen to page pixels: remove the pan, then divide by content scale times zoom.
                // For example, a tap at x=540 with translation 40, content scale 0.5 and zoom 2
                // gives (540-40)/1 = 500.
                val offsetX = session.offsetX - translation.x
                val scaleX = pos.getScale()
                val contentX = (offsetX / (pos.contentScale * scaleX)).toInt()
                val offsetY = session.offsetY - translation.y
                val scaleY = pos.getScale()
                val contentY = (offsetY / (pos.contentScale * scaleY)).toInt()

                // Taps outside the page bitmap are ignored.
                if (contentX < 0 || contentX >= loadedBitmap.width ||
                    contentY < 0 || contentY >= loadedBitmap.height
                ) {
                    return
                }

                try {
                    val curDoc = activity.paintingDoc ?: return
                    val currentBitmap: Bitmap = sv.captureLayer(1f, curDoc.currentLayerId) ?: return
                    // The alpha byte is forced to 0xFF, so the colour compares equal to the opaque
                    // pixels of the captured layer.
                    val chosenColor = penInfo.color or -0x1000000
                    if (currentBitmap.getPixel(contentX, contentY) != chosenColor) {
                        // Row-major index into the region index; e.g. width 1000, x 20, y 3 gives
                        // 3020.
                        val position = loadedBitmap.width * contentY + contentX
                        val regionDetector = session.toolState
                        val regionMap = regionDetector.colorIndexes
                        if (regionMap != null) {
                            // Reuse the precomputed region under the touch point when there is one
                            val regionId = regionMap.getOrNull(position)?.takeIf { it > 0 }
                            if (regionId != null) {
                                val pixels = (regionDetector.colorMap?.get(regionId) as MaskPointBuffer?)?.maskPoints?.takeIf { it.isNotEmpty() }
                                if (pixels != null) {
                                    DrawingFloodFill.INSTANCE.createBitmap(currentBitmap, chosenColor, pixels)
                                    isFilledByRegion = true
                                }
                            }
                        }
                        // Without a usable region, a flood fill runs from the tap point on the
                        // layer, using a mutable copy of the page bitmap for the lines.
                        if (!isFilledByRegion) {
                            val baseLine = loadedBitmap.config?.let { loadedBitmap.copy(it, true) }
                            DrawingFloodFill.INSTANCE.floodFill(
                                baseLine,
                                currentBitmap,
                                contentX,
                                contentY,
                                chosenColor,
                                115,
                            )
                        }
                        // The filled bitmap replaces the layer only when the tapped pixel had a
                        // different colour.
                        sv.setLayerBitmap(currentBitmap, 2, true)
                    }
                    // A history group that is open is closed with the redo file of this layer, so
                    // the fill becomes one undo step.
                    val updateInfo = session.historyUpdateInfo
                    if (curDoc.isGroupingHistory) {
                        updateInfo.redoFile = sv.requestUndoRedoFile(updateInfo.layerId)
                        curDoc.endHistoryGroup(updateInfo)
                    }
                } catch (e: OutOfMemoryError) {
                    PLog.e(
                        "ColoringFillHandler",
                        PLog.LogCategory.COMMON,
                        "fill - OutOfMemoryError",
                    )
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getEditingItemId(): String? = currentPageId

    override val draftIdExtraKey: String get() = "coloringPageId"

    companion object {
        private const val TAG: String = "SpenColoringActivity"

        /**
         * A background of 0 removes the highlight; a selected button gets the light or dark
         * highlight drawable.
         */
        @JvmStatic
        fun setButtonSelectedBackground(view: View, selected: Boolean) {
            view.setBackgroundResource(
                if (!selected) {
                    0
                } else if (DeviceUtils.isDarkMode()) {
                    R.drawable.drawing_toolbar_selected_btn_bg_dark
                } else {
                    R.drawable.drawing_toolbar_selected_btn_bg
                }
            )
        }
    }
}
