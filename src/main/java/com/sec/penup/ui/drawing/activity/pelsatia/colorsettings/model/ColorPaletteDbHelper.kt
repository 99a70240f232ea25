/*
 * Stores color palettes as rows of the ColorPalette table in a version-2 SQLite database whose
 * schema DrawingHelper creates. Each row holds an id, a name, a position, a favorite flag and 16
 * chip columns named by DrawingHelper.getColorChipKey(1..16), and the companion's fromCursor and
 * toContentValues convert between those rows and ColorPaletteItem objects. Every read and write
 * opens a transaction, logs an IllegalStateException instead of throwing it, and ends the
 * transaction in finally. A failed call therefore returns whatever it had gathered, or leaves its
 * writes uncommitted.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Color
import app.listeners.ColorUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.ui.artwork.social.DrawingHelper
import com.sec.penup.ui.common.agreement.CountryAgreement
import app.util.AppUtils

class ColorPaletteDbHelper(context: Context) : SQLiteOpenHelper(
    context, "PenUpColorPalette.db", null, 2

) {

    override fun onCreate(db: SQLiteDatabase) {
        DrawingHelper.createPaletteTable(db)

    }

    // Migrates palettes stored by database version 1
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only databases reporting version 1 or lower are migrated; a database already at a later
        // version is left as it is.
        if (db.version <= 1) {
            AppUtils.migrateColorPalette(db)
        }
    }

    // Returns all palettes ordered by position, and the favorite ones as a separate list
    fun loadAll(): ColorListHolder {
        val db=writableDatabase
        var favorites: ArrayList<ColorPaletteItem> =  ArrayList()
        var allTime: ArrayList<ColorPaletteItem> = ArrayList()
        try {
            db.beginTransaction()
            db.query(
                "ColorPalette",
                null,
                null,
                null,
                null,
                null,
                "palette_position"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // Each favorite goes into both lists as the same object, so a change made
                    // through one list shows in the other; for positions 0, 1 and 2 with only p1 a
                    // favorite, colors is [p0, p1, p2] and history is [p1].
                    val chip = fromCursor(cursor)
                    allTime.add(chip)
                    if (chip.isFavorite) {
                        favorites.add(chip)
                    }
                }
            }
            db.setTransactionSuccessful()
        } catch (e: IllegalStateException) {
            // On failure the lists keep the rows read so far, and the holder is still returned.
            CommonUtils.logError(TAG, e)
        } finally {
            db.endTransaction()
        }
        val holder = ColorListHolder()
        holder.colors = allTime
        holder.history = favorites

        return holder
    }

    /** All palettes (colorChipList) and the favourites among them (paletteList), as loadAll reads them. */
    val allPalettes: ColorSettingsState
        get() = loadAll().let { ColorSettingsState().apply { colorChipList = it.colors; paletteList = it.history } }

    /**
     * The query is limited to one row; returns null when no palette has this id or when the read
     * fails.
     */
    fun findById(id: Long): ColorPaletteItem? {
        val db = writableDatabase
        var out: ColorPaletteItem? = null
        try {
            db.beginTransaction()
            db.query(
                "ColorPalette", null, "palette_id = ?", arrayOf(
                    id.toString()
                ), null, null, null, "1"
            ).use { cursor -> if (cursor.moveToFirst()) out = fromCursor(cursor) }
            db.setTransactionSuccessful()
        } catch (e: IllegalStateException) {
            CommonUtils.logError(TAG, e)
        } finally {
            db.endTransaction()
        }
        return out
    }

    // Shifts the order of all palettes at or after the given position by 1
    fun shiftOrders(from: Int, currentColors: ArrayList<ColorPaletteItem>?) {

        // Orders are taken from the given list, when there is one, rather than from the table, so
        // that list must reflect the stored positions; null reloads all palettes first.
        val working = currentColors ?: loadAll().colors as ArrayList<ColorPaletteItem>
        val db = writableDatabase
        try {
            db.beginTransaction()
            for (color in working) {
                // Example: from = 2 with orders 0, 1, 2 and 3 writes 3 and 4 for the last two
                // rows, which leaves position 2 free; the order fields of the items themselves
                // stay unchanged.
                if (color.order >= from) {
                    val cv = ContentValues()
                    cv.put("palette_position", color.order + 1)
                    db.update(
                        "ColorPalette", cv, "palette_id = ?", arrayOf(
                            color.paletteId.toString()
                        )
                    )
                }
            }
            db.setTransactionSuccessful()
        } catch (e: IllegalStateException) {
            CommonUtils.logError(TAG, e)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Atomically update the "palette_position" column for every palette item.
     * Each item gets its index in the given list as its position.
     */
    fun updatePositions(newOrder: List<ColorPaletteItem?>) {
        val db: SQLiteDatabase = this.writableDatabase
        try {
            db.beginTransaction()
            // Example: [c, a, b] stores 0 for c, 1 for a and 2 for b; only the table changes, not
            // the order fields of the items, and every entry must be non-null.
            for (i in newOrder.indices) {
                val item = newOrder[i]
                val cv = ContentValues()
                cv.put("palette_position", i)
                db.update(
                    "ColorPalette",
                    cv,
                    "palette_id = ?",
                    arrayOf<String?>(item!!.paletteId.toString())
                )
            }
            db.setTransactionSuccessful()
        } catch (e: IllegalStateException) {
            CommonUtils.logError(TAG, e)
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        @JvmField
        var sInstance: ColorPaletteDbHelper? = null

        @JvmField
        val TAG: String = ColorPaletteDbHelper::class.java.canonicalName ?: "ColorPaletteDBHelper"


        /**
         * Copies one row's columns, including palette_id and all 16 chips, into ContentValues;
         * returns null when any of these columns is missing from the cursor.
         */
        fun cursorToValues(cursor: Cursor?): ContentValues? {
            return try {
                val cv = ContentValues()
                cv.put(
                    "palette_id",
                    cursor!!.getInt(cursor.getColumnIndexOrThrow("palette_id"))
                )
                cv.put(
                    "palette_name",
                    cursor.getString(cursor.getColumnIndexOrThrow("palette_name"))
                )
                cv.put(
                    "palette_position",
                    cursor.getInt(cursor.getColumnIndexOrThrow("palette_position"))
                )
                cv.put(
                    "palette_is_favorite",
                    cursor.getInt(cursor.getColumnIndexOrThrow("palette_is_favorite"))
                )

                for (i in 1..16) {
                    cv.put(
                        DrawingHelper.getColorChipKey(i),
                        cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                DrawingHelper.getColorChipKey(i)
                            )
                        )
                    )
                }
                cv
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        fun toContentValues(item: ColorPaletteItem?): ContentValues {
            val cv = ContentValues()
            // The favorite flag is always written as 0, and palette_id is not written at all.
            cv.put("palette_name", item!!.name)
            cv.put("palette_position", item.order)
            cv.put("palette_is_favorite", 0)
            val chips = item.colorChipList
            // The item needs at least 16 chips; list index i goes to chip column i + 1, and a
            // disabled chip is stored as the text NOT_ENABLED instead of a color.
            for (i in 0..15) {
                val chip = chips[i]
                val value = if (chip.isEnabled)
                    ColorUtils.toHexString(chip.color, true)
                else
                    "NOT_ENABLED"
                cv.put(DrawingHelper.getColorChipKey(i + 1), value)
            }
            return cv

        }

        fun fromCursor(c: Cursor): ColorPaletteItem {
            val id = c.getInt(c.getColumnIndexOrThrow("palette_id"))
            val name = c.getString(c.getColumnIndexOrThrow("palette_name"))
            val position =
                c.getInt(c.getColumnIndexOrThrow("palette_position"))
            val itemFav =
                c.getInt(c.getColumnIndexOrThrow("palette_is_favorite"))

            val chips = ArrayList<ColorChipItem>()
            for (i in 1..16) {
                val value =
                    c.getString(c.getColumnIndexOrThrow(DrawingHelper.getColorChipKey(i)))
                val chip = ColorChipItem()
                // NOT_ENABLED marks a disabled chip, which takes its color from
                // CountryAgreement.disabledChipColor(); any other value goes through
                // Color.parseColor, which throws IllegalArgumentException for text it cannot
                // parse.
                chip.color =
                    if (value == "NOT_ENABLED") CountryAgreement.disabledChipColor() else Color.parseColor(value)
                chip.isEnabled = value != "NOT_ENABLED"
                chips.add(chip)
            }
            val item = ColorPaletteItem(id)
            item.name = name
            item.colorChipList = chips
            item.order = position
            item.isFavorite = (itemFav == 1)
            return item
        }
    }
}
