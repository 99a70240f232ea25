package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.winset.WinsetMultipleSelection
import app.util3.DisplayUtils

/**
 * Click listener whose behaviour is chosen by [mode]; [owner] and [target] depend on the mode.
 */
class ColorSettingsClickListener2(private val mode: Int, private val owner: Any, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            MULTI_SELECT_MODE -> {
                val fragment = (owner as ColorPaletteFragment2)
                val checkBox = (target as WinsetMultipleSelection).checkBox
                // Passes the checkbox's state as read at click time.
                fragment.setAllSelected(checkBox.isChecked)
            }
            POPUP_MENU_MODE -> {
                val adapter = (owner as ColorPaletteAdapter)
                val colorPaletteHolder = target as ColorItemViewHolder
                // The popup opens only outside multi-select (where the row shows this button) and
                // when the clicked view has a tag.
                if (!adapter.editMode && view != null && view.tag != null) {
                    val items = adapter.items
                    if (items != null && items.size > 0) {
                        val guideline = colorPaletteHolder.binding.thumbView
                        // The tag must be an Int index into items. Any other type fails the cast,
                        // and an index out of range throws.
                        val order = view.tag as Int
                        val item = items[order] as ColorPaletteItem
                        adapter.context?.let { context ->
                            PopupMenu(context, guideline).apply {
                                menuInflater.inflate(R.menu.menu_color_palette_popup, menu)
                                DisplayUtils.setPopupOffsets(adapter.context, this)
                                setOnMenuItemClickListener(PaletteMenuListener(adapter, item))
                                show()
                            }
                        }
                    }
                }
            }
            // Other modes served PaletteAdapter, the other version's palette adapter, which is left
            // out of the build (a repeat of ColorPaletteAdapter); nothing builds this listener with
            // them.
            else -> {}
        }
    }

    companion object {
        private const val MULTI_SELECT_MODE = 0
        private const val POPUP_MENU_MODE = 1
    }
}
