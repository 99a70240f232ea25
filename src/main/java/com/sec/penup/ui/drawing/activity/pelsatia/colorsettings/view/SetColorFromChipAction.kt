/*
 * Applies a colour picked from a chip by writing it to the shared colour-settings singleton. It
 * then sets the palette list adapter's query to that colour's hex text.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import app.listeners.ColorUtils

internal class SetColorFromChipAction(
    private val color: Int,
    private val adapter: ColorPaletteListAdapter
) : Function1<ColorPalettePresenter, Unit> {
    override fun invoke(presenter: ColorPalettePresenter) {
        ColorSettingsModel.getInstance().color = color
        adapter.query = ColorUtils.toHexString(color, true)
    }
}
