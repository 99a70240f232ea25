/*
 * Holds a slider's id, unit type and step, plus its min, max and default copied from a value
 * range.
 */
package com.sec.penup.ui.drawing.dialog

class SliderConfig(
    val id: Int,
    valueRange: LayerEffectValueRange,
    val unitType: SliderUnitType,
    val step: Int
) {
    val sliderMin: Int = valueRange.sliderMin
    val sliderMax: Int = valueRange.sliderMax
    val sliderDefault: Int = valueRange.sliderDefault
}
