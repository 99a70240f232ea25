/*
 * Shows a popup menu when a palette color chip is long-pressed, with the delete item made visible,
 * for that chip's palette and position. Kind 0 serves a FavoritePaletteAdapter and reads its
 * context through a weak reference. Any other kind serves a ColorPaletteAdapter and shows nothing
 * while that adapter is in edit mode. Both paths build the same menu and pass a
 * SwatchMenuClickListener the palette ID, the position plus one and the adapter, differing only in
 * the code 3 or 4.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import android.view.View
import androidx.media3.transformer.SwatchMenuClickListener
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem

class PaletteChipLongClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val paletteItem: ColorPaletteItem,
    val itemPosition: Int,
    val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        return when (kind) {
            0 -> {
                val favoritePaletteAdapter = this.adapter as FavoritePaletteAdapter
                val paletteId = this.paletteItem.paletteId
                // The position passed on is one-based: item position 0 becomes 1.
                val position = this.itemPosition + 1
                val context = favoritePaletteAdapter.contextRef.get() as Context?
                if (context != null) {
                    val popup = UiUtils.createPopupMenu(context, view)
                    val menu = popup.menu
                    popup.menuInflater.inflate(R.menu.color_chip_menu, menu)
                    UiUtils.setPopupMenuOffsets(context, popup)
                    // The delete item is made visible in code after the menu offsets are set, in
                    // both branches.
                    menu.findItem(R.id.delete_this_watch).setVisible(true)
                    popup.setOnMenuItemClickListener(
                        SwatchMenuClickListener(
                            paletteId,
                            position,
                            3,
                            favoritePaletteAdapter,
                        )
                    )
                    popup.show()
                }
                // Returns true even when no menu was shown, so the long press is consumed either
                // way.
                true
            }
            else -> {
                val colorPaletteAdapter = this.adapter as ColorPaletteAdapter
                val paletteId = this.paletteItem.paletteId
                val position = this.itemPosition + 1
                val context = colorPaletteAdapter.context
                // A missing context or an adapter in edit mode skips the menu but still consumes
                // the press.
                if (context != null && !colorPaletteAdapter.editMode) {
                    val popup = UiUtils.createPopupMenu(context, view)
                    val menu = popup.menu
                    popup.menuInflater.inflate(R.menu.color_chip_menu, menu)
                    UiUtils.setPopupMenuOffsets(colorPaletteAdapter.context, popup)
                    menu.findItem(R.id.delete_this_watch).setVisible(true)
                    popup.setOnMenuItemClickListener(
                        SwatchMenuClickListener(
                            paletteId,
                            position,
                            4,
                            colorPaletteAdapter,
                        )
                    )
                    popup.show()
                }
                true
            }
        }
    }
}
