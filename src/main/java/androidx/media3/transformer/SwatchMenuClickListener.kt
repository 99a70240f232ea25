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
 * The colour panels' swatch menu: b and c hold the row and column, a picks the panel kind. (The
 * bundled media3/material codec, analytics and insets lambdas that shared this name are theirs.)
 */
class SwatchMenuClickListener : PopupMenu.OnMenuItemClickListener {

    @JvmField
    val a: Int

    @JvmField
    val d: Any?

    @JvmField
    val b: Int

    @JvmField
    val c: Int

    constructor(width: Int, height: Int, kind: Int, target: Any?) {
        this.a = kind
        this.d = target
        this.b = width
        this.c = height
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Kind 3 is a swatch panel. Any other kind is treated as a custom color panel.
        return when (a) {
            3 -> {
                val swatchPanel = d as FavoritePaletteAdapter?
                val itemId = item.itemId
                val row = b
                val column = c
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
                val colorPanel = d as ColorPaletteAdapter?
                val itemId = item.itemId
                val row = b
                val column = c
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
