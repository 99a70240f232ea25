/*
 * Handles a long press on a palette chip by opening a popup menu built from the chip menu
 * resource, with its delete entry made visible, and passes menu clicks to a ChipMenuListener. kind
 * picks the adapter type: 0 expects a ColorPaletteAdapter2 and always shows the menu, while any
 * other value expects a ColorPaletteListAdapter and shows the menu only outside edit mode.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import app.util3.DisplayUtils
import com.sec.penup.R

class ColorPaletteLongClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val paletteItem: ColorPaletteItem,
    val position: Int,
    val kind: Int,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                val adapter = adapter as ColorPaletteAdapter2
                val paletteId = paletteItem.paletteId
                // The menu listener gets a one-based index, so the chip at adapter position 0 is
                // passed as 1.
                val paletteIndex = position + 1
                val context: android.content.Context? = adapter.context

                if (context != null) {
                    val popupMenu = PopupMenu(context, view)
                    val menuInflater = popupMenu.menuInflater
                    val menu = popupMenu.menu
                    menuInflater.inflate(R.menu.color_palette_chip_menu, menu)
                    DisplayUtils.setPopupOffsets(context, popupMenu)
                    val item = menu.findItem(R.id.color_palette_chip_menu_delete)
                    item.isVisible = true
                    // The kind given to ChipMenuListener is 1 here and 0 in the list branch, the
                    // reverse of this listener's own kind.
                    popupMenu.setOnMenuItemClickListener(ChipMenuListener(adapter, paletteId, paletteIndex, 1))
                    popupMenu.show()
                }
                // The press is reported as handled even when there is no context and no menu
                // opens, so no click follows the long press.
                return true
            }

            else -> {
                val adapter = adapter as ColorPaletteListAdapter
                val paletteId = paletteItem.paletteId
                val paletteIndex = position + 1
                val context = adapter.context
                if (context != null) {
                    // In edit mode no menu is shown, but the press is still consumed below.
                    if (!adapter.editMode) {
                        val popupMenu = PopupMenu(context, view)
                        val menuInflater = popupMenu.menuInflater
                        val menu = popupMenu.menu
                        menuInflater.inflate(R.menu.color_palette_chip_menu, menu)
                        DisplayUtils.setPopupOffsets(adapter.context, popupMenu)
                        val item = menu.findItem(R.id.color_palette_chip_menu_delete)
                        item.isVisible = true
                        popupMenu.setOnMenuItemClickListener(ChipMenuListener(adapter, paletteId, paletteIndex, 0))
                        popupMenu.show()
                    }
                }
                return true
            }
        }
    }
}
