/*
 * After a 100 ms delay, casts the interaction source to n_2 and passes it a SeslPressInteraction
 * for the press; cancelling the coroutine during the delay emits nothing.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.n_2
import com.samsung.sesl.compose.foundation.interaction.SeslPress
import com.samsung.sesl.compose.foundation.interaction.SeslPressInteraction
import kotlinx.coroutines.delay

internal suspend inline fun seslBasicSwitchPressInteraction(
    interactionSource: MutableInteractionSource,
    press: SeslPress
) {
    delay(100)
    (interactionSource as n_2).c(SeslPressInteraction(press))
}
