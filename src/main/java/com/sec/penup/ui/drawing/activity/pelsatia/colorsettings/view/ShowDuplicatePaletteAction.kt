/*
 * Deferred command that asks the presenter's model for a unique name for a copy of the palette. It
 * stores that name in the caller's AtomicReference, so the caller can read it once the command has
 * run.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.BasePresenter

import java.util.concurrent.atomic.AtomicReference

class ShowDuplicatePaletteAction(private val newPaletteName: AtomicReference<String>, private val paletteItem: ColorPaletteItem) : (BasePresenter) -> Unit {
    override fun invoke(basePresenter: BasePresenter) {
        val presenter = basePresenter as ColorPalettePresenter
        // Replaces whatever the reference held before; no other state is changed.
        newPaletteName.set(presenter.model.uniqueName(paletteItem))
    }
}
