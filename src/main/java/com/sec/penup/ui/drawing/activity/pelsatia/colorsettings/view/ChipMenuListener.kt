package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteDataSubscriber
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSwatchBinder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter

/**
 * kind 0 means target is a ColorPaletteAdapter. Any other value casts it to
 * ColorPaletteAdapterSystemChip, and the cast throws if target is another type.
 */
class ChipMenuListener(private val target: RecyclerView.Adapter<*>, private val row : Int, private val column: Int, private val kind : Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item : MenuItem) : Boolean {
        when (kind) {
            0 -> {
                val userChipAdapter = target as ColorPaletteAdapter
                when (item.itemId) {
                    R.id.deleteColorChip -> {
                        userChipAdapter.optionalPresenter.ifPresent(FunctionConsumer(3) { presenter: ColorPalettePresenter -> BrushSwatchBinder(row, column, 2, userChipAdapter).invoke(presenter) })
                    }
                    R.id.change -> {
                        val presenter = userChipAdapter.presenter
                        if (presenter != null) {
                            val query = userChipAdapter.query
                            // A count above 0 means a chip row was changed. Only then is the
                            // palette data reloaded, and a null query skips the update.
                            if (query != null && (presenter as ColorPalettePresenter).model.updateColor(row, column, query) > 0) {
                                // The presenter is read again, so the reload uses the presenter
                                // present at that moment.
                                val currentPresenter = userChipAdapter.presenter
                                if (currentPresenter != null) {
                                    // Reloads the palette model off the caller, and the result is
                                    // given to the adapter.
                                    io.reactivex.Observable.create(PaletteDataSubscriber((currentPresenter as ColorPalettePresenter).model))
                                        .subscribe(PaletteDataConsumer(userChipAdapter))
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val systemChipAdapter = target as ColorPaletteAdapterSystemChip
                when (item.itemId) {
                    R.id.deleteColorChip -> {
                        // a removed chip is stored as not enabled
                        val presenter = systemChipAdapter.presenter
                        if (presenter != null && (presenter.model as ColorPaletteManager).updateColor(row, column, "NOT_ENABLED") > 0) {
                            presenter.refresh()
                        }
                    }
                    R.id.change -> {
                        val presenter = systemChipAdapter.presenter
                        if (presenter != null) {
                            // prepare() runs before the write, and refresh() runs only after an
                            // update that changed something.
                            presenter.prepare()
                            if ((presenter.model as ColorPaletteManager).updateColor(row, column, systemChipAdapter.colorHex) > 0) {
                                presenter.refresh()
                            }
                        }
                    }
                }
            }
        }
        return false
    }
}
