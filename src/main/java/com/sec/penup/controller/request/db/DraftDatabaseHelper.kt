/*
 * Runs the draft and draft-folder queries and sets up the drafts schema. Each public method first
 * normalizes the artist id through DraftManager. It then builds a selection with ? placeholders
 * and a matching argument array, and passes the work to a block under runSafely (reads) or
 * runInTransaction (writes). Both wrappers turn an exception into null, and callers map that null
 * to a fallback such as -1, 0, an empty list or null. onCreate and onUpgrade define the tables;
 * upgrades from old versions also move legacy original files with migrateLegacyOriginalFile.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.databinding.SharedUtils
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import app.util3.FileManager
import app.util3.PLogger
import java.io.File

class DraftDatabaseHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    /** The application whose drafts database this helper opens. */
    val appContext: Context = context.applicationContext

    /** A helper serves its own application only: the one a context belongs to (any, for null). */
    fun isOf(context: Context?): Boolean = context == null || context.applicationContext === appContext

    // PenUpDrafts.db is the main drafts helper's (DraftDBHelper, version 15, with the upgrade steps): these queries run on it.
    override fun getReadableDatabase(): SQLiteDatabase = DraftDBHelper.getInstance(appContext).readableDatabase

    /**
     * The writable handle comes from the same shared helper as the readable one, so reads and
     * writes in this class reach the same database.
     */
    override fun getWritableDatabase(): SQLiteDatabase = DraftDBHelper.getInstance(appContext).writableDatabase

    /**
     * Any exception while opening the database is logged as an error instead of thrown, so this
     * call never passes an Exception to its caller.
     */
    fun logDatabaseVersion() {
        try {
            PLogger.logForced(TAG, PLog.LogCategory.COMMON, "draft db version : " + readableDatabase?.version)
        } catch (e: Exception) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, e.message)
        }
    }

    /**
     * Both tables use IF NOT EXISTS, so when onUpgrade calls this after dropping Drafts, an
     * existing DraftFolder table and its rows stay as they are.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        sqLiteDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS DraftFolder("
                + " id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " folder_name text,"
                + " artist_id text,"
                + " folder_position INTEGER DEFAULT 0);",
        )
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Create Draft Folder table!!")

        // Rows inserted without a size get the STANDARD preset's width and height; onUpgrade uses
        // the same preset when it adds these columns.
        val standardSize = Enums.CanvasSizePresets.STANDARD
        // The crop rectangle defaults span 0.0 to 1.0 on both axes, and the sketch, live drawing
        // and folder columns default as shown, so rows inserted without these values still read
        // back complete.
        sqLiteDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS Drafts("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " artist_id text,draft_page_id text,draft_type text,draft_time_stamp long,"
                + "background_opacity INTEGER,"
                + "replay_last_frame INTEGER,"
                + "background_visibility INTEGER DEFAULT 1,"
                + " crop_overlay_rect_left float DEFAULT 0.0,"
                + " crop_overlay_rect_right float DEFAULT 1.0,"
                + " crop_overlay_rect_top float DEFAULT 0.0,"
                + " crop_overlay_rect_bottom float DEFAULT 1.0,"
                + " sketch_mode_on INTEGER DEFAULT 0,"
                + " sketch_contrast INTEGER DEFAULT 100,"
                + " sketch_color_selector INTEGER DEFAULT 0,"
                + " sketch_color INTEGER DEFAULT -1,"
                + " art_filter_content_url text ,"
                + "canvas_width INTEGER DEFAULT " + standardSize.width
                + ", canvas_height INTEGER DEFAULT " + standardSize.height
                + ", live_drawing_is_my_artwork_visible INTEGER DEFAULT 1,"
                + " live_drawing_is_original_visible INTEGER DEFAULT 1,"
                + " live_drawing_my_artwork_opacity INTEGER DEFAULT 100,"
                + " live_drawing_original_opacity INTEGER DEFAULT 50,"
                + " remix_drawing_original_artwork_id text,"
                + " canvas_size_option INTEGER DEFAULT 0,"
                + " tool_mode INTEGER DEFAULT 0,"
                + " folder_name text,"
                + " coloring_original_page_id text,"
                + " live_drawing_original_page_id text);",
        )
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Create Drafts table!!")
    }

    /**
     * Versions below 3 and from 13 up drop Drafts and rebuild it, losing its rows. Versions 3
     * through 12 keep their rows and run each ALTER step from their own version onward. For
     * example, oldVersion 7 runs the steps for 7, 8, 9, 10, 11 and 12, adding the live drawing,
     * remix, canvas size option, tool mode and folder columns.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Upgrade Draft table!!")
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "oldVersion : $oldVersion, newVersion : $newVersion")

        if (oldVersion < 3 || 13 <= oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS Drafts")
            onCreate(db)
        } else {
            // Each step tests <= rather than ==, so the steps cascade in version order and an old
            // table gets every later column.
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
                PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "addSketchColumn")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN sketch_mode_on INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN sketch_contrast INTEGER DEFAULT 100")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN sketch_color_selector INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN sketch_color INTEGER DEFAULT -1")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN art_filter_content_url text")
            }

            if (oldVersion <= 6) {
                val standardSize = Enums.CanvasSizePresets.STANDARD
                db.execSQL("ALTER TABLE Drafts ADD COLUMN canvas_width INTEGER DEFAULT ${standardSize.width}")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN canvas_height INTEGER DEFAULT ${standardSize.height}")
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

            // Versions 9 and 10 run the same column block, each under runSafely. For oldVersion 9
            // it runs twice, and an exception from either run is printed and skipped instead of
            // ending the upgrade.
            if (oldVersion <= 9) {
                runSafely { AddCanvasSizeOptionColumnBlock(db)() }
            }

            if (oldVersion <= 10) {
                runSafely { AddCanvasSizeOptionColumnBlock(db)() }
            }

            if (oldVersion <= 11) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN tool_mode INTEGER DEFAULT 0")
            }

            if (oldVersion <= 12) {
                db.execSQL("ALTER TABLE Drafts ADD COLUMN folder_name text")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN coloring_original_page_id text")
                db.execSQL("ALTER TABLE Drafts ADD COLUMN live_drawing_original_page_id text")
            }
        }

        // This part runs for every version up to 12, including those whose Drafts table was just
        // rebuilt; 13 and up skip it. IF NOT EXISTS leaves a folder table that onCreate already
        // made untouched.
        if (oldVersion <= 12) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS DraftFolder("
                    + " id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " folder_name text,"
                    + " artist_id text,"
                    + " folder_position INTEGER DEFAULT 0);",
            )
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Create Draft Folder table!!")

            // A failing lookup gives null, which becomes an empty list, so the file migration is
            // skipped instead of aborting the upgrade. It runs after the ALTER steps because each
            // migration writes into an original-id column of Drafts.
            val originalFileInfoList = runSafely { GetLegacyOriginalFileInfoListBlock(db, this)() } as? List<DraftOriginalFileInfo> ?: emptyList()

            for (legacyOriginalFileInfo in originalFileInfoList) {
                // Each draft's file is moved and its row updated before the next draft is handled.
                migrateLegacyOriginalFile(legacyOriginalFileInfo, db)
            }
        }
    }

    /**
     * Returns -1 when the artist id doesn't normalize or no database opens, and 0 when the count
     * query throws.
     */
    fun getDraftCount(draftType: Int, artistId: String, folderName: String?): Int {
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return -1

        // The clause and the arguments come from the same draftType and folderName, which keeps
        // the number of ? placeholders equal to the argument count; see buildDraftWhereClause.
        val selection = buildDraftWhereClause(draftType, folderName)
        val args = buildWhereArgs(draftType, normalizedArtistId, folderName)

        val database = readableDatabase ?: return -1
        return runSafely { QueryGetDraftCountBlock(database, selection, args)() } as? Int ?: 0
    }

    /**
     * Returns an empty list for an artist id that doesn't normalize, for no database, or for a
     * failing query. draftType goes to the query block as well as into the selection.
     */
    fun getDraftList(draftType: Int, artistId: String?, folderName: String?): List<DraftItem> {
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return emptyList()

        val selection = buildDraftWhereClause(draftType, folderName)
        val args = buildWhereArgs(draftType, normalizedArtistId, folderName)

        return readableDatabase?.let { database ->
            runSafely { QueryGetDraftListBlock(database, selection, args, draftType)() } as? List<DraftItem>
        } ?: emptyList()
    }

    /**
     * The values are written in one transaction; if the insert throws, it is rolled back and
     * printed, and the caller gets no result either way.
     */
    fun insertDraft(values: ContentValues) {
        runInTransaction(readableDatabase) {
            InsertDraftTransaction(values)(it)
        }
    }

    fun updateDraft(values: ContentValues) {
        // Both artist_id and draft_page_id must be present in values. If either is missing, or the
        // artist id doesn't normalize, nothing is updated. The row is matched with the normalized
        // id, not the raw one in values.
        val normalizedArtistId = DraftManager.normalizeArtistId(values.getAsString("artist_id")) ?: return

        val id = values.getAsString("draft_page_id") ?: return

        val databaseWhere = "artist_id = ? and draft_page_id = ?"

        val databaseWhereArgs = arrayOf(normalizedArtistId, id)
        readableDatabase?.let { database ->
            runInTransaction(database) {
                UpdateDraftTransaction(values, databaseWhere, databaseWhereArgs)(it)
            }
        }
    }

    /**
     * The block runs in one transaction, so if it throws, everything it wrote is rolled back and
     * an empty list is returned. The helper itself is passed to the block along with the
     * normalized id.
     */
    fun deleteFolderAndDrafts(artistId: String?, folderName: String): List<DraftItem> {
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return emptyList()

        val database = writableDatabase ?: return emptyList()
        return runInTransaction(database) {
            DeleteFolderAndDraftsInFolderTransaction(normalizedArtistId, folderName, this, normalizedArtistId)(it)
        } as? List<DraftItem> ?: emptyList()
    }

    /**
     * Types 3 and 2 also match the original page column of their mode. For example, draftType 2
     * binds (artistId, "2", originalPageId) against coloring_original_page_id. Every other type
     * ignores originalPageId.
     */
    fun getLatestDraft(draftType: Int, artistId: String?, originalPageId: String?): DraftItem? {
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return null

        val where =
            when (draftType) {
                3 -> {
                    "artist_id = ? and draft_type = ? and live_drawing_original_page_id = ?"
                }
                2 -> {
                    "artist_id = ? and draft_type = ? and coloring_original_page_id = ?"
                }
                else -> {
                    "artist_id = ? and draft_type = ?"
                }
            }
        val whereArgs =
            when (draftType) {
                3, 2 -> {
                    arrayOf(normalizedArtistId, draftType.toString(), originalPageId)
                }
                else -> {
                    arrayOf(normalizedArtistId, draftType.toString())
                }
            }

        // Null when no database opens or the query throws.
        return readableDatabase?.run {
            runSafely { QueryGetLatestDraftBlock(this, where, whereArgs)() } as? DraftItem
        }
    }

    // region Folder
    fun insertFolder(artistId: String, folderName: String): Long {
        // A name this artist already uses returns -1 before anything is written; isExistFolder
        // normalizes the raw id itself.
        if (isExistFolder(artistId, folderName)) return -1L
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return -1L

        // Existing folders are pushed back in one transaction, and the new folder is inserted in a
        // second one, so the two commit separately. The result is the new row id, or -1 if the
        // insert fails.
        val folderList = getFolderList(0, normalizedArtistId)
        writableDatabase?.let { database ->
            runInTransaction(database) {
                PushBackPositionOfFolderListTransaction(folderList, database)(it)
            }
        }

        val database = writableDatabase ?: return -1L
        return runInTransaction(database) {
            InsertFolderTransaction(folderName, normalizedArtistId)(it)
        } as? Long ?: -1L
    }

    /**
     * False covers no match, an artist id that doesn't normalize, no database, and a query that
     * throws.
     */
    fun isExistFolder(artistId: String?, folderName: String?): Boolean {
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return false
        val database = readableDatabase ?: return false
        val selection = "artist_id = ? and folder_name = ?"
        val selectionArgs = arrayOf(normalizedArtistId, folderName)
        return runSafely { IsExistFolderBlock(database, selection, selectionArgs)() } as? Boolean ?: false
    }

    /**
     * The taken-name check comes before anything else. Any later failure also gives -1; otherwise
     * the result is the Int the rename block returns.
     */
    fun renameFolder(artistId: String?, oldFolderName: String, folderName: String): Int {
        if (isExistFolder(artistId, folderName)) return -1

        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return -1

        val database = writableDatabase ?: return -1
        return runInTransaction(database) {
            RenameFolderTransaction(database, normalizedArtistId, oldFolderName, folderName)(it)
        } as? Int ?: -1
    }

    /**
     * 0 is returned both for an artist with no folders and for any failure.
     */
    fun getFolderCount(artistId: String?): Int {
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return 0

        val selection = "artist_id = ?"
        val selectionArgs = arrayOf(normalizedArtistId)

        return readableDatabase?.let { database ->
            runSafely { QueryGetFolderCountBlock(database, selection, selectionArgs)() } as? Int
        } ?: 0
    }

    /**
     * The helper and draftType are passed to the block; insertFolder calls this with draftType 0
     * to get the artist's current folders.
     */
    fun getFolderList(draftType: Int, artistId: String?): List<DraftFolderItem> {
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return emptyList()
        val selection = "artist_id = ?"

        val selectionArgs = arrayOf(normalizedArtistId)

        return readableDatabase?.let { database ->
            runSafely { QueryGetFolderListBlock(database, selection, selectionArgs, this, draftType)() } as? List<DraftFolderItem>
        } ?: emptyList()
    }

    /**
     * Null for an id that doesn't normalize, no database, or a failing query.
     */
    fun getFolder(draftType: Int, artistId: String?, folderName: String): DraftFolderItem? {
        val normalizedArtistId = DraftManager.normalizeArtistId(artistId) ?: return null
        val selection = "artist_id = ? and folder_name = ?"

        val selectionArgs = arrayOf(normalizedArtistId, folderName)

        return readableDatabase?.let { database ->
            runSafely { QueryGetFolderBlock(database, selection, selectionArgs, this, draftType)() } as? DraftFolderItem
        }
    }

    /**
     * All positions in the list are written in one transaction, so if the block throws, no
     * folder's position changes.
     */
    fun updateFolderPosition(folderList: ArrayList<DraftFolderItem>) {
        val database = writableDatabase ?: return
        runInTransaction(database) {
            UpdateFolderPositionTransaction(folderList, database)(it)
        }
    }

    /**
     * Same as getFolder with draftType 0.
     */
    fun getFolderByName(userUuid: String?, folderName: String): DraftFolderItem? = getFolder(0, userUuid, folderName)

    /**
     * The draft is matched by the current artist from DraftManager, not by an id in item; with no
     * current artist nothing changes. A null folderName stores NULL, which buildDraftWhereClause
     * matches with "folder_name is null".
     */
    fun updateFolderName(item: DraftItem, folderName: String?) {
        val userUuid = DraftManager.getCurrentArtistId() ?: return

        val databaseWhere = "artist_id = ? and draft_page_id = ?"
        val databaseWhereArgs = arrayOf(userUuid, item.id)
        val contentValues = ContentValues()
        contentValues.put("folder_name", folderName)

        writableDatabase?.let { database ->
            runInTransaction(database) {
                UpdateFolderNameTransaction(contentValues, databaseWhere, databaseWhereArgs)(it)
            }
        }
    }
    // endregion

    companion object {
        private val TAG: String = DraftDatabaseHelper::class.java.canonicalName

        @Volatile
        var instance: DraftDatabaseHelper? = null

        /** The one drafts database helper of the process, made by DbHelperFactory on first use. */
        @JvmStatic
        fun getInstance(context: Context?): DraftDatabaseHelper = DbHelperFactory().getDraftsDatabase(context)

        /**
         * Walks every row once from the first and keeps only rows of types 2, 3 and 6 that have
         * both an artist id and an original id. draft_type is read as text and parsed with toInt,
         * so a non-numeric value throws out of this method.
         */
        fun toOriginalFileInfoList(cursor: Cursor, @Suppress("UNUSED_PARAMETER") db: DraftDatabaseHelper): ArrayList<DraftOriginalFileInfo> {
            val iDraftPageId = cursor.getColumnIndex("draft_page_id")
            val iArtistId = cursor.getColumnIndex("artist_id")
            val iDraftType = cursor.getColumnIndex("draft_type")
            val iRemixOriginalId = cursor.getColumnIndex("remix_drawing_original_artwork_id")

            val infoList = ArrayList<DraftOriginalFileInfo>()

            if (cursor.count != 0) {
                cursor.moveToFirst()
                for (i in 0 until cursor.count) {
                    val draftPageId = cursor.getString(iDraftPageId)
                    val artistId = cursor.getString(iArtistId)
                    val draftType = cursor.getString(iDraftType).toInt()

                    // Only these draft types keep an original file
                    if (draftType == 2 ||
                        draftType == 3 ||
                        draftType == 6
                    ) {
                        // In remix mode the original is the artwork named in
                        // remix_drawing_original_artwork_id; other modes use the draft's own page
                        // id.
                        val originalId =
                            when (DraftManager.getLocationForDrawingMode(draftType)) {
                                "remix" -> {
                                    cursor.getString(iRemixOriginalId)
                                }
                                else -> {
                                    cursor.getString(iDraftPageId)
                                }
                            }

                        if (artistId != null && originalId != null) {
                            infoList.add(
                                DraftOriginalFileInfo(
                                    draftType,
                                    draftPageId,
                                    artistId,
                                    originalId,
                                ),
                            )
                        }
                    }

                    // The cursor advances after the checks on every pass, so skipped rows are
                    // passed over too and the loop stays in step with the cursor.
                    cursor.moveToNext()
                }
            }

            return infoList
        }

        /**
         * Moves one draft's original file from the artist's draft folder to the original path of
         * its mode, then writes originalPageId into the draft's original-id column. The remix mode
         * reads from the "original" folder but writes under its own name.
         */
        fun migrateLegacyOriginalFile(info: DraftOriginalFileInfo, db: SQLiteDatabase) {
            val artistId = info.artistId
            val normalizedArtistId = DraftManager.normalizeArtistId(artistId)

            val iLocation = info.typeName

            val location =
                if (iLocation == "remix") {
                    "original"
                } else {
                    iLocation
                }

            val fromLocation = DraftManager.getDraftPath(normalizedArtistId, location, info.originalPageId)
            // If fromDir is null, no file is moved, but the row update below still runs.
            val fromDir = DraftManager.ensureDirectory(fromLocation)

            val toLocation = DraftManager.getOriginalPath(iLocation, info.originalPageId)
            val toDir = DraftManager.ensureDirectory(toLocation)

            fromDir?.let {
                val loc = if (iLocation == "remix") "original" else iLocation
                val extension = if (iLocation == "beltevan") ".spp" else ".jpg"
                // For example, "beltevan" with page id "auto_save_7" moves
                // "beltevan_page_auto_save_7.spp" to "beltevan_page_7.spp". Other locations
                // use ".jpg".
                val sourceFileName = loc + "_page_" + info.originalPageId + extension
                val destinationFileName = iLocation + "_page_" + info.originalPageId.replace("auto_save_", "") + extension

                val sourceFile = File(it.path, sourceFileName)

                FileManager.moveFile(sourceFile, toDir, destinationFileName)

                // Remove the old directory once it is empty
                if (it.exists() && it.isDirectory) {
                    val files = it.listFiles()

                    if (files.isNullOrEmpty()) {
                        SharedUtils.x(it)
                    }
                }
            }

            val id = info.draftId

            val databaseWhere = "artist_id = ? and draft_page_id = ?"
            // The row is matched with info.artistId as stored, while the source path above uses
            // the normalized id.
            val databaseWhereArgs = arrayOf(artistId, id)
            val contentValues = ContentValues()

            val column = DraftManager.getOriginalIdColumn(info.draftType)
            // Types with no original-id column get no row update.
            if (column != null) {
                contentValues.put(column, info.originalPageId)
                runInTransaction(db) {
                    UpdateOriginalPageIdInnerTransaction(contentValues, databaseWhere, databaseWhereArgs)(it)
                }
            }
        }

        /**
         * Null if building the item throws.
         */
        fun toDraftFolderItem(cursor: Cursor): DraftFolderItem? = runSafely { CreateDraftFolderItemBlock(cursor)() } as? DraftFolderItem

        /**
         * Always excludes rows with no timestamp or page id and rows whose page id starts with
         * auto_save_. For example, draftType 1 with folderName null gives "... and artist_id = ?
         * and folder_name is null and draft_type IN (?,?)", which has three placeholders.
         */
        fun buildDraftWhereClause(draftType: Int, folderName: String?): String {
            val base =
                "draft_time_stamp is not null" +
                    " and draft_page_id is not null" +
                    " and draft_page_id not like 'auto_save_%'" +
                    " and artist_id = ?" +
                    " and folder_name${if (folderName == null) " is null" else " = ?"}"
            return if (draftType == 1) {
                "$base and draft_type IN (?,?)"
            } else {
                base
            }
        }

        /**
         * Arguments follow the clause's placeholder order: the artist id, then the folder name
         * only when it isn't null, then the type values for type 1. For example, draftType 1 with
         * folderName "Trips" gives [artistId, "Trips", "1", "4"].
         */
        fun buildWhereArgs(draftType: Int, artistId: String, folderName: String?): Array<String?> {
            var base = if (folderName == null) arrayOf<String?>(artistId) else arrayOf<String?>(artistId, folderName)

            // Draft type 1 lists the stored draft types "1" and "4"
            if (draftType == 1) {
                // copyOf pads the new slot with null, which the next line overwrites.
                base = base.copyOf(base.size + 1)
                base[base.size - 1] = "1"
                base = base.copyOf(base.size + 1)
                base[base.size - 1] = "4"
            }

            return base
        }

        /** Runs [block] in a transaction on [database]; returns null if it fails. */
        fun runInTransaction(database: SQLiteDatabase, block: (SQLiteDatabase) -> Any?): Any? =
            try {
                database.beginTransaction()
                val result = block(database)
                // Reached only if block returns normally; without this flag, endTransaction rolls
                // back everything the block wrote.
                database.setTransactionSuccessful()
                result
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                // Runs on every path and commits or rolls back depending on whether the success
                // flag was set.
                database.endTransaction()
            }

        /** Runs [block]; returns null if it throws. */
        fun runSafely(block: () -> Any?): Any? =
            try {
                // Only Exception is caught; an Error still propagates to the caller.
                block()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
    }
}
