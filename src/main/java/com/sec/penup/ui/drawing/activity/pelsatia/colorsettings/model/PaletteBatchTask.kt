/*
 * Applies a batch change to the palette list, picked by kind: insert new palettes, store new
 * positions, or delete palettes and renumber the rest. Each branch works through the manager's
 * database helper and its cached paletteList, and returns that same cached list. Add and delete
 * call saveIfChanged before touching rows. Each write runs in a transaction that logs
 * IllegalStateException and always ends, so later steps still run after a logged failure.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import app.analytics.ActionConsumer
import android.content.ContentValues
import colorpalette.callbacks.PaletteCollector
import colorpalette.callbacks.PaletteItemConsumer
import com.sec.penup.common.tools.CommonUtils
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

/**
 * kind 0 adds palettes, kind 1 reorders them, any other kind deletes them.
 */
class PaletteBatchTask(private val target: ColorPaletteManager, private val items: ArrayList<ColorPaletteItem>, private val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> return run {
                val repo = target
                repo.saveIfChanged()
                val inserted = ArrayList<ColorPaletteItem>()
                // The counter starts at the current palette count. The inserted list collects the
                // items that the next step writes.
                items.forEach(PaletteItemConsumer(repo, AtomicInteger(repo.paletteList.colors.size), inserted, 1))
                val db = repo.dbHelper.writableDatabase
                db.beginTransaction()
                var insertedIds = ArrayList<Long>()
                try {
                    // insert returns each new row id, or -1 for a row it could not add.
                    inserted.forEach { item -> insertedIds.add(db.insert("ColorPalette", null, ColorPaletteDbHelper.toContentValues(item))) }
                    db.setTransactionSuccessful()
                } catch (e: IllegalStateException) {
                    CommonUtils.logError(ColorPaletteDbHelper.TAG, e)
                } finally {
                    db.endTransaction()
                }
                // Read the new rows back to get their stored state
                val refreshed = ArrayList<ColorPaletteItem>()
                // When nothing was inserted, no query runs and the cached list is returned
                // unchanged.
                if (insertedIds.isNotEmpty()) {
                    val sqlDb = repo.dbHelper.writableDatabase
                    val idList = ArrayList<String>(); insertedIds.forEach(PaletteCollector(2, idList))
                    val clause = StringBuilder(); idList.forEach(ActionConsumer(clause, 15))
                    // Drop the trailing separator
                    clause.delete(clause.length - 4, clause.length)
                    try {
                        sqlDb.query("ColorPalette", null, clause.toString(), null, null, null, null).let { cursor ->
                            cursor.use {
                                if (it.count > 0) {
                                    // Rows come back through fromCursor and are appended after the
                                    // palettes already cached.
                                    while (it.moveToNext()) { refreshed.add(ColorPaletteDbHelper.fromCursor(it)) }
                                }
                            }
                        }
                    } catch (e: IllegalStateException) {
                        CommonUtils.logError(ColorPaletteDbHelper.TAG, e)
                    }
                }
                repo.paletteList.colors.addAll(refreshed)
                repo.paletteList
            }
            1 -> return run {
                val repo = target
                val db = repo.dbHelper
                // Positions are written first and then everything is reloaded. The results are
                // copied into the existing holder, so code already holding repo.paletteList sees
                // them.
                db.updatePositions(items)
                val results = db.loadAll()
                val holder = repo.paletteList
                holder.colors = results.colors; holder.history = results.history
                repo.paletteList
            }
            else -> return run {
                val repo = target
                repo.saveIfChanged()
                val db = repo.dbHelper
                val tag = ColorPaletteDbHelper.TAG
                val sqlDb = db.writableDatabase
                // This starts at -1 and adds each delete count. Two items deleting one row each
                // end at 1. An empty items list, or no matching rows, leaves -1 and skips
                // renumbering.
                var deletedCount = -1
                try {
                    sqlDb.beginTransaction()
                    items.forEach { item -> deletedCount += sqlDb.delete("ColorPalette", "palette_id = ?", arrayOf(item.paletteId.toString())) }
                    sqlDb.setTransactionSuccessful()
                } catch (e: IllegalStateException) {
                    CommonUtils.logError(tag, e)
                } finally {
                    sqlDb.endTransaction()
                }
                // Renumber the positions of the remaining palettes
                if (deletedCount >= 0) {
                    val remaining = db.loadAll().colors as ArrayList<ColorPaletteItem>
                    val sqlDb2 = db.writableDatabase
                    try {
                        sqlDb2.beginTransaction()
                        // Positions are rewritten as 0 to size-1, in the order loadAll returns,
                        // which closes the gaps the deletes left.
                        for (idx in 0 until remaining.size) {
                            val item = remaining[idx]
                            val cv = ContentValues()
                            cv.put("palette_position", idx)
                            sqlDb2.update("ColorPalette", cv, "palette_id = ?", arrayOf(item.paletteId.toString()))
                        }
                        sqlDb2.setTransactionSuccessful()
                    } catch (e: IllegalStateException) {
                        CommonUtils.logError(tag, e)
                    } finally {
                        sqlDb2.endTransaction()
                    }
                }
                // Each requested item is then passed with the manager to ActionConsumer, whether
                // or not its row was deleted.
                items.forEach(ActionConsumer(repo, 16))
                repo.paletteList
            }
        }
    }
}
