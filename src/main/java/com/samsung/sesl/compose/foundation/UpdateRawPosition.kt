/*
 * Sets the raw position to fraction times width. For example, 0.25 with width 200 gives 50, and
 * onCheckedChange later compares that value with half the width.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

internal fun updateRawPosition(fraction: State<Float>?, width: MutableIntState?, rawPosition: MutableFloatState?) {
    rawPosition!!.floatValue = fraction!!.value.toFloat() * width!!.intValue.toFloat()
}
