/*
 * Deferred command that makes a chip's color the current color. It writes the value into the color
 * settings object that ColorSettingsManager.getInstance returns. It then stores a newly created
 * chip for that color as the adapter's selection.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.BasePresenter
import common.ColorChipUtils

class SetColorFromColorChipAction(private val color: Int, private val adapter: ColorPaletteListAdapter) : (BasePresenter) -> Unit {
    override fun invoke(presenter: BasePresenter) {
        // The settings are written before the adapter's selection changes.
        ColorSettingsManager.getInstance().settings().colorValue = color
        adapter.selectedChip = ColorChipUtils.createChip(color, true)
    }
}
