/*
 * Deferred command that deletes a palette through the presenter, given the palette id as text.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.BasePresenter

class DeletePaletteAction(private val id: String?) : (BasePresenter) -> Unit {
    override fun invoke(basePresenter: BasePresenter) {
        val presenter = basePresenter as ColorPalettePresenter
        // A null id skips the call. Otherwise the text is parsed, so "12" deletes palette 12, and
        // text that is not an integer makes toInt throw NumberFormatException.
        id?.toInt()?.let { presenter.deletePalette(it) }
    }
}
