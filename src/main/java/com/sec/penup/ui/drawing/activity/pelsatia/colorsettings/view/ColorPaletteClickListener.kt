package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import app.listeners.ColorUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.FavoriteUpdateConsumer

// mode 0 applies the clicked color chip, any other mode sets the favorite at the tagged position
internal class ColorPaletteClickListener(private val mode: Int, private val adapter: ColorPaletteListAdapter) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                // This branch needs a non-null view whose tag is a ColorChipItem. A null view
                // throws here, while the other branch ignores it.
                val colorChip = view!!.tag as ColorChipItem
                val color = colorChip.color
                // In edit mode, chip clicks change nothing in the color picker.
                if (!adapter.editMode) {
                    adapter.optionalPresenter.ifPresent { _: ColorPalettePresenter ->
                        // The chip colour becomes the shared colour, and its hex is kept for the
                        // chip menu's "change" action.
                        ColorSettingsModel.getInstance().color = color
                        adapter.query = ColorUtils.toHexString(color, true)
                    }
                }
            }
            else -> {
                if (view != null) {
                    // The tag must be a boxed Int position. Any other tag type throws
                    // ClassCastException.
                    val position = view.tag as Int
                    adapter.optionalPresenter.ifPresent { presenter: ColorPalettePresenter ->
                        // The tag is the palette id; its favourite flag is inverted. An unknown id
                        // does nothing.
                        presenter.model.findPaletteById(position)?.let { item ->
                            presenter.getOptionalView().ifPresent(FavoriteUpdateConsumer(!item.isFavorite, presenter, position))
                        }
                    }
                }
            }
        }
    }
}
