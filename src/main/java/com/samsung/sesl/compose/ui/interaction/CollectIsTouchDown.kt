/*
 * Sets a boolean state true while any TouchDownInteraction.Down still lacks its matching Up, and
 * keeps collecting until cancelled.
 */
package com.samsung.sesl.compose.ui.interaction

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

internal suspend fun collectTouchDownState(
    source: InteractionSource,
    isTouchDown: MutableState<Boolean>,
) {
    val downInteractions = mutableListOf<TouchDownInteraction.Down>()
    source.interactions.collect { interaction ->
        when (interaction) {
            is TouchDownInteraction.Down -> downInteractions.add(interaction)
            is TouchDownInteraction.Up -> downInteractions.remove(interaction.down)
        }
        // An Up whose Down was never seen removes nothing, so the state stays as it was.
        isTouchDown.value = downInteractions.isNotEmpty()
    }
}
