/*
 * Callers must cast the result according to type: type 0 returns the list of favorite palettes,
 * and any other type returns the manager's paletteList holder itself.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import com.sec.penup.common.tools.CommonUtils
import java.util.concurrent.Callable

/**
 * Reads through the manager's dbHelper and replaces lists on its paletteList.
 */
class PaletteLoadTask(private val holder: ColorPaletteManager, private val type: Int) :
    Callable<Any?> {
    override fun call(): Any? {
        // Type 0 loads only the favorite palettes, any other type loads all of them
        when (type) {

            0 -> {
                val db = holder.dbHelper.writableDatabase
                val out = ArrayList<ColorPaletteItem>()
                try {
                    db.beginTransaction()
                    // Queries the favorite rows directly, ordered by position; these are new
                    // objects rather than the instances in paletteList.colors, and the cached
                    // colors list is left as it was.
                    db.query(
                        "ColorPalette", null,
                        "palette_is_favorite = ?", arrayOf<String?>("1"),
                        null, null, "palette_position"
                    ).use { c ->
                        while (c.moveToNext()) {
                            out.add(ColorPaletteDbHelper.Companion.fromCursor(c))
                        }
                    }
                    db.setTransactionSuccessful()
                } catch (e: IllegalStateException) {
                    CommonUtils.logError(ColorPaletteDbHelper.Companion.TAG, e)
                } finally {
                    db.endTransaction()
                }
                // After a failed read, history becomes the rows read so far, which may be none.
                holder.paletteList.history = out
                return out
            }

            else -> {
                // loadAll builds history from the same objects as colors, so after this branch
                // both lists share their instances.
                val h: ColorListHolder = holder.dbHelper.loadAll()
                holder.paletteList.colors = h.colors
                holder.paletteList.history = h.history
                return holder.paletteList
            }
        }
    }
}
