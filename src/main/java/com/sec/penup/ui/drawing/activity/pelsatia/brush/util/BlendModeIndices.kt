/*
 * Builds a mutable, insertion-ordered lookup from each pen blend mode to a whole number, filled
 * once in the initializer. Iterating it visits the modes in the same order as the values 0 to 27,
 * which is also the key order of PenBlendModeNames.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo.PenBlendMode
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo.PenBlendMode.*

class BlendModeIndices : LinkedHashMap<PenBlendMode, Int>() {
    init {
        // Multiply is put before Normal, so Normal gets 1, not 0. The values are typed by hand, so
        // inserting a mode means renumbering every later put to keep the run gap-free.
        put(PEN_BLEND_MULTIPLY, 0)
        put(PEN_BLEND_NORMAL, 1)
        put(PEN_BLEND_ADD, 2)
        put(PEN_BLEND_OVERLAY, 3)
        put(PEN_BLEND_LIGHTEN, 4)
        put(PEN_BLEND_DARKEN, 5)
        put(PEN_BLEND_COLOR_BURN, 6)
        put(PEN_BLEND_LINEAR_BURN, 7)
        put(PEN_BLEND_LIGHTER_COLOR, 8)
        put(PEN_BLEND_DARKER_COLOR, 9)
        put(PEN_BLEND_SCREEN, 10)
        put(PEN_BLEND_COLOR_DODGE, 11)
        put(PEN_BLEND_SOFT_LIGHT, 12)
        put(PEN_BLEND_HARD_LIGHT, 13)
        put(PEN_BLEND_VIVID_LIGHT, 14)
        put(PEN_BLEND_LINEAR_LIGHT, 15)
        put(PEN_BLEND_PIN_LIGHT, 16)
        put(PEN_BLEND_HARD_MIX, 17)
        put(PEN_BLEND_DIFFERENCE, 18)
        put(PEN_BLEND_EXCLUSION, 19)
        put(PEN_BLEND_SUBTRACT, 20)
        put(PEN_BLEND_DIVIDE, 21)
        put(PEN_BLEND_HUE, 22)
        put(PEN_BLEND_SATURATION, 23)
        put(PEN_BLEND_COLOR, 24)
        put(PEN_BLEND_LUMINOSITY, 25)
        put(PEN_BLEND_BEHIND, 26)
        // MAX is stored as an ordinary key with index 27, so it is included when the map is
        // iterated.
        put(PEN_BLEND_MAX, 27)
    }
}
