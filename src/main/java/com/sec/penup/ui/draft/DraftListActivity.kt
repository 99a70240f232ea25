/*
 * Runs the screen that lists drafts and draft folders. It lets the user open a folder, select
 * items in edit or export mode, create folders, import and export drafts, save a draft's file to a
 * chosen location, and recover an auto-saved draft. The state lives in viewMode and currentFolder.
 * setViewMode, selectFolder and handleBackNavigation change them, then push the change to the
 * selection controller, menus, action bar, adapter and bottom bar, while updateSelectionState
 * reflects the selected counts. Helpers are created lazily. onStart and onStop attach and detach
 * the listeners of the dialogs that are showing, and onDestroy drops the activity references the
 * helpers hold. Folder, mode and selection survive recreation through the bundle and preferences.
 */
package com.sec.penup.ui.draft

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.sec.penup.R
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.FolderUpdateTransaction
import com.sec.penup.controller.request.db.PenupDraftsProvider
import com.sec.penup.controller.request.db.BaseDbHelper
import com.sec.penup.databinding.ActivityDraftListBinding
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.BelteVanOptions
import com.sec.penup.ui.common.BaseFabActivity
import com.sec.penup.ui.common.dialog.AutoSavedDraftDialog
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment
import com.sec.penup.ui.common.recyclerview.viewholder.DraftViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.FolderViewHolder
import com.sec.penup.winset.WinsetMultipleSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layerlist.SelectionCallbackHolder
import permission.PermissionUtils
import java.io.File
import com.sec.penup.ui.widget.seslSetCollapsedHeight

/**
 * Extends BaseFabActivity and overrides its back navigation, canvas source and photo-drawing
 * intent so that they follow the open folder.
 */
class DraftListActivity : BaseFabActivity() {
    /**
     * Read from the keyDraftListEntryType extra in onCreate, where a missing or non-EntryType
     * value keeps NORMAL. OFFLINE adds the drawing button and hides the up arrow at the root list.
     * CHALLENGE shows the tip notice. SPEN_ACTIVITY skips the check for an auto-saved draft.
     */
    var entryType: EntryType = EntryType.NORMAL

    // Selection & mode
    enum class ViewMode(
        val value: Int,
    ) {
        /**
         * value is the number that onSaveInstanceState stores under KEY_VIEW_MODE. NORMAL is the
         * only mode outside selection: EDIT and EXPORT both count as selection mode.
         */
        NORMAL(0),
        EDIT(1),
        EXPORT(2),
        ;

        companion object {
            /**
             * Maps a stored number back to its mode. An unknown number, such as the -1 default
             * read when the bundle has no mode, gives null, and onRestoreInstanceState turns that
             * into NORMAL.
             */
            fun fromValue(value: Int): ViewMode? = entries.firstOrNull { it.value == value }
        }
    }

    /**
     * The open folder's name, or the plain drafts title at the root list. updateActionBar,
     * onCreate and setViewMode use it as the title.
     */
    val actionBarTitle: String
        get() = currentFolder?.folderName ?: getString(R.string.drafts)

    /**
     * Returns false, changing nothing, when the target folder has no room for all the drafts.
     * Otherwise each draft gets the new folder name (null: the root list, the chooser's first row)
     * and its own transaction.
     */
    fun updateFolderName(name: String?, drafts: List<DraftItem>): Boolean {
        val db = DraftDBHelper.getInstance(this)
        // The room check runs once for the whole batch, before any draft changes, so a refused
        // move leaves every draft as it was.
        if (!DraftManager.hasRoomInFolder(drafts.size, name)) {
            DraftManager.showDraftLimitInFolderToast(this, false)
            return false
        }
        for (draft in drafts) {
            // The in-memory item takes the new name even when the database write below is skipped
            // for want of an artist id or a writable database.
            draft.folderName = name
            PLog.logInfo(DraftDBHelper.TAG, PLog.LogCategory.IO, "updateFolderName: $name")
            // Each draft is written in its own FolderUpdateTransaction. With no current artist id,
            // nothing reaches the database.
            DraftManager.getCurrentArtistId()?.let { artistId ->
                db.writableDatabase?.let { writableDb ->
                    BaseDbHelper.runTransaction(writableDb, FolderUpdateTransaction(db, name, artistId, draft, 0))
                }
            }
        }
        // Observers are told through message 4 on the ScreenHelpers draft observers' handler, with
        // a copy of the moved list as the message object. The message is sent only when at least
        // one draft moved.
        val handler = kotlin.reflect.ScreenHelpers.draftObservers().handler
        if (drafts.isNotEmpty()) {
            val msg = handler.obtainMessage(4)
            msg.obj = drafts.toList()
            handler.sendMessage(msg)
        }
        return true
    }

    /**
     * Turns the auto-saved draft held in autoSaveHolder into a normal draft. It copies the files
     * without their prefix, rebuilds the item with the stripped path and id, reads per-page data
     * from the drafts provider, and saves the result through DraftManager. While save-in-gallery
     * is on, it needs storage permission: without it, the method asks under 5007 and
     * onRequestPermissionsResult calls it again once every permission is granted.
     */
    fun saveAutoSavedDraft2() {
        val autoSaveState = autoSaveHolder
        val tag = DraftAutoSaveState.TAG
        // Nothing happens once onDestroy has cleared the activity reference, or when the reference
        // holds another kind of activity.
        val activity = autoSaveState.activityRef?.get() as? DraftListActivity ?: return
        if (PreferenceRegistry.settingPreferences.getBoolean("drawing_coloring_settings_save_in_gallery", true) &&
            !PermissionUtils.hasStoragePermission(activity.applicationContext)
        ) {
            activity.dialogController.requestPermissionOrOpen(5007)
            return
        }
        // A null auto-saved item, which onCreate stores when none was found, ends the call here,
        // after the permission check.
        val autoSavedDraft = autoSaveState.draftItem ?: return
        PLog.logInfo(tag, PLog.LogCategory.COMMON, "[Draft] saveAutoSavedDraft() called")
        // Copy the auto-saved files next to them without the auto save prefix
        try {
            val draftPath = autoSavedDraft.draftPath
            if (draftPath != null) {
                val file = File(draftPath)
                // Only the auto-saved entries in the draft's directory are copied.
                // The target drops each "auto_save_" in the whole absolute path, e.g.
                // ".../auto_save_12_draft_.jpg" becomes ".../12_draft_.jpg".
                val files = if (file.parentFile != null) file.parentFile?.listFiles() else null
                if (files != null) {
                    for (autoSavedFile in files) {
                        if (!autoSavedFile.name.contains("auto_save_")) continue
                        val targetPath = autoSavedFile.absolutePath.replace("auto_save_", "")
                        DraftManager.copyFile(autoSavedFile, File(targetPath))
                        // Only files whose name contains "_draft_" get the extra background step,
                        // and only while the save-in-gallery setting is on (default true).
                        // The gallery reads the copy: the auto-saved file is cleared in the background.
                        if (autoSavedFile.name.contains("_draft_")) {
                            val path = targetPath
                            if (PreferenceRegistry.settingPreferences.getBoolean("drawing_coloring_settings_save_in_gallery", true)) {
                                // Each matching copy gets its own thread, so the gallery write
                                // never holds up this method.
                                Thread { saveDraftImageToGallery(path) }.start()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while copying stops the whole save: no item is written and the
            // auto-saved drafts are not cleared.
            PLog.logError(tag, PLog.LogCategory.IO, "[Draft] saveAutoSavedDraft() copy failed")
            e.printStackTrace()
            return
        }
        // The path is stripped the same way as the copied files so that it points at the copies.
        // The id keeps its prefix until the provider queries below have used it.
        val draftItem = DraftItem(autoSavedDraft.id, autoSavedDraft.timeStamp, autoSavedDraft.drawingMode, autoSavedDraft.draftPath?.replace("auto_save_", ""), autoSavedDraft.width, autoSavedDraft.height,
            autoSavedDraft.canvasSizeOption, autoSavedDraft.toolMode, autoSavedDraft.folderName, autoSavedDraft.originalPageId, autoSavedDraft.isTimelapseEnabled)
        var savedDraft: DraftItem? = null
        // Without an id, nothing is saved and the auto-saved files stay.
        if (draftItem.id != null) {
            // Both queries match on the current artist id and on the still-prefixed draft id as
            // the page id.
            val selectionArgs = arrayOf(DraftManager.getCurrentArtistId(), draftItem.id)
            val drawingMode = draftItem.drawingMode
            // Modes 2, 3 and 6 keep a page file name in a column that depends on the mode. Every
            // other mode saves with a null file name.
            val usesPageFile = drawingMode == 2 || drawingMode == 3 || drawingMode == 6
            var fileName: String? = null
            if (usesPageFile) {
                val column = DraftManager.getFileNameColumn(drawingMode)
                val contentResolver = CommonUtils.getApplication().applicationContext.contentResolver
                fileName =
                    try {
                        // The newest matching row, ordered by draft_time_stamp descending,
                        // supplies the name. No row, or a query error, leaves fileName null, and
                        // the save below is then skipped.
                        contentResolver
                            .query(
                                PenupDraftsProvider.CONTENT_URI,
                                arrayOf(column),
                                "artist_id = ? and draft_time_stamp is not null and draft_page_id is not null and draft_page_id = ?",
                                selectionArgs,
                                "draft_time_stamp DESC",
                            ).use { cursor ->
                                if (cursor != null && cursor.moveToFirst()) {
                                    cursor.getString(cursor.getColumnIndex(column))
                                } else {
                                    null
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
            }
            // A page based draft is only saved when its file name is known
            if (!usesPageFile || fileName != null) {
                // These defaults are used unless a mode 3 row supplies its own values. A failed or
                // empty query keeps them.
                var belteVanOptions = BelteVanOptions(100, true, true, 50, 0)
                if (draftItem.drawingMode == 3) {
                    val contentResolver = CommonUtils.getApplication().applicationContext.contentResolver
                    try {
                        contentResolver
                            .query(
                                PenupDraftsProvider.CONTENT_URI,
                                arrayOf(
                                    "live_drawing_is_my_artwork_visible",
                                    "live_drawing_is_original_visible",
                                    "live_drawing_my_artwork_opacity",
                                    "live_drawing_original_opacity",
                                    "replay_last_frame",
                                ),
                                "artist_id = ? and draft_time_stamp is not null and draft_page_id is not null and draft_page_id = ?",
                                selectionArgs,
                                "draft_time_stamp DESC",
                            ).use { cursor ->
                                if (cursor != null && cursor.moveToFirst()) {
                                    // Flags are stored as integers, and only 1 counts as true.
                                    val isMyArtworkVisible =
                                        cursor.getInt(cursor.getColumnIndex("live_drawing_is_my_artwork_visible")) == 1
                                    val isOriginalVisible =
                                        cursor.getInt(cursor.getColumnIndex("live_drawing_is_original_visible")) == 1
                                    val myArtworkOpacity = cursor.getInt(cursor.getColumnIndex("live_drawing_my_artwork_opacity"))
                                    val originalOpacity = cursor.getInt(cursor.getColumnIndex("live_drawing_original_opacity"))
                                    val replayLastFrame = cursor.getInt(cursor.getColumnIndex("replay_last_frame"))
                                    belteVanOptions =
                                        BelteVanOptions(
                                            myArtworkOpacity,
                                            isMyArtworkVisible,
                                            isOriginalVisible,
                                            originalOpacity,
                                            replayLastFrame,
                                        )
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The id loses every auto_save_, so auto_save_123 becomes 123. This step must come
                // after the queries, which need the prefixed id, and before saving.
                draftItem.setDraftId(draftItem.id!!.replace("auto_save_", ""))
                // When the file name starts with auto_save_UD_, the file itself is renamed in the
                // draft's coloring folder before the save. If that folder is missing or the rename
                // fails, savedDraft stays null and the auto-saved drafts are kept.
                if (fileName != null && fileName.startsWith("auto_save_UD_")) {
                    fileName = fileName.removePrefix("auto_save_")
                    val coloringFolder = DraftManager.getDraftFolder(DraftManager.getCurrentArtistId(), "coloring", draftItem.id)
                    savedDraft =
                        if (coloringFolder == null || !DraftManager.renameAutoSavedFile(coloringFolder, fileName)) {
                            null
                        } else {
                            DraftManager.saveDraftItem(draftItem, belteVanOptions, fileName)
                        }
                } else {
                    savedDraft = DraftManager.saveDraftItem(draftItem, belteVanOptions, fileName)
                }
            }
        }
        // Only a successful save clears the auto-saved drafts (on a background thread) and tells
        // the draft observers about the saved item.
        if (savedDraft != null) {
            PLog.logInfo(tag, PLog.LogCategory.COMMON, "[Draft] saveAutoSavedDraft() success")
            Thread { DraftManager.clearAutoSavedDrafts(null) }.start()
            kotlin.reflect.ScreenHelpers.draftObservers().onDraftSaved(savedDraft)
        }
    }

    /**
     * Change this through setViewMode, which keeps the selection controller, menus and adapter in
     * step; writing the field alone updates none of them. onRestoreInstanceState sets it from the
     * bundle and then calls setViewMode.
     */
    @JvmField
    var viewMode: ViewMode = ViewMode.NORMAL
    /**
     * Created in onCreate. selectionView reads its selection widget, and setViewMode starts or
     * ends its action mode.
     */
    var selectionController: SelectionCallbackHolder? = null
    /**
     * Kept from onCreateOptionsMenu so that updateMenuItems can change item visibility later.
     * Until then, updateMenuItems does nothing.
     */
    var optionsMenu: Menu? = null
    /**
     * The draft whose file is written when the 6005 result comes back. It is kept across
     * recreation under KEY_DRAFT_ITEM_TO_SAVE_SPP.
     */
    var draftItemToSave: DraftItem? = null
    /**
     * The folder named by the intent. It is opened once, on a fresh start, through
     * openEntryFolderCoroutine.
     */
    var entryFolderName: String? = null
    /**
     * The drafts that exportDrafts hands to the export service. While it is null, exportDrafts
     * does nothing.
     */
    var exportDraftList: MutableList<DraftItem?>? = null
    /**
     * Read from the draft_scope extra (default 0) and passed to the fragment and to the folder
     * queries. Scope 1 hides every drawer menu item in updateMenuItems.
     */
    var scope: Int = 0
    /**
     * Read from the start_from_profile extra. When it is set, back inside a folder leaves the
     * screen instead of returning to the root list, and isArtworkDetail is false.
     */
    var startedFromProfile: Boolean = false
    /**
     * Null at the root list. It decides the title, the canvas source, the back callback and which
     * folder menu items show, and it is saved and restored with the instance state.
     */
    var currentFolder: DraftFolderItem? = null

    // UI refs
    lateinit var binding: ActivityDraftListBinding
    /**
     * Found again after recreation or created in onCreate. Every adapter read goes through it and
     * falls back to empty or zero while it has no adapter.
     */
    var draftFragment: DraftRecyclerFragment? = null

    /**
     * Starts disabled. updateBackCallback enables it only inside a folder or in selection mode,
     * and back then goes to handleBackNavigation.
     */
    var backPressedCallback: androidx.activity.OnBackPressedCallback? = null

    /**
     * True for EDIT and EXPORT.
     */
    val isSelectionMode: Boolean
        get() = viewMode !== ViewMode.NORMAL

    val selectionView: WinsetMultipleSelection?
        get() = selectionController?.selection

    val isInFolder: Boolean
        get() = currentFolder != null

    /**
     * Reads the adapter's live list, which selectAllItems and clearSelection empty in place.
     */
    val selectedDrafts: List<DraftItem>
        get() {
            val adp = draftFragment?.adapter
            if (adp != null) {
                return adp.selectedItems
            } else {
                return emptyList()
            }
        }

    val selectedFolders: List<DraftFolderItem>
        get() {
            val adp = draftFragment?.adapter
            if (adp != null) {
                return adp.selectedFolders
            } else {
                return emptyList()
            }
        }

    val folderNames: MutableList<String?>
        /**
         * 폴더 이름 목록을 반환한다.
         */
        get() {
            // Names come in adapter order and may include null. The folder creator receives them
            // with the nulls dropped.
            val drafts = draftFragment?.adapter?.draftFolderItems ?: emptyList<DraftFolderItem>()
            val list = mutableListOf<String?>()
            for (draft in drafts) {
                list.add(draft.folderName)
            }
            return list
        }

    /**
     * Rebuilds both selection lists from scratch. Every draft and folder gets the flag, and with
     * isSelect true each is added once, so repeated calls leave no duplicates. Only the bound view
     * holders are updated directly; the others show the flag when they are bound. Counts and menus
     * follow through updateSelectionState, which runs even without an adapter.
     */
    fun selectAllItems(isSelect: Boolean) {
        val adapter = draftFragment?.adapter
        if (adapter != null) {
            val selectedFolders = adapter.selectedFolders
            val selectedItems = adapter.selectedItems
            selectedItems.clear()
            for (item in adapter.draftItems) {
                item.setIsSelected(isSelect)
                if (isSelect) selectedItems.add(item)
            }
            selectedFolders.clear()
            for (folder in adapter.draftFolderItems) {
                folder.isSelected = isSelect
                if (isSelect) selectedFolders.add(folder)
            }
            // Refresh the check boxes of the tracked view holders
            val views = adapter.boundHolders
            for (entry in views.entries) {
                val vh = entry.value
                if (vh is DraftViewHolder) {
                    vh.checkbox.isChecked = isSelect
                    vh.announceDraftItem(adapter.context, isSelect, adapter.isSelectionMode, false)
                } else if (vh is FolderViewHolder) {
                    vh.checkbox.isChecked = isSelect
                    vh.announceFolder(adapter.context, isSelect, adapter.isSelectionMode, false)
                }
            }
        }
        updateSelectionState(
            selectedDrafts, selectedFolders,
        )
    }

    /**
     * Always true for this screen.
     */
    fun usesFloatingBottomBar(): Boolean = true

    /**
     * Each of the four list listeners is a separate DraftNavigationItemSelectedListener bound to
     * this activity. onCreate hands them to the fragment.
     */
    val onDraftCheckedListener = DraftNavigationItemSelectedListener(this)

    val onFolderCheckedListener = DraftNavigationItemSelectedListener(this)

    val onDraftLongClickListener = DraftNavigationItemSelectedListener(this)

    val onFolderLongClickListener = DraftNavigationItemSelectedListener(this)

    /**
     * Shown only for the CHALLENGE entry, whose close button gets a DraftClickListener in
     * onCreate.
     */
    fun setTipNoticeVisible(isVisible: Boolean) {
        binding.tipNoticeLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Added to the recycler view in onCreate, after a remove so that it is never attached twice,
     * and removed in onDestroy. The fragment also gets it as scrollDrawerLayout.
     */
    val scrollListener = DraftFloatingBlurScrollListener(this)

    /**
     * Call this after any change to currentFolder or viewMode. While the callback is disabled,
     * back goes to the dispatcher's other handling.
     */
    fun updateBackCallback() {
        backPressedCallback?.isEnabled = isInFolder || isSelectionMode
    }

    /**
     * Skipped in selection mode. Otherwise it counts the folders and drafts the adapter holds,
     * using zero for a missing adapter, logs both counts, and asks DraftManager for the count
     * text, passing whether a folder is open.
     */
    fun updateSubtitle() {
        if (isSelectionMode) {
            // (the SESL collapsing toolbar's subtitle, cleared here: the material one has none)
            return
        }
        val folders = draftFragment?.adapter?.draftFolderItems
        val folderCount = folders?.size ?: 0
        val items = draftFragment?.adapter?.draftItems
        val draftCount = items?.size ?: 0
        PLog.logInfo(
            TAG,
            PLog.LogCategory.COMMON,
            "Folder count = $folderCount, draft count = $draftCount",
        )
        val subtitle =
            DraftManager.getFolderAndDraftCountText(
                this,
                folderCount,
                draftCount,
                currentFolder != null,
            )
        // (the SESL collapsing toolbar showed subtitle here: the material one has none)
    }

    /**
     * Pushes the floating toolbar below the status bar and sets the app bar's collapsed height to
     * that offset plus the action bar height, so 24 + 56 gives 80 pixels. It runs in onCreate and
     * on each configuration change.
     */
    fun updateToolbarPadding() {
        val paddingTop = UiUtils.getStatusBarOffset(this)
        binding.seslFloatingToolbarLayout.setPadding(0, paddingTop, 0, 0)
        binding.expandableAppBarLayout.seslSetCollapsedHeight(
            paddingTop.toFloat() + resources.getDimensionPixelSize(R.dimen.actionbar_height),
        )
    }

    /**
     * True only inside a folder opened from this screen, not inside one reached from the profile.
     */
    override fun isArtworkDetail(): Boolean = isInFolder && !startedFromProfile

    /**
     * Back is handled in this order: leave selection first, then leave a folder (unless the screen
     * started from the profile), and otherwise use the base handling.
     */
    override fun handleBackNavigation() {
        if (isSelectionMode) {
            clearSelection()
        } else if (isInFolder && !startedFromProfile) {
            // The folder is cleared before the list is re-queried, so the title and getCanvasSource read
            // the root state.
            currentFolder = null
            updateBackCallback()
            // The root list is queried, then DraftLazyInitializer(this, 0) runs once, just before
            // the fragment view next draws.
            draftFragment?.preQueryList(null)
            androidx.core.view.OneShotPreDrawListener.add(binding.fragment) { DraftLazyInitializer(this, 0)() }
        } else {
            super.handleBackNavigation()
        }
    }

    /**
     * The open folder's name, or null at the root.
     */
    override fun getCanvasSource(): String? = currentFolder?.folderName

    /**
     * Marks the intent as coming from this list and passes the open folder's name (null at the
     * root) under draft_current_folder.
     */
    override fun createPhotoDrawingIntent(): Intent {
        val intent = super.createPhotoDrawingIntent()
        intent.putExtra("isFromOfflineDraftList", true)
        intent.putExtra("draft_current_folder", currentFolder?.folderName)
        return intent
    }

    /**
     * Sets the title in both toolbars and refreshes the subtitle. The action bar shows its own
     * title only outside selection mode and while the floating toolbar shows no item background.
     * The up arrow is hidden only for the OFFLINE entry at the root list.
     */
    fun updateActionBar() {
        val title = actionBarTitle
        binding.collapsingToolbar.setTitle(title)
        updateSubtitle()
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(
                !isSelectionMode &&
                    !binding.seslFloatingToolbarLayout
                        .isShowingFloatingItemBackground(),
            )
            actionBar.setDisplayHomeAsUpEnabled(
                !(
                    entryType == EntryType.OFFLINE &&
                        currentFolder == null
                ),
            )
            actionBar.setTitle(title)
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu, and with scope 1 every item
     * below is hidden. Export needs at least one draft anywhere: folders holding 0 and 3 drafts
     * plus 0 at the root give 3, so export shows. Select needs any item in the fragment, manage
     * folders needs a folder and the root list, and create folder needs the root list. None of
     * them shows in selection mode.
     */
    fun updateMenuItems() {
        val menu = optionsMenu ?: return
        val drawerHasItems = scope != 1
        var hasDrafts = false
        if (drawerHasItems) {
            val folders = draftFragment?.adapter?.draftFolderItems ?: emptyList()
            // Folders count by their stored draftCount, not by items loaded into the list.
            val totalInFolders = folders.sumOf { it.draftCount }
            val rootDrafts = draftFragment?.adapter?.draftItems ?: emptyList()
            hasDrafts = totalInFolders + rootDrafts.size > 0
        }

        menu
            .findItem(R.id.select)
            ?.let { it.isVisible = drawerHasItems && (draftFragment?.getTotalItemCount() ?: 0) > 0 && !isSelectionMode }

        menu
            .findItem(R.id.manage_folders)
            ?.let {
                val existsFolder = if (drawerHasItems) draftFragment?.adapter?.draftFolderItems else emptyList()
                it.isVisible = drawerHasItems && (existsFolder?.size ?: 0) > 0 && !isInFolder && !isSelectionMode
            }

        menu
            .findItem(R.id.create_folder)
            ?.let {
                it.isVisible = drawerHasItems && !isInFolder && !isSelectionMode
            }

        menu
            .findItem(R.id.import_drafts)
            ?.let {
                it.isVisible = drawerHasItems && !isSelectionMode
            }

        menu
            .findItem(R.id.export_drafts)
            ?.let { exportItem ->
                exportItem.isVisible = drawerHasItems && hasDrafts && (!isSelectionMode)
            }
    }

    /**
     * Reflects the current selection. In selection mode the select-all box is checked when the
     * selected count equals the fragment's total (3 drafts and 2 folders selected out of 5 items),
     * and never when nothing is selected. The title becomes the selected count or the
     * select-drafts text, and the bottom bar menu is rebuilt from the same lists.
     */
    fun updateSelectionState(
        drafts: List<DraftItem>,
        folders: List<DraftFolderItem>,
    ) {
        val totalCount = drafts.size + folders.size
        val fragment = draftFragment
        if (fragment != null) {
            if (isSelectionMode) {
                selectionView?.let {
                    val allSelected =
                        if (totalCount <= 0) {
                            false
                        } else {
                            // All-selected means the fragment's item count equals the number passed in.
                            fragment.getTotalItemCount() == totalCount
                        }
                    it.setChecked(allSelected)
                }
                // setSelectedCount takes the total first and then the selected count.
                selectionView?.setSelectedCount(fragment.getTotalItemCount(), totalCount)
            }
        }

        val selectedTitle =
            if (totalCount > 0) {
                String.format(getString(R.string.count_selected), totalCount)
            } else {
                getString(R.string.select_drafts)
            }
        selectionView?.let { view ->
            val formatted = CommonUtils.getSelectedCountText(this@DraftListActivity, totalCount)
            view.titleView.text = selectedTitle
            view.subtitleView.text = formatted
        }
        // The collapsing toolbar title is set here even outside selection mode, and setViewMode
        // sets it again afterwards.
        binding.collapsingToolbar.title = selectedTitle

        bottomBarController.updateMenu(viewMode, drafts, folders, draftFragment?.getTotalItemCount() ?: 0)
    }

    /**
     * The order matters. Intent extras are read before the toolbar title and before the fragment
     * is created, because the fragment takes entryType and scope. The list listeners are set only
     * after the fragment exists. The entry folder opens only when there is no saved state, because
     * onRestoreInstanceState brings the folder back otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDraftListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backPressedCallback =
            object : androidx.activity.OnBackPressedCallback(false) {
                // Back inside a folder or in selection mode steps out of it (handleBackNavigation).
                override fun handleOnBackPressed() = handleBackNavigation()
            }
        // Registered with this activity as the lifecycle owner.
        onBackPressedDispatcher.addCallback(this, backPressedCallback!!)

        UiUtils.setSystemBarColor(this, getColor(R.color.main_bg_color_oneui_9))

        // Expandable App Bar
        binding.expandableAppBarLayout.applyLayoutState(isInMultiWindowMode)
        // Entry Type - Check Types
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("keyDraftListEntryType")) {
                // A null or non-EntryType value falls back to NORMAL.
                val type = intent.getSerializableExtra("keyDraftListEntryType") as? EntryType
                entryType = type ?: EntryType.NORMAL
            }
            if (intent.hasExtra("keyDraftListEntryFolderName")) {
                entryFolderName = intent.getStringExtra("keyDraftListEntryFolderName")
            }
            scope = intent.getIntExtra("draft_scope", 0)
            startedFromProfile = intent.getBooleanExtra("start_from_profile", false)
        }
        // Entry Type - Customize Toolbar
        super.setupToolbar()
        // Entry Type - Customize ActionBar
        val title = actionBarTitle
        supportActionBar?.let { actionBar ->
            if (entryType != EntryType.OFFLINE) {
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
            actionBar.setTitle(title)
        }
        binding.collapsingToolbar.title = title
        // (the SESL toolbar's seslSetEatingTouchOnly(false): the androidx Toolbar has none)
        // Set padding for the floating toolbar
        updateToolbarPadding()
        // The inset task is posted so that it runs after the decor view has been laid out.
        window?.decorView?.post(
            DraftFloatingInsetTask(this, binding.seslFloatingToolbarLayout),
        )

        // selection controller
        selectionController =
            SelectionCallbackHolder(
                this@DraftListActivity,
                binding.seslFloatingToolbarLayout,
                DraftActivityCallback(this@DraftListActivity, 0),
                DraftLazyInitializer(this@DraftListActivity, 2),
                DraftActivityCallback(this@DraftListActivity, 1),
                12,
            )

        // Two DraftRecyclerSetupRunnable tasks (0 and 1) run on the main looper 150 ms after being
        // posted, which is later than the fragment commit below.
        val mHandler = Handler(Looper.getMainLooper())
        val mRunnable: Runnable = DraftRecyclerSetupRunnable(this, 0)
        mHandler.postDelayed(mRunnable, 150)

        // Find or create a fragment
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment)
        if (fragment == null) {
            val newFragment = DraftRecyclerFragment()
            newFragment.entryType = entryType
            newFragment.draftScope = scope
            draftFragment = newFragment
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment, newFragment)
                .commit()
        } else {
            draftFragment = fragment as DraftRecyclerFragment
        }
        draftFragment?.scrollDrawerLayout = scrollListener

        // Entry Type - Customize bottom bar
        val menuController = bottomBarController
        val floatingBottomLayout = binding.floatingBottomLayout
        val bottomBar = binding.bottomBar
        val itemSelectedListener = DraftNavigationItemSelectedListener(this)
        menuController.bottomLayout = floatingBottomLayout
        menuController.navigationView = bottomBar
        menuController.actionCallback = app.shared.TaggedHolder(floatingBottomLayout, bottomBar)
        // Insets and colors are applied only while the controller holds an activity reference. The
        // text color follows the accessibility show mode.
        val controllerActivity = menuController.activityRef?.get()
        if (controllerActivity != null) {
            val bottomLayout = menuController.bottomLayout
            if (bottomLayout != null) {
                controllerActivity.window?.decorView?.post(
                    DraftFloatingInsetTask(controllerActivity, bottomLayout),
                )
            }
            val navigationView = menuController.navigationView
            if (navigationView != null) {
                navigationView.setItemIconTintList(controllerActivity.getColorStateList(R.color.draft_bottom_bar_icon_color))
                navigationView.setItemTextColor(
                    if (AccessibilityUtils.isAccessibilityShowMode(controllerActivity)) {
                        controllerActivity.getColorStateList(R.color.highlight_button_bg_color)
                    } else {
                        controllerActivity.getColorStateList(R.color.draft_bottom_bar_text_color)
                    },
                )
                navigationView.setOnItemSelectedListener(itemSelectedListener)
            }
        }
        // First menu build, with the current mode and whatever selection the adapter has.
        bottomBarController.updateMenu(
            viewMode,
            selectedDrafts,
            selectedFolders,
            draftFragment?.getTotalItemCount() ?: 0,
        )

        val mHandler1 = Handler(Looper.getMainLooper())
        val mRunnable1: Runnable = DraftRecyclerSetupRunnable(this, 1)
        mHandler1.postDelayed(mRunnable1, 150)
        // Tip notice (entry type == challenge)
        if (entryType == EntryType.CHALLENGE) {
            binding.tipNoticeCloseButton.setOnClickListener(
                DraftClickListener(this, 2),
            )
            setTipNoticeVisible(true)
        } else {
            setTipNoticeVisible(false)
        }
        // Drawing button (entry type == offline)
        if (entryType == EntryType.OFFLINE) {
            customizeDrawingFAB()
            handleOfflineFAB()
        }

        // Auto-save draft dialog
        if (entryType !=
            EntryType.SPEN_ACTIVITY
        ) {
            // Every entry except SPEN_ACTIVITY checks for an auto-saved draft. A dialog already
            // shown under the same tag is removed first, so only one remains.
            val autoSaveState = autoSaveHolder
            val autoSavedDraft = DraftManager.findLatestAutoSavedDraft()
            if (autoSavedDraft != null) {
                val helper = dialogController
                val activity = helper.activity
                if (activity != null) {
                    val fragmentManager = activity.supportFragmentManager
                    val existingDialog =
                        fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.w0") as? AutoSavedDraftDialog
                    if (existingDialog != null && existingDialog.showsDialog) {
                        fragmentManager.beginTransaction().remove(existingDialog).commitAllowingStateLoss()
                    }
                    AutoSavedDraftDialog().apply { callback = helper.resultListener; draft = autoSavedDraft; isContinueMode = false }
                        .show(fragmentManager, "com.sec.penup.ui.common.dialog.w0")
                }
            }
            // Stored even when null, so a later saveAutoSavedDraft2 works only with the draft
            // found here.
            autoSaveState.draftItem = autoSavedDraft
        }
        // Draft list
        draftFragment?.let {
            // The four list listeners are set only when the fragment exists.
            it.onDraftItemClickListener = onDraftCheckedListener
            it.onFolderItemClickListener = onFolderCheckedListener
            it.onDraftLongClickListener = onDraftLongClickListener
            it.onFolderLongClickListener = onFolderLongClickListener
        }

        // Only on a fresh start. On recreation the folder comes back through
        // onRestoreInstanceState.
        if (savedInstanceState == null) {
            val folderName = entryFolderName
            if (folderName != null) {
                lifecycleScope.launch {
                    openEntryFolderCoroutine(this@DraftListActivity, folderName)
                }
            }
        }
        // Export and import progress and results arrive as local broadcasts. The receiver is
        // unregistered in onDestroy.
        val filter = IntentFilter()
        filter.addAction("action_draft_export_import_progress")
        filter.addAction("action_draft_export_import_result")
        LocalBroadcastManager.getInstance(this).registerReceiver(exportImportHandler.broadcastReceiver, filter)
        DraftDBHelper.getInstance(this).logDbVersion()

        val listener = scrollListener
        // The listener is removed before it is added, so the recycler view holds it once.
        if (listener != null) {
            draftFragment?.recyclerView?.removeOnScrollListener(listener)
            draftFragment?.recyclerView?.addOnScrollListener(listener)
        }
    }

    /**
     * When a touch ends while the bottom bar is blocked, the block is lifted and the menu is
     * rebuilt for the current mode and selection. The event then goes on as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            val controller = bottomBarController
            if (controller.isBlocked) {
                controller.isBlocked = false
                controller.updateMenu(
                    viewMode,
                    selectedDrafts,
                    selectedFolders,
                    draftFragment?.getTotalItemCount() ?: 0,
                )
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The menu is kept before inflation so that updateMenuItems can act on it from
     * onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.draft_list_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Visibility is worked out again each time the menu is prepared, for example after
     * invalidateOptionsMenu in onResume.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        updateMenuItems()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Every branch still passes the item on to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.select -> {
                setViewMode(ViewMode.EDIT)
                val fragment = draftFragment
                // With exactly one item in the fragment, entering edit mode selects it at once.
                if (fragment != null && fragment.getTotalItemCount() == 1) {
                    selectAllItems(true)
                }
            }

            R.id.manage_folders -> {
                // The selection is cleared before the folder manager opens.
                clearSelection()

                val intent = Intent(this, DraftManageFoldersActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityChecked(intent, false)
            }

            R.id.create_folder -> {
                val adapter = draftFragment?.adapter
                val folders = adapter?.draftFolderItems ?: emptyList()

                // A new folder is allowed while there are fewer than 999 folders. At 999 or more,
                // only the limit toast shows.
                if (folders.size < 999) {
                    clearSelection()
                    val helper = dialogController
                    val names = folderNames
                    val activity = helper.activity
                    if (activity != null) {
                        val fragmentManager = activity.supportFragmentManager
                        val existingDialog =
                            fragmentManager.findFragmentByTag(
                                "com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment",
                            ) as? DraftFolderCreatorAlertDialogFragment
                        var folderName: String? = null
                        // A creator dialog that is already showing is replaced, and the name typed
                        // into it carries over to the new one.
                        if (existingDialog != null && existingDialog.showsDialog) {
                            folderName = existingDialog.readFolderName()
                            fragmentManager.beginTransaction().remove(existingDialog).commit()
                        }
                        // The new dialog gets the existing folder names without nulls and is tied
                        // to the dialog helper's folder listener.
                        val creatorDialog = DraftFolderCreatorDialogs.newInstance(folderName, null, names.filterNotNull(), null)
                        creatorDialog.draftFolderCreatorListener = helper.folderSelectedListener
                        creatorDialog.show(fragmentManager, "com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment")
                    }
                } else {
                    DraftManager.showDraftFolderLimitToast(this, false)
                }
            }

            R.id.import_drafts -> {
                // Opens the document picker for the import, whose result returns under 6012.
                lifecycleScope.launch {
                    importDraftsCoroutine(
                        this@DraftListActivity,
                    )
                }
            }

            R.id.export_drafts -> {
                // Export mode works like edit mode: it also selects the only item when there is
                // exactly one, and it sends the export analytics event.
                setViewMode(ViewMode.EXPORT)
                val fragment = draftFragment
                if (fragment != null && fragment.getTotalItemCount() == 1) {
                    selectAllItems(true)
                }
                PermissionUtils.sendAnalytics(SamsungAnalyticsSender.DraftsEvent.EXPORT)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Request codes 5018 and 5022 resume the folder dialog and the export, provided storage
     * permission is now held. 6012 carries the import picker's result. 6005 carries the location
     * chosen for saving a draft's file.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            5018 -> {
                if (PermissionUtils.hasStoragePermission(this)) {
                    dialogController.showFolderDialog()
                }
            }

            5022 -> {
                if (PermissionUtils.hasStoragePermission(this)) {
                    exportDrafts()
                }
            }

            6012 -> {
                if (resultCode == Activity.RESULT_OK) {
                    lifecycleScope.launch {
                        onActivityResultCoroutine(
                            this@DraftListActivity,
                            data,
                        )
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    PLog
                        .logInfo(
                            TAG, PLog.LogCategory.COMMON, "Draft import file picker is cancelled",
                        )
                }
            }

            6005 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val draftItem = draftItemToSave
                    val activity = sppSaveHelper.activity.get()
                    if (activity != null) {
                        // The chosen file's name comes from the _display_name column for content
                        // URIs or from the last path segment for file URIs. Any other scheme, or
                        // an empty query, gives null, and nothing further happens.
                        val uri = data.data
                        if (uri != null) {
                            val fileName: String? =
                                if (uri.scheme == "content") {
                                    activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                                        if (cursor.moveToFirst()) {
                                            cursor.getString(cursor.getColumnIndex("_display_name"))
                                        } else {
                                            null
                                        }
                                    }
                                } else if (uri.scheme == "file") {
                                    uri.lastPathSegment
                                } else {
                                    null
                                }
                            if (fileName != null) {
                                // Without a remembered draft, the user gets the error toast naming
                                // the chosen file.
                                if (draftItem == null) {
                                    UiUtils.showToast(
                                        activity,
                                        -1,
                                        CommonUtils.getSpannedText(activity.getString(R.string.error_message_save_ps, fileName)).toString(),
                                    )
                                    return
                                }
                                try {
                                    val draftPath = draftItem.draftPath
                                    var sppPath: String? = null
                                    // The source path is derived from the draft image path, so
                                    // /data/user/0/x/12_draft_.jpg becomes
                                    // /data/data/x/12_paint_.spp. A null or empty path skips the
                                    // copy and shows no toast.
                                    if (draftPath != null && draftPath != "") {
                                        sppPath =
                                            draftPath
                                                .replace("jpg", "spp")
                                                .replace("_draft_", "_paint_")
                                                .replace("/user/0/", "/data/")
                                    }
                                    if (sppPath != null) {
                                        PLog.logDebug(
                                            "com.sec.penup.ui.draft.h2",
                                            PLog.LogCategory.IO,
                                            "Saving SPP file (in progress)",
                                        )
                                        DraftManager.exportDraftToUri(activity, File(sppPath), uri)
                                        UiUtils.showToast(
                                            activity,
                                            -1,
                                            CommonUtils.getSpannedText(activity.getString(R.string.ps_saved, fileName)).toString(),
                                        )
                                        PLog.logDebug("com.sec.penup.ui.draft.h2", PLog.LogCategory.IO, "Saving file (done)")
                                    }
                                } catch (e: Exception) {
                                    UiUtils.showToast(
                                        activity,
                                        -1,
                                        CommonUtils.getSpannedText(activity.getString(R.string.error_message_save_ps, fileName)).toString(),
                                    )
                                    PLog.logError("com.sec.penup.ui.draft.h2", PLog.LogCategory.IO, "Saving SPP file (failed)")
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Only request 5007, the one saveAutoSavedDraft2 makes, retries the save, and only when every
     * permission was granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (PermissionUtils.isAllGranted(grantResults) && requestCode == 5007) {
            saveAutoSavedDraft2()
        }
    }

    /**
     * Unregisters the export and import receiver and drops the activity references the helpers
     * hold, so that they stop acting on this instance. After this, saveAutoSavedDraft2 returns
     * early.
     */
    override fun onDestroy() {
        super.onDestroy()

        val listener = scrollListener
        if (listener != null) {
            draftFragment?.recyclerView?.removeOnScrollListener(listener)
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exportImportHandler.broadcastReceiver)
        window?.decorView?.setOnApplyWindowInsetsListener(null)
        dialogController.activityRef = null
        sppSaveHelper.activity.clear()
        exportImportHandler.activityRef = null
        autoSaveHolder.activityRef = null
        selectionController?.callback = null
    }

    /**
     * Ctrl+A in selection mode checks the select-all box and selects everything. The key still
     * reaches the base class.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (event.isCtrlPressed && keyCode == KeyEvent.KEYCODE_A && isSelectionMode) {
            selectionView?.setChecked(true)
            selectAllItems(true)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Restores the folder, the pending draft and the mode, then the selection. The folder is read
     * again on a coroutine. The selection JSON is removed from preferences right after reading, so
     * it is used once, and it is applied only when both lists parse to non-null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentFolder = savedInstanceState.getParcelable("KEY_CURRENT_FOLDER")
        draftItemToSave = savedInstanceState.getParcelable<DraftItem>("KEY_DRAFT_ITEM_TO_SAVE_SPP")

        val savedMode = savedInstanceState.getInt("KEY_VIEW_MODE", -1)
        // A missing or unknown value gives NORMAL.
        viewMode = ViewMode.fromValue(savedMode) ?: ViewMode.NORMAL
        currentFolder?.let { folder ->
            lifecycleScope.launch {
                restoreFolderCoroutine(
                    this@DraftListActivity,
                    folder,
                )
            }
        }
        // setViewMode applies the restored mode to the selection controller, menus and adapter.
        setViewMode(viewMode)

        // Restore selected items if available
        val preferences = PreferenceRegistry.bundleArrayListPreferences
        val selectedItemsJson =
            preferences.getStringWithDefault("key_selected_draft_item", "")
        preferences.remove("key_selected_draft_item")
        val selectedFoldersJson =
            preferences.getStringWithDefault("key_selected_draft_folder_item", "")
        preferences.remove("key_selected_draft_folder_item")

        // Gson needs a TypeToken to keep the element type of each list.
        val type = object : com.google.gson.reflect.TypeToken<ArrayList<DraftItem?>?>() {}.type
        val selectedItems: MutableList<DraftItem?>? = Gson().fromJson(selectedItemsJson, type)
        val typeFO = object : com.google.gson.reflect.TypeToken<ArrayList<DraftFolderItem?>?>() {}.type
        val selectedFolders: MutableList<DraftFolderItem?>? = Gson().fromJson(selectedFoldersJson, typeFO)
        if (selectedItems != null && selectedFolders != null) {
            lifecycleScope.launch {
                checkSavedInstance(
                    this@DraftListActivity,
                    selectedItems,
                    selectedFolders,
                )
            }
        }
    }

    /**
     * Reattaches the dialog helper's listeners to each dialog that is still showing, found by its
     * fragment tag. onStop detaches them again.
     */
    override fun onStart() {
        super.onStart()

        val helper = dialogController
        val folderSelectedListener = helper.folderSelectedListener

        helper.activity?.supportFragmentManager?.let { fragmentMembers ->
            val deleteDialog =
                fragmentMembers.findFragmentByTag("com.sec.penup.ui.draft.a") as? DraftDeleteConfirmDialogFragment
            if (deleteDialog != null && deleteDialog.showsDialog) {
                deleteDialog.deleteListener =
                    helper.cancelListener
            }

            val autoSaveDialog =
                fragmentMembers.findFragmentByTag("com.sec.penup.ui.common.dialog.w0") as? AutoSavedDraftDialog
            if (autoSaveDialog != null && autoSaveDialog.showsDialog) {
                autoSaveDialog.callback = helper.resultListener
            }

            val folderCreatorDialog =
                fragmentMembers.findFragmentByTag(
                    "com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment",
                ) as? DraftFolderCreatorAlertDialogFragment
            if (folderCreatorDialog != null && folderCreatorDialog.showsDialog) {
                folderCreatorDialog.draftFolderCreatorListener = folderSelectedListener
            }

            val folderChooserDialog =
                fragmentMembers.findFragmentByTag(
                    "com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment",
                ) as? DraftFolderChooserAlertDialogFragment
            if (folderChooserDialog != null && folderChooserDialog.showsDialog) {
                folderChooserDialog.callback = folderSelectedListener
                folderChooserDialog.chooserListener = helper.chooserDismissListener
            }

            val renameDialog = fragmentMembers.findFragmentByTag("com.sec.penup.ui.draft.m0") as? RenameDraftFolderDialog
            if (renameDialog != null && renameDialog.showsDialog) {
                renameDialog.listener = helper.fragmentListener
            }

            val saveAsDialog = fragmentMembers.findFragmentByTag("com.sec.penup.ui.draft.f2") as? SaveAsDialogFragment
            if (saveAsDialog != null && saveAsDialog.showsDialog) {
                saveAsDialog.listener = helper.fragmentCallback
            }
        }
    }

    /**
     * Detaches the listeners from each of these dialogs that exists, whether or not it is showing,
     * so that none calls back while the screen is stopped.
     */
    override fun onStop() {
        super.onStop()

        dialogController.activity?.supportFragmentManager?.let { fragmentMembers ->
            val deleteDialog =
                fragmentMembers.findFragmentByTag("com.sec.penup.ui.draft.a") as? DraftDeleteConfirmDialogFragment
            if (deleteDialog != null) {
                deleteDialog.deleteListener = null
            }

            val autoSaveDialog =
                fragmentMembers.findFragmentByTag("com.sec.penup.ui.common.dialog.w0") as? AutoSavedDraftDialog
            if (autoSaveDialog != null) {
                autoSaveDialog.callback = null
            }

            val saveAsDialog = fragmentMembers.findFragmentByTag("com.sec.penup.ui.draft.f2") as? SaveAsDialogFragment
            if (saveAsDialog != null) {
                saveAsDialog.listener = null
            }

            val folderCreatorDialog =
                fragmentMembers.findFragmentByTag(
                    "com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment",
                ) as? DraftFolderCreatorAlertDialogFragment
            if (folderCreatorDialog != null) {
                folderCreatorDialog.draftFolderCreatorListener = null
            }

            val folderChooserDialog =
                fragmentMembers.findFragmentByTag(
                    "com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment",
                ) as? DraftFolderChooserAlertDialogFragment
            if (folderChooserDialog != null) {
                folderChooserDialog.callback = null
                folderChooserDialog.chooserListener = null
            }

            val renameDialog = fragmentMembers.findFragmentByTag("com.sec.penup.ui.draft.m0") as? RenameDraftFolderDialog
            if (renameDialog != null) {
                renameDialog.listener = null
            }
        }
    }

    /**
     * The folder, the pending draft and the mode go into the bundle. The selected drafts and
     * folders go to preferences as JSON, only in selection mode, for onRestoreInstanceState to
     * read and remove.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("KEY_CURRENT_FOLDER", currentFolder)
        outState.putParcelable("KEY_DRAFT_ITEM_TO_SAVE_SPP", draftItemToSave)
        outState.putInt("KEY_VIEW_MODE", viewMode.value)

        // Persist current selections while in selection mode
        if (isSelectionMode) {
            PreferenceRegistry.bundleArrayListPreferences.putString(
                "key_selected_draft_item",
                Gson().toJson(this.selectedDrafts),
            )
            PreferenceRegistry.bundleArrayListPreferences.putString(
                "key_selected_draft_folder_item",
                Gson().toJson(this.selectedFolders),
            )
        }
    }

    /**
     * The menu is rebuilt unless a non-OFFLINE entry comes back with items selected.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(this, TAG.trim(), null)

        val hasSelection =
            entryType != EntryType.OFFLINE &&
                (draftFragment?.getSelectedCount() ?: 0) > 0

        if (!hasSelection) {
            invalidateOptionsMenu()
        }
    }

    /**
     * A new intent can carry keyDraftListCancelActionType to cancel the running import or export.
     * Without that extra, nothing happens.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val handler = exportImportHandler
        val actionType =
            intent.getSerializableExtra("keyDraftListCancelActionType") as? DraftExportImportEnums.ActionType
        when (actionType) {
            DraftExportImportEnums.ActionType.IMPORT -> {
                handler.cancelImport()
            }

            DraftExportImportEnums.ActionType.EXPORT -> {
                handler.cancelExport()
            }

            null -> {}
        }
    }

    /**
     * After the app bar applies the new configuration, the padding and the selection controller's
     * dimensions are recomputed, and both floating layouts get their insets again after layout.
     */
    override fun handleConfigChange(newConfig: Configuration?, oldConfig: Configuration) {
        super.handleConfigChange(newConfig, oldConfig)
        binding.expandableAppBarLayout.applyConfigurationChange(isInMultiWindowMode, newConfig, oldConfig)

        updateToolbarPadding()
        selectionController?.updateDimensionValues()
        window?.decorView?.post(
            DraftFloatingInsetTask(this, binding.seslFloatingToolbarLayout),
        )
        window?.decorView?.post(
            DraftFloatingInsetTask(this, binding.floatingBottomLayout),
        )
    }

    /**
     * Shows the given folder: the fragment and its adapter take it, then the list is updated, with
     * a full update when forceQuery is set and only the folder's drafts otherwise. The menus,
     * title and back callback follow, even when there is no fragment.
     */
    fun selectFolder(folderItem: DraftFolderItem, forceQuery: Boolean) {
        val fragment = draftFragment
        if (fragment != null) {
            fragment.selectedFolder = folderItem
            fragment.adapter?.currentFolder = folderItem
            if (forceQuery) {
                fragment.updateList(DraftUpdateAllOperation(fragment, null))
            } else {
                fragment.updateList(
                    DraftUpdateDraftsInFolderOperation(fragment, folderItem),
                )
            }
        }
        updateMenuItems()
        updateActionBar()
        updateBackCallback()
    }

    /**
     * The single entry point for mode changes. Entering EDIT or EXPORT starts the controller's
     * selection. Returning to NORMAL finishes its action mode, with suppressCallback true only
     * while finish runs. The adapter is switched, and its rows refreshed with the checkBox
     * payload, only when its mode differs; leaving selection also cancels drag and drop. The FAB
     * shows only for OFFLINE, outside selection.
     */
    fun setViewMode(viewMode: ViewMode) {
        this.viewMode = viewMode
        if (viewMode != ViewMode.NORMAL) {
            selectionController?.startSelection()
        } else {
            selectionController?.let { controller ->
                controller.suppressCallback = true
                controller.actionMode?.finish()
                controller.suppressCallback = false
            }
        }
        updateActionBar()
        updateMenuItems()
        updateSelectionState(
            selectedDrafts, selectedFolders,
        )

        if (isSelectionMode) {
            // In selection mode the title comes from the selection widget's text when that text
            // exists.
            binding.collapsingToolbar.title = selectionView?.textView?.text ?: actionBarTitle
        } else {
            binding.collapsingToolbar.title = actionBarTitle
        }

        binding.seslFloatingToolbarLayout.enableScrollTransition(!isSelectionMode, true)
        binding.floatingBottomLayout.enableScrollTransition(!isSelectionMode, true)

        setFabVisible(binding.fab, !isSelectionMode && entryType == EntryType.OFFLINE)

        // 선택 모드에 따라 리스트를 갱신한다.
        val fragment = draftFragment
        if (fragment != null) {
            val mode = isSelectionMode
            val adapter = fragment.adapter

            // 선택 상태가 바뀌었을 때만 처리
            if (adapter == null || adapter.isSelectionMode != mode) {
                if (adapter != null) {
                    adapter.isSelectionMode = mode
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, "checkBox")
                }

                if (!mode) {
                    fragment.adapter?.cancelDragAndDrop()
                }
            }
        }
        updateBackCallback()
    }

    /**
     * Clears the flag on each selected item first and then empties the adapter's lists, so no item
     * stays flagged. Only bound view holders are reset here. Ending in setViewMode(NORMAL) also
     * refreshes the menus and counts from the now empty lists.
     */
    fun clearSelection() {
        draftFragment?.adapter?.let { adapter ->
            val selectedItems = adapter.selectedItems
            val selectedFolders = adapter.selectedFolders

            // 선택 상태만 제거 (Dataset 변경 없음)
            for (item in selectedItems) {
                item.setIsSelected(false)
            }
            for (folder in selectedFolders) {
                folder.isSelected = false
            }

            selectedItems.clear()
            selectedFolders.clear()

            // Refresh the check boxes of the tracked view holders
            val views = adapter.boundHolders
            for (entry in views.entries) {
                val vh = entry.value
                if (vh is DraftViewHolder) {
                    vh.checkbox.isChecked = false
                    vh.announceDraftItem(adapter.context, false, false, false)
                } else if (vh is FolderViewHolder) {
                    vh.checkbox.isChecked = false
                    vh.announceFolder(adapter.context, false, false, false)
                }
            }
        }

        selectionView?.setChecked(false)
        setViewMode(ViewMode.NORMAL)
    }

    /**
     * These helpers are created on first use, and onDestroy clears the activity references they
     * hold.
     */
    val sppSaveHelper by lazy { DraftTapTracker(this) }
    /**
     * DraftLazyInitializer 5 and 6 return the auto-save state and the bottom bar controller, which
     * are cast here.
     */
    val autoSaveHolder by lazy { DraftLazyInitializer(this, 5)() as DraftAutoSaveState }
    val bottomBarController by lazy { DraftLazyInitializer(this, 6)() as DraftSelectionMenuController }
    val exportImportHandler by lazy { DraftExportImportHandler(this) }
    val dialogController by lazy { DraftDialogHelper(this) }

    /**
     * Sends exportDraftList to DraftExportImportService, started as a foreground service, as JSON
     * stored under key_export_draft_list in preferences, then clears the selection. The handler's
     * cancelled flag is reset first. If the handler has no activity, only the selection is
     * cleared.
     */
    fun exportDrafts() {
        exportDraftList?.let { drafts ->
            val handler = exportImportHandler
            val targetContext = handler.activity
            if (targetContext == null) {
                clearSelection()
                return
            }

            handler.cancelled = false
            val selectedItemsJson = Gson().toJson(drafts)
            PreferenceRegistry.bundleArrayListPreferences.putString("key_export_draft_list", selectedItemsJson)

            val serviceIntent = Intent(targetContext, DraftExportImportService::class.java)
            serviceIntent.action = "android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_EXPORT"
            targetContext.startForegroundService(serviceIntent)

            clearSelection()
        }
    }

    /**
     * Only for the OFFLINE entry. The drawing button gets its description and a tooltip, and it
     * sits above the navigation bar, with its bottom margin set to the bar's height when its
     * layout params accept margins.
     */
    fun customizeDrawingFAB() {
        val fab = binding.fab
        fab.contentDescription = resources.getString(R.string.create_drawing)

        fab.visibility = View.VISIBLE

        val lp = fab.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            val margin = lp
            margin.bottomMargin = UiUtils.getNavigationBarHeight(this)
            fab.layoutParams = margin
        }
        UiUtils.setTooltipFromContentDescription(fab)
    }

    /**
     * Sets FLOATING_FAB_VISIBLE and shows the offline info dialog while IS_OFFLINE_POPUP_NEEDED is
     * true (default true). The flag turns false only when the dialog was shown, so with no
     * activity the dialog appears on a later visit.
     */
    fun handleOfflineFAB() {
        val fab = binding.fab
        val coordinatorLayout = binding.coordinatorLayout

        fab.setIcon(R.drawable.ic_popup_drawing)
        fab.setBlockAccessibility(coordinatorLayout)
        fab.initLayout()
        fab.setOnClickListener(
            com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener(this, 12),
        )

        FLOATING_FAB_VISIBLE = true

        val useOfflineModeInfoDialog =
            PreferenceRegistry.settingPreferences.getBoolean(
                "IS_OFFLINE_POPUP_NEEDED",
                true,
            )

        if (useOfflineModeInfoDialog) {
            dialogController.activity?.let { activity ->
                val infoDialog = OfflineModeInfoDialogFragment()
                infoDialog.messageType = OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_DRAFTS_SCREEN
                infoDialog.clickListener = null
                kotlin.reflect.ScreenHelpers.showDialog(activity, infoDialog)
                PreferenceRegistry.settingPreferences.putBoolean(
                    "IS_OFFLINE_POPUP_NEEDED",
                    false,
                )
            }
        }
    }

    /** A draft image copied out of an auto-saved draft also goes to the gallery (save-in-gallery on). */
    private fun saveDraftImageToGallery(path: String) {
        // decodeFile gives null for an unreadable file; the bitmap is not used again.
        val bitmap = android.graphics.BitmapFactory.decodeFile(path)
        // Runs on a thread started by saveAutoSavedDraft2. The gallery file name is a fixed
        // prefix, the current timestamp and .jpg, written as JPEG.
        com.sec.penup.internal.tool.ImageUtils.saveImageToGallery(
            this, bitmap, "penup_" + com.sec.penup.internal.tool.DrawingUtils.currentTimestampFileName() + ".jpg", android.graphics.Bitmap.CompressFormat.JPEG,
        )
        // The bitmap is recycled once the gallery write returns.
        bitmap?.recycle()
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.draft.DraftListActivity"

        /** Set once the offline entry's drawing button is shown. */
        @JvmField
        var FLOATING_FAB_VISIBLE = false

        /** The entry folder named by the intent opens once its row is read; an unknown name leaves the root list. */
        private suspend fun openEntryFolderCoroutine(activity: DraftListActivity, folderName: String) {
            // The row is read on the IO dispatcher, using the activity's scope and the current
            // artist id.
            val folder = withContext(Dispatchers.IO) {
                DraftDBHelper.getInstance(activity).queryGetFolder(activity.scope, DraftManager.getCurrentArtistId(), folderName)
            } ?: return
            // forceQuery makes the list query again for this folder before it is selected.
            applyFolderSelection(activity, folder, true)
        }

        /** Import: the picker lets the user choose exported draft files; the result comes back under 6012. */
        private suspend fun importDraftsCoroutine(activity: DraftListActivity) {
            // ACTION_OPEN_DOCUMENT accepts any MIME type and allows several files, but offers only
            // openable documents.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            activity.startActivityForResultChecked(intent, 6012, false)
        }

        /** The picked files wait in the import handler while the user chooses the folder they go to. */
        private suspend fun onActivityResultCoroutine(activity: DraftListActivity, data: Intent?) {
            val uris = ArrayList<android.net.Uri>()
            val clipData = data?.clipData
            // Several picked files arrive in clipData, and a single file arrives in data.
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) uris.add(clipData.getItemAt(i).uri)
            } else {
                data?.data?.let { uris.add(it) }
            }
            // An empty pick ends here and leaves the handler's earlier URIs untouched.
            if (uris.isEmpty()) return
            activity.exportImportHandler.selectedUris = uris
            // The chooser opens in SAVE mode and receives the open folder's name, which is null at
            // the root.
            activity.dialogController.showFolderChooserDialog(
                DraftFolderChooserAlertDialogFragment.ChooserDialogType.SAVE,
                activity.currentFolder?.folderName,
            )
        }

        /** After recreation the folder is read again (its count may have changed); a folder gone since leaves the root list. */
        private suspend fun restoreFolderCoroutine(activity: DraftListActivity, folder: DraftFolderItem) {
            // The folder is looked up again by name on the IO dispatcher.
            val restored = withContext(Dispatchers.IO) {
                DraftDBHelper.getInstance(activity).queryGetFolder(activity.scope, DraftManager.getCurrentArtistId(), folder.folderName)
            }
            // When the folder is gone, the root list stays: the title and back callback are
            // updated without a new query.
            if (restored == null) {
                activity.currentFolder = null
                activity.updateActionBar()
                activity.updateBackCallback()
                return
            }
            applyFolderSelection(activity, restored, true)
        }

        /** The drafts and folders selected before recreation are selected again (matched by id and name). */
        private suspend fun checkSavedInstance(
            activity: DraftListActivity,
            selectedItems: List<DraftItem?>,
            selectedFolders: List<DraftFolderItem?>,
        ) {
            // With no adapter yet, the saved selection is dropped, because onRestoreInstanceState
            // has already removed it from preferences.
            val adapter = activity.draftFragment?.adapter ?: return
            for (item in adapter.draftItems) {
                // Drafts match on id and folders match on name, and each match goes through
                // adapter.select.
                if (selectedItems.any { it?.id == item.id }) adapter.select(item)
            }
            for (folder in adapter.draftFolderItems) {
                if (selectedFolders.any { it?.folderName == folder.folderName }) adapter.select(folder)
            }
            // A full refresh redraws the checkboxes, and the counts are then taken from the
            // adapter's lists.
            adapter.notifyDataSetChanged()
            activity.updateSelectionState(activity.selectedDrafts, activity.selectedFolders)
        }

        /**
         * Sets currentFolder at once. With forceQuery, the list is pre-queried for the folder and
         * selectFolder waits for the fragment view's next pre-draw. Otherwise selectFolder runs
         * immediately with a folder-only update.
         */
        fun applyFolderSelection(
            activity: DraftListActivity,
            folderItem: DraftFolderItem,
            forceQuery: Boolean,
        ) {
            activity.currentFolder = folderItem
            if (forceQuery) {
                activity.draftFragment?.preQueryList(folderItem)
                // The folder is applied once the list is laid out again.
                androidx.core.view.OneShotPreDrawListener.add(activity.binding.fragment) {
                    activity.selectFolder(folderItem, true)
                }
                return
            }
            activity.selectFolder(folderItem, false)
        }
    }
}
