/*
 * Applies a batch change to several palettes and returns the owner's paletteList: mode 0 reorders,
 * mode 1 adds and any other mode removes. Each path writes the ColorPalette table inside
 * transactions and then brings the in-memory lists in line. It does this either by reloading
 * colors and history from loadAll or by editing them directly. Adding and removing both call
 * saveIfChanged before touching the database.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.ActionConsumer
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

class PaletteUpdateTask(
    private val owner: ColorPaletteManager,
    private val paletteItems: ArrayList<ColorPaletteItem>,
    private val mode: Int
) : Callable<Any> {

    private fun changePaletteOrder(): Any {
        val dbHelper = owner.dbHelper
        dbHelper.updatePositions(paletteItems)
        // After the position write, both lists are taken from a full reload rather than patched in
        // place.
        dbHelper.loadAll().let {
            owner.paletteList.apply {
                colors = it.colors
                history = it.history
            }
        }
        return owner.paletteList
    }

    private fun addPalettes(): Any {
        owner.saveIfChanged()
        // build list of items to add
        val addItems = ArrayList<ColorPaletteItem>()
        // The counter starts at the current colour count and is passed to ActionConsumer together
        // with addItems. Only the items that end up in addItems are inserted.
        val maxPosition = AtomicInteger(owner.paletteList.colors.size)
        paletteItems.forEach(ActionConsumer(owner, maxPosition, addItems))

        // insert the items
        owner.dbHelper.writableDatabase.apply {
            // There is no catch here, so an insert that throws rolls back every insert in the
            // batch and propagates out of call.
            beginTransaction()
            val insertedIds = mutableListOf<Long>()
            try {
                addItems.forEach {
                    val id = insert("ColorPalette", null, ColorPaletteDatabase.itemToValues(it))
                    insertedIds.add(id)
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }

            // get inserted items to add to local collections
            val insertedItems = mutableListOf<ColorPaletteItem>()
            if (insertedIds.isNotEmpty()) {
                val dbHelper = owner.dbHelper
                dbHelper.writableDatabase.apply {
                    val ids = insertedIds.map { it.toString() }
                    val paletteIds = StringBuilder()
                    ids.forEach(PaletteItemConsumer(paletteIds, 2))
                    // Example: ids 5 and 7 build "palette_id = 5 OR palette_id = 7 OR ", and
                    // cutting the last 4 characters leaves "palette_id = 5 OR palette_id = 7".
                    val selection =
                        paletteIds.substring(0, paletteIds.length - 4)    // (.. OR) -> OR has 4 characters
                    try {
                        query("ColorPalette", null, selection, null, null, null, null)?.use {
                            if (it.count > 0) {
                                while (it.moveToNext()) {
                                    val item = ColorPaletteDatabase.cursorToItem(it)
                                    insertedItems.add(item)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Only colors grows; history is not changed when palettes are added.
            owner.paletteList.apply {
                colors.addAll(insertedItems)
            }

        }

        return owner.paletteList
    }

    private fun removePalettes(): Any {
        owner.saveIfChanged()
        // delete paletteItems from db
        var ridCount = -1
        // ridCount starts at -1 and adds each row count. Two palettes that delete one row each
        // give 1, while no matches leave -1 and skip the renumbering.
        owner.dbHelper.writableDatabase.apply {
            try {
                beginTransaction()
                val iter = paletteItems.iterator()
                while (iter.hasNext()) {
                    val item = iter.next().paletteId
                    ridCount += delete("ColorPalette", "palette_id = ?", arrayOf(item.toString()))
                }
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        if (ridCount >= 0) {
            // get all palettes and update position values
            val dbHelper = owner.dbHelper
            val allPalettes = dbHelper.loadAll().colors as ArrayList<ColorPaletteItem>
            dbHelper.writableDatabase.apply {
                try {
                    beginTransaction()
                    // Every remaining palette gets its index in the loadAll order as its position,
                    // so positions run from 0 to n-1 with no gaps.
                    allPalettes.forEachIndexed { index, it ->
                        val values = ContentValues().apply {
                            put("palette_position", index)
                        }
                        val selection = "palette_id = ?"
                        val selectionArgs = arrayOf(it.paletteId.toString())
                        update("ColorPalette", values, selection, selectionArgs)
                    }
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                }
            }
        }

        // update local collections
        paletteItems.forEach(PaletteItemConsumer(owner, 0))

        // The returned list has had each given id removed from colors and history through
        // PaletteItemConsumer mode 0.
        return owner.paletteList
    }

    override fun call(): Any {
        return when (mode) {
            0 -> changePaletteOrder()
            1 -> addPalettes()
            else -> removePalettes()
        }
    }
}
