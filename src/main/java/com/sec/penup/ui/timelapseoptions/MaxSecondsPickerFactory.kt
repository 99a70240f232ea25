/*
 * Creates a seconds picker and keeps it in step with an integer state in both directions: user
 * scrolls write into the state, and the update path pushes the state back into the picker.
 */
package com.sec.penup.ui.timelapseoptions

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.picker.widget.SeslNumberPicker

internal fun createMaxSecondsPicker(
    context: Context,
    max: Int,
    valueState: MutableIntState,
): SeslNumberPicker = SeslNumberPicker(context, null).apply {
    maxValue = max
    // The range is 1..max, and wrap-around and text entry are disabled.
    minValue = 1
    value = valueState.intValue
    setWrapSelectorWheel(false)
    setEditTextModeEnabled(false)
    setCustomTalkbackFormatter(androidx.work.impl.o_2(context))
    setOnValueChangedListener { _, _, newValue ->
        valueState.intValue = newValue
    }
}

internal fun updateMaxSecondsPicker(
    picker: SeslNumberPicker,
    max: Int,
    valueState: MutableIntState,
) {
    if (picker.maxValue != max) {
        picker.maxValue = max
    }
    // For example, a state of 75 with a max of 60 shows 60 and a state of 0 shows 1, but the state
    // itself keeps 75 or 0.
    val clamped = valueState.intValue.coerceIn(1, max)
    if (picker.value != clamped) {
        picker.value = clamped
    }
}
