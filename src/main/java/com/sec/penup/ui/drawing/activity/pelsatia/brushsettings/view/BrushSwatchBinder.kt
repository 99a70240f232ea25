package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.State
import callbacks.ActionCallback
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorModelConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter

/**
 * kind picks the behavior: 0 and 1 build the primary and secondary swatch views, and any other
 * value clears one palette chip and refreshes the palettes. In that last case firstValue and
 * secondValue are not colors but the palette id and chip index passed to updateColor.
 */
class BrushSwatchBinder(
    val firstValue: Int,
    val secondValue: Int,
    val kind: Int,
    val target: Any?
) : ActionCallback {

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                // Each cast throws ClassCastException if target or argument does not match the
                // kind it was built for.
                val selectedBrush = target as State<*>
                val context = argument as Context
                val view: View = ImageView(context)
                // Highlighted while the primary brush is selected
                view.setBackgroundColor(if (selectedBrush.value as SelectedBrush == SelectedBrush.PRIMARY) firstValue else secondValue)
                view
            }

            1 -> {
                val selectedBrush = target as State<*>
                val context = argument as Context
                val view: View = ImageView(context)
                // Highlighted while the secondary brush is selected
                view.setBackgroundColor(if (selectedBrush.value as SelectedBrush == SelectedBrush.SECONDARY) firstValue else secondValue)
                view
            }

            else -> {
                val adapter = target as ColorPaletteAdapter
                val presenter = argument as ColorPalettePresenter
                // The palette reloads only when updateColor returns a positive count. The adapter's
                // presenter is read again here and skipped if null.
                if (presenter.model.updateColor(firstValue, secondValue, "NOT_ENABLED") > 0) {
                    val current = adapter.presenter
                    if (current != null) {
                        val source = current.model
                        source.loadPalettes().subscribe(ColorModelConsumer(adapter))
                    }
                }
                Unit
            }
        }
    }
}
