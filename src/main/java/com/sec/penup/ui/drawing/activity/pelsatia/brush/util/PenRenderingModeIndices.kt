/*
 * Maps the pen rendering modes to the indices 0 to 5 in insertion order, matching the key order of
 * PenRenderingModeNames.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo.PenRenderingMode

class PenRenderingModeIndices : LinkedHashMap<PenRenderingMode, Int>() {
    init {
        put(PenRenderingMode.PEN_RENDERING_LIGHT_GLAZE, 0)
        put(PenRenderingMode.PEN_RENDERING_INTENSE_GLAZE, 1)
        put(PenRenderingMode.PEN_RENDERING_HEAVY_GLAZE, 2)
        put(PenRenderingMode.PEN_RENDERING_UNIFORM_BLENDING, 3)
        put(PenRenderingMode.PEN_RENDERING_INTENSE_BLENDING, 4)
        // MAX is kept as a real entry, so the map holds 6 entries, not 5.
        put(PenRenderingMode.PEN_RENDERING_MAX, 5)
    }
}
