package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem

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
                    adapter.optionalPresenter.ifPresent { presenter: ColorPaletteControl -> presenter.setColorInColorPicker(color, false) }
                }
            }
            else -> {
                if (view != null) {
                    // The tag must be a boxed Int position. Any other tag type throws
                    // ClassCastException.
                    val position = view.tag as Int
                    adapter.optionalPresenter.ifPresent { presenter: ColorPaletteControl -> presenter.setFavoritesColor(position) }
                }
            }
        }
    }
}
