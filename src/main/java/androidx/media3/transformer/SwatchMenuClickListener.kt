package androidx.media3.transformer

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.sec.penup.R
import app.listeners.ColorUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSwatchBinder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.FavoritePaletteAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorModelConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteListener
import java.util.Optional

/**
 * The colour panels' swatch menu: row and column hold the row and column, kind picks the panel kind. (The
 * bundled media3/material codec, analytics and insets lambdas that shared this name are theirs.)
 */
class SwatchMenuClickListener : PopupMenu.OnMenuItemClickListener {

    @JvmField
    val kind: Int

    @JvmField
    val panel: Any?

    @JvmField
    val row: Int

    @JvmField
    val column: Int

    constructor(row: Int, column: Int, kind: Int, target: Any?) {
        this.kind = kind
        this.panel = target
        this.row = row
        this.column = column
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Kind 3 is a swatch panel. Any other kind is treated as a custom color panel.
        return when (kind) {
            3 -> {
                val swatchPanel = panel as FavoritePaletteAdapter?
                val itemId = item.itemId
                val row = this.row
                val column = this.column
                // Other menu items do nothing.
                if (itemId != R.id.delete_this_watch) {
                    if (itemId == R.id.set_current_color) {
                        val controller = swatchPanel!!.dispatchHolder
                        if (controller != null) {
                            (controller.b as ColorPaletteListener)
                                .onColorSelected(ColorSettingsModel.getInstance().color)
                            // The panel refreshes after the selection is reported, and again only
                            // when the chip update changes a row.
                            swatchPanel.notifyDataSetChanged()
                            val currentColorValue: String? = ColorUtils.toHexString(ColorSettingsModel.getInstance().color, true)
                            if (currentColorValue != null &&
                                (controller.c as com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager)
                                    .updateColor(row, column, currentColorValue) > 0
                            ) {
                                swatchPanel.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    val controller = swatchPanel!!.dispatchHolder
                    if (controller != null &&
                        (controller.c as com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager)
                            .updateColor(row, column, "NOT_ENABLED") > 0
                    ) {
                        swatchPanel.notifyDataSetChanged()
                    }
                }
                false
            }
            else -> {
                val colorPanel = panel as ColorPaletteAdapter?
                val itemId = item.itemId
                val row = this.row
                val column = this.column
                if (itemId != R.id.delete_this_watch) {
                    // Skipped while the panel is busy.
                    if (itemId == R.id.set_current_color && !colorPanel!!.editMode) {
                        val store = colorPanel.presenter
                        if (store != null) {
                            // The current colour as hex with alpha.
                            val currentColor = ColorUtils.toHexString(ColorSettingsModel.getInstance().color, true)
                            if (store.model.updateColor(row, column, currentColor) > 0) {
                                // The store is read again and refreshed only if it is still
                                // present. The palettes are reloaded, and the panel refreshes
                                // when the load completes.
                                val refreshedStore = colorPanel.presenter
                                if (refreshedStore != null) {
                                    val dataSource = refreshedStore.model
                                    dataSource.loadPalettes().subscribe(ColorModelConsumer(colorPanel))
                                }
                            }
                        }
                    }
                } else {
                    // Deleting acts only when a selection is present. Otherwise nothing happens.
                    val selection: Optional<*> = colorPanel!!.optionalPresenter
                    // Kind 2 clears the chip (row = palette id, column = chip index) and reloads.
                    val action = BrushSwatchBinder(row, column, 2, colorPanel)
                    selection.ifPresent { action.invoke(it) }
                }
                // Always false, whichever item was clicked.
                false
            }
        }
    }
}
