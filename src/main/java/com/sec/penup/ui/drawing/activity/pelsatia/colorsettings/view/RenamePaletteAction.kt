/*
 * Holds a palette rename until a presenter is supplied, then asks that presenter to give the
 * palette with this id the stored name.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter

internal class RenamePaletteAction(private val paletteId: Int, private val name: String) :
    Function1<ColorPalettePresenter, Unit> {
    override fun invoke(presenter: ColorPalettePresenter) {
        presenter.updatePaletteName(paletteId, name)
    }
}
