/*
 * Updates one ColorPalette row, with the action chosen by mode. Mode 0 rewrites its sixteen colour
 * slots from a ColorChip list and returns the updated-row count. Any other mode renames the row
 * and the matching in-memory item, returning owner.paletteList. The payload cast happens before
 * any transaction, so a payload of the wrong type throws instead of being caught.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.ContentValues
import app.listeners.ColorUtils
import com.sec.penup.ui.artwork.social.DrawingHelper
import java.io.Serializable
import java.util.concurrent.Callable

class PaletteEditTask(
    private val owner: ColorPaletteManager,
    private val paletteId: Int,
    private val payload: Serializable,
    private val mode: Int
) : Callable<Any> {

    private fun updatePaletteColors(): Int {
        @Suppress("UNCHECKED_CAST")
        val colorChipList = payload as ArrayList<ColorChip>
        val dbHelper = owner.dbHelper
        // This stays -1 if the database is null or the transaction throws.
        var uid = -1
        dbHelper.writableDatabase?.apply {
            try {
                beginTransaction()
                // update specified palette into db
                val values = ContentValues()
                // The list needs at least 16 chips; a shorter list throws inside the try, so the
                // transaction rolls back and -1 is returned.
                for (j in 0 until 16) {
                    val entry = colorChipList[j]
                    // Selected chips store their colour as a hex string, and unselected ones store
                    // the literal NOT_ENABLED. Chip j goes under key getColorChipKey(j + 1), so
                    // the keys run from 1 to 16.
                    val value2 = when (entry.selected) {
                        true -> ColorUtils.toHexString(entry.color, true)
                        else -> "NOT_ENABLED"
                    }
                    values.put(DrawingHelper.getColorChipKey(j + 1), value2)
                }
                val selection = "palette_id = ?"
                uid = update("ColorPalette", values, selection, arrayOf(paletteId.toString()))
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        return uid
    }

    private fun updatePaletteName(): Any {
        val name = payload as String
        owner.dbHelper
            .writableDatabase
            .apply {
                val values = ContentValues().apply {
                    put("palette_name", name)
                }
                val selection =
                    "palette_id = ?"
                try {
                    beginTransaction()
                    update(
                        "ColorPalette",
                        values,
                        selection,
                        arrayOf(paletteId.toString())
                    )
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                }
            }
        // update local data
        for (item in owner.paletteList.colors as ArrayList<ColorPaletteItem>) {
            // Only the first item with this id is renamed.
            if (item.paletteId == paletteId) {
                item.name = name
                break
            }
        }

        return owner.paletteList
    }

    override fun call(): Any {
        return when (mode) {
            0 -> updatePaletteColors()
            else -> updatePaletteName()
        }
    }
}
