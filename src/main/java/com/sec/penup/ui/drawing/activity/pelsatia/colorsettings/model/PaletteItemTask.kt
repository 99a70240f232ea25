/*
 * Looks up or deletes a single palette by id, picked by kind. A lookup wraps the helper's result
 * in an Optional. A delete saves pending changes, removes the row, and shifts later positions down
 * in both the database and the cached items. It then filters the cached colour and history lists
 * and returns the manager's paletteList.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import com.sec.penup.common.ActionDispatcher
import com.sec.penup.common.PredicateAdapter
import com.sec.penup.common.tools.CommonUtils
import java.util.Optional
import java.util.concurrent.Callable

/**
 * kind 0 looks up one palette, any other kind deletes it.
 */
class PaletteItemTask(private val target: ColorPaletteManager, private val id: Int, private val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            // The Optional is empty when findById gives null.
            0 -> return Optional.ofNullable(target.dbHelper.findById(id.toLong()))
            else -> return run {
                val repo = target
                repo.saveIfChanged()
                // A palette that is not in the cache skips the database work entirely.
                val found = repo.findPaletteById(id)
                if (found != null) {
                    val db = repo.dbHelper
                    var currentList: ArrayList<ColorPaletteItem>? = repo.paletteList.colors as ArrayList<ColorPaletteItem>
                    val tag = ColorPaletteDbHelper.TAG
                    val sqlDb = db.writableDatabase
                    var deletedCount = -1
                    try {
                        sqlDb.beginTransaction()
                        // deletedCount becomes the number of rows removed, so 0 when none matched
                        // still allows the shift. Only an exception before this line leaves it at
                        // -1.
                        deletedCount = sqlDb.delete("ColorPalette", "palette_id = ?", arrayOf(id.toString()))
                        sqlDb.setTransactionSuccessful()
                    } catch (e: IllegalStateException) {
                        CommonUtils.logError(tag, e)
                    } finally {
                        sqlDb.endTransaction()
                    }
                    // Shift the palettes behind the deleted one up by one position
                    if (deletedCount >= 0) {
                        val targetPos = found.order
                        if (currentList == null) { currentList = db.loadAll().colors as ArrayList<ColorPaletteItem> }
                        val sqlDb2 = db.writableDatabase
                        try {
                            sqlDb2.beginTransaction()
                            for (item in currentList) {
                                // Deleting position 2 out of positions 0 to 4 moves 3 and 4 to 2
                                // and 3, in the database and the cached items alike.
                                if (item.order > targetPos) {
                                    val cv = ContentValues()
                                    cv.put("palette_position", item.order - 1)
                                    sqlDb2.update("ColorPalette", cv, "palette_id = ?", arrayOf(item.paletteId.toString()))
                                    item.order = item.order - 1
                                }
                            }
                            sqlDb2.setTransactionSuccessful()
                        } catch (e: IllegalStateException) {
                            CommonUtils.logError(tag, e)
                        } finally {
                            sqlDb2.endTransaction()
                        }
                    }
                }
                // Both cached lists are filtered with predicates built from the id, whether or not
                // the palette was found.
                repo.paletteList.colors.removeIf(PredicateAdapter(ActionDispatcher(id, 4), 14))
                repo.paletteList.history.removeIf(PredicateAdapter(ActionDispatcher(id, 2), 10))
                repo.paletteList
            }
        }
    }
}
