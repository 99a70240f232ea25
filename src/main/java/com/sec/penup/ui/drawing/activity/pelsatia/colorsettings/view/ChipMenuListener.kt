/*
 * Handles a choice from a color chip's popup menu for the chip at the given row and column. Only
 * kind 0 acts: delete hands the adapter's presenter, if present, to a BrushSwatchBinder built from
 * the chip's position, and change writes the adapter's query color into that cell and, if any row
 * changed, reloads the palette data into the adapter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteDataSubscriber
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSwatchBinder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter

/**
 * kind 0 means target is a ColorPaletteAdapter. Any other value does nothing.
 */
class ChipMenuListener(private val target: RecyclerView.Adapter<*>, private val row : Int, private val column: Int, private val kind : Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item : MenuItem) : Boolean {
        when (kind) {
            0 -> {
                // Throws ClassCastException if kind is 0 but target is another adapter type.
                val userChipAdapter = target as ColorPaletteAdapter
                when (item.itemId) {
                    R.id.deleteColorChip -> {
                        userChipAdapter.optionalPresenter.ifPresent(FunctionConsumer(3) { presenter: ColorPalettePresenter -> BrushSwatchBinder(row, column, 2, userChipAdapter).invoke(presenter) })
                    }
                    R.id.change -> {
                        val presenter = userChipAdapter.presenter
                        if (presenter != null) {
                            val query = userChipAdapter.query
                            // A null query, or an update that touches no rows, ends the handler
                            // without reloading.
                            if (query != null && (presenter as ColorPalettePresenter).model.updateColor(row, column, query) > 0) {
                                val currentPresenter = userChipAdapter.presenter
                                if (currentPresenter != null) {
                                    // The reload builds an Observable over the model; its results
                                    // go to PaletteDataConsumer for this adapter and any error is
                                    // only logged.
                                    io.reactivex.Observable.create(PaletteDataSubscriber((currentPresenter as ColorPalettePresenter).model))
                                        .subscribe(PaletteDataConsumer(userChipAdapter)) { e -> com.sec.penup.common.tools.CommonUtils.logError(com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDbHelper.TAG, e) }
                                }
                            }
                        }
                    }
                }
            }

            // Other kinds served another version's system-chip palette adapter
            // (ColorPaletteAdapterSystemChip, with its presenter and colorHex), which stands nowhere
            // here; the chip menu of this version comes from ColorPaletteAdapter (kind 0).
            else -> {}
        }
        // Returns false, so the click is never reported as handled.
        return false
    }
}
