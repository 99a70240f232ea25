/*
 * Stores color palettes in a SQLite table with one row per palette, holding a name, a position, a
 * favorite flag and sixteen color chip columns. A shared, lazily created instance reads rows
 * through cursorToItem, which turns a row into a palette item, while itemToValues and
 * cursorToValues turn items and rows into ContentValues. Each read or write method opens the
 * writable database and wraps its work in a transaction that is marked successful only if nothing
 * throws or returns early. Exceptions are printed and swallowed. shiftPositions and
 * updatePositions keep the palette order, the first by opening a gap and the second by renumbering
 * from a list.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Color
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.artwork.social.DrawingHelper
import app.util.AppUtils
import app.listeners.ColorUtils
import com.sec.penup.R

/**
 * Opens the palette database file at schema version 2, so SQLiteOpenHelper calls onCreate for a
 * new file and onUpgrade when the stored version is lower.
 */
class ColorPaletteDatabase(private val mContext: Context) : SQLiteOpenHelper(mContext, DATABASE_COLOR_PALETTE, null, DB_VERSION) {
    /**
     * Loads every palette ordered by position: colorChipList receives all of them and paletteList
     * only the favorites. If reading fails partway, the exception is printed and the rows read so
     * far are still returned.
     */
    fun getAllPalettes(): ColorSettingsState {
        val database = writableDatabase
        val paletteItemList: ArrayList<ColorPaletteItem> = arrayListOf()
        val favoritePaletteItemList: ArrayList<ColorPaletteItem> = arrayListOf()

        try {
            database.beginTransaction()
            val cursor = database.query(
                    TABLE_COLOR_PALETTE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    COLUMN_POSITION
            )

            cursor.use {
                while (it.moveToNext()) {
                    val paletteItem = cursorToItem(cursor)
                    paletteItemList.add(paletteItem)
                    if (paletteItem.isFavorite) {
                        favoritePaletteItemList.add(paletteItem)
                    }
                }
            }

            database.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }

        return ColorSettingsState().also {
            it.colorChipList = paletteItemList
            it.paletteList = favoritePaletteItemList
        }
    }

    /**
     * Looks up one palette by id and returns null when no row matches or the read throws.
     */
    fun getPaletteById(id: Long): ColorPaletteItem? {
        val database = writableDatabase
        var paletteItem: ColorPaletteItem? = null
        val selection = "$COLUMN_PALETTE_ID = ?"
        val selectionArgs = arrayOf("$id")

        try {
            database.beginTransaction()
            val cursor = database.query(
                    TABLE_COLOR_PALETTE,
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            )
            cursor.use {
                it.moveToNext()
                // No matching palette: leave without marking the transaction successful
                if (it.count == 0) {
                    // Returning here still runs the finally block, so endTransaction is still
                    // called.
                    return null
                }
                paletteItem = cursorToItem(it)
            }

            database.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }

        return paletteItem
    }

    /**
     * Increments the position of every palette at or after fromPosition, which frees that slot.
     * For example, with fromPosition 2 and positions 0, 1, 2, 3, the rows become 0, 1, 3, 4. When
     * no list is passed, the current rows are first read through getAllPalettes.
     */
    fun shiftPositions(fromPosition: Int, existingPaletteItems: ArrayList<ColorPaletteItem>?) {
        val paletteItemList: ArrayList<ColorPaletteItem> = existingPaletteItems ?: getAllPalettes().colorChipList as ArrayList<ColorPaletteItem>
        val database = writableDatabase

        try {
            database.beginTransaction()
            paletteItemList.forEach {
                if (it.order >= fromPosition) {
                    val values = ContentValues().apply {
                        put(COLUMN_POSITION, it.order + 1)
                    }
                    val whereClause = "$COLUMN_PALETTE_ID = ?"
                    val whereArgs = arrayOf("${it.paletteId}")

                    // Rows are updated by palette id within one transaction, so if any update
                    // throws, none of the shifts is kept.
                    database.update(TABLE_COLOR_PALETTE, values, whereClause, whereArgs)
                }
            }

            database.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Renumbers positions to match list order, so for a list C, A, B, the rows for C, A and B get
     * positions 0, 1 and 2.
     */
    fun updatePositions(paletteItemList: ArrayList<ColorPaletteItem>) {
        val database = writableDatabase
        try {
            database.beginTransaction()

            paletteItemList.forEachIndexed { index, paletteItem ->
                val values = ContentValues().apply {
                    put(COLUMN_POSITION, index)
                }
                val selection = "$COLUMN_PALETTE_ID = ?"
                val selectionArgs = arrayOf("${paletteItem.paletteId}")

                database.update(TABLE_COLOR_PALETTE, values, selection, selectionArgs)
            }
            database.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Table creation on first open is delegated to DrawingHelper.createPaletteTable.
     */
    override fun onCreate(db: SQLiteDatabase) {
        DrawingHelper.createPaletteTable(db)
    }

    /**
     * Runs the palette migration when the database's current version is 1 or lower; other versions
     * take no step here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when {
            db.version <= DB_VERSION_1 -> {
                AppUtils.migrateColorPalette(db)
            }
        }
    }

    companion object {
        private const val DATABASE_COLOR_PALETTE = "PenUpColorPalette.db"
        private const val DB_VERSION = 2
        private const val DB_VERSION_1 = 1
        private const val TABLE_COLOR_PALETTE = "ColorPalette"
        private const val COLUMN_PALETTE_ID = "palette_id"
        private const val COLUMN_NAME = "palette_name"
        private const val COLUMN_POSITION = "palette_position"
        private const val COLUMN_IS_FAVORITE = "palette_is_favorite"
        /**
         * Stored in a chip column for a disabled chip in place of a color string.
         */
        private const val EMPTY_DEFAULT = "NOT_ENABLED"
        /**
         * Number of chip columns per row, keyed 1 through 16 by getColorChipKey.
         */
        private const val COLOR_COUNT = 16

        private var instance: ColorPaletteDatabase? = null

        /**
         * Creates the instance with the application context on first call and reuses it
         * afterwards.
         */
        fun getInstance(): ColorPaletteDatabase = instance ?: ColorPaletteDatabase(mContext = PenUpApp.appContext).also {
            instance = it
        }

        /**
         * Builds a palette item from the cursor's current row; the favorite flag is true only when
         * the stored value is exactly 1.
         */
        fun cursorToItem(cursor: Cursor): ColorPaletteItem {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PALETTE_ID))
            val name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME))
            val paletteOrder = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_POSITION))
            val isFavorite = (cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_FAVORITE)) == 1)

            val colorChipList = arrayListOf<ColorChipItem>()
            (1..COLOR_COUNT).forEach {
                // Chip keys are 1-based, so index 0 of the chip list comes from key 1.
                val position = DrawingHelper.getColorChipKey(it)
                val colorChipString = cursor.getString(cursor.getColumnIndexOrThrow(position))
                colorChipList.add(ColorChipItem().also { colorChip ->
                    // Disabled chips take the default chip color resource
                    colorChip.color = if (colorChipString == EMPTY_DEFAULT) {
                        PenUpApp.appContext.applicationContext.getColor(R.color.basic_token_support_library_canvas_background_light)
                    } else {
                        // An enabled chip's string must be accepted by Color.parseColor, which
                        // throws IllegalArgumentException otherwise.
                        Color.parseColor(colorChipString)
                    }
                    colorChip.isEnabled = colorChipString != EMPTY_DEFAULT
                })
            }
            return ColorPaletteItem(id).also {
                it.name = name
                it.colorChipList = colorChipList
                it.order = paletteOrder
                it.isFavorite = isFavorite
            }
        }

        /**
         * Converts a palette item into column values for a write. The palette id is not included,
         * and the favorite flag is written as 0 whatever the item holds. Chips at indices 0 to 15
         * are read, so the item needs at least 16 chips.
         */
        fun itemToValues(item: ColorPaletteItem): ContentValues {
            val values = ContentValues().apply {
                put(COLUMN_NAME, item.name)
                put(COLUMN_POSITION, item.order)
                put(COLUMN_IS_FAVORITE, 0)
            }
            (0 until COLOR_COUNT).forEach {
                val position = it + 1
                val colorColumn = DrawingHelper.getColorChipKey(position)
                // Writing the marker for a disabled chip lets cursorToItem restore that chip as
                // disabled.
                val colorCode = if (item.colorChipList[it].isEnabled) {
                    ColorUtils.toHexString(item.colorChipList[it].color, true)
                } else {
                    EMPTY_DEFAULT
                }
                values.put(colorColumn, colorCode)
            }

            return values
        }

        /**
         * Copies a row's raw values, including the id, the favorite flag and the unparsed chip
         * strings. It returns null when any expected column is missing, because
         * getColumnIndexOrThrow then throws IllegalArgumentException, so a row lacking even one
         * chip column yields null.
         */
        fun cursorToValues(cursor: Cursor): ContentValues? {
            return try {
                ContentValues().apply {
                    put(COLUMN_PALETTE_ID, cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PALETTE_ID)))
                    put(COLUMN_NAME, cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)))
                    put(COLUMN_POSITION, cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_POSITION)))
                    put(COLUMN_IS_FAVORITE, cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_FAVORITE)))

                    (1..COLOR_COUNT).forEach {
                        val position = DrawingHelper.getColorChipKey(it)
                        put(position, cursor.getString(cursor.getColumnIndexOrThrow(position)))
                    }
                }
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
