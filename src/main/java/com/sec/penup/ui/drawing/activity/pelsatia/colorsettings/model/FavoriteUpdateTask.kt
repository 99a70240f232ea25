/*
 * Sets one palette's favourite flag in the ColorPalette table, then mirrors it in the owner's
 * in-memory paletteList and returns that list. The database write runs only if a writable database
 * is available, but the in-memory flag and history changes happen either way.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import java.util.concurrent.Callable

class FavoriteUpdateTask(
    private val owner: ColorPaletteManager,
    private val paletteId: Int,
    private val favorite: Boolean
) : Callable<Any> {
    override fun call(): Any {
        val dbHelper = owner.dbHelper
        val db = dbHelper.writableDatabase
        if (db != null) {
            val values = ContentValues().apply {
                put("palette_is_favorite", if (favorite) "1" else "0")
            }
            val selection = "palette_id = ?"
            try {
                db.beginTransaction()
                db.update("ColorPalette", values, selection, arrayOf(paletteId.toString()))
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.endTransaction()
            }
        }
        // This is read after the write and is used only as a fallback when favouring a palette
        // that is absent from colors.
        val item = dbHelper.getPaletteById(paletteId)

        // update local data
        for (paletteItem in owner.paletteList.colors) {
            if (paletteItem.paletteId == paletteId) {
                paletteItem.isFavorite = favorite
                break
            }
        }

        if (favorite) {
            (owner.paletteList.colors.firstOrNull { it.paletteId == paletteId } ?: item)?.run {
                // Duplicates are skipped, and history is then re-sorted by order so that a newly
                // added favourite lands in position order.
                if (owner.paletteList.history.none { it.paletteId == paletteId }) owner.paletteList.history.add(this)
            }
            owner.paletteList.history.sortBy { it.order }
        } else {
            owner.paletteList.history.removeIf { it.paletteId == paletteId }
        }
        return owner.paletteList
    }
}
