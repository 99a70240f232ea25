/*
 * Sets or clears a palette's favorite flag in the table, then updates the manager's in-memory
 * paletteList to match and returns it. The database update runs in its own transaction. The
 * in-memory lists change even when that update fails or matches no row. The returned holder is the
 * manager's own object, not a copy, so callers and the manager see the same lists.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sec.penup.common.ActionDispatcher
import com.sec.penup.common.PredicateAdapter
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.ToIntMapper
import java.util.Comparator
import java.util.concurrent.Callable

class PaletteFavoriteTask(
    private val holder: ColorPaletteManager,
    private val paletteId: Int,
    private val favorite: Boolean
) : Callable<ColorListHolder?> {
    override fun call(): ColorListHolder {
        val db: SQLiteDatabase? = holder.dbHelper.writableDatabase



        if (db != null) {
            val cv = ContentValues()
            cv.put("palette_is_favorite", if (favorite) "1" else "0")
            try {
                db.beginTransaction()
                db.update(
                    "ColorPalette", cv,
                    "palette_id = ?",
                    arrayOf<String?>(paletteId.toString())
                )
                db.setTransactionSuccessful()
            } catch (e: IllegalStateException) {
                CommonUtils.logError(ColorPaletteDbHelper.Companion.TAG, e)
            } finally {
                db.endTransaction()
            }
        }

        // This is a fresh object read after the update. It is not the instance held in colors, so
        // history takes the instance from colors when there is one.
        val item: ColorPaletteItem? = holder.dbHelper.findById(paletteId.toLong())

        // Sets the flag on the cached instance in colors so that it agrees with the table.
        for (i in holder.paletteList.colors as ArrayList<ColorPaletteItem>) {
            if (i.paletteId == paletteId) {
                i.isFavorite = favorite
                break
            }
        }


        // When the flag is being cleared, history entries are removed through a predicate built
        // from paletteId, and no re-sorting is done.
        if (favorite) {
            // The palette is added only once and history is then kept in palette order; when
            // colors has no such palette the freshly read item is used, and if the row is missing
            // as well nothing is added.
            val shared = (holder.paletteList.colors as ArrayList<ColorPaletteItem>).firstOrNull { it.paletteId == paletteId } ?: item
            if (shared != null && holder.paletteList.history.none { (it as ColorPaletteItem).paletteId == paletteId }) {
                holder.paletteList.history.add(shared)
            }
            holder.paletteList.history.sortWith(Comparator.comparingInt(ToIntMapper(ColorPaletteItem::order, 1)))
        } else holder.paletteList.history.removeIf(
            PredicateAdapter(
                ActionDispatcher(
                    paletteId,
                    3
                ), 13
            )
        )

        return holder.paletteList
    }
}
