/*
 * Deferred command that renames a palette by casting the given presenter to ColorPalettePresenter
 * and passing the stored id and name to updatePaletteName.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.BasePresenter

class NameEditorAction(private val paletteId: Int, private val name: String) : (BasePresenter) -> Unit {
    override fun invoke(basePresenter: BasePresenter) {
        val presenter = basePresenter as ColorPalettePresenter
        presenter.updatePaletteName(paletteId, name)
    }
}
