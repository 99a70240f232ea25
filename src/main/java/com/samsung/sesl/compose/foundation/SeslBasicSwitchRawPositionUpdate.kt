/*
 * Converts the fraction into a thumb position along the width, so 0.5 × 200 gives 100, the value
 * that drag-end snapping reads.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableIntState

internal inline fun seslBasicSwitchRawPositionUpdate(
    fraction: State<Float>,
    width: MutableIntState,
    rawPosition: MutableFloatState
) {
    rawPosition.floatValue = fraction.value * width.intValue
}
