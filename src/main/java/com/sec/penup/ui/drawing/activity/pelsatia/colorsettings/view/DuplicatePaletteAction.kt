/*
 * Wraps duplicating a palette as a function that is applied to a presenter. It holds the source
 * palette and the new name until it is invoked.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.DuplicatePaletteConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter

internal class DuplicatePaletteAction(
    private val palette: ColorPaletteItem,
    private val newName: String
) :
    Function1<ColorPalettePresenter, Unit> {
    override fun invoke(presenter: ColorPalettePresenter) {
        val presenterImpl = presenter
        // The consumer runs only when the optional view holds a value, so with no view attached
        // this call does nothing.
        presenterImpl.getOptionalView().ifPresent(DuplicatePaletteConsumer(presenterImpl, palette, newName))
    }
}
