package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import callback.TrackCallback
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder

class PaletteDataConsumer(val fragment: ColorPaletteAdapter) :
    TrackCallback {
    /**
     * Null data is ignored. Any non-null value must be a ColorListHolder, otherwise the cast
     * throws.
     */
    override fun accept(paletteList: Any?) {
        paletteList?.let {
            it as ColorListHolder

            (fragment.fragment as ColorPaletteFragment2).setPalette(it)
        }
    }
}
