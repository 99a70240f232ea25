/*
 * Holds the switch's eight colours as packed Long values and gives composition the thumb or track
 * colour for the current state. thumbColor and trackColor both pass their four candidates to pick,
 * which chooses by enabled first and checked second. Each then turns the chosen Long back into a
 * Color through toULong. The result goes through rememberUpdatedState, so each call site keeps one
 * State across recompositions and only its value changes.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Thumb and track colours of the switch, as packed colour values: the checked and unchecked colour
 * of each, then their Alt colours, which the switch shows when it is disabled.
 */
@Immutable
class SeslSwitchColors(
    val checkedThumb: Long,
    val uncheckedThumb: Long,
    val checkedThumbAlt: Long,
    val uncheckedThumbAlt: Long,
    val checkedTrack: Long,
    val uncheckedTrack: Long,
    val checkedTrackAlt: Long,
    val uncheckedTrackAlt: Long
) {
    /**
     * Lets callers build the colours from Color arguments; each Color's ULong value is stored with
     * its bits unchanged as a Long, and toULong in the colour getters restores the same Color.
     */
    companion object {
        /** The same eight colours, taken from Color values in the same order. */
        operator fun invoke(
            checkedThumbColor: Color,
            uncheckedThumbColor: Color,
            disabledCheckedThumbColor: Color,
            disabledUncheckedThumbColor: Color,
            checkedTrackColor: Color,
            uncheckedTrackColor: Color,
            disabledCheckedTrackColor: Color,
            disabledUncheckedTrackColor: Color
        ): SeslSwitchColors = SeslSwitchColors(
            checkedThumbColor.value.toLong(),
            uncheckedThumbColor.value.toLong(),
            disabledCheckedThumbColor.value.toLong(),
            disabledUncheckedThumbColor.value.toLong(),
            checkedTrackColor.value.toLong(),
            uncheckedTrackColor.value.toLong(),
            disabledCheckedTrackColor.value.toLong(),
            disabledUncheckedTrackColor.value.toLong()
        )
    }

    @Composable
    fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        Color(pick(enabled, checked, checkedThumb, uncheckedThumb, checkedThumbAlt, uncheckedThumbAlt).toULong())
    )

    @Composable
    fun trackColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        Color(pick(enabled, checked, checkedTrack, uncheckedTrack, checkedTrackAlt, uncheckedTrackAlt).toULong())
    )

    /**
     * The Alt pair is used whenever the switch is disabled: enabled=false with checked=true
     * returns altOn, and with checked=false it returns altOff.
     */
    private fun pick(enabled: Boolean, checked: Boolean, on: Long, off: Long, altOn: Long, altOff: Long): Long =
        if (enabled) {
            if (checked) on else off
        } else {
            if (checked) altOn else altOff
        }
}
