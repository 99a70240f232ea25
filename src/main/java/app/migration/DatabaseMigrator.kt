/*
 * Restores the app's brush, color palette and draft data from backed-up SQLite files into the live
 * databases and file folders. Each copy entry point first requires that the backup file exists and
 * that the backup's recorded app version is not newer than the installed one. It then opens the
 * backup database, upgrades old schemas in place when needed, and moves rows into the live tables
 * through their helpers. After the rows, it copies the matching files on disk from the restore
 * folder. Draft restores can broadcast progress in the 70 to 100 range, and the path fields are
 * filled once at object creation from the application context.
 */
package app.migration

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import app.dispatch2.DraftState
import app.util.AppUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPathHelper
import android.content.pm.Signature
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.util2.CommonUtils
import app.util3.FileManager
import app.util3.PLogger
import app.util3.PreferenceStores
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.Utility
import com.sec.penup.controller.DispatchConsumer
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.PenupDraftsProvider
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushFilter
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVelDbHelper
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDatabase
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.ArrayList
import java.util.Comparator
import java.util.HashSet

/**
 * Singleton holding resolved database paths and the restore steps. Its init block reads the
 * application context, so the first access must happen once that context is set, or the paths stay
 * null.
 */
object DatabaseMigrator {

    private const val TAG = "x1.b"

    /**
     * Set by initPaths, not at declaration: together with the write-ahead log files below, these
     * stay null if initPaths never receives a context.
     */
    var brushDbFile: File? = null
    var brushDbWalFile: File? = null
    var colorPaletteDbFile: File? = null
    var colorPaletteDbWalFile: File? = null
    /**
     * Brush directory from CommonUtils. copyBrushDb copies restored brush files into it as the
     * last step.
     */
    var restoreDir: File? = null

    val trustedSignatures: Array<Signature> = arrayOf(
        Signature("308204d4308203bca003020102020900d20995a79c0daad6300d06092a864886f70d01010505003081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d301e170d3131303632323132323531325a170d3338313130373132323531325a3081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100c986384a3e1f2fb206670e78ef232215c0d26f45a22728db99a44da11c35ac33a71fe071c4a2d6825a9b4c88b333ed96f3c5e6c666d60f3ee94c490885abcf8dc660f707aabc77ead3e2d0d8aee8108c15cd260f2e85042c28d2f292daa3c6da0c7bf2391db7841aade8fdf0c9d0defcf77124e6d2de0a9e0d2da746c3670e4ffcdc85b701bb4744861b96ff7311da3603c5a10336e55ffa34b4353eedc85f51015e1518c67e309e39f87639ff178107f109cd18411a6077f26964b6e63f8a70b9619db04306a323c1a1d23af867e19f14f570ffe573d0e3a0c2b30632aaec3173380994be1e341e3a90bd2e4b615481f46db39ea83816448ec35feb1735c1f3020103a382010b30820107301d0603551d0e04160414932c3af70b627a0c7610b5a0e7427d6cfaea3f1e3081d70603551d230481cf3081cc8014932c3af70b627a0c7610b5a0e7427d6cfaea3f1ea181a8a481a53081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d820900d20995a79c0daad6300c0603551d13040530030101ff300d06092a864886f70d01010505000382010100329601fe40e036a4a86cc5d49dd8c1b5415998e72637538b0d430369ac51530f63aace8c019a1a66616a2f1bb2c5fabd6f313261f380e3471623f053d9e3c53f5fd6d1965d7b000e4dc244c1b27e2fe9a323ff077f52c4675e86247aa801187137e30c9bbf01c567a4299db4bf0b25b7d7107a7b81ee102f72ff47950164e26752e114c42f8b9d2a42e7308897ec640ea1924ed13abbe9d120912b62f4926493a86db94c0b46f44c6161d58c2f648164890c512dfb28d42c855bf470dbee2dab6960cad04e81f71525ded46cdd0f359f99c460db9f007d96ce83b4b218ac2d82c48f12608d469733f05a3375594669ccbf8a495544d6c5701e9369c08c810158"),
        Signature("3082041e30820306a003020102020601670c2687f3300d06092a864886f70d01010505003081c4310b3009060355040613024b52311a30180603550408131152657075626c6963206f66204b6f726561311330110603550407130a5375776f6e204369747931253023060355040a131c53616d73756e6720456c656374726f6e69637320436f2e204c74642e31273025060355040b131e4d6f62696c6520436f6d6d756e69636174696f6e7320427573696e657373313430320603550403132b53616d73756e6720506c6174666f726d204b657920666f72206e6f6e2d47616c61787920646576696365733020170d3138313131333038313833315a180f32313138313131323135303030305a3081c4310b3009060355040613024b52311a30180603550408131152657075626c6963206f66204b6f726561311330110603550407130a5375776f6e204369747931253023060355040a131c53616d73756e6720456c656374726f6e69637320436f2e204c74642e31273025060355040b131e4d6f62696c6520436f6d6d756e69636174696f6e7320427573696e657373313430320603550403132b53616d73756e6720506c6174666f726d204b657920666f72206e6f6e2d47616c617879206465766963657330820122300d06092a864886f70d01010105000382010f003082010a0282010100f7049ae9aa6c64c27ebcf799f32bd9118c2870a54b4c9cd200aa33d2f332903b2a6430c608aac3038b65f644d7a82127ec187099beb680c71d3593d2522f94c894c018fb8fb08d3282bea8feafe902ce1a11da806d63366f514b97c6e286221537f758ece2bcb0b2278c4ae9217ff1c078ddb9401ce490f07557b50f6ddbbe43aacae52849a5e465010af4bdf13eae532771f6c8dc370fe715988d615e67dff7870bd4393490d17ab71584dbe7eb549df5b402fb7f0b4db5cc86e4a818601a183fe94a4a2bafd29367507f131490ac3e4e38c61f9f86c82cf2b583656b95139ce4e46c3ce04d9a9587316a47062ced72e186d546bcc39896491ad3242bb658b70203010001a3123010300e0603551d0f0101ff0404030205a0300d06092a864886f70d010105050003820101003347014ea4d8c43a387b28331fd3ba02a4aee7b9ecd340bce8e517c21ee6cc0e295d999ac5e68352ca59f30b82aa2c0736715cc20710338c34beacec99ba7a153cead3ec03640f6b764dcfa0fabfa4df5972b7abbecf532238ae1a1e2b404379f065c4ea8d148f60eb6f51c783b82b28bc97cc4486bfb08f9bba956323044b67d4fefb560c44fa18aeb397c0d87841295de021be9599396a0e734d2ec69dde9b70545db7aa106901437f07dc6d26f99d97b83380bad7b42536a47742935fe143684d8f31f07df44a7c274eaa33ba51863dbe57a1bc66cb988a97ed17f0f86e596c03a511391ec72dc4c79c039657d8b4b4ddd8a2910fa4872a3935d93a6947ad")
    )

    /**
     * Resolved once in init and never reassigned. Null when no application context existed at
     * first access.
     */
    val draftsDbFile: File?
    val draftsDbWalFile: File?

    val isVersionCompatible: Boolean
        get() {
            val backupVersion = SmartSwitchBackup.appVersion
            val currentVersion = Utility.getVersionName(PenUpApp.appContext.applicationContext)
            var result: Int? = null
            if (null != backupVersion && null != currentVersion) {
                try {
                    // Splits on literal dots and drops trailing empty parts. A version with fewer
                    // than four parts that matches up to its end throws an index exception below,
                    // which leaves result null.
                    val backupVersionArray = backupVersion!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val currentVersionArray = currentVersion!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (backupVersionArray.get(0).toInt() != currentVersionArray.get(0).toInt()) {
                        result = backupVersionArray.get(0).toInt() - currentVersionArray.get(0).toInt()
                    } else if (backupVersionArray.get(1).toInt() != currentVersionArray.get(1).toInt()) {
                        result = backupVersionArray.get(1).toInt() - currentVersionArray.get(1).toInt()
                    } else if (backupVersionArray.get(2).toInt() != currentVersionArray.get(2).toInt()) {
                        result = backupVersionArray.get(2).toInt() - currentVersionArray.get(2).toInt()
                    } else {
                        result = backupVersionArray.get(3).toInt() - currentVersionArray.get(3).toInt()
                    }
                } catch (e: NumberFormatException) {
                    PLogger.logError("VersionUtils", LogCategory.SERVER, "Invalid version info")
                } catch (e: Exception) {
                    PLogger.logDebug("VersionUtils", LogCategory.COMMON, e.toString())
                }

            }

            // Incompatible when the backup version is unknown or newer than the installed one
            return if (("" != backupVersion) && (null == result || 0 < result!!)) false else true
        }

    /**
     * Paths are resolved only through the application context. Without it, brush and palette files
     * remain null and both draft files are set to null.
     */
    init {
        val context = PenUpApp.appContext
        if (context != null) {
            initPaths(context.applicationContext)
        }
        val applicationContext = PenUpApp.appContext?.applicationContext
        if (applicationContext != null) {
            draftsDbFile = applicationContext.getDatabasePath("PenUpDrafts.db")
            draftsDbWalFile = applicationContext.getDatabasePath("PenUpDrafts.db-wal")
        } else {
            draftsDbFile = null
            draftsDbWalFile = null
        }
    }

    /**
     * Resolves the live brush and palette database files and the brush restore target. A null
     * context returns with every field unchanged, so it can be called again later with a real
     * context.
     */
    fun initPaths(context: Context?) {
        if (context == null) {
            return
        }

        brushDbFile = context.getDatabasePath("BelveVel.db")
        brushDbWalFile = context.getDatabasePath("BelveVel.db-wal")

        colorPaletteDbFile = context.getDatabasePath("PenUpColorPalette.db")
        colorPaletteDbWalFile = context.getDatabasePath("PenUpColorPalette.db-wal")

        // Re-read from CommonUtils on each call, so the destination follows the current brush
        // directory.
        restoreDir = File(CommonUtils.getBrushDirectory())
    }

    /**
     * Copies a database and, if present, its write-ahead log into a temp folder under the files
     * directory. It then opens the copy and runs a TRUNCATE checkpoint, which folds the log into
     * the main file. The returned path points at that single consolidated copy, and null means a
     * file copy threw IOException.
     */
    fun copyDatabasesToTemp(dbFile: File, walFile: File): String? {
        val path = FileManager.filesDir
        val tempDir = File(
            StringBuilder().append(path).append(File.separator).append("smart_switch_db_temp").toString()
        )
        // mkdir creates only the last folder, so the files directory itself must already exist.
        if (!tempDir.exists()) {
            tempDir.mkdir()
        }

        try {
            val dbPath =
                path + File.separator + "smart_switch_db_temp" + File.separator + dbFile.name
            val walPath =
                path + File.separator + "smart_switch_db_temp" + File.separator + walFile.name
            // Both copies go to fixed names in the temp folder, so a later call overwrites earlier
            // temp copies of the same database.
            copyFile(dbFile, File(dbPath))
            if (walFile.exists()) {
                copyFile(walFile, File(walPath))
            }
            // The checkpoint needs the log file next to the copy under the same base name, which
            // is why the log is copied before opening.
            val db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE)
            val cursor = db.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null)
            cursor.close()
            db.close()
            return dbPath
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Maps copied against total onto the 70..100 band. For example, 50 of 200 gives 0.25 * 30 =
     * 7.5, truncated to 7, so 77 is sent. A zero total sends nothing, which avoids dividing by
     * zero.
     */
    fun reportProgress(currentSize: Long, totalSize: Long) {
        if (totalSize == 0.toLong()) {
            return
        }
        // A ratio above 1, when copied overshoots total, is clamped so progress never exceeds 100.
        val ratio = currentSize.toDouble() / totalSize
        // Restore progress of drafts covers the range 70..100
        val progress = ((if (ratio >= 1.0) 1.0 else ratio) * 30.0).toInt() + 70
        sendProgressIntent(
            progress,
            "com.samsung.android.intent.action.PROGRESS_RESTORE_PENUP"
        )
        PLogger.logDebug(
            TAG,
            LogCategory.COMMON,
            "" + "IMPORT" + " send Progress Intent: " + progress
        )
    }

    /**
     * Broadcasts the given value under the RESTORE_SIZE extra to any receiver registered for the
     * action. reportProgress passes the restore progress action.
     */
    fun sendProgressIntent(restoreSize: Int, intentName: String?) {
        val progressIntent = Intent(intentName)
        progressIntent.putExtra("RESTORE_SIZE", restoreSize)
        PenUpApp.appContext.applicationContext.sendBroadcast(progressIntent)
    }

    /**
     * Replaces every live palette row with the backup's rows. The backup file is opened read-write
     * because an old schema, version 1 or lower, is migrated in place before reading. Errors
     * inside are logged, not thrown, and the palette-initialized preference is set afterwards even
     * when the copy failed.
     */
    fun copyColorPaletteDb(context: Context, colorPaletteDbFile: File) {
        if (!colorPaletteDbFile.exists()) {
            return
        }

        // Returning here skips the preference write below, so the palette stays marked
        // uninitialized for an incompatible backup.
        if (!isVersionCompatible) {
            return
        }

        val colorPaletteDatabase = ColorPaletteDatabase(context)
        try {
            val db = SQLiteDatabase.openDatabase(
                colorPaletteDbFile.getPath(), null,
                SQLiteDatabase.OPEN_READWRITE
            )
            try {
                var version = db.getVersion()
                // The migration must run before the query below so the rows read match the columns
                // that cursorToValues expects.
                if (version <= 1) {
                    AppUtils.migrateColorPalette(db)
                }

                // Clearing first makes the restore a full replace. A failed delete is only logged,
                // so the inserts still run and may add to existing rows.
                try {
                    colorPaletteDatabase.getWritableDatabase().execSQL("DELETE FROM ColorPalette")
                } catch (e: Exception) {
                    PLogger.logError(
                        "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.c",
                        LogCategory.IO,
                        "deleteAllPalette() failed"
                    )
                }

                // The backup table must be named ColorPalette after any migration. A missing table
                // throws and ends in the outer catch.
                val cursor = db.query("ColorPalette", null, null, null, null, null, null)
                try {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            val values = ColorPaletteDatabase.cursorToValues(cursor)
                            // Rows that cursorToValues cannot convert are skipped, not inserted as
                            // empty rows.
                            if (values == null) {
                                continue
                            }
                            colorPaletteDatabase.getWritableDatabase()?.insert(
                                "ColorPalette",
                                null,
                                values
                            )
                        }
                    }
                } finally {
                    cursor.close()
                }
            } finally {
                db.close()
            }
        } catch (e: Exception) {
            PLogger.logError(
                TAG,
                LogCategory.COMMON,
                "color palette db copy failed : " + e.message
            )
        }

        // Runs after the outer catch, so the live helper is closed on both success and failure.
        colorPaletteDatabase.close()
        PreferenceStores.settingPrefs
            .putBoolean("KEY_PALETTE_ONCE_INITIALIZED", true)
    }

    /**
     * Restores brushes from a backup database, then copies brush files from restoreDirPath into
     * restoreDir through BrushFilter(2). Database steps run in a fixed order: path migration for
     * schema 8 or lower, custom brush inserts, updates of built-in brushes, admin brush merges,
     * then category updates. Any exception stops the remaining database steps, but the file copy
     * still runs.
     */
    fun copyBrushDb(context: Context, brushDbFile: File, restoreDirPath: String) {
        if (!brushDbFile.exists()) {
            return
        }

        if (!isVersionCompatible) {
            return
        }

        val helper = BelveVelDbHelper(context)
        try {
            // Flag 0 opens the file read-write, which the path migration needs because it alters
            // the backup's schema.
            val db = SQLiteDatabase.openDatabase(brushDbFile.getPath(), null, 0)
            try {
                val version = db.getVersion()
                // Must run before the other steps: it reads the old path columns, which
                // dropLegacyColumns removes at its end.
                if (version <= 8) {
                    migrateBrushPaths(db, restoreDirPath)
                }
                // Custom brushes are inserted first, so copyCustomBrushDir moves their folders out
                // of restoreDirPath before the bulk copyDirectory at the end sees that folder.
                copyCustomBrushes(db, helper, restoreDirPath)
                updateBrushes(db, helper)
                mergeAdminBrushes(db, helper)
                copyCategories(db, helper)
            } finally {
                db.close()
            }
        } catch (e: Exception) {
            PLogger.logError(
                TAG,
                LogCategory.COMMON,
                "brush db copy failed : " + e.message
            )
        }
        // Closed outside the try, so it also runs after a logged failure.
        helper.close()
        // A null restoreDir, when initPaths never ran, is passed on, and copyDirectory only
        // dereferences it when a source file is found.
        copyDirectory(File(restoreDirPath), restoreDir, BrushFilter(2))
    }

    /**
     * Re-homes each brush's stored absolute file paths under restoreDirPath by keeping the last
     * three path segments. It hands the three rebuilt paths, together with the brush's folder from
     * BrushPathHelper, to copyBrushFiles. Afterwards it creates brush folders and drops the legacy
     * columns, so this must run only once per backup file.
     */
    fun migrateBrushPaths(db: SQLiteDatabase, restoreDirPath: String) {
        try {
            val allCursor = db.query("brushes", null, null, null, null, null, null)
            try {
                while (allCursor.moveToNext()) {
                    try {
                    val item = BelveVelDbHelper.cursorToBrush(allCursor)
                    // All three paths are read from the raw cursor columns, not from the parsed
                    // item, so they reflect the old stored values.
                    BelveVelDbHelper.copyBrushFiles(
                        restoreDirPath + File.separator + shortenPath(
                            allCursor.getString(
                                allCursor.getColumnIndexOrThrow(
                                    "json_path"
                                )
                            )
                        ),
                        restoreDirPath + File.separator + shortenPath(
                            allCursor.getString(
                                allCursor.getColumnIndexOrThrow(
                                    "shape_bitmap_path"
                                )
                            )
                        ),
                        restoreDirPath + File.separator + shortenPath(
                            allCursor.getString(
                                allCursor.getColumnIndexOrThrow(
                                    "grain_bitmap_path"
                                )
                            )
                        ),
                        BrushPathHelper.getBrushPath(item!!.id, restoreDirPath),
                        item
                    )
                    } catch (e: Exception) {
                        // A bad row, such as a null brush or a path with fewer than three
                        // segments, is skipped and the loop continues.
                        e.printStackTrace()
                    }
                }
            } finally {
                allCursor.close()
            }
        } catch (e: Exception) {
            // A failure of the query itself ends here.
            e.printStackTrace()
        }

        // Runs even when the query failed above, so the folder and column steps do not depend on
        // any row succeeding.
        BelveVelDbHelper.createBrushFolders(db, restoreDirPath)
        BelveVelDbHelper.dropLegacyColumns(db)
    }

    /**
     * Keeps the last three segments of a path. For "/data/a/brushes/12/shape.png", the name count
     * is 5, so segments 2, 3 and 4 give "brushes/12/shape.png". Fewer than three segments gives a
     * negative index, which throws.
     */
    fun shortenPath(path: String): String {
        val nioPath = Paths.get(path)
        val nameCount = nioPath.getNameCount()
        return nioPath.getName(nameCount - 3).toString() + File.separator +
            nioPath.getName(nameCount - 2).toString() + File.separator +
            nioPath.getName(nameCount - 1).toString()
    }

    /**
     * Inserts every backup brush flagged custom into the live table in ascending id order. When
     * the live table assigns a different row id, the brush's folder is moved to match. Backups
     * without the custom column are skipped entirely.
     */
    fun copyCustomBrushes(
        db: SQLiteDatabase,
        helper: BelveVelDbHelper,
        restoreDirPath: String
    ) {
        var customCursor: Cursor? = null
        // Checked on the backup database, because older schemas lack the column and the query
        // would throw.
        if (BelveVelDbHelper.hasColumn(db, "brush_is_custom")) {
            customCursor = db.query(
                "brushes",
                null,
                "brush_is_custom = ?",
                arrayOf<String?>("1"),
                null,
                null,
                "id ASC"
            )
        }

        if (customCursor == null) {
            return
        }

        try {
            if (customCursor.getCount() > 0) {
                while (customCursor.moveToNext()) {
                    val id = customCursor.getLong(customCursor.getColumnIndexOrThrow("id"))
                    val brush = BelveVelDbHelper.cursorToBrush(customCursor)
                    val value = BelveVelDbHelper.toContentValues(brush)
                    // insert returns the row id the live table stored the row under, which can
                    // differ from the backup id when that id is already taken.
                    val newId = helper.writableDatabase.insert("brushes", null, value)
                    // Only a changed id needs a folder move. With an unchanged id, the folder
                    // stays under restoreDirPath for the bulk copy in copyBrushDb.
                    if (id != newId) {
                        copyCustomBrushDir(restoreDirPath, id, newId)
                    }
                }
            }
        } finally {
            customCursor.close()
        }
    }

    /**
     * Copies the tree at restoreDirPath/oldId to brushDirectory/newId, walking every entry through
     * DispatchConsumer(4, dstPath, srcPath). It then deletes the source tree, so the later bulk
     * copy does not also place the folder under oldId.
     */
    fun copyCustomBrushDir(restoreDirPath: String, oldId: Long, newId: Long) {
        val dstDir = File(CommonUtils.getBrushDirectory())
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                PLogger.logError(
                    TAG,
                    LogCategory.COMMON,
                    "dstDir.mkdirs() failed"
                )
            }
        }

        // Built from restoreDirPath and the numeric id, so oldId 7 reads from restoreDirPath/7.
        val srcPath = Paths.get(
            StringBuilder(restoreDirPath).append(File.separator).append(oldId).toString()
        )
        val dstPath = Paths.get(
            CommonUtils.getBrushDirectory() + File.separator + newId
        )
        try {
            // use closes the walk stream. A missing source folder makes walk throw IOException,
            // which is logged and leaves the source untouched.
            Files.walk(srcPath).use { it.forEach(DispatchConsumer(4, dstPath, srcPath)) }
        } catch (e: IOException) {
            PLogger.logError(
                TAG,
                LogCategory.COMMON,
                "copyCustomBrushDirToFiles() failed"
            )
            return
        }

        // The source folder is deleted only after the copy succeeded.
        deleteDirectory(srcPath.toString())
    }

    /**
     * Recursively mirrors srcDir into dstDir. A null listing, meaning a missing folder or not a
     * directory, returns at once. Destination folders are created only when a file is about to be
     * written, so empty source folders produce nothing.
     */
    fun copyDirectory(srcDir: File, dstDir: File?, filter: BrushFilter?) {
        val files = srcDir.listFiles() ?: return
        for (file in files) {
            val dstFile = File(dstDir, file.name)
            // Directories recurse without the filter. Only file names are tested against it.
            if (file.isDirectory) {
                copyDirectory(file, dstFile, filter)
            } else {
                // A failed mkdirs is only logged. The copy below then fails with IOException for
                // that file, which is printed, and the loop moves on.
                if (!dstDir!!.exists() && !dstDir.mkdirs()) {
                    PLogger.logError(
                        TAG,
                        LogCategory.COMMON,
                        "dstDir.mkdirs() failed"
                    )
                }
                try {
                    // A null filter copies every file, as the draft restore does.
                    if (filter == null || filter.test(file.name)) {
                        copyFile(file, dstFile)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Deletes the tree at directoryPath. Each delete result is ignored, so a file that cannot be
     * removed leaves its parent folders in place without any log.
     */
    fun deleteDirectory(directoryPath: String) {
        val path = Paths.get(directoryPath)
        try {
            // Deepest entries first so directories are empty when deleted
            Files.walk(path).use { stream ->
                stream.sorted(Comparator.reverseOrder<Path>()).map { it.toFile() }
                    .forEach { it.delete() }
            }
        } catch (e: IOException) {
            PLogger.logDebug(TAG, LogCategory.IO, "deleteDirectory() failed")
        }
    }

    /**
     * Overwrites live rows with backup rows for built-in brushes, meaning neither custom nor
     * admin, matching on id. The row filter depends on which flag columns the backup schema has.
     * Backup rows whose id is missing in the live table change nothing, because update only
     * touches existing rows.
     */
    fun updateBrushes(db: SQLiteDatabase, helper: BelveVelDbHelper) {
        // Picks the narrowest filter the schema allows. With neither flag column, every backup row
        // counts as built-in.
        val cursor = if (BelveVelDbHelper.hasColumn(db, "brush_is_admin")) {
            db.query(
                "brushes",
                null,
                "brush_is_custom = 0 AND brush_is_admin = 0",
                null,
                null,
                null,
                null
            )
        } else if (BelveVelDbHelper.hasColumn(db, "brush_is_custom")) {
            db.query("brushes", null, "brush_is_custom = 0", null, null, null, null)
        } else {
            db.query("brushes", null, null, null, null, null, null)
        }

        cursor.use {
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                val brush = BelveVelDbHelper.cursorToBrush(cursor)
                val value = BelveVelDbHelper.toContentValues(brush)
                val id = brush!!.id
                // Assumes cursorToBrush returns a brush for every row. A null fails the non-null
                // assertion and aborts the rest of copyBrushDb through its catch.
                helper.writableDatabase.update("brushes", value, "id = ?", arrayOf<String?>(id.toString() + ""))
            }
        }
        }
    }

    /**
     * Upserts admin brushes by id: existing live rows are updated and missing ones inserted. Both
     * use values that include the id, so the live row keeps the backup's id. Backups without the
     * admin column have none and return early.
     */
    fun mergeAdminBrushes(db: SQLiteDatabase, helper: BelveVelDbHelper) {
        if (!BelveVelDbHelper.hasColumn(db, "brush_is_admin")) {
            return
        }

        val cursor = db.query(
            "brushes",
            null,
            "brush_is_admin = 1",
            null,
            null,
            null,
            null
        )

        cursor.use {
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                val brush = BelveVelDbHelper.cursorToBrush(cursor)
                val brushValues = BelveVelDbHelper.toContentValuesWithId(brush)

                val findBackupCursor = helper.readableDatabase.query(
                    "brushes", null, "id = ?",
                    arrayOf<String?>(brush!!.id.toString() + ""), null, null, null
                )
                // Existence is checked before writing. The check cursor is closed right away, so
                // each row opens and closes one short query.
                val isBackupExists: Boolean = findBackupCursor.getCount() > 0
                findBackupCursor.close()

                if (isBackupExists) {
                    helper.writableDatabase.update(
                        "brushes",
                        brushValues,
                        "id = ?",
                        arrayOf<String?>(brush!!.id.toString() + "")
                    )
                } else {
                    helper.writableDatabase.insert("brushes", null, brushValues)
                }
            }
        }
        }
    }

    /**
     * Applies backup category settings to live categories with the same category_name. Names
     * absent from the live table are not added, because this only updates.
     */
    fun copyCategories(db: SQLiteDatabase, helper: BelveVelDbHelper) {
        val cursor = db.query("category", null, null, null, null, null, null)
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    val category = BelveVelDbHelper.cursorToCategory(cursor)
                    val values =BelveVelDbHelper.categoryToContentValues(category)
                    helper.writableDatabase.update(
                        "category", values, "category_name =?",
                        arrayOf<String?>(category!!.name)
                    )
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Upserts every backup draft row, then copies each draft's folder, and its original-page
     * folder when one exists, from restoreDirPath into the files directory. Paths that would
     * resolve outside either directory are dropped before any copy. With live set, progress is
     * broadcast while copying. The caller owns db and helper, and only the cursor is closed here.
     */
    fun copyDrafts(
        db: SQLiteDatabase,
        helper: DraftDatabaseHelper,
        restoreDirPath: String,
        live: Boolean
    ) {
        val cursor = db.query("Drafts", null, null, null, null, null, null)
        try {
            val draftPaths: MutableSet<String?> = HashSet<String?>()
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Rows are written before any file copy, so a failed folder copy still leaves
                    // the draft row restored.
                    saveDraftFromCursor(cursor, helper)
                    draftPaths.add(DraftManager.getDraftPathFromCursor(cursor))
                    val loc =
                        DraftManager.getLocationForDrawingMode(cursor.getString(cursor.getColumnIndex("draft_type")).toInt())
                    val originalPageId = DraftManager.getOriginalPageId(cursor)
                    // A draft without an original page adds null to the set, and the HashSet keeps
                    // a single null however many rows have none.
                    draftPaths.add(if (originalPageId != null) DraftManager.buildOriginalPath(loc, originalPageId) else null)
                }
            }

            val filesDirPath = FileManager.filesDir.toString()
            // The canonical check rejects paths that contain ".." or resolve through links outside
            // the base. A path must stay inside both the restore folder and the files directory to
            // be kept.
            draftPaths.removeAll { draftPath ->
                !isInsideDir(restoreDirPath, File(restoreDirPath + File.separator + draftPath)) ||
                    !isInsideDir(filesDirPath, File(filesDirPath + File.separator + draftPath))
            }

            // The first loop totals the values S returns over all kept paths. The second
            // accumulates them per path as it copies, so the ratio given to reportProgress tracks
            // copied against total.
            if (live) {
                var total = 0L
                var copied = 0L
                for (draftPath in draftPaths) {
                    total += androidx.databinding.SharedUtils.S(File(restoreDirPath + File.separator + draftPath))
                }

                var i = 0
                for (draftPath in draftPaths) {
                    val srcPath = File("$restoreDirPath${File.separator}$draftPath")
                    copied += androidx.databinding.SharedUtils.S(srcPath)
                    copyDirectory(
                        srcPath,
                        File(FileManager.filesDir + File.separator + draftPath),
                        null
                    )
                    // Progress is broadcast every 15 copied drafts
                    if (i++ % 15 == 0) {
                        // The check uses the value of i before the increment, so with 40 drafts
                        // progress goes out after drafts 1, 16 and 31. Nothing forces a final
                        // report at 100.
                        reportProgress(copied, total)
                    }
                }
            } else {
                // Same copy without size accounting or broadcasts. Set iteration order is
                // unspecified in both branches.
                for (draftPath in draftPaths) {
                    copyDirectory(
                        File("$restoreDirPath${File.separator}$draftPath"),
                        File(FileManager.filesDir + File.separator + draftPath),
                        null
                    )
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Resolves both paths canonically, then requires an exact match or a prefix followed by a
     * separator. The separator keeps "/a/bc" from passing as inside "/a/b". An IOException while
     * resolving counts as outside.
     */
    private fun isInsideDir(baseDir: String, child: File): Boolean {
        return try {
            val base = File(baseDir).canonicalPath
            val target = child.canonicalPath
            target == base || target.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Restores draft folders, then draft rows and files, from one backup database. Returns 0 on
     * success and 1 when the file is missing, the versions are incompatible, or any step throws.
     * The helper from getInstance is closed in the finally, whatever the outcome.
     */
    fun copyDraftFolders(context: Context, draftFoldersDbFile: File, restoreDirPath: String, live: Boolean): Int {
        if (!draftFoldersDbFile.exists()) {
            // Both early returns happen before the helper is obtained, so nothing needs closing.
            return 1
        }

        if (!isVersionCompatible) {
            return 1
        }

        val helper = DraftDatabaseHelper.getInstance(context)
        try {
            val db = SQLiteDatabase.openDatabase(draftFoldersDbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE)
            try {

                // Folders are inserted before drafts so draft rows that name a folder find it
                // already present.
                val cursor = db.query("DraftFolder", null, null, null, null, null, null)
                try {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            val item = DraftDatabaseHelper.toDraftFolderItem(cursor)
                            if (item != null) {
                                helper.insertFolder(item.artistId, item.folderName)
                            }
                        }
                    }
                } finally {
                    cursor.close()
                }

                copyDrafts(db, helper, restoreDirPath, live)
            } finally {
                db.close()
            }
            // Reached only after copyDrafts finishes. An exception in it, including an unreadable
            // draft_type, skips this and returns 1.
            return 0

        } catch (e: Exception) {
            PLogger.logError(TAG, LogCategory.COMMON, "draft folder db copy failed : " + e.message)
            return 1
        } finally {
            helper.close()
        }
    }

    /**
     * Copies one backup draft row into the live table, updating it when DraftManager already has
     * that artist and page, and inserting it otherwise. Any column missing from the cursor makes
     * the whole row skipped, not partly written.
     */
    fun saveDraftFromCursor(cursor: Cursor, helper: DraftDatabaseHelper) {
        // These two reads use getColumnIndex without the throwing variant. They feed only the
        // hasDraft lookup, and a missing column fails the same way inside the try below.
        val userId = cursor.getString(cursor.getColumnIndex("artist_id"))
        val draftPageId = cursor.getString(cursor.getColumnIndex("draft_page_id"))

        var values: ContentValues? = null
        try {
            values = ContentValues()
            values.put("artist_id", cursor.getString(cursor.getColumnIndexOrThrow("artist_id")))
            values.put("draft_page_id", cursor.getString(cursor.getColumnIndexOrThrow("draft_page_id")))
            values.put("draft_type", cursor.getString(cursor.getColumnIndexOrThrow("draft_type")))
            values.put("draft_time_stamp", cursor.getLong(cursor.getColumnIndexOrThrow("draft_time_stamp")))
            values.put("background_opacity", cursor.getInt(cursor.getColumnIndexOrThrow("background_opacity")))
            values.put("replay_last_frame", cursor.getInt(cursor.getColumnIndexOrThrow("replay_last_frame")))
            values.put("background_visibility", cursor.getInt(cursor.getColumnIndexOrThrow("background_visibility")))
            values.put("crop_overlay_rect_left", cursor.getFloat(cursor.getColumnIndexOrThrow("crop_overlay_rect_left")))
            values.put("crop_overlay_rect_right", cursor.getFloat(cursor.getColumnIndexOrThrow("crop_overlay_rect_right")))
            values.put("crop_overlay_rect_top", cursor.getFloat(cursor.getColumnIndexOrThrow("crop_overlay_rect_top")))
            values.put("crop_overlay_rect_bottom", cursor.getFloat(cursor.getColumnIndexOrThrow("crop_overlay_rect_bottom")))
            values.put("sketch_mode_on", cursor.getInt(cursor.getColumnIndexOrThrow("sketch_mode_on")))
            values.put("sketch_contrast", cursor.getInt(cursor.getColumnIndexOrThrow("sketch_contrast")))
            values.put("sketch_color_selector", cursor.getInt(cursor.getColumnIndexOrThrow("sketch_color_selector")))
            values.put("sketch_color", cursor.getInt(cursor.getColumnIndexOrThrow("sketch_color")))
            values.put("art_filter_content_url", cursor.getString(cursor.getColumnIndexOrThrow("art_filter_content_url")))
            values.put("canvas_width", cursor.getInt(cursor.getColumnIndexOrThrow("canvas_width")))
            values.put("canvas_height", cursor.getInt(cursor.getColumnIndexOrThrow("canvas_height")))
            values.put(
                "live_drawing_is_my_artwork_visible",
                cursor.getInt(cursor.getColumnIndexOrThrow("live_drawing_is_my_artwork_visible"))
            )
            values.put(
                "live_drawing_is_original_visible",
                cursor.getInt(cursor.getColumnIndexOrThrow("live_drawing_is_original_visible"))
            )
            values.put(
                "live_drawing_my_artwork_opacity",
                cursor.getInt(cursor.getColumnIndexOrThrow("live_drawing_my_artwork_opacity"))
            )
            values.put(
                "live_drawing_original_opacity",
                cursor.getInt(cursor.getColumnIndexOrThrow("live_drawing_original_opacity"))
            )
            values.put(
                "remix_drawing_original_artwork_id",
                cursor.getString(cursor.getColumnIndexOrThrow("remix_drawing_original_artwork_id"))
            )
            values.put("canvas_size_option", cursor.getInt(cursor.getColumnIndexOrThrow("canvas_size_option")))
            values.put("tool_mode", cursor.getInt(cursor.getColumnIndexOrThrow("tool_mode")))
            values.put("folder_name", cursor.getString(cursor.getColumnIndexOrThrow("folder_name")))
            values.put(
                "coloring_original_page_id",
                cursor.getString(cursor.getColumnIndexOrThrow("coloring_original_page_id"))
            )
            values.put(
                "live_drawing_original_page_id",
                cursor.getString(cursor.getColumnIndexOrThrow("live_drawing_original_page_id"))
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Clearing values marks the row as unreadable, so the write below is skipped.
            values = null
        }

        if (null != values) {
            if (DraftManager.hasDraft(userId, draftPageId)) {
                helper.updateDraft(values)
            } else {
                helper.insertDraft(values)
            }
        }
    }

    /**
     * Streams source into destination in 16 KiB chunks, replacing any existing destination
     * content. read returns -1 at end of file, which ends the loop. Both streams are closed by use
     * even when a read or write throws, and the IOException reaches the caller.
     */
    fun copyFile(source: File, destination: File) {
        FileInputStream(source).use { fi ->
            FileOutputStream(destination).use { fo ->
                val buffer = ByteArray(16384)
                var len = 0
                while ((fi.read(buffer).also { len = it }) > 0) {
                    fo.write(buffer, 0, len)
                }
            }
        }
    }

    /**
     * Maps a DraftState onto the same column names saveDraftFromCursor writes, except for the four
     * sketch columns and art_filter_content_url, which it leaves out. draftType is stored as its
     * string form, which matches the text that saveDraftFromCursor copies from the cursor.
     */
    fun toDraftValues(ds: DraftState): ContentValues {
        val cv = ContentValues()
        cv.put("artist_id", ds.artistId)
        cv.put("draft_page_id", ds.draftPageId)
        cv.put("draft_type", ds.draftType.toString())
        cv.put("draft_time_stamp", ds.draftTimeStamp)
        cv.put("background_opacity", ds.backgroundOpacity)
        cv.put("replay_last_frame", ds.replayLastFrame)
        cv.put("background_visibility", ds.backgroundVisibility)
        cv.put("crop_overlay_rect_left", ds.cropRectLeft)
        cv.put("crop_overlay_rect_right", ds.cropRectRight)
        cv.put("crop_overlay_rect_top", ds.cropRectTop)
        cv.put("crop_overlay_rect_bottom", ds.cropRectBottom)
        cv.put("canvas_width", ds.canvasWidth)
        cv.put("canvas_height", ds.canvasHeight)
        cv.put("live_drawing_is_my_artwork_visible", ds.liveMyArtworkVisible)
        cv.put("live_drawing_is_original_visible", ds.liveOriginalVisible)
        cv.put("live_drawing_my_artwork_opacity", ds.liveMyArtworkOpacity)
        cv.put("live_drawing_original_opacity", ds.liveOriginalOpacity)
        cv.put("remix_drawing_original_artwork_id", ds.remixOriginalArtworkId)
        cv.put("canvas_size_option", ds.canvasSizeOption)
        cv.put("tool_mode", ds.toolMode)
        cv.put("folder_name", ds.folderName)
        cv.put("coloring_original_page_id", ds.coloringOriginalPageId)
        cv.put("live_drawing_original_page_id", ds.liveOriginalPageId)
        return cv
    }

    /**
     * Turns each entry that has both artist_id and draft_page_id into an update on the drafts
     * provider, matching rows by those two values. Null entries and entries missing either key are
     * skipped, so the result can be shorter than the input. Nothing is sent to the provider here.
     */
    fun buildDraftUpdateOperations(contentValues: ArrayList<ContentValues?>): ArrayList<ContentProviderOperation?> {
        val ops = ArrayList<ContentProviderOperation?>()

        for (i in contentValues.indices) {
            val cv = contentValues.get(i)
            if (cv != null) {
                if (cv.containsKey("artist_id") && cv.containsKey("draft_page_id")) {
                    val selectionArgs = arrayOf<String?>(
                        cv.getAsString("artist_id"),
                        cv.getAsString("draft_page_id")
                    )
                    // withValues(cv) also writes the two key columns, which is harmless because
                    // they equal the selection values.
                    val operation = ContentProviderOperation.newUpdate(
                        PenupDraftsProvider.CONTENT_URI
                    ).withValues(cv).withSelection(
                        "artist_id = ? and draft_page_id = ?",
                        selectionArgs
                    ).build()
                    ops.add(operation)
                }
            }
        }

        return ops
    }

}
