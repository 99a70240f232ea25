package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import callback.TrackCallback
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsState

class PaletteDataConsumer(val fragment: ColorPaletteAdapter) :
    TrackCallback {
    /**
     * Null data is ignored. Any non-null value must be a ColorSettingsState, otherwise the cast
     * throws.
     */
    override fun accept(paletteList: Any?) {
        paletteList?.let {
            it as ColorSettingsState

            fragment.fragment4.updatePalettes(it)
        }
    }
}
