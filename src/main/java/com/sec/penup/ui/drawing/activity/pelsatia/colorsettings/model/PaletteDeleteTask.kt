/*
 * Deletes a palette row and closes the gap in palette_position; any non-zero mode only looks a
 * palette up. removePalette first calls saveIfChanged and deletes the row in one transaction. It
 * then shifts every later palette down by one in a second transaction, and finally drops the id
 * from the in-memory colors and history lists, returning owner.paletteList.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import java.util.concurrent.Callable

class PaletteDeleteTask(
    private val owner: ColorPaletteManager,
    private val paletteId: Int,
    private val mode: Int
) : Callable<Any?> {
    private fun removePalette(): Any {
        owner.saveIfChanged()
        // If findPaletteById returns null, no database work happens, but the id is still removed
        // from both local lists below.
        owner.findPaletteById(paletteId)?.let { item ->
            val palettesRef = owner.paletteList.colors
            val dbHelper = owner.dbHelper
            var ridCount = -1
            dbHelper.writableDatabase.apply {
                val whereClause = "palette_id = ?"
                try {
                    beginTransaction()
                    ridCount = delete("ColorPalette", whereClause, arrayOf(paletteId.toString()))
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                }
            }
            // delete returns a row count, so this branch is reached whenever the delete did not
            // throw, even if zero rows matched.
            if (ridCount >= 0) {
                val posValue = item.order
                val palettes = (palettesRef ?: dbHelper.loadAll().colors) as ArrayList<ColorPaletteItem>

                dbHelper.writableDatabase.apply {
                    try {
                        beginTransaction()
                        palettes.forEach {
                            // Example: deleting order 2 moves orders 3 and 4 to 2 and 3, both in
                            // the database and on the in-memory item.
                            if (it.order > posValue) {
                                val values = ContentValues().apply {
                                    put("palette_position", it.order - 1)    // reduce index
                                }
                                val selection = "palette_id = ?"
                                val selectionArgs = it.paletteId.toString()
                                update("ColorPalette", values, selection, arrayOf(selectionArgs))
                                it.order = it.order - 1
                            }
                        }
                        setTransactionSuccessful()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        endTransaction()
                    }
                }
            }
        }
        // update local collections
        (owner.paletteList.colors as ArrayList<ColorPaletteItem>).removeIf { it.paletteId == paletteId }
        (owner.paletteList.history as ArrayList<ColorPaletteItem>).removeIf { it.paletteId == paletteId }

        return owner.paletteList
    }

    override fun call(): Any? {
        return when (mode) {
            0 -> removePalette()
            else -> owner.dbHelper.findById(paletteId.toLong())
        }
    }
}
