/*
 * Keeps the brush library in a local SQLite database with a brushes table and a category table,
 * built and migrated through SQLiteOpenHelper. On a first start, or on an upgrade before the
 * library was ever filled, a background thread inserts every category and the preload preset
 * brushes, then sets a preference flag and sends a local broadcast. After that, callers query,
 * insert, update and delete rows through the helper, and BrushItem values are turned into rows by
 * the companion's content-value builders. Brush order numbers are spaced 1000 apart within a
 * category, so new brushes can be placed before existing ones.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.model.brush.BrushEnums
import io.reactivex.disposables.CompositeDisposable
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPathHelper
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Schema version 13; raising it runs onUpgrade with the old number, and each migration step there
 * is keyed to a range of old versions.
 */
class BrushDbHelper(context: Context) : SQLiteOpenHelper(context, "BelveVel.db", null, 13) {

    val disposables = CompositeDisposable()

    /**
     * Categories are inserted outside the try, so a failure there reaches the caller. A failure
     * among the presets is only logged and leaves the flag unset, so the next onUpgrade runs this
     * again.
     */
    fun initializeDb() {
        insertCategories(0, *Enums.Category.entries.toTypedArray())
        try {
            insertPresetBrushes()
            // The flag is written only after every preset row is committed; onCreate and onUpgrade
            // read it to decide whether this must run.
            PreferenceRegistry.settingPreferences
                .putBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", true)
            LocalBroadcastManager.getInstance(CommonUtils.getInstance().applicationContext)
                .sendBroadcast(Intent("action_brush_data_changed"))
        } catch (e: Exception) {
            PLog.logErrorWithCategory(
                PLog.LogCategory.IO,
                TAG,
                "initializeDb failed: ${e.message}"
            )
        }
    }

    fun logDbVersion() {
        PLog.logInfoAlways(
            TAG,
            PLog.LogCategory.COMMON,
            "brush db version : ${this.readableDatabase.version}"
        )
    }

    /**
     * The foreign key on category_name only declares the link; SQLite checks it only when foreign
     * key support is turned on for the connection.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS brushes(id INTEGER PRIMARY KEY AUTOINCREMENT, brush_name text, original_brush_name text, brush_order INTEGER, brush_color INTEGER, brush_color_alpha INTEGER, brush_size INTEGER, category_name text, original_category_name text, brush_is_modified INTEGER, brush_is_custom INTEGER DEFAULT 0, brush_is_admin INTEGER DEFAULT 0, server_id text, is_favorite_brush INTEGER, is_favorite_smudge INTEGER, is_favorite_eraser INTEGER, is_dual_brush INTEGER DEFAULT 0, FOREIGN KEY (category_name) REFERENCES category(category_name));")
        db.execSQL("CREATE TABLE IF NOT EXISTS category(category_name text PRIMARY KEY, category_color INTEGER, category_position INTEGER, category_last_brush INTEGER, category_order INTEGER, category_last_smudge INTEGER, category_last_eraser INTEGER );")

        // The fill runs on its own thread because this method runs while the database is still
        // being opened; that thread's writableDatabase call returns the database once this open
        // has finished.
        if (!PreferenceRegistry.settingPreferences.getBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", false)) {
            presetThread = Thread(Runnable { initializeDb() }).apply { start() }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Versions up to 5 lack brush_is_custom; the hasColumn check that follows adds it again if
        // this attempt failed or the column is still missing.
        if (oldVersion <= 5) {
            addCustomBrushColumn(db)
        }

        if (!BrushCursorParser.hasColumn(db, "brush_is_custom")) {
            addCustomBrushColumn(db)
        }

        // Versions up to 8 kept file paths in three columns; each brush's files are copied to the
        // place given by brush.path, the old brush directories are removed and the columns are
        // dropped.
        if (oldVersion <= 8) {
            try {
                val cursor = db.query(
                    "brushes",
                    null, null, null, null, null, null
                )
                cursor?.use {
                    while (it.moveToNext()) {
                        // A failing row is logged and skipped; the rows after it are still copied.
                        try {
                            val brush = BrushCursorParser.readBrushItem(it)
                            val jsonPath = it.getString(it.getColumnIndexOrThrow("json_path"))
                            val shapePath = it.getString(it.getColumnIndexOrThrow("shape_bitmap_path"))
                            val grainPath = it.getString(it.getColumnIndexOrThrow("grain_bitmap_path"))
                            BrushCursorParser.copyBrushFiles(jsonPath, shapePath, grainPath, brush.path, brush)
                        } catch (e: Exception) {
                            CommonUtils.logError(TAG, e)
                        }
                    }
                }
            } catch (e: Exception) {
                CommonUtils.logError(TAG, e)
            }
            BrushCursorParser.deleteBrushDirectories(db, BrushPathHelper.getBrushRootPath())
            try {
                // DROP COLUMN fails on SQLite builds that lack it; the error is ignored and the
                // old columns stay in place.
                db.execSQL("ALTER TABLE brushes DROP COLUMN json_path")
                db.execSQL("ALTER TABLE brushes DROP COLUMN shape_bitmap_path")
                db.execSQL("ALTER TABLE brushes DROP COLUMN grain_bitmap_path")
            } catch (e: Exception) {
            }
        }

        // Add admin brush and server id
        if (oldVersion <= 9) {
            try {
                db.execSQL(
                    "ALTER TABLE brushes ADD COLUMN brush_is_admin INTEGER DEFAULT 0"
                )
            } catch (e: Exception) {
                PLog.logWarningWithCategory(
                    PLog.LogCategory.IO,
                    TAG,
                    "Failed to add admin brush column : ",
                    e.message
                )
            }
        }
        // Steps add up: an upgrade from version 10 runs this block and the blocks for 11 and 12,
        // but not the earlier ones.
        if (oldVersion <= 10) {
            try {
                db.execSQL("ALTER TABLE brushes ADD COLUMN server_id text")
            } catch (e: Exception) {
                PLog.logWarningWithCategory(
                    PLog.LogCategory.IO,
                    TAG,
                    "Failed to add server id column : ",
                    e.message
                )
            }
        }
        if (oldVersion <= 11) {
            try {
                // Both statements share one try, so if the first fails the second is not run; the
                // favorite columns below work the same way.
                db.execSQL("ALTER TABLE category ADD COLUMN category_last_smudge INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE category ADD COLUMN category_last_eraser INTEGER DEFAULT 0")
            } catch (e: Exception) {
                PLog.logWarningWithCategory(
                    PLog.LogCategory.IO,
                    TAG,
                    "Failed to add last smudge eraser column : ",
                    e.message
                )
            }

            try {
                db.execSQL("ALTER TABLE brushes ADD COLUMN is_favorite_brush INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE brushes ADD COLUMN is_favorite_smudge INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE brushes ADD COLUMN is_favorite_eraser INTEGER DEFAULT 0")
            } catch (e: Exception) {
                PLog.logWarningWithCategory(
                    PLog.LogCategory.IO,
                    TAG,
                    "Failed to add favorite column : ",
                    e.message
                )
            }
        }
        if (oldVersion <= 12) {
            try {
                db.execSQL("ALTER TABLE brushes ADD COLUMN is_dual_brush INTEGER DEFAULT 0")
            } catch (e: Exception) {
                PLog.logWarningWithCategory(
                    PLog.LogCategory.IO,
                    TAG,
                    "Failed to add isDualBrush column : ",
                    e.message
                )
            }
        }
        if (PreferenceRegistry.settingPreferences
                .getBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", false)
        ) {
            Thread(Runnable { logDbVersion() }).start()
        } else {
            // Unlike in onCreate, this thread is not stored in presetThread.
            Thread(Runnable { initializeDb() }).start()
        }
    }

    /**
     * Returns the number of rows deleted, 0 when no brush has that id.
     */
    fun deleteBrush(id: Long): Int =
        this.writableDatabase.delete("brushes", "id = ?", arrayOf(id.toString()))

    /**
     * One BrushItemData is reused for every row. Each category gets startOrder + i in both
     * colorAlpha and size; with startOrder 9, the second category gets 10. A name that already
     * exists breaks the primary key, so insert returns -1 and that row is skipped.
     */
    fun insertCategories(startOrder: Int, vararg categories: Enums.Category) {
        val c = BrushItemData()
        c.addedAt = -1L
        this.writableDatabase.let { db ->
            categories.forEachIndexed { i, category ->
                c.colorAlpha = startOrder + i
                c.category = category.folderName
                c.size = startOrder + i
                c.color = CommonUtils.getInstance().applicationContext.getColor(category.color)
                db.insert(
                    "category",
                    null,
                    BrushCursorParser.categoryToContentValues(c)
                )
            }
        }
    }

    /**
     * Ensures a category exists in the library.
     *
     * If the given category is not a preset and is missing from the
     * category table, it is inserted at the end with the associated
     * Enums.Category color.
     */
    fun ensureCategory(categoryName: String) {
        // getCategory returns an empty BrushItemData when no row matches, so the name comparison
        // holds only for a stored category.
        if (presetCategoryNames.contains(categoryName) || TextUtils.equals(categoryName, getCategory(categoryName).category)) {
            return
        }

        // The row count is used as the next order, which places the new category after all
        // existing ones.
        val maxOrder = DatabaseUtils.queryNumEntries(readableDatabase, "category").toInt()

        val matchingCategory = Enums.Category.findCategory(categoryName)
        // The !! throws when no Enums.Category matches the name.
        insertCategories(maxOrder, matchingCategory!!)
    }

    /**
     * Inserts missing default(Enums) brushes into the specified category
     *
     * Skips default brushes that are already in existingBrushes
     * Inserts at the FRONT of the category
     * Adjusts ordering dynamically based on existing brushes
     */
    fun insertCategoryBrushes(categoryName: String, existingBrushes: ArrayList<BrushItem>) {
        val defaultBrushes = BrushEnums.categoryMap[categoryName] ?: return

        val missingBrushes = ArrayList(defaultBrushes).reversed()
        // existingBrushes must not be empty; its first element is read directly and sets the order
        // the new brushes count down from.
        val orderCounter = AtomicInteger(existingBrushes[0].orderNo)

        val db = this.writableDatabase

        db.beginTransaction()
        // The defaults are walked in reverse and each gets an order 1000 lower than the last. With
        // a first order of 1000 and defaults A, B and C all missing, C gets 0, B gets -1000 and A
        // gets -2000, so they sort as A, B, C before the existing brushes.
        for (targetBrush in missingBrushes) {
            if (existingBrushes.stream().noneMatch { it.originalBrushName == targetBrush.name }) {
                // Errors for one brush are logged and skipped, so the transaction is still
                // committed with the brushes that did load.
                try {
                    val brush = BrushResources.loadBrushItem(targetBrush)
                    orderCounter.addAndGet(-1000)
                    brush.orderNo = orderCounter.get()
                    db.insert(
                        "brushes",
                        null,
                        toContentValuesWithId(brush)
                    )
                    BrushCursorParser.removeBrushFiles(targetBrush, brush)
                } catch (e: Exception) {
                    CommonUtils.logError(TAG, e)
                }
            }
        }
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Returns an empty list for a null name or a failed query; a failure while reading rows
     * returns the rows read so far.
     */
    fun queryBrushes(categoryName: String?, isSelectedMode: Boolean): ArrayList<BrushItem> {
        val brushItems = arrayListOf<BrushItem>()
        if (categoryName == null) {
            return brushItems
        }

        var where = "category_name = ?"
        // In selected mode, custom brushes are left out.
        if (isSelectedMode) {
            where = where.plus(" AND brush_is_custom = 0")
        }
        val cursor: Cursor? = try {
            this.writableDatabase.query(
                "brushes",
                null,
                where,
                arrayOf(categoryName),
                null,
                null,
                "brush_order ASC"
            )
        } catch (e: Exception) {
            CommonUtils.logError(TAG, e)
            return brushItems
        }
        try {
            cursor?.use {
                while (it.moveToNext()) {
                    brushItems.add(BrushCursorParser.readBrushItem(it))
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError(TAG, e)
        }
        return brushItems
    }

    /**
     * Returns an empty BrushItem when no row has the id or the query fails, never null.
     */
    fun getBrush(id: Long): BrushItem =
        try {
            this.writableDatabase.query(
                "brushes",
                null, "id = ?", arrayOf(id.toString()), null, null, null, "1"
            )?.use { cursor ->
                if (cursor.moveToFirst()) BrushCursorParser.readBrushItem(cursor) else BrushItem()
            } ?: BrushItem()
        } catch (e: Exception) {
            CommonUtils.logError(TAG, e)
            BrushItem()
        }

    /**
     * Returns an empty BrushItemData when the name is missing or the query fails; ensureCategory
     * relies on this to detect a missing category.
     */
    fun getCategory(categoryName: String): BrushItemData =
        try {
            this.readableDatabase.query(
                "category",
                null, "category_name = ?", arrayOf(categoryName), null, null, null, "1"
            )?.use { cursor ->
                if (cursor.moveToFirst()) BrushCursorParser.readCategory(cursor) else BrushItemData()
            } ?: BrushItemData()
        } catch (e: Exception) {
            PLog.logWarningWithCategory(
                PLog.LogCategory.IO,
                TAG,
                "Failed to query CATEGORY_TABLE_NAME: ",
                e.message
            )
            BrushItemData()
        }

    /**
     * Any load failure escapes the loop and skips setTransactionSuccessful, so endTransaction
     * rolls back every preset row; initializeDb then catches the error.
     */
    @Throws(IOException::class)
    fun insertPresetBrushes() {
        val brushOrderForEachCategory = HashMap<String?, Int>()
        val db = this.writableDatabase

        db.beginTransaction()
        try {
        for (preset in BrushEnums.entries) {
            if (!preset.isPreloadBrush) {
                continue
            }
            val item = BrushResources.loadBrushItem(preset)
            val category = item.categoryName
            // Orders run 1000, 2000, 3000 within each category, in BrushEnums order; each category
            // counts separately.
            var orderSeed = 1000
            if (brushOrderForEachCategory.containsKey(category)) {
                orderSeed += brushOrderForEachCategory[category]!!
            }
            brushOrderForEachCategory[category] = orderSeed

            item.orderNo = orderSeed

            db.insert(
                "brushes",
                null,
                toContentValuesWithId(item)
            )
            BrushCursorParser.removeBrushFiles(preset, item)
        }

        // Insert and remove a placeholder row so new ids start after 10000
        val valueForAutoIncrement = ContentValues().apply {
            put("id", 10000L)
        }
        // With AUTOINCREMENT, SQLite remembers the highest id ever used even after the row is
        // deleted, so ids assigned later start at 10001.
        db.insert("brushes", null, valueForAutoIncrement)
        db.delete(
            "brushes",
            "id = ?",
            arrayOf("10000")
        )
        db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Gives the order just before the first non-custom brush: a first order of 1000 yields 0, and
     * an empty category yields 0.
     */
    fun getPrecedingOrderNo(categoryName: String): Int {
        val brushItems = queryBrushes(categoryName, isSelectedMode = true)

        if (brushItems.isEmpty())
            return 0

        val startingOrder = AtomicInteger(brushItems[0].orderNo)
        startingOrder.addAndGet(-1000)
        return startingOrder.get()
    }

    /**
     * Returns the number of rows updated; values holds only the columns being changed.
     */
    fun updateBrush(id: Long, values: ContentValues): Int =
        this.writableDatabase.update("brushes", values, "id = ?", arrayOf(id.toString()))

    /**
     * Writes the category row back (its last brush, order and colour), as after a brush is
     * selected in it.
     */
    fun deleteBrush(item: BrushItemData): Int =
        this.writableDatabase.update(
            "category",
            BrushCursorParser.categoryToContentValues(item),
            "category_name = ?",
            arrayOf(item.category)
        )

    companion object {
        // Falls back to a fixed string because canonicalName is null for local and anonymous
        // classes.
        val TAG: String = BrushDbHelper::class.java.canonicalName
            ?: "BrushDBHelper"

        val logTag: String get() = TAG

        /**
         * The first start's preset thread (either helper's onCreate starts it): the brush cache's
         * start-up read of each tool's brush waits for it (BrushDbQuery).
         */
        @Volatile
        @JvmStatic
        var presetThread: Thread? = null

        // A failed ALTER, such as when the column already exists, is logged and its message is
        // stored in brush preferences rather than thrown, so the upgrade goes on.
        fun addCustomBrushColumn(db: SQLiteDatabase) {
            try {
                db.execSQL(
                    "ALTER TABLE brushes ADD COLUMN brush_is_custom INTEGER DEFAULT 0"
                )
            } catch (e: Exception) {
                PLog.logWarningWithCategory(
                    PLog.LogCategory.IO,
                    TAG,
                    "Failed to add custom brush column : ",
                    e.message
                )
                PreferenceRegistry.brushInfoPreferences
                    .putString("ADD_IS_CUSTOM_COLUMN_ERROR_MSG", e.message)
            }
        }

        // Booleans are stored as 1 or 0 to match the INTEGER columns; the id is not written here.
        fun ContentValues.populateStandardFields(item: BrushItem) {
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
            put("is_favorite_brush", if (item.isFavoriteBrush) 1 else 0)
            put("is_favorite_smudge", if (item.isFavoriteSmudge) 1 else 0)
            put("is_favorite_eraser", if (item.isFavoriteEraser) 1 else 0)
            put("is_dual_brush", if (item.isDualBrush) 1 else 0)
        }

        // Has no id, so an insert with these values gets an autoincrement id, and an update leaves
        // the id unchanged.
        fun toContentValues(item: BrushItem) = ContentValues().apply {
            populateStandardFields(item)
        }

        // Writes the item's own id as well, as the preset inserts need.
        fun toContentValuesWithId(item: BrushItem) = ContentValues().apply {
            populateStandardFields(item)
            put("id", item.id)
        }

        // Category names that ensureCategory never adds; they are assumed to come from the
        // first-start fill.
        val presetCategoryNames = arrayOf(
            "Watercolor",
            "OilPaint",
            "Calligraphy",
            "Pencil",
            "AirBrush",
            "Marker",
            "Crayon",
            "Pen",
            "Pattern"
        )
    }
}

/** The brush library's database under the name its callers use. */
typealias BrushDao = BrushDbHelper
