/*
 * Restores the app's local brush, color palette, draft and user-design coloring-page databases,
 * and the files that go with them, from a backup. The object resolves local database, WAL and
 * brush-folder locations from the application context when it is first used, and keeps them in
 * shared fields. copyDbsToTempDir produces one standalone database file from a database and its
 * WAL. Each restore routine opens a backup database file, writes its rows into the local helpers,
 * and then copies asset folders. Every folder path built from backup rows is checked so that it
 * stays inside both the backup root and the internal files root. Draft restores can broadcast
 * progress scaled into the 70–100 range.
 */
package app.dispatch2

import app.migration.DatabaseMigrator
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import app.util.AppUtils
import colorpalette.callbacks.PaletteActionConsumer
import com.sec.penup.common.CommonUtils as CursorUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.request.db.BaseDbHelper
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.DraftStore
import com.sec.penup.controller.request.db.FolderUpdateTransaction
import com.sec.penup.controller.request.db.PenupDraftsProvider
import com.sec.penup.controller.request.db.RowInserter
import com.sec.penup.controller.request.db.UDColoringPageDBHelper
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCursorParser
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDao
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDbHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPathHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.util.function.Predicate

/**
 * Singleton, so every field below is global mutable state shared by all callers; the init block
 * runs once, on first access to the object.
 */
object DatabaseBackup {
    /**
     * Local brush database and its WAL; these stay null until initDbPaths runs while an
     * application context is available.
     */
    var belveVelFile: File? = null
    var belveVelWalFile: File? = null
    /**
     * Local color palette database and its WAL, filled by initDbPaths under the same context
     * condition.
     */
    var colorPaletteFile: File? = null
    var colorPaletteWalFile: File? = null
    /**
     * Local brush root folder. copyBrushDb2 dereferences it with !!, so it must be set before a
     * brush restore.
     */
    var brushDir: File? = null
    /**
     * Local user-design coloring-page database and its WAL; isUdPathReady fills them lazily when
     * init had no context.
     */
    var udPageDbFile: File? = null
    var udPageDbWalFile: File? = null

    val signatures: Array<Signature> = arrayOf(
        Signature("308204d4308203bca003020102020900d20995a79c0daad6300d06092a864886f70d01010505003081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d301e170d3131303632323132323531325a170d3338313130373132323531325a3081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100c986384a3e1f2fb206670e78ef232215c0d26f45a22728db99a44da11c35ac33a71fe071c4a2d6825a9b4c88b333ed96f3c5e6c666d60f3ee94c490885abcf8dc660f707aabc77ead3e2d0d8aee8108c15cd260f2e85042c28d2f292daa3c6da0c7bf2391db7841aade8fdf0c9d0defcf77124e6d2de0a9e0d2da746c3670e4ffcdc85b701bb4744861b96ff7311da3603c5a10336e55ffa34b4353eedc85f51015e1518c67e309e39f87639ff178107f109cd18411a6077f26964b6e63f8a70b9619db04306a323c1a1d23af867e19f14f570ffe573d0e3a0c2b30632aaec3173380994be1e341e3a90bd2e4b615481f46db39ea83816448ec35feb1735c1f3020103a382010b30820107301d0603551d0e04160414932c3af70b627a0c7610b5a0e7427d6cfaea3f1e3081d70603551d230481cf3081cc8014932c3af70b627a0c7610b5a0e7427d6cfaea3f1ea181a8a481a53081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d820900d20995a79c0daad6300c0603551d13040530030101ff300d06092a864886f70d01010505000382010100329601fe40e036a4a86cc5d49dd8c1b5415998e72637538b0d430369ac51530f63aace8c019a1a66616a2f1bb2c5fabd6f313261f380e3471623f053d9e3c53f5fd6d1965d7b000e4dc244c1b27e2fe9a323ff077f52c4675e86247aa801187137e30c9bbf01c567a4299db4bf0b25b7d7107a7b81ee102f72ff47950164e26752e114c42f8b9d2a42e7308897ec640ea1924ed13abbe9d120912b62f4926493a86db94c0b46f44c6161d58c2f648164890c512dfb28d42c855bf470dbee2dab6960cad04e81f71525ded46cdd0f359f99c460db9f007d96ce83b4b218ac2d82c48f12608d469733f05a3375594669ccbf8a495544d6c5701e9369c08c810158"),
        Signature("3082041e30820306a003020102020601670c2687f3300d06092a864886f70d01010505003081c4310b3009060355040613024b52311a30180603550408131152657075626c6963206f66204b6f726561311330110603550407130a5375776f6e204369747931253023060355040a131c53616d73756e6720456c656374726f6e69637320436f2e204c74642e31273025060355040b131e4d6f62696c6520436f6d6d756e69636174696f6e7320427573696e657373313430320603550403132b53616d73756e6720506c6174666f726d204b657920666f72206e6f6e2d47616c61787920646576696365733020170d3138313131333038313833315a180f32313138313131323135303030305a3081c4310b3009060355040613024b52311a30180603550408131152657075626c6963206f66204b6f726561311330110603550407130a5375776f6e204369747931253023060355040a131c53616d73756e6720456c656374726f6e69637320436f2e204c74642e31273025060355040b131e4d6f62696c6520436f6d6d756e69636174696f6e7320427573696e657373313430320603550403132b53616d73756e6720506c6174666f726d204b657920666f72206e6f6e2d47616c617879206465766963657330820122300d06092a864886f70d01010105000382010f003082010a0282010100f7049ae9aa6c64c27ebcf799f32bd9118c2870a54b4c9cd200aa33d2f332903b2a6430c608aac3038b65f644d7a82127ec187099beb680c71d3593d2522f94c894c018fb8fb08d3282bea8feafe902ce1a11da806d63366f514b97c6e286221537f758ece2bcb0b2278c4ae9217ff1c078ddb9401ce490f07557b50f6ddbbe43aacae52849a5e465010af4bdf13eae532771f6c8dc370fe715988d615e67dff7870bd4393490d17ab71584dbe7eb549df5b402fb7f0b4db5cc86e4a818601a183fe94a4a2bafd29367507f131490ac3e4e38c61f9f86c82cf2b583656b95139ce4e46c3ce04d9a9587316a47062ced72e186d546bcc39896491ad3242bb658b70203010001a3123010300e0603551d0f0101ff0404030205a0300d06092a864886f70d010105050003820101003347014ea4d8c43a387b28331fd3ba02a4aee7b9ecd340bce8e517c21ee6cc0e295d999ac5e68352ca59f30b82aa2c0736715cc20710338c34beacec99ba7a153cead3ec03640f6b764dcfa0fabfa4df5972b7abbecf532238ae1a1e2b404379f065c4ea8d148f60eb6f51c783b82b28bc97cc4486bfb08f9bba956323044b67d4fefb560c44fa18aeb397c0d87841295de021be9599396a0e734d2ec69dde9b70545db7aa106901437f07dc6d26f99d97b83380bad7b42536a47742935fe143684d8f31f07df44a7c274eaa33ba51863dbe57a1bc66cb988a97ed17f0f86e596c03a511391ec72dc4c79c039657d8b4b4ddd8a2910fa4872a3935d93a6947ad")
    )

    /**
     * Draft paths are vals assigned only in init, so unlike the var fields they cannot be resolved
     * again later; both are null if no context existed at that moment.
     */
    val draftDbFile: File?
    val draftDbWalFile: File?

    init {
        // Each path helper returns early and leaves its fields untouched when there is no
        // application context, so calling them here never throws for a missing context.
        initDbPaths()
        val context = CommonUtils.getInstance().applicationContext
        if (context != null) {
            draftDbFile = context.getDatabasePath("PenUpDrafts.db")
            draftDbWalFile = context.getDatabasePath("PenUpDrafts.db-wal")
        } else {
            draftDbFile = null
            draftDbWalFile = null
        }
        initUdPaths()
    }

    /**
     * Resolves brush, palette and brush-folder locations. It may be called again after init to
     * fill fields that were left null.
     */
    fun initDbPaths() {
        val context = CommonUtils.getInstance().applicationContext ?: return
        belveVelFile = context.getDatabasePath("BelveVel.db")
        belveVelWalFile = context.getDatabasePath("BelveVel.db-wal")
        colorPaletteFile = context.getDatabasePath("PenUpColorPalette.db")
        colorPaletteWalFile = context.getDatabasePath("PenUpColorPalette.db-wal")
        // The same root is read again in copyCustomBrushDir, so moved custom brush folders land
        // under this folder.
        brushDir = File(BrushPathHelper.getBrushRootPath())
    }

    /**
     * Resolves the coloring-page database paths; it is separate so isUdPathReady can retry just
     * these.
     */
    fun initUdPaths() {
        val context = CommonUtils.getInstance().applicationContext ?: return
        udPageDbFile = context.getDatabasePath("PenUpUserDesignColoringPage.db")
        udPageDbWalFile = context.getDatabasePath("PenUpUserDesignColoringPage.db-wal")
    }

    /**
     * Requests one handle from each local database helper and discards it. The call matters only
     * for the side effect of opening each local database before a restore writes to it.
     */
    fun initDatabases(context: Context) {
        BrushDao(context).readableDatabase
        ColorPaletteDbHelper(context).readableDatabase
        DraftDBHelper.lock.getDraftDatabase(context).writableDatabase
        UDColoringPageDBHelper.lock.getDesignDatabase(context).writableDatabase
    }

    /**
     * True when SettingsBackup recorded an empty restored version, or when compareVersions returns
     * a non-null result of at most 0 for the restored version against the running app's version
     * name.
     */
    val isLoginRequired: Boolean
        get() {
            val oldVersion = SettingsBackup.restoredVersion
            val compareVersions = CommonUtils.compareVersions(
                oldVersion,
                CommonUtils.getAppVersionName(
                    CommonUtils.getInstance().applicationContext
                )
            )
            // A null result from compareVersions makes the second term false, so only the
            // empty-string case can then return true.
            return "" == oldVersion || compareVersions != null && compareVersions <= 0
        }

    /**
     * Retries resolution once when the path is still null, for example when init ran before the
     * application context existed. Callers should test this before using udPageDbFile.
     */
    fun isUdPathReady(): Boolean {
        if (udPageDbFile == null) {
            initUdPaths()
        }
        return udPageDbFile != null
    }

    /**
     * Copies category rows from the backup into the local brush database, matching on
     * category_name. Rows with a null category are skipped. A backup category with no local match
     * changes nothing, because update never inserts.
     */
    fun updateCategoryNames(
        db: SQLiteDatabase,
        brushDao: BrushDao
    ) {
        // use closes the backup cursor even if an update throws partway through.
        db.query("category", null, null, null, null, null, null).use { cursor ->
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val itemData = BrushCursorParser.readCategory(cursor)
                    if (itemData.category != null) {
                        val values = BrushCursorParser.categoryToContentValues(itemData)
                        val categoryEq = "category_name =?"
                        val category = itemData.category
                        val args = arrayOf<String>(category!!)
                        // Each write fetches writableDatabase from the helper again rather than
                        // using the backup handle db, which is only read.
                        brushDao.writableDatabase.update("category", values, categoryEq, args)
                    }
                }
            }
        }
    }

    /**
     * Overwrites local built-in brushes with the backup's settings, matched by id. Custom and
     * admin brushes are left to insertCustomBrushes and insertAdminBrushes.
     */
    fun updateBrushes(db: SQLiteDatabase, brushDao: BrushDao) {
        // The filter depends on the backup's schema. When both flag columns exist, custom and
        // admin rows are excluded. When only brush_is_custom exists, custom rows are excluded.
        // When neither exists, every row is taken.
        val cursor: Cursor = if (BrushCursorParser.hasColumn(db, "brush_is_admin")) {
            db.query(
                "brushes", null,
                "brush_is_custom = 0 AND brush_is_admin = 0", null, null, null, null
            )
        } else if (BrushCursorParser.hasColumn(db, "brush_is_custom")) {
            db.query(
                "brushes", null,
                "brush_is_custom = 0",
                null, null, null, null
            )
        } else {
            db.query(
                "brushes", null, null, null, null, null, null
            )
        }

        cursor.use {
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val itemData: BrushItem = BrushCursorParser.readBrushItem(cursor)
                val values = BrushDao.toContentValues(itemData)
                val brushId = itemData.id
                val brushIdEq = "id = ?"
                val brushIdStr = brushId.toString()
                val args = arrayOf(brushIdStr)
                // Rows are matched by id only. A backup id that is absent locally updates zero
                // rows, so built-in brushes missing from this install are not added here.
                brushDao.writableDatabase.update("brushes", values, brushIdEq, args)
            }
        }
        }
    }

    /**
     * Inserts every custom brush from the backup as a new local row. When the new row id differs
     * from the backup id, the brush's files are moved to a folder named after the new id.
     */
    fun insertCustomBrushes(
        db: SQLiteDatabase,
        brushDao: BrushDao,
        brushesDir: String,
    ) {
        // A backup schema without the brush_is_custom column has no custom brushes, so the cursor
        // is null and nothing happens.
        val cursor = if (BrushCursorParser.hasColumn(
                db,
                "brush_is_custom"
            )
        ) {
            // Rows are processed in ascending backup id, so new local ids are handed out in the
            // same order as the backup ids.
            db.query(
                "brushes",
                null,
                "brush_is_custom = ?",
                arrayOf<String>("1"),
                null,
                null,
                "id ASC"
            )
        } else {
            null
        }

        cursor.use { fromDB ->
            if (fromDB != null && fromDB.count > 0) {
                while (fromDB.moveToNext()) {
                    val fromDbId = fromDB.getLong(fromDB.getColumnIndexOrThrow("id"))
                    val values = BrushDao.toContentValues(
                        BrushCursorParser.readBrushItem(fromDB)
                    )
                    // insert returns the new local row id. Brush files live in a folder named
                    // after the id. Example: backup id 5 inserted as local id 12 moves
                    // brushesDir/5 to <brush root>/12; an unchanged id leaves the folder where it
                    // is.
                    val toDbId = brushDao.writableDatabase.insert("brushes", null, values)
                    if (fromDbId != toDbId) {
                        copyCustomBrushDir(fromDbId, toDbId, brushesDir)
                    }
                }
            }
        }
    }

    /**
     * Upserts admin brushes by id. A backup without the brush_is_admin column has no admin rows,
     * so it returns at once.
     */
    fun insertAdminBrushes(
        db: SQLiteDatabase,
        brushDao: BrushDao,
    ) {
        if (!BrushCursorParser.hasColumn(db, "brush_is_admin")) {
            return
        }
        val cursor = db.query(
            "brushes", null, "brush_is_admin = 1", null, null, null,
            null
        )
        cursor.use {
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val itemData = BrushCursorParser.readBrushItem(cursor)
                // Admin rows use toContentValuesWithId, unlike the custom rows, which use
                // toContentValues.
                val values = BrushDao.toContentValuesWithId(itemData)
                val brushId = itemData.id
                val brushIdeEq = "id = ?"
                val brushStr = brushId.toString()
                val args = arrayOf(brushStr)
                val selectRes = brushDao.readableDatabase.query(
                    "brushes",
                    null,
                    brushIdeEq,
                    args, null, null, null
                )
                // Existence is checked per row. The check cursor is closed before any write, so no
                // read cursor stays open while the table is changed.
                val exists = selectRes.count > 0
                selectRes.close()
                if (exists) {
                    val brushId = itemData.id.toString()
                    val brushIdeEq = "id = ?"
                    val args = arrayOf(brushId)
                    // An existing row is overwritten in place; otherwise the row is inserted
                    // below.
                    brushDao.writableDatabase.update("brushes", values, brushIdeEq, args)
                } else {
                    brushDao.writableDatabase.insert("brushes", null, values)
                }
            }
        }
        }
    }

    /**
     * Moves one custom brush folder from the backup's brushesDir/<fromDbId> to the local brush
     * root/<toDbId>. The source folder is deleted only after a walk that raised no IOException.
     */
    fun copyCustomBrushDir(
        fromDbId: Long,
        toDbId: Long,
        brushesDir: String
    ) {
        val dstDir = File(BrushPathHelper.getBrushRootPath())
        // A failed mkdirs is only logged; the walk below still runs and can then fail with its own
        // IOException.
        if (!dstDir.exists()) {
            val mkdirsRes = dstDir.mkdirs()
            if (!mkdirsRes) {
                LogUtil.logError(
                    "ia.c", PLog.LogCategory.COMMON, "dstDir.mkdirs() failed"
                )
            }
        }

        val fromPathRaw = brushesDir + File.separator + fromDbId
        val toPathRaw = BrushPathHelper.getBrushRootPath() + File.separator + toDbId
        val fromPath = Paths.get(fromPathRaw)
        val toPath = Paths.get(toPathRaw)
        try {
            // Files.walk yields fromPath itself first and then its descendants. Each path is
            // handed to PaletteActionConsumer together with both roots. use closes the stream,
            // which releases its open directory handles.
            Files.walk(fromPath).use { stream ->
                stream.forEach(PaletteActionConsumer(2, toPath, fromPath))
            }
        } catch (e: IOException) {
            LogUtil.logError("ia.c", PLog.LogCategory.COMMON, "copyCustomBrushDirToFiles() failed")
            // On an IOException the method returns before the delete, so the source folder is left
            // in place.
            return
        }
        DatabaseMigrator.deleteDirectory(fromPath.toString())
    }

    /**
     * Keeps only the last three name elements of a path, joined with the platform separator.
     * Example: /a/b/brushes/12/brush.json has 5 elements, so indices 2..4 give
     * brushes/12/brush.json. A path with fewer than three elements makes getName throw
     * IllegalArgumentException.
     */
    fun getTailPath(str: String): String {
        val path = Paths.get(str)
        val nameCount = path.nameCount
        val first = path.getName(nameCount - 3).toString()
        val separator = File.separator
        val second = path.getName(nameCount - 2).toString()
        val third = path.getName(nameCount - 1).toString()
        return first + separator + second + separator + third
    }

    /**
     * Converts old-schema backup rows that stored file paths into the folder layout, and changes
     * the backup database itself. It copies each brush's files into its id-based folder, deletes
     * the old directories, and drops the three path columns.
     */
    fun convertBrushPaths(db: SQLiteDatabase, brushesDir: String) {
        try {
            val cursor = db.query(
                "brushes", null, null, null, null, null, null
            )
            cursor.use {
                while (cursor.moveToNext()) {
                    val itemData = BrushCursorParser.readBrushItem(cursor)
                    // Stored paths are cut to their last three elements and re-rooted under
                    // brushesDir, so the prefix recorded in the backup is never used.
                    val jsonPath = cursor.getString(cursor.getColumnIndexOrThrow("json_path"))
                    val shapeBitmapPath =
                        cursor.getString(cursor.getColumnIndexOrThrow("shape_bitmap_path"))
                    val grainBitmapPath =
                        cursor.getString(cursor.getColumnIndexOrThrow("grain_bitmap_path"))
                    val separator = File.separator
                    BrushCursorParser.copyBrushFiles(
                        brushesDir + separator + getTailPath(jsonPath),
                        brushesDir + separator + getTailPath(shapeBitmapPath),
                        brushesDir + separator + getTailPath(grainBitmapPath),
                        BrushPathHelper.getBrushPath(itemData.id, brushesDir),
                        itemData
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure during the copy pass returns before directories are deleted or columns
            // dropped, so the backup keeps its old path columns.
            e.printStackTrace()
            return
        }
        // Runs only after every row was copied without an exception.
        BrushCursorParser.deleteBrushDirectories(db, brushesDir)
        try {
            // The three drops share one try, so if one of them throws, the drops after it are not
            // attempted.
            db.execSQL("ALTER TABLE brushes DROP COLUMN json_path")
            db.execSQL("ALTER TABLE brushes DROP COLUMN shape_bitmap_path")
            db.execSQL("ALTER TABLE brushes DROP COLUMN grain_bitmap_path")
        } catch (e: Exception) {
            // Failures while dropping the old path columns are ignored
        }
    }

    /**
     * Copies src to dst in 16 KiB chunks and overwrites dst. The return inside both use blocks
     * still closes both streams. IOExceptions propagate to the caller: copyDbsToTempDir turns them
     * into null, and copyFilesRecursively logs them and moves on.
     */
    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        FileInputStream(src).use { `in` ->
            FileOutputStream(dst).use { out ->
                val buf = ByteArray(16384)
                while (true) {
                    val length = `in`.read(buf)
                    // read returns -1 at end of stream, which ends the loop.
                    if (length > 0) {
                        out.write(buf, 0, length)
                    } else {
                        return
                    }
                }
            }
        }
    }

    /**
     * Maps a DraftState onto Drafts column names, with draftType stored as its string form. It
     * covers fewer columns than insertDraft copies: no sketch_* columns and no
     * art_filter_content_url.
     */
    fun toContentValues(draft: DraftState): ContentValues {
        val values = ContentValues()
        values.put("artist_id", draft.artistId)
        values.put("draft_page_id", draft.draftPageId)
        values.put("draft_type", draft.draftType.toString())
        values.put("draft_time_stamp", draft.draftTimeStamp)
        values.put("background_opacity", draft.backgroundOpacity)
        values.put("replay_last_frame", draft.replayLastFrame)
        values.put("background_visibility", draft.backgroundVisibility)
        values.put("crop_overlay_rect_left", draft.cropRectLeft)
        values.put("crop_overlay_rect_right", draft.cropRectRight)
        values.put("crop_overlay_rect_top", draft.cropRectTop)
        values.put("crop_overlay_rect_bottom", draft.cropRectBottom)
        values.put("canvas_width", draft.canvasWidth)
        values.put("canvas_height", draft.canvasHeight)
        values.put("live_drawing_is_my_artwork_visible", draft.liveMyArtworkVisible)
        values.put("live_drawing_is_original_visible", draft.liveOriginalVisible)
        values.put("live_drawing_my_artwork_opacity", draft.liveMyArtworkOpacity)
        values.put("live_drawing_original_opacity", draft.liveOriginalOpacity)
        values.put("remix_drawing_original_artwork_id", draft.remixOriginalArtworkId)
        values.put("canvas_size_option", draft.canvasSizeOption)
        values.put("tool_mode", draft.toolMode)
        values.put("folder_name", draft.folderName)
        values.put("coloring_original_page_id", draft.coloringOriginalPageId)
        values.put("live_drawing_original_page_id", draft.liveOriginalPageId)
        values.put("drawing_guide_data", draft.drawingGuideData)
        values.put("is_timelapse_enabled", draft.isTimelapseEnabled)
        return values
    }

    /**
     * Copies a database and its WAL into the smart_switch_db_temp folder under the internal files
     * path. It then opens the copy and checkpoints it, so the returned path names one
     * self-contained file. It returns null on an IOException.
     */
    fun copyDbsToTempDir(src: File, src2: File): String? {
        val filesPath = DirectoryManager.internalFilesPath
        val separator = File.separator
        // A failure to create the folder is only logged; the copy below then raises an IOException
        // and the method returns null.
        if (!DirectoryManager.ensureDirectory(filesPath + separator + "smart_switch_db_temp")) {
            LogUtil.logError("ia.c", PLog.LogCategory.IO, "Failed to create directory")
        }
        try {
            val dstMain = filesPath + separator + "smart_switch_db_temp" + separator + src.name
            // SQLite finds a WAL by the name <database>-wal, so the checkpoint can merge the copy
            // only when src2.name is src.name plus -wal, as with the paths set in this object.
            val dstWal = filesPath + separator + "smart_switch_db_temp" + separator + src2.name
            copyFile(src, File(dstMain))
            // A missing WAL is skipped, and the main file alone is then the complete database.
            if (src2.exists()) copyFile(src2, File(dstWal))
            // Merge the copied WAL file into the copied database
            val openDatabase = SQLiteDatabase.openDatabase(dstMain, null, 0)
            openDatabase.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null).close()
            openDatabase.close()
            return dstMain
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Mirrors srcDir into dstDir, recursing into subfolders and copying files whose name passes
     * the filter; a null filter copies every file.
     */
    fun copyFilesRecursively(
        srcDir: File,
        dstDir: File,
        filter: Predicate<String?>?
    ) {
        // listFiles returns null when srcDir is missing or not a directory, so nothing is copied.
        val files = srcDir.listFiles()
        if (files != null) {
            for (srcFile in files) {
                val dstFile = File(dstDir, srcFile.name)
                if (srcFile.isDirectory) {
                    copyFilesRecursively(srcFile, dstFile, filter)
                } else {
                    // The destination folder is created only when a file is about to be written
                    // into it, so source folders that hold no files produce no destination
                    // folders.
                    if (!dstDir.exists()) {
                        val mkdirsRes = dstDir.mkdirs()
                        if (!mkdirsRes) {
                            LogUtil.logError(
                                "ia.c",
                                PLog.LogCategory.COMMON,
                                "dstDir.mkdirs() failed"
                            )
                        }
                    }
                    try {
                        // The filter sees only the file name, not its path. A file that fails to
                        // copy is logged and skipped, and the loop continues with the next file.
                        if (filter == null || filter.test(srcFile.name)) {
                            copyFile(srcFile, dstFile)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Maps restore progress into the 70–100 percent band and broadcasts it. Example: 50 of 200
     * bytes gives 0.25, then 0.25*30 = 7.5 truncated to 7, plus 70, so 77 is sent. A ratio above 1
     * is clamped to 100. A fullSize of 0 sends nothing.
     */
    fun sendRestoreProgress(currentSize: Long, fullSize: Long) {
        if (fullSize == 0L) return
        val total: Double =
            currentSize.toDouble() / fullSize
        val intPercent = ((if (total >= 1) 1.0 else total) * 30).toInt() + 70
        sendRestoreIntent(
            intPercent,
            "com.samsung.android.intent.action.PROGRESS_RESTORE_PENUP"
        )
        LogUtil.logInfoAlways(
            "ia.c", PLog.LogCategory.COMMON, "IMPORT send Progress Intent: $intPercent"
        )
    }

    /**
     * Broadcasts the given action with the percent value under the RESTORE_SIZE extra, using the
     * application context.
     */
    fun sendRestoreIntent(progress: Int, action: String) {
        val intent = Intent(action)
        intent.putExtra("RESTORE_SIZE", progress)
        val application = CommonUtils.getInstance().applicationContext
        application.sendBroadcast(intent)
    }

    /**
     * Restores brushes from a backup database file, then copies brush files from brushesDir into
     * the local brush root through NotOriginalFilter. Nothing happens if the file does not exist.
     */
    fun copyBrushDb2(context: Context, db: File, brushesDir: String) {
        LogUtil.logInfoAlways("ia.c", PLog.LogCategory.COMMON, "copyBrushDb()")
        if (db.exists()) {
            val brushDao = BrushDao(context)
            try {
                // Flag 0 opens the backup read-write, because convertBrushPaths may alter its
                // schema.
                SQLiteDatabase.openDatabase(
                    db.path, null, 0
                ).use { dbFromRestoreData ->
                    val backupDbVersion = dbFromRestoreData.version
                    // Backups at schema version 8 or lower are converted first, so the steps below
                    // read the id-based folder layout.
                    if (backupDbVersion <= 8) {
                        convertBrushPaths(dbFromRestoreData, brushesDir)
                    }
                    // Custom brushes are inserted first. updateBrushes skips custom rows, and
                    // insertAdminBrushes handles admin rows separately, so no row is written
                    // twice.
                    insertCustomBrushes(dbFromRestoreData, brushDao, brushesDir)
                    updateBrushes(dbFromRestoreData, brushDao)
                    insertAdminBrushes(dbFromRestoreData, brushDao)
                    updateCategoryNames(dbFromRestoreData, brushDao)
                }
            } catch (e: java.lang.Exception) {
                LogUtil.logError(
                    "ia.c",
                    PLog.LogCategory.COMMON,
                    "brush db copy failed : " + e.message
                )
            }
            // The helper is closed whether or not the database step failed.
            brushDao.close()
            // The file copy runs even after a database failure. It sits outside the try, so a null
            // brushDir throws from !! to the caller.
            copyFilesRecursively(
                File(brushesDir),
                brushDir!!,
                NotOriginalFilter()
            )
        }
    }

    /**
     * Replaces all local color palettes with those in the backup database file and then marks
     * palettes as initialized. Nothing happens if the file does not exist.
     */
    fun copyColorPaletteDb2(context: Context, db: File) {
        LogUtil.logInfoAlways("ia.c", PLog.LogCategory.COMMON, "copyColorPaletteDb()")
        if (db.exists()) {
            val colorPaletteDbHelper = ColorPaletteDbHelper(context)
            try {
                val backupDb = SQLiteDatabase.openDatabase(
                    db.path, null, 0
                )
                backupDb.use { backupDb ->
                    val backupDbVersion = backupDb.version
                    // Backups at version 1 or lower are migrated in place before reading; flag 0
                    // opens them read-write for this.
                    if (backupDbVersion <= 1) {
                        AppUtils.migrateColorPalette(backupDb)
                    }
                    try {
                        // Clear and replace: a failed delete is only logged and the inserts still
                        // run, so they are added to the rows already there.
                        colorPaletteDbHelper.writableDatabase.execSQL("DELETE FROM ColorPalette")
                    } catch (e: SQLException) {
                        LogUtil.logError(
                            ColorPaletteDbHelper.TAG,
                            PLog.LogCategory.IO,
                            "deleteAllPalette() failed"
                        )
                    }
                    backupDb.query("ColorPalette", null, null, null, null, null, null)
                        .use { cursor ->

                            if (cursor.count > 0) {
                                while (cursor.moveToNext()) {
                                    val values = ColorPaletteDbHelper.cursorToValues(cursor)
                                    // Rows that cursorToValues cannot convert return null and are
                                    // skipped.
                                    if (values != null) {
                                        val writableDB: SQLiteDatabase? =
                                            colorPaletteDbHelper.writableDatabase
                                        writableDB?.insert("ColorPalette", null, values)
                                    }
                                }
                            }
                        }
                }
            } catch (e: java.lang.Exception) {
                LogUtil.logError(
                    "ia.c",
                    PLog.LogCategory.COMMON,
                    "color palette db copy failed : " + e.message
                )
            }
            colorPaletteDbHelper.close()
            // The flag is set after the attempt whatever its outcome, including a failed copy.
            PreferenceRegistry.settingPreferences.putBoolean("KEY_PALETTE_ONCE_INITIALIZED", true)
        }
    }

    /**
     * Writes one backup Drafts row into the local draft database. If the draft already exists, the
     * row goes through FolderUpdateTransaction; otherwise it is inserted with RowInserter.
     */
    fun insertDraft(cursor: Cursor, draftDBHelper: DraftDBHelper) {
        // These raw values only decide whether the draft already exists. getColumnIndex returns -1
        // for a missing column.
        val artistId = cursor.getString(
            cursor.getColumnIndex(
                "artist_id"
            )
        )
        val draftPageId = cursor.getString(
            cursor.getColumnIndex(
                "draft_page_id"
            )
        )
        val values: ContentValues?
        values = try {
            val contentValues = ContentValues()
            val string = CursorUtils.getString(cursor, "artist_id")
            if (string != null) {
                contentValues.put("artist_id", string)
            }
            val string2 = CursorUtils.getString(cursor, "draft_page_id")
            if (string2 != null) {
                contentValues.put("draft_page_id", string2)
            }
            val string3 = CursorUtils.getString(cursor, "draft_type")
            if (string3 != null) {
                contentValues.put("draft_type", string3)
            }
            val long = CursorUtils.getLong(cursor, "draft_time_stamp")
            if (long != null) {
                contentValues.put("draft_time_stamp", long.toLong())
            }
            val integer = CursorUtils.getInteger(cursor, "background_opacity")
            if (integer != null) {
                contentValues.put("background_opacity", integer.toInt())
            }
            val integer2 = CursorUtils.getInteger(cursor, "replay_last_frame")
            if (integer2 != null) {
                contentValues.put("replay_last_frame", integer2.toInt())
            }
            val integer3 =
                CursorUtils.getInteger(cursor, "background_visibility")
            if (integer3 != null) {
                contentValues.put("background_visibility", integer3.toInt())
            }
            val float = CursorUtils.getFloat(cursor, "crop_overlay_rect_left")
            if (float != null) {
                contentValues.put("crop_overlay_rect_left", float.toFloat())
            }
            val float2 = CursorUtils.getFloat(cursor, "crop_overlay_rect_right")
            if (float2 != null) {
                contentValues.put("crop_overlay_rect_right", float2.toFloat())
            }
            val float3 = CursorUtils.getFloat(cursor, "crop_overlay_rect_top")
            if (float3 != null) {
                contentValues.put("crop_overlay_rect_top", float3.toFloat())
            }
            val float4 =
                CursorUtils.getFloat(cursor, "crop_overlay_rect_bottom")
            if (float4 != null) {
                contentValues.put("crop_overlay_rect_bottom", float4.toFloat())
            }
            val integer4 = CursorUtils.getInteger(cursor, "sketch_mode_on")
            if (integer4 != null) {
                contentValues.put("sketch_mode_on", integer4.toInt())
            }
            val integer5 = CursorUtils.getInteger(cursor, "sketch_contrast")
            if (integer5 != null) {
                contentValues.put("sketch_contrast", integer5.toInt())
            }
            val integer6 =
                CursorUtils.getInteger(cursor, "sketch_color_selector")
            if (integer6 != null) {
                contentValues.put("sketch_color_selector", integer6.toInt())
            }
            val integer7 = CursorUtils.getInteger(cursor, "sketch_color")
            if (integer7 != null) {
                contentValues.put("sketch_color", integer7.toInt())
            }
            val string4 =
                CursorUtils.getString(cursor, "art_filter_content_url")
            if (string4 != null) {
                contentValues.put("art_filter_content_url", string4)
            }
            val integer8 = CursorUtils.getInteger(cursor, "canvas_width")
            if (integer8 != null) {
                contentValues.put("canvas_width", integer8.toInt())
            }
            val integer9 = CursorUtils.getInteger(cursor, "canvas_height")
            if (integer9 != null) {
                contentValues.put("canvas_height", integer9.toInt())
            }
            val integer10 =
                CursorUtils.getInteger(cursor, "live_drawing_is_my_artwork_visible")
            if (integer10 != null) {
                contentValues.put("live_drawing_is_my_artwork_visible", integer10.toInt())
            }
            val integer11 =
                CursorUtils.getInteger(cursor, "live_drawing_is_original_visible")
            if (integer11 != null) {
                contentValues.put("live_drawing_is_original_visible", integer11.toInt())
            }
            val integer12 =
                CursorUtils.getInteger(cursor, "live_drawing_my_artwork_opacity")
            if (integer12 != null) {
                contentValues.put("live_drawing_my_artwork_opacity", integer12.toInt())
            }
            val integer13 =
                CursorUtils.getInteger(cursor, "live_drawing_original_opacity")
            if (integer13 != null) {
                contentValues.put("live_drawing_original_opacity", integer13.toInt())
            }
            val string5 =
                CursorUtils.getString(cursor, "remix_drawing_original_artwork_id")
            if (string5 != null) {
                contentValues.put("remix_drawing_original_artwork_id", string5)
            }
            val integer14 =
                CursorUtils.getInteger(cursor, "canvas_size_option")
            if (integer14 != null) {
                contentValues.put("canvas_size_option", integer14.toInt())
            }
            val integer15 = CursorUtils.getInteger(cursor, "tool_mode")
            if (integer15 != null) {
                contentValues.put("tool_mode", integer15.toInt())
            }
            val string6 = CursorUtils.getString(cursor, "folder_name")
            if (string6 != null) {
                contentValues.put("folder_name", string6)
            }
            val string7 =
                CursorUtils.getString(cursor, "coloring_original_page_id")
            if (string7 != null) {
                contentValues.put("coloring_original_page_id", string7)
            }
            val string8 =
                CursorUtils.getString(cursor, "live_drawing_original_page_id")
            if (string8 != null) {
                contentValues.put("live_drawing_original_page_id", string8)
            }
            val string9 = CursorUtils.getString(cursor, "drawing_guide_data")
            if (string9 != null) {
                contentValues.put("drawing_guide_data", string9)
            }
            val integer16 =
                CursorUtils.getInteger(cursor, "is_timelapse_enabled")
            if (integer16 != null) {
                contentValues.put("is_timelapse_enabled", integer16.toInt())
            }
            contentValues
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while reading the row discards it entirely, and nothing is written.
            null
        }
        // The else binds to the inner if. Null values write nothing. An existing draft takes the
        // update path. Any other non-null values are inserted.
        if (values != null) if (DraftManager.hasDraft(artistId, draftPageId)) {
            // The update uses the normalized artist id. A null normalized id, or a missing page
            // id, skips the row silently.
            val firstArtistId = DraftManager.normalizeArtistId(values.getAsString("artist_id"))
            if (firstArtistId != null) {
                val firstDraftPageId = values.getAsString("draft_page_id")
                if (firstDraftPageId != null) {
                    // A null writable database skips the write without logging.
                    val db: SQLiteDatabase? = draftDBHelper.writableDatabase
                    if (db != null) {
                        BaseDbHelper.runTransaction(
                            db, FolderUpdateTransaction(
                                draftDBHelper,
                                values,
                                firstArtistId,
                                firstDraftPageId
                            )
                        )
                    }
                }
            }
        } else {
            val db2: SQLiteDatabase? = draftDBHelper.writableDatabase
            if (db2 != null) {
                BaseDbHelper.runTransaction(
                    db2, RowInserter(
                        draftDBHelper,
                        values,
                        0
                    )
                )
            }
        }
    }

    /**
     * Builds one provider update per entry, matched on artist_id and draft_page_id. Entries that
     * are null or lack either key are skipped.
     */
    fun buildDraftUpdates(contentValuesList: ArrayList<ContentValues?>): ArrayList<ContentProviderOperation> {
        val operations = ArrayList<ContentProviderOperation>()
        for (i in 0 until contentValuesList.size) {
            val contentValues = contentValuesList[i]
            if (contentValues != null && contentValues.containsKey("artist_id") && contentValues.containsKey(
                    "draft_page_id"
                )
            ) {
                operations.add(
                    ContentProviderOperation.newUpdate(PenupDraftsProvider.CONTENT_URI)
                        .withValues(contentValues).withSelection(
                            "artist_id = ? and draft_page_id = ?", arrayOf(
                                contentValues.getAsString("artist_id"),
                                contentValues.getAsString("draft_page_id")
                            )
                        ).build()
                )
            }
        }
        return operations
    }

    /**
     * Writes every backup draft row locally, collects each draft's own folder and its
     * original-page folder, drops any path that escapes either root, and copies the rest from the
     * backup root into the internal files path.
     */
    fun copyDraftFiles(
        draftDBHelper: DraftDBHelper,
        reportProgress: Boolean,
        backupRootPath: String,
        backupDb: SQLiteDatabase
    ) {
        backupDb.query("Drafts", null as Array<String?>?, null, null, null, null, null)
            .use { cursor ->

                val pathSet: MutableSet<String?> = HashSet<String?>()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        // Each row is written before its folders are collected, so a later failure
                        // leaves the earlier rows already in the database.
                        insertDraft(cursor, draftDBHelper)
                        val artistId = cursor.getString(cursor.getColumnIndex("artist_id"))
                        val draftType = cursor.getString(cursor.getColumnIndex("draft_type"))
                        // parseInt throws NumberFormatException for a non-numeric draft_type. That
                        // ends the loop, and the exception reaches restoreDraftFolders, which
                        // returns 1.
                        val draftFolderName = DraftManager.getLocationForDrawingMode(Integer.parseInt(draftType))
                        val draftPageId2 = cursor.getString(cursor.getColumnIndex("draft_page_id"))
                        val relativePathRoot = if (artistId == null || draftPageId2 == null) null else DraftManager.buildDraftPath(artistId, draftFolderName, draftPageId2)
                        // A set, so drafts that share a folder are copied only once.
                        pathSet.add(relativePathRoot)
                        val relativeDstPath = DraftManager.getLocationForDrawingMode(Integer.parseInt(cursor.getString(cursor.getColumnIndex("draft_type"))))
                        // Drafts that have an original page also bring that page's folder under
                        // the same mode location.
                        val originalPageId = DraftManager.getOriginalPageId(cursor)
                        val relativePathOriginal = if (originalPageId == null) null else DraftManager.buildOriginalPath(relativeDstPath, originalPageId)
                        pathSet.add(relativePathOriginal)
                    }
                }
                // Uses canonical paths, so a relative path such as ../../x that resolves outside
                // either root is logged and removed before any copy.
                pathSet.removeIf { folderRelativePath ->
                    val outside = !isInsideDir(
                        DirectoryManager.internalFilesPath,
                        File(DirectoryManager.internalFilesPath + File.separator + folderRelativePath)
                    ) || !isInsideDir(
                        backupRootPath,
                        File(backupRootPath + File.separator + folderRelativePath)
                    )
                    if (outside) {
                        LogUtil.logError(
                            "ia.c", PLog.LogCategory.COMMON, "draft path is invalid : $folderRelativePath"
                        )
                    }
                    outside
                }
                // The progress path makes two passes: the first sums all folder sizes, the second
                // copies the folders.
                if (reportProgress) {
                    var totalRestoreSize: Long = 0
                    var curRestoreSize: Long = 0
                    for (folderRelativePath in pathSet) {
                        val restoreDir = File(
                            backupRootPath + File.separator + folderRelativePath
                        )
                        totalRestoreSize += CommonUtils.getFolderSize(restoreDir)
                    }
                    var curItrIdx = 0
                    for (folderRelativePath in pathSet) {
                        val separator = File.separator
                        val folderFullPath =
                            backupRootPath + separator + folderRelativePath
                        val restoreDirVal = File(folderFullPath)
                        curRestoreSize += CommonUtils.getFolderSize(restoreDirVal)
                        val draftsFolder = DirectoryManager.internalFilesPath + separator + folderRelativePath
                        val destDirVal = File(draftsFolder)
                        copyFilesRecursively(
                            restoreDirVal, destDirVal, null
                        )
                        // Reports only on every 15th folder. Example: 40 folders send reports
                        // after indices 0, 15 and 30, so the last folders copied send no update.
                        if (curItrIdx % 15 == 0) {
                            sendRestoreProgress(
                                curRestoreSize, totalRestoreSize
                            )
                        }
                        curItrIdx++
                    }
                } else {
                    for (folderRelativePath in pathSet) {
                        val separator = File.separator
                        val restoreDir = File(
                            backupRootPath + separator + folderRelativePath
                        )
                        val destDir = File(
                            DirectoryManager.internalFilesPath + separator + folderRelativePath
                        )
                        copyFilesRecursively(restoreDir, destDir, null)
                    }
                }
            }
    }

    /**
     * Restores draft folders, then draft rows and their files, from a backup database file. It
     * returns 0 on success, and 1 when the file is missing or any exception escapes.
     */
    fun restoreDraftFolders(
        context: Context,
        db: File,
        backupRootPath: String,
        reportProgress: Boolean
    ): Int {
        if (!db.exists()) {
            return 1
        }
        // The helper is closed in the finally block on both the success path and the failure path.
        val draftDBHelper = DraftDBHelper.lock.getDraftDatabase(context)
        try {
            val backupDb = SQLiteDatabase.openDatabase(
                db.path, null, 0
            )
            backupDb.use { backupDb ->
                backupDb.query(
                    "DraftFolder",
                    null as Array<String?>?,
                    null as String?,
                    null as Array<String?>?,
                    null as String?,
                    null as String?,
                    null as String?
                ).use { cursor ->
                    if (cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            val tag = BaseDbHelper.TAG
                            // A row whose read raises SQLiteException or IOException is logged and
                            // skipped.
                            val draftFolderItem: DraftFolderItem? = try {
                                val id = cursor.getInt(
                                    cursor.getColumnIndexOrThrow(
                                        "id"
                                    )
                                ).toString()
                                val folderName = cursor.getString(
                                    cursor.getColumnIndexOrThrow(
                                        "folder_name"
                                    )
                                )
                                val artistId = cursor.getString(
                                    cursor.getColumnIndexOrThrow(
                                        "artist_id"
                                    )
                                )
                                val folderPosition = cursor.getInt(
                                    cursor.getColumnIndexOrThrow(
                                        "folder_position"
                                    )
                                )
                                // A null folder_name or artist_id throws from !!, which these
                                // catches do not handle, so the outer catch ends the restore with
                                // 1.
                                DraftFolderItem(
                                    id,
                                    folderName!!,
                                    artistId!!,
                                    folderPosition
                                )
                            } catch (e: SQLiteException) {
                                CommonUtils.logException(tag, e)
                                null
                            } catch (e: IOException) {
                                CommonUtils.logException(tag, e)
                                null
                            }
                            if (draftFolderItem != null) {
                                // Only the artist id and folder name are used; the backup's id and
                                // folder_position are not passed on.
                                draftDBHelper.insertFolder(
                                    draftFolderItem.artistId,
                                    draftFolderItem.folderName
                                )
                            }
                        }
                    }
                }
                // Files and draft rows are restored after all folders exist, so a draft can refer
                // to its folder_name.
                copyDraftFiles(draftDBHelper, reportProgress, backupRootPath, backupDb)
                return 0
            }
        } catch (e: java.lang.Exception) {
            LogUtil.logError(
                "ia.c", PLog.LogCategory.COMMON, "draft folder db copy failed : " + e.message
            )
            return 1
        } finally {
            draftDBHelper.close()
        }
    }

    /**
     * Restores one user-design coloring page. It skips rows with a null id or an auto-save id and
     * rejects paths outside either root. It copies the page's files, then inserts a database row
     * only when none exists and the image file is present.
     */
    fun restoreUdPage(
        cursor: Cursor,
        udDb: UDColoringPageDBHelper,
        backupRootPath: String
    ) {
        val localPageId =
            cursor.getString(cursor.getColumnIndex("local_page_id")) ?: return
        // Auto-saved pages are never restored.
        if (localPageId.startsWith("auto_save_UD_")) {
            return
        }
        val relativePath = DraftManager.buildOriginalPath(
            "coloring", localPageId
        )
        val restoreDir = File(
            backupRootPath + File.separator + relativePath
        )
        val destDir = File(DirectoryManager.internalFilesPath + File.separator + relativePath)
        if (!isInsideDir(DirectoryManager.internalFilesPath, destDir) ||
            !isInsideDir(backupRootPath, restoreDir)
        ) {
            LogUtil.logError(
                "ia.c", PLog.LogCategory.COMMON, "user design coloring page path is invalid : $localPageId"
            )
            return
        }
        // The files are copied before the existence check, so they are copied again even for pages
        // already in the database.
        copyFilesRecursively(restoreDir, destDir, null)
        if (udDb.queryByLocalPageId(localPageId) != null) {
            val log = "user design coloring page already exists : $localPageId"
            LogUtil.logInfoAlways(
                "ia.c",
                PLog.LogCategory.COMMON,
                log
            )
            return
        }
        val originalImagePath = DraftManager.getColoringFilePath(localPageId)
        // The row is inserted only when the image path resolves to an existing file after the
        // copy; otherwise the missing file is logged.
        if (originalImagePath != null && File(originalImagePath).isFile) {
            // The last constructor argument is always null here.
            val item = UDColoringPageItem(
                localPageId, cursor.getString(cursor.getColumnIndex("server_page_id")), originalImagePath,
                cursor.getLong(cursor.getColumnIndex("created_time")), null
            )
            udDb.insert(DraftStore.toContentValues(item))
            return
        }
        LogUtil.logError(
            "ia.c", PLog.LogCategory.COMMON, "user design coloring page file is missing : $localPageId"
        )
    }

    /**
     * Restores every user-design coloring page row from a backup database file through
     * restoreUdPage.
     */
    fun restoreUdColoringPages(
        context: Context,
        db: File,
        backupRootPath: String
    ) {
        LogUtil.logInfoAlways("ia.c", PLog.LogCategory.COMMON, "restoreUDColoringPages()")
        if (db.exists()) {
            val udDb: UDColoringPageDBHelper = UDColoringPageDBHelper.lock.getDesignDatabase(context)
            try {
                // Flag 1 opens the backup read-only; this routine only reads from it.
                val backupDb = SQLiteDatabase.openDatabase(
                    db.path, null, 1
                )
                backupDb.use { backupDb ->
                    backupDb.query(
                        "UserDesignColoringPage",
                        null as Array<String?>?,
                        null as String?,
                        null as Array<String?>?,
                        null as String?,
                        null as String?,
                        null as String?
                    ).use { cursor ->
                        while (cursor.moveToNext()) {
                            restoreUdPage(cursor, udDb, backupRootPath)
                        }
                    }
                    // Returns from the whole function, so the log below runs only when the backup
                    // file does not exist.
                    return
                }
            } catch (e: java.lang.Exception) {
                LogUtil.logError(
                    "ia.c",
                    PLog.LogCategory.COMMON,
                    "user design coloring page db copy failed : " + e.message
                )
                return
            }
        }
        LogUtil.logInfoAlways(
            "ia.c",
            PLog.LogCategory.COMMON,
            "no user design coloring page db in backup"
        )
    }

    /**
     * Canonical paths resolve .. and symbolic links. Path.startsWith compares whole name elements,
     * so /data/files2 is not inside /data/files. An IOException counts as outside.
     */
    private fun isInsideDir(base: String, target: File): Boolean {
        return try {
            target.canonicalFile.toPath().startsWith(File(base).canonicalFile.toPath())
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Deletes auto-saved pages from the coloring-page database at dbPath. Failures are logged, not
     * thrown.
     */
    fun clearAutoSavedUdPages(dbPath: String) {
        try {
            val db = SQLiteDatabase.openDatabase(
                dbPath, null, 0
            )
            db.use { db ->
                db.execSQL("DELETE FROM UserDesignColoringPage WHERE local_page_id LIKE 'auto_save_UD_%'")
                LogUtil.logInfoAlways(
                    "ia.c",
                    PLog.LogCategory.COMMON,
                    "Cleared auto saved UDColoringPages"
                )
            }
        } catch (e: Exception) {
            LogUtil.logError(
                "ia.c",
                PLog.LogCategory.COMMON,
                "Failed to clear auto saved UDColoringPages: $e"
            )
        }
    }

    /**
     * Sets description to NULL on every row of the coloring-page database at dbPath. Failures are
     * logged, not thrown.
     */
    fun clearUdPageDescriptions(dbPath: String) {
        try {
            val db = SQLiteDatabase.openDatabase(dbPath, null, 0)
            db.use { db ->
                db.execSQL("UPDATE UserDesignColoringPage SET description = NULL")
                LogUtil.logInfoAlways(
                    "ia.c",
                    PLog.LogCategory.COMMON,
                    "Cleared UDColoringPage descriptions"
                )
            }
        } catch (e: Exception) {
            LogUtil.logError(
                "ia.c",
                PLog.LogCategory.COMMON,
                "Failed to clear UDColoringPage descriptions: $e"
            )
        }
    }

}
