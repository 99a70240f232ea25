/*
 * Packs a palette and a new name into a deferred command. When it runs against the color palette
 * presenter, it hands a DuplicatePaletteConsumer to the presenter's view. If no view is present,
 * nothing happens.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.DuplicatePaletteConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.BasePresenter

class ColorPaletteDuplicateAction(private val palette: ColorPaletteItem, private val newName: String) : (BasePresenter) -> Unit {
    override fun invoke(basePresenter: BasePresenter) {
        // The cast throws ClassCastException for any BasePresenter that is not a
        // ColorPalettePresenter.
        val presenter = basePresenter as ColorPalettePresenter
        with(presenter) { getOptionalView().ifPresent(DuplicatePaletteConsumer(this, palette, newName)) }
    }
}
