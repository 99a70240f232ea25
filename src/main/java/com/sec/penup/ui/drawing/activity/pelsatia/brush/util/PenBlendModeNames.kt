/*
 * Maps each pen blend mode to an English display label in a mutable, insertion-ordered map filled
 * once at construction. The keys are put in the same order as in BlendModeIndices, so iterating
 * both maps walks the modes in step. A mode's label therefore sits at the position given by its
 * index there.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo.PenBlendMode
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo.PenBlendMode.*

class PenBlendModeNames : LinkedHashMap<PenBlendMode, String>() {
    init {
        // get returns null for any blend mode not put here. A second put of an existing key would
        // replace its label but keep the key's first position.
        put(PEN_BLEND_MULTIPLY, "Multiply")
        put(PEN_BLEND_NORMAL, "Normal")
        put(PEN_BLEND_ADD, "Add")
        put(PEN_BLEND_OVERLAY, "Overlay")
        put(PEN_BLEND_LIGHTEN, "Lighten")
        put(PEN_BLEND_DARKEN, "Darken")
        put(PEN_BLEND_COLOR_BURN, "Color burn")
        put(PEN_BLEND_LINEAR_BURN, "Linear burn")
        put(PEN_BLEND_LIGHTER_COLOR, "Lighter color")
        put(PEN_BLEND_DARKER_COLOR, "Darker color")
        put(PEN_BLEND_SCREEN, "Screen")
        put(PEN_BLEND_COLOR_DODGE, "Color dodge")
        put(PEN_BLEND_SOFT_LIGHT, "Soft light")
        put(PEN_BLEND_HARD_LIGHT, "Hard light")
        put(PEN_BLEND_VIVID_LIGHT, "Vivid light")
        put(PEN_BLEND_LINEAR_LIGHT, "Linear light")
        put(PEN_BLEND_PIN_LIGHT, "Pin light")
        put(PEN_BLEND_HARD_MIX, "Hard mix")
        put(PEN_BLEND_DIFFERENCE, "Difference")
        put(PEN_BLEND_EXCLUSION, "Exclusion")
        put(PEN_BLEND_SUBTRACT, "Subtract")
        put(PEN_BLEND_DIVIDE, "Divide")
        put(PEN_BLEND_HUE, "Hue")
        put(PEN_BLEND_SATURATION, "Saturation")
        put(PEN_BLEND_COLOR, "Color")
        put(PEN_BLEND_LUMINOSITY, "Luminosity")
        put(PEN_BLEND_BEHIND, "Behind")
        // MAX is labelled like any other mode, so a list built by iterating this map ends with
        // "Max".
        put(PEN_BLEND_MAX, "Max")
    }
}
