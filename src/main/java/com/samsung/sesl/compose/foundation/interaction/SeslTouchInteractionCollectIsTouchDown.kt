package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

internal suspend fun seslCollectIsTouchDownCollection(
    interaction: InteractionSource,
    isTouchDown: MutableState<Boolean>,
) {
    // Tracks presses so that several overlapping touches keep the state true until each is
    // released.
    val touchInteractions = mutableListOf<SeslTouchInteraction.Down>()
    interaction.interactions.collect { interaction ->
        when (interaction) {
            is SeslTouchInteraction.Down -> touchInteractions.add(interaction)
            is SeslTouchInteraction.Up -> touchInteractions.remove(interaction.down)
            is SeslTouchInteraction.Cancel -> touchInteractions.remove(interaction.down)
            else -> return@collect
        }
        // Unrelated interactions return early above, so only touch events write the state.
        isTouchDown.value = touchInteractions.isNotEmpty()
    }
}
