/*
 * Opens a popup menu, anchored to the long-pressed chip, with the delete entry shown and a handler
 * bound to the panel, index, item and chip view. It does so only when the panel has chip views, at
 * least 16 items and a context, and the item at this index is enabled.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import androidx.media3.exoplayer.source.h0_2
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils

class ColorChipLongClickListener(val panel: NewColorPaletteFragment, val index: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val colorChipViews = panel.colorChipViews ?: return true
        val colorChipItems = panel.colorChipItems
        if (colorChipItems != null) {
            if (colorChipItems.size >= 16) {
                val item = colorChipItems[index]
                val colorChipView = colorChipViews[index]
                if (item.isEnabled) {
                    val context = panel.context
                    if (context != null) {
                        val popupMenu = UiUtils.createPopupMenu(context, v)
                        val menu = popupMenu.menu
                        popupMenu.menuInflater.inflate(R.menu.color_chip_menu, menu)
                        UiUtils.setPopupMenuOffsets(panel.context!!, popupMenu)
                        menu.findItem(R.id.delete_this_watch).isVisible = true
                        popupMenu.setOnMenuItemClickListener(h0_2(panel, index, item, colorChipView))
                        popupMenu.show()
                    }
                }
            }
        }
        // Every path returns true, so the long press is consumed even when no menu is shown.
        return true
    }
}
