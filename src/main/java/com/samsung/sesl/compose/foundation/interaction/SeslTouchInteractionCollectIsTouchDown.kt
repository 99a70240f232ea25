/*
 * Keeps isTouchDown true while any touch press on the source is still open.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState
import com.samsung.sesl.compose.ui.interaction.TouchDownInteraction

internal suspend fun seslCollectIsTouchDownCollection(
    interaction: InteractionSource,
    isTouchDown: MutableState<Boolean>,
) {
    // Each Down is kept on its own, so after two Downs and one Up the state stays true until the
    // last press ends.
    val touchInteractions = mutableListOf<TouchDownInteraction.Down>()
    interaction.interactions.collect { interaction ->
        when (interaction) {
            is TouchDownInteraction.Down -> touchInteractions.add(interaction)
            is TouchDownInteraction.Up -> touchInteractions.remove(interaction.down)
            is TouchDownInteraction.Cancel -> touchInteractions.remove(interaction.down)
            else -> return@collect
        }
        isTouchDown.value = touchInteractions.isNotEmpty()
    }
}
