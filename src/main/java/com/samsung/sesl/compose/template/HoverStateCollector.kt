/*
 * Keeps a Boolean state true while any hover is open: each Enter is tracked, its matching Exit
 * removes it, and the state is recomputed after every interaction.
 */
package com.samsung.sesl.compose.template

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.runtime.MutableState

private suspend fun MutableInteractionSource.collectHoverState(
    hoverState: MutableState<Boolean>
) {
    val hovers = mutableListOf<HoverInteraction.Enter>()
    interactions.collect { interaction ->
        when (interaction) {
            is HoverInteraction.Enter -> { hovers.add(interaction) }
            is HoverInteraction.Exit -> { hovers.remove(interaction.enter) }
        }
        hoverState.value = hovers.isNotEmpty()
    }
}
