package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

/**
 * Told which part of the colour panel was clicked: the history frame, the panel button, the
 * current-colour chip, the palette (edit) menu or the picker spacer.
 */
interface ColorPanelListener {
    fun onColorHistoryClick()

    fun onPanelButtonClick()

    fun onColorChipClick()

    fun onColorPaletteClick()

    fun onColorPickerClick()
}
