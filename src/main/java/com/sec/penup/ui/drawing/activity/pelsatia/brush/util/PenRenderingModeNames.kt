/*
 * Gives each pen rendering mode an English label. The keys follow the same order as
 * PenRenderingModeIndices, so the label of the nth entry belongs to index n.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo.PenRenderingMode
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo.PenRenderingMode.*

class PenRenderingModeNames : LinkedHashMap<PenRenderingMode, String>() {
    init {
        put(PEN_RENDERING_LIGHT_GLAZE, "Light glaze")
        put(PEN_RENDERING_INTENSE_GLAZE, "Intense glaze")
        put(PEN_RENDERING_HEAVY_GLAZE, "Heavy glaze")
        put(PEN_RENDERING_UNIFORM_BLENDING, "Uniformed blending")
        put(PEN_RENDERING_INTENSE_BLENDING, "Intense blending")
        // MAX gets a label too, so iteration yields six labels.
        put(PEN_RENDERING_MAX, "Max")
    }
}
