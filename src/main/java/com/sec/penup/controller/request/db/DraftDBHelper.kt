/*
 * Stores drawing drafts in an SQLite database with two tables: Drafts, one row per draft page with
 * its canvas, crop, sketch, live-drawing and timelapse settings, and DraftFolder, named and
 * ordered folders per artist. onCreate builds both tables. onUpgrade either rebuilds Drafts or
 * adds its columns step by step, and for databases older than version 13 it also creates
 * DraftFolder and moves each eligible draft's original file to the path
 * DraftManager.getOriginalPath gives. Most query and update methods first normalize the artist id
 * through DraftManager and fetch writableDatabase, giving an empty, null or -1 result when either
 * is missing. Several hand the SQL to query or transaction objects run by BaseDbHelper.runSafely
 * or runTransaction and cast the Any they return. Suspend methods do their work on Dispatchers.IO,
 * and the companion's cursor readers serve both the migration and the queries.
 */
package com.sec.penup.controller.request.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import androidx.compose.foundation.PaletteDraftBlurFunction
import com.sec.penup.common.Enums.CanvasSizePresets
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor passes every argument to BaseDbHelper unchanged. The companion holds a static
 * instance, and the helper keeps only the application context of the context it was given.
 */
@SuppressLint("StaticFieldLeak")
class DraftDBHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : BaseDbHelper(context, name, factory, version) {

    /** The application whose drafts database this helper opens. */
    val appContext: Context? = context?.applicationContext

    /** A helper serves its own application only: the one a context belongs to (any, for null). */
    fun isOf(context: Context?): Boolean = context == null || context.applicationContext === appContext

    /**
     * Both statements use IF NOT EXISTS, so onUpgrade can call this again after dropping only
     * Drafts and the existing DraftFolder table and its rows stay as they are.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS DraftFolder( id INTEGER PRIMARY KEY AUTOINCREMENT, folder_name text, artist_id text, folder_position INTEGER DEFAULT 0);")
        PLog.logInfo(TAG2, LogCategory.COMMON, "Create Draft Folder table!!")

        // canvas_width and canvas_height default to CanvasSizePresets.STANDARD. The ALTER step for
        // oldVersion <= 6 uses the same preset, so new and migrated rows get the same default
        // size.
        val size = CanvasSizePresets.STANDARD
        // Every column added by the ALTER steps in onUpgrade appears here with the same type and
        // default, so a fresh install and a migrated database end with the same Drafts columns.
        // Keep the two in step when adding a column.
        sqLiteDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS Drafts( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "artist_id text," + "draft_page_id" + " text," + "draft_type" + " text," + "draft_time_stamp" + " long," +
                    "background_opacity INTEGER,"  +
                    "replay_last_frame INTEGER," +
                    "background_visibility INTEGER DEFAULT 1, " +
                    "crop_overlay_rect_left float DEFAULT 0.0, " +
                    "crop_overlay_rect_right float DEFAULT 1.0, " +
                    "crop_overlay_rect_top float DEFAULT 0.0, " +
                    "crop_overlay_rect_bottom float DEFAULT 1.0, " +
                    "sketch_mode_on INTEGER DEFAULT 0, " +
                    "sketch_contrast INTEGER DEFAULT 100, " +
                    "sketch_color_selector INTEGER DEFAULT 0, " +
                    "sketch_color INTEGER DEFAULT -1, " +
                    "art_filter_content_url text ," +
                    "canvas_width INTEGER DEFAULT ${size.width}, " +
                    "canvas_height INTEGER DEFAULT ${size.height}, " +
                    "live_drawing_is_my_artwork_visible INTEGER DEFAULT 1, " +
                    "live_drawing_is_original_visible INTEGER DEFAULT 1, " +
                    "live_drawing_my_artwork_opacity INTEGER DEFAULT 100, " +
                    "live_drawing_original_opacity INTEGER DEFAULT 50, " +
                    "remix_drawing_original_artwork_id text, canvas_size_option INTEGER DEFAULT 0, tool_mode INTEGER DEFAULT 0, " +
                    "folder_name text, coloring_original_page_id text, live_drawing_original_page_id text, drawing_guide_data text, is_timelapse_enabled INTEGER DEFAULT 0);")
        PLog.logInfo(TAG2, LogCategory.COMMON, "Create Drafts table!!")
    }

    /**
     * newVersion is only logged. The branch taken depends on oldVersion alone, so every future
     * column needs both an onCreate entry and a step here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        PLog.logInfo(TAG2, LogCategory.COMMON, "Upgrade Draft table!!")
        PLog.logInfo(TAG2, LogCategory.COMMON, "oldVersion : $oldVersion, newVersion : $newVersion")
        // Below 3 and from 15 upward, Drafts is dropped and rebuilt, and every draft row is lost.
        // Versions 3 to 14 keep their rows and run, in order, each step whose bound is at least
        // oldVersion. Example: oldVersion 11 runs the <= 11, 12, 13 and 14 steps, which add
        // tool_mode, the folder and original-page columns, drawing_guide_data and
        // is_timelapse_enabled.
        if (oldVersion < 3 || 15 <= oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS Drafts")
            // Recreating through onCreate leaves DraftFolder untouched because of its IF NOT
            // EXISTS.
            onCreate(db)
        } else {
            // Inside this branch oldVersion is at least 3, so this step runs only for exactly 3.
            if (oldVersion <= 3) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN background_opacity INTEGER")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN replay_last_frame INTEGER")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN background_visibility INTEGER DEFAULT 1")
            }
            if (oldVersion <= 4) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN crop_overlay_rect_left float DEFAULT 0.0")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN crop_overlay_rect_right float DEFAULT 1.0")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN crop_overlay_rect_top float DEFAULT 0.0")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN crop_overlay_rect_bottom float DEFAULT 1.0")
            }
            if (oldVersion <= 5) {
                PLog.logInfo(TAG2, LogCategory.COMMON, "addSketchColumn")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN sketch_mode_on INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN sketch_contrast INTEGER DEFAULT 100")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN sketch_color_selector INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN sketch_color INTEGER DEFAULT -1")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN art_filter_content_url text")
            }
            if (oldVersion <= 6) {
                val size = CanvasSizePresets.STANDARD
                db.execSQL("ALTER TABLE Drafts ADD COLUMN canvas_width INTEGER DEFAULT ${size.width}")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN canvas_height INTEGER DEFAULT ${size.height}")
            }
            if (oldVersion <= 7) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN live_drawing_is_my_artwork_visible INTEGER DEFAULT 1")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN live_drawing_is_original_visible INTEGER DEFAULT 1")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN live_drawing_my_artwork_opacity INTEGER DEFAULT 100")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN live_drawing_original_opacity INTEGER DEFAULT 50")
            }
            if (oldVersion <= 8) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN remix_drawing_original_artwork_id text")
            }
            if (oldVersion <= 9) {
                // A failing ALTER here is logged and the remaining steps still run. The unguarded
                // ALTER statements instead throw out of onUpgrade.
                try {
                    db.execSQL("ALTER TABLE Drafts ADD COLUMN canvas_size_option INTEGER DEFAULT 0")
                } catch (e: SQLiteException) {
                    CommonUtils.logError(BaseDbHelper.TAG, e)
                } catch (e: IOException) {
                    CommonUtils.logError(BaseDbHelper.TAG, e)
                }
            }
            if (oldVersion <= 10) {
                try {
                    db.execSQL("ALTER TABLE Drafts ADD COLUMN canvas_size_option INTEGER DEFAULT 0")
                } catch (e: SQLiteException) {
                    CommonUtils.logError(BaseDbHelper.TAG, e)
                } catch (e: IOException) {
                    CommonUtils.logError(BaseDbHelper.TAG, e)
                }
            }
            if (oldVersion <= 11) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN tool_mode INTEGER DEFAULT 0")
            }
            if (oldVersion <= 12) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN folder_name text")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN coloring_original_page_id text")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN live_drawing_original_page_id text")
            }
            if (oldVersion <= 13) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN drawing_guide_data text")
            }
            if (oldVersion <= 14) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN is_timelapse_enabled INTEGER DEFAULT 0")
            }
        }

        // This runs after either branch. For oldVersion below 3, onCreate has already made
        // DraftFolder, so the CREATE does nothing, and Drafts was just rebuilt empty, so no files
        // are moved. Versions 3 to 12 read their existing rows.
        if (oldVersion <= 12) {
            db.execSQL("CREATE TABLE IF NOT EXISTS DraftFolder( id INTEGER PRIMARY KEY AUTOINCREMENT, folder_name text, artist_id text, folder_position INTEGER DEFAULT 0);")
            PLog.logInfo(TAG2, LogCategory.COMMON, "Create Draft Folder table!!")

            // A failed read logs the error and yields null, so no files move but the upgrade still
            // completes.
            val items = try {
                // The whole table is read. readDraftPages keeps only rows of types 2, 3 and 6 with
                // a non-null artist id and original page id.
                db.query("Drafts", null, null, null, null, null, null).use {
                    readDraftPages(it)
                }
            } catch (e: SQLiteException) {
                CommonUtils.logError(BaseDbHelper.TAG, e)
                null
            } catch (e: IOException) {
                CommonUtils.logError(BaseDbHelper.TAG, e)
                null
            }
            // The db given to onUpgrade is passed on instead of reading writableDatabase again.
            // SQLiteOpenHelper does not allow that while an upgrade is in progress.
            items?.forEach { info ->
                moveOriginalFiles(info, db)
            }
        }
    }

    /**
     * Moves one draft's original file from its draft directory into the original directory for its
     * scope, deletes the source directory if that leaves it empty, then records the page id in the
     * draft row. For scope "remix", the source directory and file name use "original" in place of
     * the scope, while the destination keeps "remix". Example: page id p1 is moved from
     * original_page_p1.jpg under getDraftPath(artist, "original", p1) to remix_page_p1.jpg.
     */
    fun moveOriginalFiles(draftOriginalFileInfo: DraftOriginalFileInfo, database: SQLiteDatabase) {
        val draftPageId = draftOriginalFileInfo.originalPageId
        val artistId = draftOriginalFileInfo.artistId
        val resArtistId = DraftManager.normalizeArtistId(artistId)
        val scope = draftOriginalFileInfo.typeName
        val shouldExecuteRefactoredQuery = scope == "remix"

        val draftDir = DraftManager.getDraftPath(
            resArtistId, if (shouldExecuteRefactoredQuery) "original" else scope, draftPageId
        )
        // When fileFolder is null the file move is skipped, but the row update below still runs.
        val fileFolder = DraftManager.getExistingFile(draftDir)

        val dstDirPath = DraftManager.getOriginalPath(scope, draftPageId)
        val dstFolder = DraftManager.getExistingFile(dstDirPath)

        // The destination name drops "auto_save_" from the page id. For scope "beltevan" and
        // page id "auto_save_7", "beltevan_page_auto_save_7.spp" becomes
        // "beltevan_page_7.spp". Every other scope uses ".jpg".
        fileFolder?.let { folder ->
            DirectoryManager.moveFile(
                File(
                    folder.path,
                    "${if (shouldExecuteRefactoredQuery) "original" else scope}_page_$draftPageId.${
                        if (scope == "beltevan") "spp" else "jpg"
                    }"
                ),
                dstFolder,
                "${scope}_page_${draftPageId.replace("auto_save_", "")}.${
                    if (scope == "beltevan") "spp" else "jpg"
                }"
            )

            // The source folder is deleted only if it is still a directory and lists no files. A
            // null listFiles result counts as empty. Any other file left in it keeps the folder.
            val folderMoved = folder.exists() && folder.isDirectory
            val srcEmpty = (folderMoved && folder.listFiles().isNullOrEmpty())
            if (folderMoved && srcEmpty) {
                CommonUtils.deleteRecursively(folder)
            }
        }

        // The row update runs only for a non-null raw artistId and a draft type that
        // getOriginalIdColumn maps to a column. The WHERE clause uses that raw id, not
        // resArtistId, and the draft's own draft_page_id. The value written is originalPageId,
        // which for remix drafts comes from a different column than draft_page_id.
        artistId?.let ty@ {
            val draftId = draftOriginalFileInfo.draftId
            val originalColumnString = DraftManager.getOriginalIdColumn(draftOriginalFileInfo.draftType)
                ?: return@ty
            BaseDbHelper.runTransaction(database) { db ->
                // The draft row of this artist gets the moved file's page id in its
                // original-page-id column.
                val values = ContentValues()
                values.put(originalColumnString, draftPageId)
                db.update("Drafts", values, "artist_id = ? and draft_page_id = ?", arrayOf(artistId, draftId))
            }
        }
    }

    /**
     * Repoints every draft whose coloring_original_page_id equals oldPageId. A null newPageId
     * stores SQL NULL. The result is 0 for a null oldPageId, the number of rows updated otherwise,
     * or null when the database is unavailable.
     */
    suspend fun updateColoringOriginalPageId(oldPageId: String?, newPageId: String?) =
        withContext(Dispatchers.IO) {
            if (oldPageId == null) return@withContext 0
            val values = ContentValues().apply { put("coloring_original_page_id", newPageId) }
            writableDatabase?.update("Drafts", values, "coloring_original_page_id = ?", arrayOf(oldPageId))
        }

    /**
     * Only the first matching row is read, and only a stored 1 counts as enabled. A null pageId, a
     * missing database or no matching row all give false.
     */
    suspend fun isTimelapseEnabled(pageId: String?) = withContext(Dispatchers.IO) {
        if (pageId == null) return@withContext false
        val db = writableDatabase ?: return@withContext false
        db.rawQuery("SELECT is_timelapse_enabled FROM Drafts WHERE draft_page_id = ?", arrayOf(pageId)).use { cursor ->
            cursor.moveToFirst() && cursor.getInt(0) == 1
        }
    }

    /**
     * Writes 1 or 0 to every row with this draft_page_id. A null pageId does nothing. Unlike the
     * overload taking (Boolean, String), the updated row count is not returned.
     */
    suspend fun updateTimelapseEnabled(pageId: String?, isTimelapseEnabled: Boolean) {
        withContext(Dispatchers.IO) {
            if (pageId == null) return@withContext
            val values = ContentValues().apply { put("is_timelapse_enabled", if (isTimelapseEnabled) 1 else 0) }
            writableDatabase?.update("Drafts", values, "draft_page_id = ?", arrayOf(pageId))
        }
    }

    /**
     * Reading writableDatabase can open and upgrade the database, so any exception, including a
     * failed migration, is logged by its message instead of being thrown.
     */
    fun logDbVersion() {
        try {
            PLog.logInfoAlways(TAG2, LogCategory.COMMON, "draft db version : ${writableDatabase?.version}")
        } catch (e: Exception) {
            PLog.logError(TAG2, LogCategory.COMMON, e.message)
        }
    }

    /**
     * Coloring drafts are draft type 2. Both the given page id and its getLocalPageId form are
     * matched. A null pageId leaves only nulls, which queryGetLatestDraft filters out before
     * returning null.
     */
    suspend fun queryGetLatestColoringDraft(artistId: String?, pageId: String?) : DraftItem? {
        PLog.logInfo(TAG2, LogCategory.IO, "queryGetLatestColoringDraft: $pageId")
        return queryGetLatestDraft(artistId, 2, listOf(pageId, pageId?.let { getLocalPageId(it) }))
    }

    /**
     * Returns the newest row (draft_time_stamp DESC, limit 1) for the artist and type whose
     * original-id column holds any of the page ids. The result is null when the artist id, column,
     * ids or database are missing, or when the row cannot be read. Example: ids ["a", "b"] build
     * "column IN (?, ?)" with arguments [artist, "2", "a", "b"].
     */
    suspend fun queryGetLatestDraft(
        artistId: String?,
        draftType: Int,
        arguments: List<String?>?
    ) = withContext(Dispatchers.IO) {
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return@withContext null
        val column = DraftManager.getOriginalIdColumn(draftType) ?: return@withContext null
        val pageIds = arguments.orEmpty().filterNotNull()
        if (pageIds.isEmpty()) return@withContext null
        val db = writableDatabase ?: return@withContext null
        db.query(
            "Drafts", null,
            "artist_id = ? AND draft_type = ? AND $column IN (${pageIds.joinToString { "?" }})",
            arrayOf(normalizedArtistId, draftType.toString(), *pageIds.toTypedArray()),
            null, null, "draft_time_stamp DESC", "1"
        ).use { readDraftItems(it, draftType).firstOrNull() }
    }

    /**
     * queryGetDraftCount uses the same DraftCountQuery, and only the last argument differs: 1 shl
     * 0 here, 0 there. Each method casts runSafely's result to the type it expects and falls back
     * when the result is null or of another type.
     */
    fun queryGetDraftList(
        draftType: Int, artistId: String,
        folderName: String?,
    ): List<DraftItem> {
        PLog.logInfo(
            TAG2,
            LogCategory.IO,
            "queryGetDraftList // scope = $draftType, folderName = $folderName"
        )
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return emptyList()
        val db = writableDatabase ?: return emptyList()
        return (BaseDbHelper.runSafely(
            DraftCountQuery(
                this@DraftDBHelper, db, draftType, normalizedArtistId, folderName, 1 shl 0
            )
        ) as? List<DraftItem>) ?: emptyList()
    }

    /**
     * @return -1 if failure, otherwise the draft count
     */
    fun queryGetDraftCount(draftType: Int, artistId: String, folderName: String?): Int {
        PLog.logInfo(
            TAG2,
            LogCategory.IO,
            "queryGetDraftCount // scope = $draftType, folderName = $folderName"
        )
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return -1
        val db = writableDatabase ?: return -1
        return (BaseDbHelper.runSafely(
            DraftCountQuery(
                this@DraftDBHelper, db, draftType, normalizedArtistId, folderName, 0
            )
        ) as? Int) ?: -1
    }

    /**
     * The new name is checked first through isExistFolder, which normalizes userId on its own. -1
     * is returned when that name exists, or when the id, the database or an Int result is missing.
     * Otherwise the result is FolderUpdateTransaction's Int.
     */
    fun renameFolder(userId: String?, oldFolderName: String, folderName: String): Int {
        PLog.logInfo(TAG2, LogCategory.IO, "renameFolder // oldFolderName = $oldFolderName, folderName = $folderName")
        if (isExistFolder(userId, folderName)) return -1
        val artistId = DraftManager.normalizeArtistId(userId) ?: return -1
        return writableDatabase?.let {
            (BaseDbHelper.runTransaction(
                it,
                FolderUpdateTransaction(
                    this@DraftDBHelper, folderName, artistId, oldFolderName, 1
                )
            ) as? Int)
        } ?: -1
    }

    /**
     * Insert a draft folder to Draft DB.
     *
     * @return the inserted row id, or -1 if the folder already exists or on failure
     */
    fun insertFolder(userId: String, folderName: String): Long {
        PLog.logInfo(TAG2, LogCategory.IO, "insertFolder: $folderName")
        if (isExistFolder(userId, folderName)) return -1L

        val artistId = DraftManager.normalizeArtistId(userId) ?: return -1L

        // This local shadows the property. The insert below reads the property again through
        // this.writableDatabase.
        val writableDatabase = writableDatabase
        // The new folder goes after the artist's last one. COALESCE turns "no folders" into -1, so
        // the first folder gets position 0. Example: existing positions 0, 1 and 4 give 5. A read
        // error makes pos null and the insert is abandoned with -1.
        val pos: Int? = try {
            writableDatabase?.rawQuery(
                "SELECT COALESCE(MAX(folder_position), -1) FROM DraftFolder WHERE artist_id = ?",
                arrayOf(artistId)
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) + 1 else 0
            }
        } catch (e: SQLiteException) {
            CommonUtils.logError(BaseDbHelper.TAG, e)
            null
        } catch (e: IOException) {
            CommonUtils.logError(BaseDbHelper.TAG, e)
            null
        }
        if (pos == null) return -1L

        // The insert runs as a PaletteDraftBlurFunction transaction. Its result counts only if it
        // is a Long; anything else becomes -1.
        return this.writableDatabase?.let {
            (BaseDbHelper.runTransaction(
                it,
                PaletteDraftBlurFunction(
                    this@DraftDBHelper, artistId, folderName, pos
                )
            ) as? Long)
        } ?: -1L
    }

    /**
     * Returns the DraftEntry list from FolderDeleteTransaction. A missing artist id, missing
     * database or non-list result gives an empty list.
     */
    fun deleteFolderAndDraftsInFolder(userId: String?, folderName: String): List<DraftEntry> {
        PLog.logInfo(TAG2, LogCategory.IO, "deleteFolderAndDraftsInFolder: $folderName")
        val artistId = DraftManager.normalizeArtistId(userId) ?: return emptyList()
        val db = writableDatabase ?: return emptyList()
        return (BaseDbHelper.runTransaction(
            db,
            FolderDeleteTransaction(this@DraftDBHelper, artistId, folderName, 1 shl 0)
        ) as? List<DraftEntry>) ?: emptyList()
    }

    /**
     * This runs through runTransaction, while queryGetFolder uses runSafely. withDraftCount is
     * passed on, and readFolderItems reads a draft_count column only when it is true.
     */
    fun queryGetFolderList(scope: Int, userId: String, withDraftCount: Boolean): List<DraftFolderItem> {
        PLog.logInfo(
            TAG2, LogCategory.IO,
            "queryGetFolderList // scope = $scope, with draft count = $withDraftCount"
        )
        val artistId = DraftManager.normalizeArtistId(userId) ?: return emptyList()
        val db = writableDatabase ?: return emptyList()
        return (BaseDbHelper.runTransaction(
            db,
            DraftFolderListQuery(withDraftCount, this@DraftDBHelper, scope, artistId)
        ) as? List<DraftFolderItem>) ?: emptyList()
    }

    /**
     * Returns null when the artist id or database is missing, or when the loader's result is not a
     * DraftFolderItem.
     */
    fun queryGetFolder(
        draftType: Int,
        userId: String?, folderName: String
    ): DraftFolderItem? {
        PLog.logInfo(
            TAG2,
            LogCategory.IO,
            "queryGetFolder // scope = $draftType, folderName = $folderName"
        )
        val artistId = DraftManager.normalizeArtistId(userId) ?: return null
        val db = writableDatabase ?: return null
        return (BaseDbHelper.runSafely(
            DraftFolderLoader(
                this@DraftDBHelper, db, artistId, folderName, draftType
            )
        ) as? DraftFolderItem)
    }

    /**
     * For each entry, rows whose original-id column for its draft type equals its originalPageId
     * are appended in argument order. Entries whose type maps to no column are skipped. The artist
     * id is used as given, without DraftManager.normalizeArtistId, and query exceptions reach the
     * caller.
     */
    suspend fun queryRelatedDraftList(relatedDraftArgs: ArrayList<DraftOriginalFileInfo>?) =
        withContext(Dispatchers.IO) {
            val db = writableDatabase ?: return@withContext emptyList<DraftItem>()
            val drafts = ArrayList<DraftItem>()
            relatedDraftArgs?.forEach { entry ->
                val column = DraftManager.getOriginalIdColumn(entry.draftType) ?: return@forEach
                db.query(
                    "Drafts", null, "artist_id = ? AND $column = ?",
                    arrayOf(entry.artistId, entry.originalPageId), null, null, null
                ).use {
                    drafts += readDraftItems(it, entry.draftType)
                }
            }
            drafts
        }

    /**
     * Returns false when the id cannot be normalized, the database is missing, or
     * DraftStateQuery's result is not a Boolean. The flag passed is 1.
     */
    fun isExistFolder(userId: String?, folderName: String?): Boolean {
        PLog.logInfo(TAG2, LogCategory.IO, "isExistFolder // folderName = $folderName")

        val result = DraftManager.normalizeArtistId(userId)?.let { artistId ->
            writableDatabase?.let { db ->
                BaseDbHelper.runSafely(
                    DraftStateQuery(this, db, artistId, folderName, 1)
                )
            }
        }
        return result as? Boolean ?: false
    }

    /**
     * The artist is taken from DraftManager.getCurrentArtistId rather than a parameter. Only
     * coloring drafts (type 2) whose coloring_original_page_id is among the ids are returned. The
     * empty-input check also keeps an empty "IN ()" out of the SQL. Errors are logged and give an
     * empty list.
     */
    suspend fun queryRelatedDraftList(originalPageIds: List<String>): List<DraftItem> = withContext(Dispatchers.IO) {
        if (originalPageIds.isEmpty()) {
            return@withContext emptyList()
        }

        val currentArtistId = DraftManager.getCurrentArtistId() ?: return@withContext emptyList()
        val db = writableDatabase ?: return@withContext emptyList()
        try {
            return@withContext queryRelatedDraftItems(db, currentArtistId, originalPageIds)
        } catch (e: SQLiteException) {
            CommonUtils.logError(TAG, e)
        } catch (e: IOException) {
            CommonUtils.logError(TAG, e)
        }
        emptyList()
    }

    /**
     * The (Boolean, String) parameter order tells this overload apart from the nullable one. The
     * private update runs inside runTransaction. The result is the updated row count, or null when
     * the database is missing or the result is not an Int.
     */
    suspend fun updateTimelapseEnabled(isEnabled: Boolean, draftId: String): Int? = withContext(Dispatchers.IO) {
        val db = writableDatabase ?: return@withContext null
        runTransaction(db) {
            updateTimelapseEnabled(isEnabled, draftId, it)
        } as? Int
    }

    /**
     * Returns the newest matching row read with scope 0, or null when no row matches or the
     * conversion throws. Types 2 and 3 filter by their original-page column. Other types ignore
     * originalPageIds and take the artist's newest draft of that type. Example: type 3 with ids
     * [x, y] builds "live_drawing_original_page_id IN (?,?)" with arguments [artistDir, "3", x,
     * y].
     */
    @Throws(IOException::class)
    private fun queryLatestDraftItem(db: SQLiteDatabase, artistDir: String, draftType: Int, originalPageIds: List<String>): DraftItem? {
        lateinit var selection: String
        lateinit var selectionArgs: Array<String>

        val placeholders = List(originalPageIds.size) { "?" }.joinToString(",")

        // Draft type 2 filters by coloring page ids, 3 by live drawing page ids
        when (draftType) {
            2 -> {
                selection = "artist_id = ? and draft_type = ? and coloring_original_page_id IN ($placeholders)"
                selectionArgs = arrayOf(artistDir, draftType.toString()) + originalPageIds
            }
            3 -> {
                selection = "artist_id = ? and draft_type = ? and live_drawing_original_page_id IN ($placeholders)"
                selectionArgs = arrayOf(artistDir, draftType.toString()) + originalPageIds
            }
            else -> {
                selection = "artist_id = ? and draft_type = ?"
                selectionArgs = arrayOf(artistDir, draftType.toString())
            }
        }

        val cursor = db.query("Drafts",
                null,
                selection,
                selectionArgs,
                null,
                null,
                "draft_time_stamp DESC")

        var item: DraftItem? = null

        cursor.use {
            if (it.moveToFirst()) {
                item = try {
                    DraftManager.draftItemFromCursor(it, 0)
                } catch (e: Exception) {
                    null
                }
            }
        }

        return item
    }

    /**
     * Every type-2 row whose coloring id is in the list is returned in table order, each read by
     * readDraftItems with scope 0.
     */
    @Throws(IOException::class)
    private fun queryRelatedDraftItems(db: SQLiteDatabase, artistDir: String, coloringOriginalPageIds: List<String>): List<DraftItem> {
        val selection = "artist_id = ? and draft_type = ? and coloring_original_page_id IN (" +
                coloringOriginalPageIds.joinToString(",") { "?" } + ")"
        val selectionArgs = arrayOf(artistDir, "2") + coloringOriginalPageIds

        val cursor = db.query("Drafts",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null)

        cursor.use {
            return readDraftItems(it, 0)
        }
    }

    /**
     * The caller supplies db so the update can run inside a caller's transaction. The result is
     * the number of rows whose draft_page_id matched.
     */
    internal fun updateColoringOriginalPageId(originalPageId: String, draftId: String, db: SQLiteDatabase): Int {
        val values = ContentValues()
        values.put("coloring_original_page_id", originalPageId)
        return db.update("Drafts", values, "draft_page_id = ?", arrayOf(draftId))
    }

    private fun updateTimelapseEnabled(isEnabled: Boolean, draftId: String, db: SQLiteDatabase): Int {
        val values = ContentValues()
        values.put("is_timelapse_enabled", if (isEnabled) 1 else 0)
        return db.update("Drafts", values, "draft_page_id = ?", arrayOf(draftId))
    }

    /**
     * The column is found by name, and as in the suspend overload only a stored 1 gives true. No
     * matching row gives false.
     */
    @Throws(IOException::class)
    private fun isTimelapseEnabled(db: SQLiteDatabase, draftId: String): Boolean {
        val cursor = db.query("Drafts",
                arrayOf("is_timelapse_enabled"),
                "draft_page_id = ?", arrayOf(draftId),
                null,
                null,
                null)

        cursor.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow("is_timelapse_enabled")
                return it.getInt(columnIndex) == 1
            }
        }
        return false
    }

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, hence the literal fallback.
         */
        private val TAG2 = DraftDBHelper::class.java.canonicalName ?: "DraftDBHelper"
        @Volatile
        @JvmStatic
        var instance: DraftDBHelper? = null

        /**
         * Creates the helpers of the process; getInstance takes the drafts database from it.
         */
        @JvmField
        val lock = DraftStore()

        @JvmField
        val TAG: String = BaseDbHelper.TAG

        @JvmStatic
        fun getInstance(context: Context): DraftDBHelper = lock.getDraftDatabase(context)

        /**
         * Rows are read with moveToNext from the cursor's current position, so a fresh cursor
         * yields every row. A row whose read throws SQLiteException is logged and left out of the
         * list.
         */
        @JvmStatic
        fun readFolderItems(
            cursor: Cursor, withDraftCount: Boolean
        ): ArrayList<DraftFolderItem> {
            val drafts = ArrayList<DraftFolderItem>()

            while (cursor.moveToNext()) {
                var item: DraftFolderItem? = null
                try {
                    val idx = cursor.getColumnIndexOrThrow("id")
                    item = DraftFolderItem(
                        cursor.getInt(idx).toString(),
                        cursor.getString(cursor.getColumnIndexOrThrow("folder_name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("artist_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("folder_position"))
                    )
                } catch (exception: SQLiteException) {
                    CommonUtils.logError(BaseDbHelper.TAG, exception)
                } catch (exception: IOException) {
                    CommonUtils.logError(BaseDbHelper.TAG, exception)
                }
                // draftCount is read from draft_count only when it was requested, and set to 0
                // otherwise.
                item?.apply {
                    draftCount = if (withDraftCount) {
                        cursor.getInt(cursor.getColumnIndex("draft_count"))
                    } else {
                        0
                    }
                    drafts += this
                }
            }
            return drafts
        }

        @JvmStatic
        fun readDraftPages(cursor: Cursor): ArrayList<DraftOriginalFileInfo> {
            val drafts = ArrayList<DraftOriginalFileInfo>()
            // draft_type is read as text and parsed to Int. For the types
            // getLocationForDrawingMode maps to "remix", the original page id comes from
            // remix_drawing_original_artwork_id. Otherwise it is the draft_page_id itself.
            // Example: a remix-type row with draft_page_id d and remix id r gives
            // DraftOriginalFileInfo(type, d, artist, r).
            val getTypeByCursor: (Cursor) -> DraftOriginalFileInfo? = { cursorIntern ->
                val draftIdA = cursorIntern.getString(
                    cursorIntern.getColumnIndex("draft_page_id")
                )
                val artistIdA = cursorIntern.getString(cursorIntern.getColumnIndex("artist_id"))
                val typeA = cursorIntern.getString(
                    cursorIntern.getColumnIndex("draft_type")
                ).toInt()

                if (typeA == 2 || typeA == 3 || typeA == 6) {
                    val localPath = DraftManager.getLocationForDrawingMode(typeA)
                    val pageIdA = if (localPath == "remix") {
                        cursorIntern.getString(
                            cursorIntern.getColumnIndex("remix_drawing_original_artwork_id")
                        )
                    } else {
                        cursorIntern.getString(cursorIntern.getColumnIndex("draft_page_id"))
                    }
                    if (artistIdA == null || pageIdA == null) null else DraftOriginalFileInfo(
                        typeA, draftIdA, artistIdA, pageIdA
                    )
                } else {
                    null
                }
            }
            // Unlike the other two readers, this one rewinds with moveToFirst and steps exactly
            // count times, so it reads every row whatever the cursor's starting position.
            if (cursor.count == 0) return drafts
            cursor.moveToFirst()
            val iterRange = 0 until cursor.count

            for (i in iterRange) {
                val entry = getTypeByCursor(cursor)
                if (entry != null) {
                    drafts += entry
                }
                cursor.moveToNext()
            }
            return drafts
        }

        /**
         * Iteration starts from the cursor's current position. Rows that draftItemFromCursor turns
         * into null are skipped. Rows whose conversion throws have their stack trace printed and
         * are skipped, so one bad row does not lose the rest.
         */
        @JvmStatic
        fun readDraftItems(cursor: Cursor, scope: Int): ArrayList<DraftItem> {
            val drafts = ArrayList<DraftItem>()
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    try {
                        val item = DraftManager.draftItemFromCursor(cursor, scope)
                        if (item != null) {
                            drafts.add(item)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return drafts
        }
    }
}
