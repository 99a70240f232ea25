/*
 * Keeps two records of the app's drafts in step: rows served by PenupDraftsProvider through the
 * content resolver, keyed by artist_id and draft_page_id, and per-draft folders under
 * FileManager.filesDir laid out as <artist>/<location>/<draftId>, where the location comes from
 * the drawing mode. Most reads and writes take the artist from getCurrentArtistId, which maps
 * "child" to "guest", so those two ids share one set of rows and folders. Saving writes a row,
 * updating when hasDraft finds one and inserting otherwise. Loading turns a cursor row into a
 * DraftItem only when both its preview .jpg and its .spp note file exist on disk. On sign-in,
 * moveDraftsToArtist hands guest folders and rows to the artist, and auto-saved drafts (ids
 * prefixed "auto_save_") are picked or pruned by comparing them with the regular draft of the same
 * page.
 */
package com.sec.penup.controller.request.db

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import app.util3.DisplayUtils
import app.util3.FileManager
import app.util3.PLogger
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.BaseItem
import com.sec.penup.model.BelteVanOptions
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.model.coloring.UDColoringPageItem
import android.widget.Toast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * A singleton with no mutable state of its own: every function is exposed as a static for Java
 * callers, and all state lives in the provider, the files directory and the signed-in account.
 */
object DraftManager {
    private const val LOG_TAG = "com.sec.penup.controller.request.db.e"
    /**
     * Passed as the first argument to DraftDatabaseHelper.getFolderList and getDraftCount.
     */
    const val DRAFT_MODE_NONE = 0

    /**
     * Moves guest drafts to a newly signed-in artist in three steps: each guest draft folder of
     * the four locations goes through moveDraftFolder, each guest folder row is moved in its own
     * runInTransaction call, and the guest root directory is handed on last.
     */
    @JvmStatic
    fun moveDraftsToArtist(context: Context, artistId: String?) {
        PLogger.logDebug(LOG_TAG, LogCategory.COMMON, "[Draft] moveDraftsToArtistDirectory called")
        // Moving onto "guest", or onto "child" (which normalizes to guest), would move the drafts
        // onto themselves, so these ids and null stop here.
        if (artistId == null || artistId == "guest" || artistId == "child") return
        // getGuestDraftFiles returns one folder per guest row in the asked location, whatever the
        // row's type, and creates folders that are missing. Folders made this way are empty, so
        // moveDraftFolder leaves them alone and only the real location of each draft is moved.
        // Null entries are ignored by moveDraftFolder.
        getGuestDraftFiles("drawing")?.forEach { moveDraftFolder(it, artistId) }
        getGuestDraftFiles("coloring")?.forEach { moveDraftFolder(it, artistId) }
        getGuestDraftFiles("beltevan")?.forEach { moveDraftFolder(it, artistId) }
        getGuestDraftFiles("remix")?.forEach { moveDraftFolder(it, artistId) }
        val helper = DraftDatabaseHelper.getInstance(context)
        if (artistId != "guest" && artistId != "child") {
            // Each guest folder row becomes a MoveOneFolderFromGuestToArtistTransaction run
            // through runInTransaction, one call per folder. writableDatabase is fetched for every
            // folder, and a null database skips that folder.
            val folderList = helper.getFolderList(DRAFT_MODE_NONE, "guest")
            folderList.forEach { folder ->
                val oldFolderName = folder.folderName
                val db = helper.writableDatabase
                db?.let {
                    val ln = MoveOneFolderFromGuestToArtistTransaction(helper, artistId, oldFolderName)
                    DraftDatabaseHelper.runInTransaction(it, ln)
                }
            }
        }
        // Runs only after all folders and rows above are moved, taking the guest root directory as
        // its argument.
        val guestDir = File(FileManager.guestDir)
        androidx.databinding.SharedUtils.x(guestDir)
    }

    /**
     * Returns the current artist's newest usable auto-saved draft and prunes stale ones on the
     * way. Auto-save rows are read newest first. Each one is built with draftItemFromCursor, which
     * throws "draft is not valid" when its files are gone, and is then compared with the regular
     * row of the same page. Ids with missing files, or whose regular draft is newer, are gathered
     * and deleted after the loop, so the scan goes through every row even after a result is found.
     * Returns null when nothing qualifies or the outer query fails.
     */
    @kotlin.jvm.JvmStatic
    fun findLatestAutoSavedDraft(): DraftItem? {
        var latestDraft: DraftItem? = null
        val artistId = getCurrentArtistId()
        val contentResolver = PenUpApp.instance.applicationContext.contentResolver
        try {
            // Sorting by draft_time_stamp DESC puts the most recent auto-save first, so the first
            // row that survives the checks is the one kept.
            contentResolver.query(PenupDraftsProvider.CONTENT_URI, null, "artist_id = ? and draft_time_stamp is not null and draft_page_id is not null and draft_page_id like 'auto_save_%'", arrayOf(artistId), "draft_time_stamp DESC")?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Ids queued for deletion: auto-saves whose files are missing and auto-saves
                    // overtaken by a newer regular save.
                    val invalidDraftIds = ArrayList<String>()
                    do {
                        val idColumnIndex = cursor.getColumnIndex("draft_page_id")
                        // The id is read before the item is built so that the catch block below
                        // can still queue it when building throws.
                        val id = cursor.getString(idColumnIndex)
                        try {
                            // Rows come newest first: the first valid one that is not obsolete is
                            // kept, the rest are only checked for cleanup.
                            draftItemFromCursor(cursor, 0)?.let {
                                // Set when the regular draft of the same page is newer; a row
                                // flagged this way can't become the result.
                                var draftFoundWithSameId = false
                                // The auto-save is obsolete when the regular draft of the same page is newer
                                try {
                                    // Removing the prefix gives the regular page id, e.g.
                                    // auto_save_42 becomes 42. With a non-null argument "is ?"
                                    // matches like "=", and only the newest regular row, the first
                                    // after the DESC sort, is compared.
                                    contentResolver.query(PenupDraftsProvider.CONTENT_URI, null, "artist_id = ? and draft_time_stamp is not null and draft_page_id is not null and draft_page_id is ?", arrayOf(artistId, id.replace("auto_save_", "")), "draft_time_stamp DESC")?.use { autoSavedCursor ->
                                        if (autoSavedCursor.moveToFirst()) {
                                            val timeStampColumn = autoSavedCursor.getColumnIndex("draft_time_stamp")
                                            // Holds the regular draft's draft_time_stamp, compared
                                            // below with the auto-save's own time stamp.
                                            val otherId = autoSavedCursor.getLong(timeStampColumn)

                                            // When the regular draft was saved after this
                                            // auto-save, the auto-save row is queued for deletion
                                            // and skipped.
                                            if (otherId > it.getTimeStamp()) {
                                                // Equal stamps do not count as newer. With the
                                                // auto-save at 1000 and the regular draft at 1000
                                                // the auto-save stays a candidate; with the regular
                                                // draft at 1500 it is queued and skipped.
                                                draftFoundWithSameId = true
                                                invalidDraftIds += id
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A failing comparison query is only printed, and the
                                    // auto-save still counts as a candidate.
                                    e.printStackTrace()
                                }
                                // Only the first surviving row is kept. Later rows are older, so
                                // they never replace it, but they are still checked for cleanup.
                                if (latestDraft == null && !draftFoundWithSameId) latestDraft = it
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Only the missing-file exception from draftItemFromCursor queues the
                            // row. Other failures, such as a non-numeric draft_type, are printed
                            // and the row is kept.
                            if (e.message == "draft is not valid") {
                                invalidDraftIds += id
                            }
                        }
                    } while (cursor.moveToNext())
                    if (invalidDraftIds.isNotEmpty()) {
                        // Runs once after the scan, while the cursor is still open. The selection
                        // has no artist_id term, so it matches on draft_page_id alone.
                        contentResolver.delete(PenupDraftsProvider.CONTENT_URI, "draft_page_id IN (?)", invalidDraftIds.toTypedArray())
                    }
                    // The value found in the loop; null when no auto-save row passed the checks.
                    return latestDraft
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when the query returns no cursor, finds no rows, or throws.
        return latestDraft
    }

    /**
     * Writes the art filter content URL into art_filter_content_url of each row with this
     * draft_page_id. The selection has no artist_id term, so rows of any artist with that id are
     * updated. A null URL is stored as null.
     */
    @JvmStatic
    fun saveDalmeViaContentUrl(draftId: String?, dalmeViaContentUrl: String?) {
        if (TextUtils.isEmpty(draftId)) {
            PLogger.logError(LOG_TAG, LogCategory.COMMON, "draftId is empty...");
            return
        }
        val command = arrayOf(draftId)

        val values = ContentValues()
        values.put("art_filter_content_url", dalmeViaContentUrl)
        val applicationContext = PenUpApp.instance.applicationContext
        val contentResolver = applicationContext.contentResolver
        val result = contentResolver.update(PenupDraftsProvider.CONTENT_URI, values, "draft_page_id = ?", command)
        // Only -1 is treated as a failure; an update that matches no row returns 0 and is not
        // reported.
        if(result == -1) PLogger.logError(LOG_TAG, LogCategory.COMMON, "saveDalmeViaContentUrl result -1");
    }


    /**
     * Upserts the current artist's row for a draft and returns a DraftItem built from the
     * arguments, or null when the provider update returns -1 or the insert returns null.
     * Live-drawing view state is written only when options are given, and the original page id
     * only for modes that have an original column (2, 3 and 6). imagePath is not stored in the
     * row; it only goes into the returned item.
     */
    @JvmStatic
    fun saveDraft(draftId: String?, timeStamp: Long, drawingMode: Int, imagePath: String?, canvasWidth: Int, canvasHeight: Int, colorPaletteViewState: BelteVanOptions?, originalId: String?, canvasSizeOption: Int, toolMode: Int, folderName: String?): DraftItem? {
        // A null draftId is written as "-1". Because hasDraft returns false for a null id, a null
        // draftId always leads to an insert.
        val draftPageId = draftId ?: "-1"
        val artistId = getCurrentArtistId()
        val values = ContentValues()

        values.put("artist_id", artistId)
        values.put("draft_page_id", draftPageId)
        // Stored as text. draftItemFromCursor and getDraftPathFromCursor parse it back with
        // toInt(), so it must stay a plain integer string.
        values.put("draft_type", drawingMode.toString())
        values.put("draft_time_stamp", timeStamp)
        values.put("canvas_width", canvasWidth)
        values.put("canvas_height", canvasHeight)
        values.put("canvas_size_option", canvasSizeOption)
        values.put("tool_mode", toolMode)
        values.put("folder_name", folderName)

        if (colorPaletteViewState != null) {
            // Booleans are stored as 1 or 0.
            values.put("live_drawing_is_my_artwork_visible", if (colorPaletteViewState.isMyArtworkVisible) 1 else 0)
            values.put("live_drawing_is_original_visible", if (colorPaletteViewState.isOriginalVisible) 1 else 0)
            values.put("live_drawing_my_artwork_opacity", colorPaletteViewState.myArtworkOpacity)
            values.put("live_drawing_original_opacity", colorPaletteViewState.originalOpacity)
            values.put("replay_last_frame", colorPaletteViewState.replayLastFrame)
        }
        val originalIdColumn = getOriginalIdColumn(drawingMode)
        if (originalIdColumn != null && originalId != null) {
            values.put(originalIdColumn, originalId)
        }
        val contentResolver = PenUpApp.instance.applicationContext.contentResolver
        // hasDraft normalizes the id itself. The update below uses the id from getCurrentArtistId,
        // which is already normalized, so both match the same row.
        if (hasDraft(artistId, draftId)) {
            val command = arrayOf(artistId, draftId)
            // -1 is the only update result treated as a failure; an update of zero rows still
            // returns the item.
            if (contentResolver.update(PenupDraftsProvider.CONTENT_URI, values, "artist_id = ? and draft_page_id = ?", command) == -1) return null
        } else if (contentResolver.insert(PenupDraftsProvider.CONTENT_URI, values) == null) {
            return null
        }
        return DraftItem(draftPageId, timeStamp, drawingMode, imagePath, canvasWidth, canvasHeight, canvasSizeOption, toolMode, folderName, originalId, false)
    }

    /**
     * Returns the preview image path of the current artist's latest coloring draft (mode 2) made
     * from this page. Returns null when the context or page id is missing, when no such draft
     * exists, or when the file is not on disk. getDraftFile creates the draft folder if needed, so
     * a null result can still leave an empty folder behind.
     */
    @JvmStatic
    fun getColoringDraftPath(context: Context?, item: ColoringPageItem): String? {
        if (context == null) return null
        val pageId: String = item.id ?: return null
        // Coloring draft of the current artist whose original page is this item
        val draft: BaseItem? = DraftDatabaseHelper.getInstance(context).getLatestDraft(
                2, getCurrentArtistId(), pageId)
        if (draft != null) {
            val draftFile = getDraftFile(getCurrentArtistId(), "coloring", draft.id)
            if (draftFile != null) {
                // Gives the same path as getDraftImagePath with location "coloring": draft 12
                // resolves to .../coloring/12/coloring_draft_12.jpg.
                val localPath = draftFile.path + File.separator + "coloring_draft_" + draft.id + ".jpg"

                if (File(localPath).exists()) {
                    return localPath
                }
            }
        }
        return null
    }

    /**
     * Shows the guest draft-limit text as a snackbar. 999 is both the plural quantity and the
     * format argument, the same limit that canAddDraft checks.
     */
    @JvmStatic
    fun showGuestDraftLimitPopup(activity: Activity) {
        val draftLimitMessage = activity.resources.getQuantityString(
            R.plurals.draft_limit_popup,
            999,
            999
        )
        DisplayUtils.showSnackbar(activity, draftLimitMessage, -1)
    }

    /**
     * The signed-in counterpart, using max_allowed_draft_reached_save; showDraftLimitDialog also
     * routes here.
     */
    @JvmStatic
    fun showDraftLimitPopup(activity: Activity) {
        val draftLimitMessage = activity.resources.getQuantityString(
            R.plurals.max_allowed_draft_reached_save,
            999,
            999
        )
        DisplayUtils.showSnackbar(activity, draftLimitMessage, -1)
    }

    /**
     * Compares the stored count from DraftDatabaseHelper.getDraftCount, for the current artist and
     * the target artistId, plus draftCount against 999. For example, 990 stored plus 9 new is 999
     * and passes, while 990 plus 10 fails.
     */
    @kotlin.jvm.JvmStatic
    fun canAddDraft(draftCount: Int, artistId: String?): Boolean {
        // A null target artist is never limited; signed out, the guest's drafts are counted.
        if (artistId == null) return true
        val context = PenUpApp.instance.applicationContext
        val helper = DraftDatabaseHelper.getInstance(context)
        // A null current artist refuses the add even though the target id is set.
        val currentArtistId = getCurrentArtistId() ?: return false
        return helper.getDraftCount(DRAFT_MODE_NONE, currentArtistId, artistId) + draftCount <= 999
    }

    /**
     * Deletes the current artist's auto-saved drafts through DraftFileDeleter, newest first. When
     * allowedPath is set, drafts whose id starts with it are kept, and so are rows that yield no
     * item (an unknown mode). Without allowedPath, each row's item goes to deleteDraft. Rows whose
     * files are already missing are collected and removed from the provider after the loop.
     */
    @JvmStatic
    fun clearAutoSavedDrafts(allowedPath: String?) {
        PLogger.logDebug(LOG_TAG, LogCategory.COMMON, "[Draft] clearAutoSavedDraft() called : " + (allowedPath ?: "null"))
        val artistId = getCurrentArtistId()
        val contentResolver = PenUpApp.instance.applicationContext.contentResolver
        try {
            contentResolver.query(PenupDraftsProvider.CONTENT_URI, null, "artist_id = ? and draft_time_stamp is not null and draft_page_id is not null and draft_page_id like 'auto_save_%'", arrayOf(artistId), "draft_time_stamp DESC")?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val invalids = mutableListOf<String>()
                    do {
                        try {
                            val item = draftItemFromCursor(cursor, 0)
                            PLogger.logDebug(LOG_TAG, LogCategory.COMMON, "[Draft] check unnecessary drafts from none")
                            if (allowedPath != null) {
                                // In a do-while, continue jumps to the moveToNext() condition, so
                                // the loop still advances to the next row.
                                if (item == null) continue
                                // This is a prefix match: allowedPath "auto_save_12" spares
                                // auto_save_12 and also auto_save_123.
                                if (item.id?.startsWith(allowedPath)!!) continue
                            }
                            DraftFileDeleter.getInstance().deleteDraft(item)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (e.message == "draft is not valid") {
                                // The id is read here because building the item failed before its
                                // id was available.
                                val idColumnIndex = cursor.getColumnIndex("draft_page_id")
                                val id = cursor.getString(idColumnIndex)
                                invalids += id
                            }
                        }
                    } while (cursor.moveToNext())
                    if (invalids.isNotEmpty()) {
                        // Runs once after the loop, like the cleanup in findLatestAutoSavedDraft,
                        // and matches on draft_page_id without an artist term.
                        contentResolver.delete(PenupDraftsProvider.CONTENT_URI, "draft_page_id IN (?)", invalids.toTypedArray())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves one guest draft folder to the artist, then re-keys its row. If the artist already has
     * a row with the same draft id, that row's time stamp is refreshed and the guest row is
     * deleted; otherwise the guest row's artist_id is changed in place. A null argument, a source
     * that is not a directory, or an empty directory returns before any file or row is touched.
     */
    @kotlin.jvm.JvmStatic
    fun moveDraftFolder(srcFile: File?, artistId: String?) {
        if(artistId == null || srcFile == null) {
            return
        }
        val guestDraftPath = srcFile.path
        // String.replace swaps each occurrence of "guest" in the path, e.g.
        // <filesDir>/guest/drawing/7 becomes <filesDir>/<artistId>/drawing/7.
        val newDraftPath = guestDraftPath.replace("guest", artistId)

        val newDraftDir = File(newDraftPath)
        if (!srcFile.isDirectory) {
            PLogger.logDebug("m1.c", LogCategory.COMMON, "Can not find source directory")
            return
        }
        val files = srcFile.listFiles()
        if (files.isNullOrEmpty()) {
            PLogger.logError("m1.c", LogCategory.COMMON, "There is no files in source directory")
            return
        }
        // The destination is created only when it is absent; the result of mkdirs only decides
        // whether the debug line is logged.
        if (!newDraftDir.exists() && newDraftDir.mkdirs()) {
            PLogger.logDebug("m1.c", LogCategory.COMMON, "destination directory is created.")
        }
        files.forEach { file ->
            FileManager.moveFile(file, newDraftDir, null)
        }
        val contentResolver = PenUpApp.instance.applicationContext.contentResolver

        // The folder name is the draft id, because draft folders are named by draft_page_id, so
        // this selects the guest row of the same draft.
        val whereBeforeArguments = arrayOf("guest", srcFile.name)

        val draftPageId = srcFile.name
        val values = ContentValues()
        val hasDraft = hasDraft(artistId, draftPageId)
        if (hasDraft) {
            // The fresh time stamp makes the merged draft sort as the newest in queries ordered by
            // draft_time_stamp DESC.
            values.put("draft_time_stamp", System.currentTimeMillis())
            val updateWhereArguments = arrayOf(artistId, draftPageId)
            contentResolver.update(PenupDraftsProvider.CONTENT_URI, values, "artist_id = ? and draft_page_id = ?", updateWhereArguments)
            contentResolver.delete(PenupDraftsProvider.CONTENT_URI, "artist_id = ? and draft_page_id = ?", whereBeforeArguments)
        } else {
            values.put("artist_id", artistId)
            contentResolver.update(PenupDraftsProvider.CONTENT_URI, values, "artist_id = ? and draft_page_id = ?", whereBeforeArguments)
        }
    }

    /**
     * Removes FileManager.tempNoteFile when it exists; a failed delete is only logged. It works
     * with ensureTempFile and hasTempFile on the same path.
     */
    @kotlin.jvm.JvmStatic
    fun deleteTempFile() {
        val file = File(FileManager.tempNoteFile)
        if (file.exists() && !file.delete()) {
            PLogger.logDebug(LOG_TAG, LogCategory.IO, "Failed to delete file/folder")
        }
    }

    /**
     * Copies the file into the document at uri in 1024-byte chunks, through a write-mode
     * descriptor from the activity's content resolver. A null descriptor returns without writing,
     * and exceptions are only printed. The input stream and descriptor are closed by use, and the
     * output stream in finally.
     */
    @JvmStatic
    fun exportDraftToUri(activity: DraftListActivity, file: File, uri: Uri) {
        var outputStream: FileOutputStream? = null
        try {
            FileInputStream(file).use { inputStream ->
                activity.contentResolver.openFileDescriptor(uri, "w").use { fileDescriptor ->
                    if (fileDescriptor == null) return
                    val stream = FileOutputStream(fileDescriptor.fileDescriptor)
                    // Kept in a variable outside the use block so the finally clause can close it
                    // even after an exception.
                    outputStream = stream
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = inputStream.read(buffer)
                        if (read == -1) break
                        stream.write(buffer, 0, read)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                outputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates the parent folders and the target file when missing, then copies with
     * FileChannel.transferFrom, starting at position 0 and covering the whole source size. Opening
     * FileOutputStream without append truncates the target, so an existing longer file keeps no
     * trailing bytes. A failed mkdirs or createNewFile is only logged; IOException from opening or
     * copying propagates to the caller.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(from: File, to: File) {
        val toFolder = to.parentFile
        if (toFolder != null && !toFolder.exists()) {
            if (!toFolder.mkdirs()) {
                PLogger.logDebug(LOG_TAG, LogCategory.IO, "Failed to make file/folder")

            }
        }
        if (!to.exists()) {
            if(!to.createNewFile()) {
                PLogger.logDebug(LOG_TAG, LogCategory.IO, "Failed to make file/folder")
            }
        }
        FileInputStream(from).use { fromInputStream ->
            FileOutputStream(to).use { fileOutputStream ->
                fromInputStream.channel.use { fromChannel ->
                    fileOutputStream.channel.use { toChannel ->
                        val bytesTransferred = toChannel.transferFrom(fromChannel, 0, fromChannel.size())
                        // A zero count is logged; for an empty source file that is the expected
                        // result.
                        if (bytesTransferred == 0L) {
                            PLogger.logDebug(LOG_TAG, LogCategory.IO, "The number of bytes, possibly zero, that were actually transferred")
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a File for dir when it is already a directory or can be created together with its
     * parents. A regular file already at that path gives null.
     */
    @JvmStatic
    fun ensureDirectory(dir: String): File? {
        val file = File(dir)
        val dirExists = if (file.exists()) file.isDirectory
            else file.mkdirs()
        return if (dirExists) File(dir) else null
    }

    /**
     * Builds a DraftItem from the cursor's current row. Returns null when the mode has no
     * location, or when filterType 1 asks for drawing-location drafts only. Throws
     * Exception("draft is not valid") when the preview .jpg or the .spp file is missing, and
     * callers match that message. Paths use the current artist rather than the row's artist_id
     * column, and the draft folder is created if it is missing.
     */
    @JvmStatic
    fun draftItemFromCursor(cursor: Cursor, filterType: Int): DraftItem? {
        val artistId = getCurrentArtistId()
        val draftTypeColumn = cursor.getColumnIndex("draft_type")
        val draftType = cursor.getString(draftTypeColumn)
        val timeStampColumn = cursor.getColumnIndex("draft_time_stamp")
        val timeStamp = cursor.getLong(timeStampColumn)
        val idColumn = cursor.getColumnIndex("draft_page_id")
        val draftId = cursor.getString(idColumn)
        val widthColumn = cursor.getColumnIndex("canvas_width")
        val canvasWidth = cursor.getInt(widthColumn)
        val heightColumn = cursor.getColumnIndex("canvas_height")
        val canvasHeight = cursor.getInt(heightColumn)
        val canvasSizeOptionColumn = cursor.getColumnIndex("canvas_size_option")
        val canvasSizeOption = cursor.getInt(canvasSizeOptionColumn)
        val toolModeColumn = cursor.getColumnIndex("tool_mode")
        val toolMode = cursor.getInt(toolModeColumn)
        val folderNameColumn = cursor.getColumnIndex("folder_name")
        val folderName = cursor.getString(folderNameColumn)
        // A non-numeric draft_type throws here, before the file check, with a message callers do
        // not treat as an invalid draft.
        val drawingMode = draftType.toInt()
        val originalColumn = getOriginalIdColumn(drawingMode)
        var originalId: String? = null
        if (originalColumn != null) {
            val originalColumnIndex = cursor.getColumnIndex(originalColumn)
            originalId = cursor.getString(originalColumnIndex)
        }
        val location: String = DraftManager.getLocationForDrawingMode(drawingMode)
        if (location == "none") {
            PLogger.logError(LOG_TAG, LogCategory.COMMON, "location has wrong value")
            return null
        }
        // With filterType 1 only modes 1 and 4 (location "drawing") pass.
        if(filterType == 1 && location != "drawing"){
            return null
        }

        val draftImageFilePath = getDraftImagePath(artistId, location, draftId)
        val filePath = getDraftFile(artistId, location, draftId)?.path
        // e.g. coloring draft 12 needs .../coloring/12/coloring_paint_12.spp next to its
        // coloring_draft_12.jpg.
        val draftDataFilePath = if (filePath != null) "$filePath${File.separator}${location}_paint_$draftId.spp" else null
        if (
            draftImageFilePath.isNullOrEmpty() ||
            !File(draftImageFilePath).exists() ||
            draftDataFilePath.isNullOrEmpty() ||
            !File(draftDataFilePath).exists()
        ) throw Exception("draft is not valid")
        // The image path is computed again here; the folder now exists, so it gives the same path
        // that was just checked.
        return DraftItem(draftId, timeStamp, drawingMode, getDraftImagePath(artistId, location, draftId), canvasWidth, canvasHeight, canvasSizeOption, toolMode, folderName, originalId, false)
    }

    /**
     * Creates the empty temp note file when it is absent. Failures are logged or printed, not
     * thrown.
     */
    @kotlin.jvm.JvmStatic
    fun ensureTempFile() {
        val file = File(FileManager.tempNoteFile)
        try {
            if (!file.exists()) {
                if(!file.createNewFile())
                    PLogger.logDebug(LOG_TAG, LogCategory.IO, "Failed to make file/folder")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @JvmStatic
    fun normalizeArtistId(artistId: String?): String? {
        // Only "child" is rewritten; null stays null and any other id is returned unchanged.
        return if ("child" == artistId) "guest" else artistId
    }

    /**
     * With showAll false and at least one artwork, returns the artwork text, followed by ", " and
     * the animation text when there are animations. In every other case, including showAll true,
     * only the animation text is returned.
     */
    @JvmStatic
    fun getDraftCountText(context: Context, artworkDraftCount: Int, animationDraftCount: Int, showAll: Boolean): String {
        val artworkString: String = context.resources.getQuantityString(R.plurals.drawing_artworks, artworkDraftCount, artworkDraftCount)
        val animationString: String = context.resources.getQuantityString(R.plurals.animations, animationDraftCount, animationDraftCount)

        return if (!showAll && artworkDraftCount > 0) {
            if (animationDraftCount > 0) {
                "$artworkString, $animationString"
            } else artworkString
        } else animationString
    }

    /**
     * The signed-in account id, normalized; null when SignInManager gives no id.
     */
    @JvmStatic
    fun getCurrentArtistId(): String? {
        val context: Context = PenUpApp.instance.applicationContext
        return normalizeArtistId(SignInManager.getInstance(context).getAccountId())
    }

    /**
     * Resolves the folder <filesDir>/<artist>/<location>/<draftId>, creating it when missing; null
     * when it cannot be made.
     */
    @JvmStatic
    fun getDraftFile(artistId: String?, locationForDrawingMode: String?, draftId: String?): File? =
            ensureDirectory(getDraftPath(artistId, locationForDrawingMode, draftId))

    /**
     * Maps a drawing mode to its storage folder: modes 1 and 4 share "drawing". Any other mode
     * gives "none", which draftItemFromCursor rejects.
     */
    @JvmStatic
    fun getLocationForDrawingMode(drawingMode: Int): String = when (drawingMode) {
        1, 4 -> "drawing"
        2 -> "coloring"
        3 -> "beltevan"
        6 -> "remix"
        else -> "none"
    }

    /**
     * The absolute form of buildDraftPath, rooted at FileManager.filesDir.
     */
    @kotlin.jvm.JvmStatic
    fun getDraftPath(artistId: String?, locationForDrawingMode: String?, draftId: String?): String {
        return FileManager.filesDir + File.separator +
                buildDraftPath(artistId, locationForDrawingMode, draftId)
    }

    /**
     * Builds the relative path from the row's own artist_id instead of the current artist. Returns
     * null when the artist or id column is null. An unknown type still yields a path, with "none"
     * as the location.
     */
    @kotlin.jvm.JvmStatic
    fun getDraftPathFromCursor(cursor: Cursor): String? {
        val idColumn = cursor.getColumnIndex("artist_id")
        val artistId = cursor.getString(idColumn)
        val typeColumn = cursor.getColumnIndex("draft_type")
        val type = cursor.getString(typeColumn)
        val locationForDrawingMode = getLocationForDrawingMode(
            type.toInt()
        )
        val draftIdColumn = cursor.getColumnIndex("draft_page_id")
        val draftId = cursor.getString(draftIdColumn)
        return if (artistId != null && draftId != null) {
            buildDraftPath(artistId, locationForDrawingMode, draftId)
        } else null
    }

    /**
     * Only the artist is normalized. Null parts turn into the text "null", so (child, coloring,
     * 12) gives guest/coloring/12 and (null, coloring, 12) gives null/coloring/12.
     */
    @kotlin.jvm.JvmStatic
    fun buildDraftPath(artistId: String?, locationForDrawingMode: String?, draftId: String?): String {
        return normalizeArtistId(artistId) + File.separator +
                locationForDrawingMode + File.separator + draftId
    }

    /**
     * Creates the draft folder as a side effect; the file itself may not exist yet.
     */
    @JvmStatic
    fun getDraftImagePath(artistId: String?, locationForDrawingMode: String?, draftId: String?): String? {
        val draftFile = getDraftFile(artistId, locationForDrawingMode, draftId) ?: return null
        return "${draftFile.path}${File.separator}${locationForDrawingMode}_draft_$draftId.jpg"
    }

    /**
     * Returns one folder per guest row, whatever the draft type, all under the requested location,
     * and creates missing folders. An entry is null where its folder cannot be made. The whole
     * array is null when there are no guest rows or the query fails.
     */
    @kotlin.jvm.JvmStatic
    fun getGuestDraftFiles(locationForDrawingMode: String?): Array<File?>? {
        val contentResolver = PenUpApp.instance.applicationContext.contentResolver
        var files: Array<File?>? = null
        try {
            contentResolver.query(PenupDraftsProvider.CONTENT_URI, arrayOf("draft_page_id"), "artist_id = ?", arrayOf("guest"), null)?.use { cursor ->
                if (cursor.count != 0) {
                    // The cursor is positioned on the first row before the loop and moved with
                    // moveToNext at the end of each pass, so row i fills slot i.
                    cursor.moveToFirst()
                    val count = cursor.count
                    val guestDraftFiles = arrayOfNulls<File>(count)
                    files = guestDraftFiles
                    for (i in 0 until count) {
                        val draftId = cursor.getString(cursor.getColumnIndex("draft_page_id"))
                        val mGuestDraftDir = getDraftFile("guest", locationForDrawingMode, draftId)
                        guestDraftFiles[i] = mGuestDraftDir

                        cursor.moveToNext()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return files
    }

    /**
     * The folder original/<artist>/<draftId without auto_save_>, created when missing. The artist
     * id is used as given, without normalization.
     */
    @JvmStatic
    fun getOriginalFile(artistId: String?, draftId: String?): File? = ensureDirectory(getOriginalPath(artistId, draftId))

    /**
     * Reads the original page id from the column that matches the row's draft_type. Any failure on
     * the way is printed and gives null.
     */
    @JvmStatic
    fun getOriginalPageId(cursor: Cursor): String? {
        return try {
            val typeColumnIndex = cursor.getColumnIndex("draft_type")
            val type = cursor.getString(typeColumnIndex)
            val originalColumn = getOriginalIdColumn(type.toInt())
            val originalColumnIndex = cursor.getColumnIndex(originalColumn)
            cursor.getString(originalColumnIndex)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only modes 2, 3 and 6 record the page or artwork they came from. Other modes give null, and
     * callers then skip the column.
     */
    @JvmStatic
    fun getOriginalIdColumn(drawingMode: Int): String? {
        return when (drawingMode) {
            2 -> "coloring_original_page_id"
            3 -> "live_drawing_original_page_id"
            6 -> "remix_drawing_original_artwork_id"
            else -> null
        }
    }

    /**
     * Looks the row up by draft_page_id alone, without artist_id. Returns null for modes without
     * an original column, and an empty string when no row matches or reading fails, including a
     * null value in the column.
     */
    @JvmStatic
    fun getOriginalArtworkId(draftItem: DraftItem): String? {
        val originalIdColumn = getOriginalIdColumn(draftItem.getDrawingMode()) ?: return null
        val projection = arrayOf(originalIdColumn)
        val where = "draft_page_id= ?"
        val command = arrayOf(draftItem.id)
        val contentResolver = PenUpApp.instance.applicationContext.contentResolver
        var artworkId = ""
        try {
            contentResolver.query(PenupDraftsProvider.CONTENT_URI, projection, where, command, null)?.use { cursor ->
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    val originalIdColumnIndex = cursor.getColumnIndex(originalIdColumn)
                    val originalId: String = cursor.getString(originalIdColumnIndex)
                    artworkId = originalId
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return artworkId
    }

    @kotlin.jvm.JvmStatic
    fun getOriginalPath(artistId: String?, draftId: String?): String {
        // The absolute form of buildOriginalPath, rooted at FileManager.filesDir.
        return (FileManager.filesDir + File.separator
                + buildOriginalPath(artistId, draftId))
    }

    @kotlin.jvm.JvmStatic
    fun buildOriginalPath(artistId: String?, draftId: String?): String {
        // Each "auto_save_" is removed, so an auto-save and its regular draft share one originals
        // folder: (a1, auto_save_12) gives original/a1/12. The first part is not normalized here.
        return "original" + File.separator +
                artistId + File.separator + draftId?.replace("auto_save_", "")
    }

    @kotlin.jvm.JvmStatic
    fun hasDraft(artistId: String?, draftPageId: String?): Boolean {
        // Null inputs and query failures both give false, so an unreadable provider looks like "no
        // draft" to saveDraft, which then inserts.
        if (artistId == null || draftPageId == null)
            return false

        // Normalized so that a "child" caller finds the rows stored under "guest".
        val newArtistId = normalizeArtistId(artistId) ?: return false
        val projection = arrayOf("draft_time_stamp")
        val command = arrayOf(newArtistId, draftPageId)
        val context = PenUpApp.instance.applicationContext

        try {
            context.contentResolver.query(
                    PenupDraftsProvider.CONTENT_URI,
                    projection,
                    "artist_id = ? and draft_page_id= ?",
                    command,
                    null)?.use { cursor ->
                return cursor.count > 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @kotlin.jvm.JvmStatic
    fun hasTempFile(): Boolean {
        // Checks the same path that ensureTempFile creates and deleteTempFile removes.
        return File(FileManager.tempNoteFile).exists()
    }

    /**
     * The artist's folder name, which is also the artist_id stored in the draft rows: the id with
     * "child" mapped to "guest".
     */
    @JvmStatic
    fun getArtistDirectory(artistId: String?): String? = normalizeArtistId(artistId)

    /**
     * Same value as getArtistDirectory.
     */
    @JvmStatic
    fun getArtistDir(artistId: String?): String? = getArtistDirectory(artistId)

    // Draft files are named <location>_draft_<id>.jpg (preview) and <location>_paint_<id>.spp
    // (note), for example coloring_draft_12.jpg and coloring_paint_12.spp.
    @JvmStatic
    fun getDraftImageFileName(locationForDrawingMode: String?, draftId: String?): String =
            "${locationForDrawingMode}_draft_$draftId.jpg"

    /**
     * Gives the same name that draftItemFromCursor requires to exist for a draft to count as
     * valid.
     */
    @JvmStatic
    fun getPaintFileName(locationForDrawingMode: String?, draftId: String?): String =
            "${locationForDrawingMode}_paint_$draftId.spp"

    @JvmStatic
    fun getPaintFilePath(artistId: String?, locationForDrawingMode: String?, draftId: String?): String? {
        // Creates the draft folder as a side effect, like getDraftImagePath.
        val draftFile = getDraftFile(artistId, locationForDrawingMode, draftId) ?: return null
        return draftFile.path + File.separator + getPaintFileName(locationForDrawingMode, draftId)
    }

    /**
     * The file at the path, null when nothing is there.
     */
    @JvmStatic
    fun getExistingFile(path: String?): File? {
        if (path == null) return null
        val file = File(path)
        return if (file.exists()) file else null
    }

    /**
     * The preview of the current artist's coloring draft of a page, as getColoringDraftPath gives
     * for the page item.
     */
    @JvmStatic
    fun getColoringDraftImagePath(context: Context?, pageId: String?): String? {
        // The same lookup as getColoringDraftPath, taking the page id directly and using
        // getDraftImageFileName for the file name.
        if (context == null || pageId == null) return null
        val draft: BaseItem = DraftDatabaseHelper.getInstance(context).getLatestDraft(
                2, getCurrentArtistId(), pageId) ?: return null
        val draftFile = getDraftFile(getCurrentArtistId(), "coloring", draft.id) ?: return null
        val localPath = draftFile.path + File.separator + getDraftImageFileName("coloring", draft.id)
        return if (File(localPath).exists()) localPath else null
    }

    // At most this many drafts stand in one folder, and at most this many folders per artist.
    private const val MAX_DRAFTS_IN_FOLDER = 999
    private const val MAX_FOLDERS = 999

    /**
     * True when the current artist's folder can take draftCount more drafts.
     */
    @JvmStatic
    fun hasRoomInFolder(draftCount: Int, folderName: String?): Boolean {
        // For example, 995 drafts in the folder plus 4 is 999 and returns true, while plus 5
        // returns false. folderName fills the slot where canAddDraft passes the target artist id.
        val artistId = getCurrentArtistId() ?: return false
        val helper = DraftDatabaseHelper.getInstance(PenUpApp.instance.applicationContext)
        return helper.getDraftCount(DRAFT_MODE_NONE, artistId, folderName) + draftCount <= MAX_DRAFTS_IN_FOLDER
    }

    /**
     * isSaving: the drafts were to be saved into the folder (from the drawing screen), else moved
     * there.
     */
    @JvmStatic
    fun showDraftLimitInFolderToast(activity: Activity, isSaving: Boolean) {
        // The quantity and the format argument are both MAX_DRAFTS_IN_FOLDER, so the message
        // states the folder limit.
        val message = activity.resources.getQuantityString(
            if (isSaving) R.plurals.max_allowed_draft_reached_save else R.plurals.max_allowed_draft_in_folder_reached,
            MAX_DRAFTS_IN_FOLDER, MAX_DRAFTS_IN_FOLDER)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shown instead of the folder creator when the artist has MAX_FOLDERS folders. longDuration
     * keeps the toast up longer (a dialog is restored behind it).
     */
    @JvmStatic
    fun showDraftFolderLimitToast(activity: Activity, longDuration: Boolean) {
        val message = activity.resources.getQuantityString(R.plurals.max_allowed_draft_folder_reached, MAX_FOLDERS, MAX_FOLDERS)
        Toast.makeText(activity, message, if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /**
     * Delegates to showDraftLimitPopup, which shows a snackbar.
     */
    @JvmStatic
    fun showDraftLimitDialog(activity: Activity) = showDraftLimitPopup(activity)

    /**
     * The column that holds the page (file) id a draft of this mode was made from.
     */
    @JvmStatic
    fun getFileNameColumn(drawingMode: Int): String? = getOriginalIdColumn(drawingMode)

    /**
     * The folder of one draft, made when missing; null when it can't be made.
     */
    @JvmStatic
    fun getDraftFolder(artistId: String?, locationForDrawingMode: String?, draftId: String?): File? =
            getDraftFile(artistId, locationForDrawingMode, draftId)

    /**
     * The folder that holds the original page a draft of the location was made from:
     * original/<location>/<pageId>, made when missing.
     */
    @JvmStatic
    fun getDraftFolder(locationForDrawingMode: String?, pageId: String?): File? =
            ensureDirectory(FileManager.filesDir + File.separator + buildOriginalPath(locationForDrawingMode, pageId))

    /**
     * The original page file of the location, e.g. original/coloring/12/coloring_page_12.jpg; null
     * without a page id.
     */
    @JvmStatic
    fun getDraftFilePath(locationForDrawingMode: String?, pageId: String?): String? {
        if (pageId == null) return null
        // buildOriginalPath receives the location where it normally takes an artist, so the folder
        // is original/<location>/<pageId without auto_save_>.
        val folder = getDraftFolder(locationForDrawingMode, pageId) ?: return null
        // "auto_save_" is also removed from the file name, so an auto-save id resolves to the
        // regular page file: auto_save_12 gives original/coloring/12/coloring_page_12.jpg.
        return folder.path + File.separator + locationForDrawingMode + "_page_" + pageId.replace("auto_save_", "") + ".jpg"
    }

    @JvmStatic
    fun getColoringFilePath(pageId: String?): String? = getDraftFilePath("coloring", pageId)

    // A live drawing page is kept as the drawing document (.spp) that the live drawing screen
    // downloads, not as an image.
    @JvmStatic
    fun getBelteVanFilePath(pageId: String?): String? = getDraftFilePath("beltevan", pageId)?.removeSuffix(".jpg")?.plus(".spp")

    /**
     * Uses the remix folder with the same .jpg naming as coloring pages.
     */
    @JvmStatic
    fun getRemixFilePath(pageId: String?): String? = getDraftFilePath("remix", pageId)

    /**
     * Renames the auto-saved page file "auto_save_<fileName>" in the folder to fileName.
     */
    @JvmStatic
    fun renameAutoSavedFile(folder: File, fileName: String): Boolean {
        // Takes the first file in listing order whose name starts with auto_save_<fileName>. Only
        // the leading prefix is dropped, so suffixes stay: auto_save_12.jpg becomes 12.jpg.
        // Returns false when nothing matches or the rename fails.
        val autoSaved = folder.listFiles()?.firstOrNull { it.name.startsWith("auto_save_$fileName") } ?: return false
        return autoSaved.renameTo(File(folder, autoSaved.name.removePrefix("auto_save_")))
    }

    /**
     * Stores the draft's row for the current artist with a new time stamp; fileName is the page it
     * was made from (modes 2, 3 and 6).
     */
    @JvmStatic
    fun saveDraftItem(draftItem: DraftItem, belteVanOptions: BelteVanOptions?, fileName: String?): DraftItem? {
        // The location is derived from the mode so that the image path matches where
        // draftItemFromCursor looks.
        val location = getLocationForDrawingMode(draftItem.drawingMode)
        // Live-drawing options are passed only for mode 3. For other modes nothing from them is
        // written, and an existing row keeps its earlier values for those columns.
        return saveDraft(draftItem.id, System.currentTimeMillis(), draftItem.drawingMode,
                getDraftImagePath(getCurrentArtistId(), location, draftItem.id), draftItem.width, draftItem.height,
                if (draftItem.drawingMode == 3) belteVanOptions else null, fileName,
                draftItem.canvasSizeOption, draftItem.toolMode, draftItem.folderName)
    }

    /**
     * Subtitle of the draft list, e.g. "2 folders, 14 drafts"; inside a folder only the drafts.
     */
    @JvmStatic
    fun getFolderAndDraftCountText(context: Context, folderCount: Int, draftCount: Int, inFolder: Boolean): String {
        val drafts = context.resources.getQuantityString(R.plurals.number_of_drafts, draftCount, draftCount)
        // Inside a folder, or with no folders, only the draft text is returned.
        if (inFolder || folderCount <= 0) return drafts
        val folders = context.resources.getQuantityString(R.plurals.number_of_folders, folderCount, folderCount)
        return "$folders, $drafts"
    }

    /**
     * What talkback reads for a folder row: name, draft count and, when set, the first/last or
     * new/selection state.
     */
    @JvmStatic
    fun getFolderAccessibilityText(context: Context, folderName: String, draftCount: String, first: Boolean, second: Boolean): String {
        // Parts are joined with ", ", e.g. "Trips, 5 drafts" followed by the first and/or last
        // marker text when those flags are set.
        val text = StringBuilder(folderName).append(", ").append(draftCount)
        if (first) text.append(", ").append(context.getString(R.string.folder_accessibility_first))
        if (second) text.append(", ").append(context.getString(R.string.folder_accessibility_last))
        return text.toString()
    }

    /**
     * The user's own coloring page that the local id "UD_..." names, null when it is gone.
     */
    @JvmStatic
    fun getColoringPageItem(localPageId: String): UDColoringPageItem? =
            UDColoringPageDBHelper.getInstance(PenUpApp.instance.applicationContext).queryByLocalPageId(localPageId)

    /**
     * The current artist's draft with that page id, null when there is none.
     */
    @JvmStatic
    fun getDraftByPageId(draftPageId: String?): DraftItem? {
        // Returns null for a null id, no matching row, or a failing query. A row with missing
        // files also gives null, because the exception from draftItemFromCursor is caught below.
        if (draftPageId == null) return null
        val contentResolver = PenUpApp.instance.applicationContext.contentResolver
        try {
            contentResolver.query(PenupDraftsProvider.CONTENT_URI, null, "artist_id = ? and draft_page_id = ?",
                    arrayOf(getCurrentArtistId(), draftPageId), null)?.use { cursor ->
                if (cursor.moveToFirst()) return draftItemFromCursor(cursor, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Deletes the current artist's draft row and its folder.
     */
    @JvmStatic
    fun deleteDraft(draftPageId: String?) {
        // Only rows that draftItemFromCursor accepts reach DraftRepository, so a row whose files
        // are missing is left as it is here.
        val draftItem = getDraftByPageId(draftPageId) ?: return
        DraftRepository.deleteDraft(draftItem)
    }

    /**
     * Removes the auto-saved row of a user page draft ("auto_save_UD_...") and its folder.
     */
    @JvmStatic
    fun deleteAutoSavedEntry(autoSavedPageId: String) {
        val contentResolver = PenUpApp.instance.applicationContext.contentResolver
        // Deletes by the current artist and the given id.
        contentResolver.delete(PenupDraftsProvider.CONTENT_URI, "artist_id = ? and draft_page_id = ?",
                arrayOf(getCurrentArtistId(), autoSavedPageId))
        // getDraftFolder creates original/coloring/<id without auto_save_> if it is missing and
        // then it is deleted recursively, so for auto_save_UD_5 the folder original/coloring/UD_5
        // is removed.
        getDraftFolder("coloring", autoSavedPageId)?.deleteRecursively()
    }

    @JvmStatic
    fun updateTimelapseEnabled(draftPageId: String, enabled: Boolean) {
        // Stored as 1 or 0. The update matches draft_page_id alone, so rows of any artist with
        // that id change.
        val values = ContentValues()
        values.put("is_timelapse_enabled", if (enabled) 1 else 0)
        PenUpApp.instance.applicationContext.contentResolver.update(PenupDraftsProvider.CONTENT_URI, values,
                "draft_page_id = ?", arrayOf(draftPageId))
    }
}
