/*
 * Keeps the brush library in an SQLite file with two tables, brushes and category, and converts
 * their rows to and from BrushItem and BrushCategory objects. onCreate builds the current schema,
 * while onUpgrade moves older files forward one step at a time. Both then start a BrushCleanupTask
 * thread: its argument is 1 while the preference KEY_BRUSH_LIBRARY_ONCE_INITIALIZED is still
 * false, and 0 otherwise. The instance methods read, update and delete single rows, and the
 * companion holds the schema helpers, the converters and the file copying used by the upgrade and
 * by initializeDb. initializeDb fills the categories and the default brushes before it sets that
 * preference and broadcasts action_brush_data_changed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.brush.BrushEnums
import app.migration.DatabaseMigrator
import app.util2.CommonUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The file is opened as BelveVel.db at schema version 13. A stored file with a lower version goes
 * through onUpgrade with that number as oldVersion, and a missing file goes through onCreate.
 */
@Suppress("DEPRECATION")
class BelveVelDbHelper(val context: Context) :
    SQLiteOpenHelper(
        context,
        "BelveVel.db",
        null,
        13,
    ) {
    @JvmField
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Both statements use IF NOT EXISTS, so they leave tables that already exist unchanged.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // brushes.category_name refers to category.category_name, and initializeDb inserts every
        // category row before any brush row. brush_is_custom, brush_is_admin and is_dual_brush
        // default to 0.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS brushes(id INTEGER PRIMARY KEY AUTOINCREMENT, brush_name text, original_brush_name text, brush_order INTEGER, brush_color INTEGER, brush_color_alpha INTEGER, brush_size INTEGER, category_name text, original_category_name text, brush_is_modified INTEGER, brush_is_custom INTEGER DEFAULT 0, brush_is_admin INTEGER DEFAULT 0, server_id text, is_favorite_brush INTEGER, is_favorite_smudge INTEGER, is_favorite_eraser INTEGER, is_dual_brush INTEGER DEFAULT 0, FOREIGN KEY (category_name) REFERENCES category(category_name));",
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS category(category_name text PRIMARY KEY, category_color INTEGER, category_position INTEGER, category_last_brush INTEGER, category_order INTEGER, category_last_smudge INTEGER, category_last_eraser INTEGER );",
        )
        // While the preference is false, the task is started with 1, and its thread is also kept
        // in the static BrushDbHelper.presetThread so that other code can reach it.
        if (!(PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", false)) {
            val initializingThread = Thread(BrushCleanupTask(this, 1))
            initializingThread.start()
            BrushDbHelper.presetThread = initializingThread
        }
    }

    /**
     * Every step below tests oldVersion with <=, so an old file also passes through all later
     * steps. For example, a file at version 9 gets brush_is_admin, server_id, the two
     * category_last columns, the three favourite columns and is_dual_brush, in that order. Each
     * ALTER is wrapped so that a failure is only logged and the upgrade goes on.
     */
    @Suppress("NestedBlockDepth")
    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    ) {
        if (oldVersion <= 5) {
            addIsCustomColumn(db)
        }
        // This check follows the version step because addIsCustomColumn swallows its own error. If
        // the column is still missing, for example after such a failure, a second attempt is made
        // whatever the old version.
        val isCustomColumnExists = hasColumn(db, "brush_is_custom")
        if (!isCustomColumnExists) {
            addIsCustomColumn(db)
        }
        // Databases at version 8 or lower still keep file paths in json_path, shape_bitmap_path
        // and grain_bitmap_path. Every row's files must be copied before dropLegacyColumns removes
        // those columns, because after that getColumnIndexOrThrow would throw. Each row has its
        // own catch, so an exception on one row does not skip the rows after it, and the upgrade
        // still goes on.
        if (oldVersion <= 8) {
            // The outer catch covers a failure of the query itself, so the folder deletion and
            // dropLegacyColumns below still run.
            try {
                db.query("brushes", null, null, null, null, null, null).use { cursor ->
                    while (cursor.moveToNext()) {
                        try {
                        // cursorToBrush reads only the current columns and catches its own errors,
                        // so the three legacy paths are read directly here, and brushItem.path
                        // gives the destination directory.
                        val brushItem = cursorToBrush(cursor)
                        copyBrushFiles(
                            cursor.getString(cursor.getColumnIndexOrThrow("json_path")),
                            cursor.getString(cursor.getColumnIndexOrThrow("shape_bitmap_path")),
                            cursor.getString(cursor.getColumnIndexOrThrow("grain_bitmap_path")),
                            brushItem.path,
                            brushItem,
                        )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after all rows are copied. It deletes each per-category folder and the
            // CustomBrushes, Eraser and Smudge folders under the brush directory.
            createBrushFolders(
                db,
                CommonUtils.getBrushDirectory(),
            )
            dropLegacyColumns(db)
        }
        if (oldVersion <= 9) {
            try {
                db.execSQL("ALTER TABLE brushes ADD COLUMN brush_is_admin INTEGER DEFAULT 0")
            } catch (e: Exception) {
                PLogger.logError(TAG_CLASS, PLog.LogCategory.IO, "Failed to add admin brush column : ${e.message}")
            }
        }
        if (oldVersion <= 10) {
            try {
                db.execSQL("ALTER TABLE brushes ADD COLUMN server_id text")
            } catch (e: Exception) {
                PLogger.logError(TAG_CLASS, PLog.LogCategory.IO, "Failed to add server id column : ${e.message}")
            }
        }
        // Versions 12 and 13, which the brush lists' BrushDbHelper reads and writes in the same file:
        // once this helper has opened it at 13, that one never upgrades it.
        if (oldVersion <= 11) {
            try {
                // The two category columns share one try, so if the first ALTER fails, the second
                // is skipped and only one error is logged. The same holds for the three favourite
                // columns below.
                db.execSQL("ALTER TABLE category ADD COLUMN category_last_smudge INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE category ADD COLUMN category_last_eraser INTEGER DEFAULT 0")
            } catch (e: Exception) {
                PLogger.logError(TAG_CLASS, PLog.LogCategory.IO, "Failed to add last smudge eraser column : ${e.message}")
            }
            try {
                db.execSQL("ALTER TABLE brushes ADD COLUMN is_favorite_brush INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE brushes ADD COLUMN is_favorite_smudge INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE brushes ADD COLUMN is_favorite_eraser INTEGER DEFAULT 0")
            } catch (e: Exception) {
                PLogger.logError(TAG_CLASS, PLog.LogCategory.IO, "Failed to add favorite column : ${e.message}")
            }
        }
        if (oldVersion <= 12) {
            try {
                db.execSQL("ALTER TABLE brushes ADD COLUMN is_dual_brush INTEGER DEFAULT 0")
            } catch (e: Exception) {
                PLogger.logError(TAG_CLASS, PLog.LogCategory.IO, "Failed to add isDualBrush column : ${e.message}")
            }
        }
        // Read after all schema steps. 0 is passed when the library was already filled once, and 1
        // otherwise. Unlike in onCreate, the thread is not kept in BrushDbHelper.presetThread.
        if ((PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", false)) {
            val cleanupRoutine = Thread(BrushCleanupTask(this, 0))
            cleanupRoutine.start()
        } else {
            val initializingThread = Thread(BrushCleanupTask(this, 1))
            initializingThread.start()
        }
    }

    /**
     * Looks up a row by primary key. When no row matches or the query throws, a fresh BrushItem()
     * is returned rather than null, so a miss cannot be detected with a null check.
     */
    fun getBrush(id: Long): BrushItem {
        var brush = BrushItem()
        val db = writableDatabase
        try {
            db
                .query(
                    "brushes",
                    null,
                    "id = ?",
                    arrayOf(id.toString()),
                    null,
                    null,
                    null,
                )?.use { cursor ->
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        brush = cursorToBrush(cursor)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return brush
    }

    /**
     * A null category returns an empty list without touching the database. With ignoreCustom, the
     * filter becomes "category_name = ? AND brush_is_custom = 0". Rows are sorted by brush_order
     * ascending, so default brushes come in the order 1000, 2000, 3000 that insertDefaultBrushes
     * gives them.
     */
    fun getBrushesByCategory(
        categoryName: String?,
        ignoreCustom: Boolean,
    ): ArrayList<BrushItem> {
        val belveNia = ArrayList<BrushItem>()
        if (categoryName == null) return belveNia
        val db = writableDatabase
        var selection = "category_name = ?"
        if (ignoreCustom) {
            selection += " AND brush_is_custom = 0"
        }
        try {
            db
                .query(
                    "brushes",
                    null,
                    selection,
                    arrayOf(categoryName),
                    null,
                    null,
                    "brush_order ASC",
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        val brushData = cursorToBrush(cursor)
                        belveNia.add(brushData)
                    }
                }
        } catch (e: Exception) {
            // The error is only printed, and the rows read before it are still returned.
            e.printStackTrace()
        }
        return belveNia
    }

    /** Writes values into the brush row with this id; returns the number of rows changed. */
    fun updateBrush(id: Long, values: ContentValues): Int =
        writableDatabase.update("brushes", values, "id = ?", arrayOf(id.toString()))

    /**
     * The names of the downloaded admin brushes (brush_is_admin = 1), which the download list
     * compares with each server item's client code.
     */
    fun getDownloadedBrushCodes(): ArrayList<String> {
        val codes = ArrayList<String>()
        // Unlike the other reads in this class, an exception here is not caught and reaches the
        // caller.
        readableDatabase.query("brushes", arrayOf("brush_name"), "brush_is_admin = ?", arrayOf("1"), null, null, null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    // Only brush_name is fetched, hence index 0, and null names are skipped rather
                    // than added.
                    cursor.getString(0)?.let { codes.add(it) }
                }
            }
        return codes
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has this id. The brush's files
     * are not touched here.
     */
    fun deleteBrush(id: Long): Int =
        writableDatabase.delete(
            "brushes",
            "id = ?",
            arrayOf(id.toString()),
        )

    /**
     * A missing row and a query error both give a fresh BrushCategory(), as getBrush does for
     * brushes.
     */
    fun getCategory(categoryName: String): BrushCategory {
        val db = writableDatabase
        var categoryItem = BrushCategory()
        try {
            db
                .query(
                    "category",
                    null,
                    "category_name = ?",
                    arrayOf(categoryName),
                    null,
                    null,
                    null,
                ).use { cursor ->
                    if (cursor.moveToNext()) {
                        cursor.moveToFirst()
                        categoryItem = cursorToCategory(cursor)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return categoryItem
    }

    /**
     * Does nothing when BrushEnums has no list for the category. brushItems must hold at least one
     * item, because its first orderNo seeds the counter and an empty list throws at index 0.
     */
    fun updateBrushOrder(
        categoryName: String,
        brushItems: ArrayList<BrushItem>,
    ) {
        if (BrushEnums.getBrushEnumListByCategory(categoryName) == null) return
        // A copy is reversed so that the list from BrushEnums keeps its order, and its entries are
        // handed to BrushInserter from last to first.
        val reversedEnumBrushItemList = ArrayList(BrushEnums.getBrushEnumListByCategory(categoryName))
        Collections.reverse(reversedEnumBrushItemList)
        // One AtomicInteger, starting at brushItems[0].orderNo, is given to BrushInserter and so
        // is shared by every entry of the forEach.
        val orderNum =
            AtomicInteger(
                brushItems[0].orderNo,
            )
        val db = writableDatabase
        // All writes of one call share a single transaction, which is marked successful only after
        // forEach returns.
        db.beginTransaction()
        reversedEnumBrushItemList.forEach(
            BrushInserter(
                this,
                brushItems,
                orderNum,
                db,
            ),
        )
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /*! Utility functions */
    companion object {
        /**
         * The log tag for every PLogger call in this class.
         */
        private const val TAG_CLASS: String = "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.i"
        @JvmField
        val brushNames: Array<String> =
            arrayOf(
                "Watercolor", "OilPaint", "Calligraphy", "Pencil", "AirBrush",
                "Marker", "Crayon", "Pen", "Pattern",
            )

        /**
         * On failure, the message is logged and also kept in brushInfoPrefs under
         * ADD_IS_CUSTOM_COLUMN_ERROR_MSG, and the exception never reaches the caller. A column
         * that already exists makes the ALTER fail and takes this path as well.
         */
        fun addIsCustomColumn(db: SQLiteDatabase) {
            try {
                db.execSQL("ALTER TABLE brushes ADD COLUMN brush_is_custom INTEGER DEFAULT 0")
            } catch (e: Exception) {
                PLogger.logError(
                    TAG_CLASS,
                    PLog.LogCategory.IO,
                    "Failed to add custom brush column : ${e.message}",
                )
                PreferenceStores.brushInfoPrefs.putString(
                    "ADD_IS_CUSTOM_COLUMN_ERROR_MSG",
                    e.message,
                )
            }
        }

        /**
         * Creates dirNew and copies one legacy brush's JSON, shape and grain files into it as
         * brush_data.json, shape.png and grain.png. For a custom brush, the orig copies come from
         * the same old files. For a built-in brush, they come from the bundled raw resources, so
         * its originals are the bundled versions even when its working files differ.
         */
        fun copyBrushFiles(
            jsonPathOld: String,
            shapePathOld: String,
            grainPathOld: String,
            dirNew: String,
            item: BrushItem,
        ) {
            try {
                File(dirNew).mkdirs()
                val jsonSrc = File(jsonPathOld)
                val jsonPathNew = dirNew + File.separator + "brush_data.json"
                DatabaseMigrator.copyFile(jsonSrc, File(jsonPathNew))

                val shapeSrc = File(shapePathOld)
                val shapePathNew = dirNew + File.separator + "shape.png"
                DatabaseMigrator.copyFile(shapeSrc, File(shapePathNew))

                val grainSrc = File(grainPathOld)
                val grainPathNew = dirNew + File.separator + "grain.png"
                DatabaseMigrator.copyFile(grainSrc, File(grainPathNew))

                if (item.isCustom) {
                    val jsonOrigSrc = File(jsonPathOld)
                    val jsonOrigPathNew = CommonUtils.getBrushDataOrigPath(dirNew)
                    DatabaseMigrator.copyFile(jsonOrigSrc, File(jsonOrigPathNew))

                    val shapeOrigSrc = File(shapePathOld)
                    val shapeOrigPathNew = CommonUtils.getShapeOrigPath(dirNew)
                    DatabaseMigrator.copyFile(shapeOrigSrc, File(shapeOrigPathNew))

                    val grainOrigSrc = File(grainPathOld)
                    val grainOrigPathNew = CommonUtils.getGrainOrigPath(dirNew)
                    DatabaseMigrator.copyFile(grainOrigSrc, File(grainOrigPathNew))
                } else {
                    // A name that is not in BrushEnums gives null, and then no orig files are
                    // written.
                    val brushEnum = BrushEnums.getBrushEnum(item.brushName)
                    if (brushEnum != null) {
                        BrushResources.copyRawResourceToFile(
                            brushEnum.jsonId,
                            CommonUtils.getBrushDataOrigPath(
                                dirNew,
                            ),
                        )
                        BrushResources.copyRawResourceToFile(
                            brushEnum.shapeId,
                            CommonUtils.getShapeOrigPath(dirNew),
                        )
                        BrushResources.copyRawResourceToFile(
                            brushEnum.grainId,
                            CommonUtils.getGrainOrigPath(dirNew),
                        )
                    }
                }
            } catch (ex: IOException) {
                // Only IOException is caught here. Any other exception reaches the per-row catch
                // in onUpgrade, which moves on to the next row.
                ex.printStackTrace()
            }
        }

        /**
         * Writes each bundled resource twice, once to the working path and once to the orig path,
         * which gives six files for the item.
         */
        @JvmStatic
        fun copyBrushAssets(
            enumItem: BrushEnums,
            brushDbItem: BrushItem,
        ) {
            BrushResources.copyRawResourceToFile(enumItem.jsonId, brushDbItem.getJsonPath())
            BrushResources.copyRawResourceToFile(enumItem.jsonId, brushDbItem.getJsonOrigPath())
            BrushResources.copyRawResourceToFile(
                enumItem.shapeId,
                brushDbItem.getShapeBitmapPath(),
            )
            BrushResources.copyRawResourceToFile(
                enumItem.shapeId,
                brushDbItem.getShapeBitmapOrigPath(),
            )
            BrushResources.copyRawResourceToFile(
                enumItem.grainId,
                brushDbItem.getGrainBitmapPath(),
            )
            BrushResources.copyRawResourceToFile(
                enumItem.grainId,
                brushDbItem.getGrainBitmapOrigPath(),
            )
        }

        /**
         * Each category gets category_order and category_position equal to its index in
         * Enums.Category (0 for the first, then 1, and so on) and category_last_brush -1. These
         * inserts are outside the try, so an error there reaches the caller.
         */
        @JvmStatic
        fun initializeDb(dbHelper: BelveVelDbHelper) {
            val db = dbHelper.writableDatabase
            var orderNum = 0
            for (categoryEnum in Enums.Category.values()) {
                val folderName = categoryEnum.folderName
                val color = dbHelper.context.getColor(categoryEnum.color)
                val cv = ContentValues()
                cv.put("category_name", folderName)
                cv.put("category_color", color)
                cv.put("category_order", orderNum)
                cv.put("category_position", orderNum)
                cv.put("category_last_brush", -1)
                db.insert("category", null, cv)
                orderNum += 1
            }
            // The flag is set and the broadcast is sent only when insertDefaultBrushes returns
            // normally. If it throws, the error is logged and later checks of
            // KEY_BRUSH_LIBRARY_ONCE_INITIALIZED still see false.
            try {
                dbHelper.insertDefaultBrushes()
                PreferenceStores.settingPrefs.putBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", true)
                val intent = Intent("action_brush_data_changed")
                LocalBroadcastManager.getInstance(dbHelper.context).sendBroadcast(intent)
            } catch (e: Exception) {
                PLogger.logDebug(TAG_CLASS, PLog.LogCategory.IO, "initializeDb failed: ${e.message}")
                e.printStackTrace()
            }
        }

        fun hasColumn(
            db: SQLiteDatabase,
            columnToCheck: String,
        ): Boolean {
            val cursor =
                db.rawQuery(
                    "PRAGMA table_info(brushes)",
                    null,
                )
            cursor.use { cursor ->
                val index = cursor.getColumnIndex("name")
                while (cursor.moveToNext()) {
                    val columnName = cursor.getString(index)
                    if (columnName == columnToCheck) return true
                }
                return false
            }
        }

        /**
         * Deletes folders rather than creating them: each folder under parentFolder that is named
         * after a category row, then CustomBrushes, Eraser and Smudge. The last three are deleted
         * even if the category query failed.
         */
        fun createBrushFolders(
            db: SQLiteDatabase,
            parentFolder: String,
        ) {
            try {
                db
                    .query(
                        "category",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                    ).use { cursor ->
                        while (cursor.moveToNext()) {
                            val categoryName =
                                cursor.getString(
                                    cursor.getColumnIndexOrThrow("category_name"),
                                )
                            val categoryFolder: String = parentFolder + File.separator + categoryName
                            DatabaseMigrator.deleteDirectory(categoryFolder)
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            DatabaseMigrator.deleteDirectory(parentFolder + File.separator + "CustomBrushes")
            DatabaseMigrator.deleteDirectory(parentFolder + File.separator + "Eraser")
            DatabaseMigrator.deleteDirectory(parentFolder + File.separator + "Smudge")
        }

        /**
         * Reads category_name, category_color, category_position, category_order and
         * category_last_brush, and does not map the last smudge and eraser columns. category_color
         * goes into orderNo, the same pairing that categoryToContentValues writes back.
         */
        @JvmStatic
        fun cursorToCategory(cursor: Cursor): BrushCategory =
            BrushCategory().apply {
                name = cursor.getString(cursor.getColumnIndexOrThrow("category_name"))
                orderNo = cursor.getInt(cursor.getColumnIndexOrThrow("category_color"))
                position = cursor.getInt(cursor.getColumnIndexOrThrow("category_position"))
                order = cursor.getInt(cursor.getColumnIndexOrThrow("category_order"))
                lastBrush = cursor.getInt(cursor.getColumnIndexOrThrow("category_last_brush"))
            }

        /**
         * Required columns use getColumnIndexOrThrow. brush_is_custom, brush_is_admin and
         * server_id use getColumnIndex and are skipped at -1, so rows from a file that has not yet
         * passed those upgrade steps still map. Any exception is logged, and the partly filled
         * item is returned.
         */
        @Suppress("LongMethod")
        @JvmStatic
        fun cursorToBrush(cursor: Cursor): BrushItem {
            val brush = BrushItem()
            try {
                brush.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                brush.brushName = cursor.getString(cursor.getColumnIndexOrThrow("brush_name"))
                brush.originalBrushName =
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            "original_brush_name",
                        ),
                    )
                brush.categoryName =
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            "category_name",
                        ),
                    )
                brush.originalCategoryName =
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            "original_category_name",
                        ),
                    )
                brush.orderNo = cursor.getInt(cursor.getColumnIndexOrThrow("brush_order"))
                brush.size = cursor.getInt(cursor.getColumnIndexOrThrow("brush_size")).toFloat()
                brush.color = cursor.getInt(cursor.getColumnIndexOrThrow("brush_color"))
                brush.colorAlpha = cursor.getInt(cursor.getColumnIndexOrThrow("brush_color_alpha")).toFloat()
                brush.isModified =
                    cursor.getInt(
                        cursor.getColumnIndexOrThrow(
                            "brush_is_modified",
                        ),
                    ) != 0
                // brush_is_admin is checked after brush_is_custom, so a row with both flags set
                // ends up as ADMIN.
                val isCustomIndex = cursor.getColumnIndex("brush_is_custom")
                if (isCustomIndex != -1) {
                    if (cursor.getInt(isCustomIndex) != 0) brush.type = BrushItem.BrushType.CUSTOM
                }
                val isAdminIndex = cursor.getColumnIndex("brush_is_admin")
                if (isAdminIndex != -1) {
                    if (cursor.getInt(isAdminIndex) != 0) brush.type = BrushItem.BrushType.ADMIN
                }
                val serverIdIndex = cursor.getColumnIndex("server_id")
                if (serverIdIndex != -1) {
                    brush.serverId = cursor.getString(serverIdIndex)
                }
            } catch (e: Exception) {
                PLogger.logError(TAG_CLASS, PLog.LogCategory.IO, e.message)
            }
            return brush
        }

        /**
         * Writes the same five columns, with the same pairings, that cursorToCategory reads, so a
         * category that is read and written back keeps these values.
         */
        @JvmStatic
        fun categoryToContentValues(item: BrushCategory): ContentValues =
            ContentValues().apply {
                put("category_name", item.name)
                put("category_color", item.orderNo)
                put("category_order", item.order)
                put("category_position", item.position)
                put("category_last_brush", item.lastBrush)
            }

        /**
         * Adding id makes an insert keep the given id instead of taking the next autoincrement
         * value, so insertDefaultBrushes can store the enum ids.
         */
        @JvmStatic
        fun toContentValuesWithId(item: BrushItem): ContentValues =
            toContentValues(item).apply {
                put("id", item.id)
            }

        /**
         * The favourite columns and is_dual_brush are not included, so an update with these values
         * leaves them as they are. The brush type is stored as two flags, taken from isCustom and
         * isAdmin.
         */
        @JvmStatic
        fun toContentValues(item: BrushItem): ContentValues =
            ContentValues().apply {
                put("brush_name", item.brushName)
                put("category_name", item.categoryName)
                put("brush_order", item.orderNo)
                put("brush_size", item.size)
                put("brush_color", item.color)
                put("brush_color_alpha", item.colorAlpha)
                put("original_brush_name", item.originalBrushName)
                put("original_category_name", item.originalCategoryName)
                put("brush_is_modified", if (item.isModified) 1 else 0)
                put("brush_is_custom", if (item.isCustom) 1 else 0)
                put("brush_is_admin", if (item.isAdmin) 1 else 0)
                put("server_id", item.serverId)
            }

        /**
         * The three DROP statements run in order inside one try, so a failure leaves that column
         * and the ones after it in place, and the error is only printed.
         */
        fun dropLegacyColumns(db: SQLiteDatabase) {
            try {
                db.execSQL("ALTER TABLE brushes DROP COLUMN json_path")
                db.execSQL("ALTER TABLE brushes DROP COLUMN shape_bitmap_path")
                db.execSQL("ALTER TABLE brushes DROP COLUMN grain_bitmap_path")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each preload entry of BrushEnums becomes one row with the enum's id, and its files are
     * copied straight away. If anything throws, the rows are rolled back, but files that were
     * already copied stay on disk.
     */
    @Throws(IOException::class)
    fun insertDefaultBrushes() {
        // Maps each category name to the last order number given within it.
        val orderNoMap = HashMap<String?, Int>()
        val db = writableDatabase
        db.beginTransaction()
        try {
        for (enumItem in BrushEnums.values()) {
            // Entries without bundled files (the downloadable brushes) get no row here; the
            // default smudge and eraser (ids 144 and 145), which the tools start with, do.
            if (enumItem.isPreloadBrush) {
                val brushDbItem = BrushResources.loadBrushFromResource(enumItem.jsonId)

                brushDbItem.id = enumItem.id
                val brushCategory = brushDbItem.categoryName
                // Order numbers grow by 1000 per category. The first brush in a category gets 1000
                // + 0 = 1000, the next gets 1000 + 1000 = 2000, and the third gets 1000 + 2000 =
                // 3000.
                val orderInit =
                    1000 +
                        if (orderNoMap.containsKey(
                                brushCategory,
                            )
                        ) {
                            orderNoMap[brushCategory]!!
                        } else {
                            0
                        }
                orderNoMap[brushCategory] = orderInit
                brushDbItem.orderNo = orderInit

                db.insert("brushes", null, toContentValuesWithId(brushDbItem))
                copyBrushAssets(enumItem, brushDbItem)
            }
        }
        // Inserting and deleting a placeholder row with id 10000 moves the autoincrement
        // sequence past the built-in brush ids, so user-made brushes get higher ids.
        val cv = ContentValues()
        cv.put("id", 10000L)
        db.insert("brushes", null, cv)
        db.delete(
            "brushes",
            "id = 10000",
            null,
        )

        // Reached only if every insert and copy succeeded. Otherwise, endTransaction in the
        // finally block discards the rows.
        db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
