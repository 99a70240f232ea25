/*
 * Keeps a boolean state true while any press or focus is still open on an interaction source, and
 * keeps collecting until the caller's coroutine is cancelled.
 */
package com.samsung.sesl.compose.ui.interaction

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

internal suspend fun collectHighlightedState(
    source: InteractionSource,
    isHighlighted: MutableState<Boolean>,
) {
    // Releases and cancels remove their original Press object, so a press emitted twice needs two
    // matching ends.
    val pressInteractions = mutableListOf<PressInteraction.Press>()
    val focusInteractions = mutableListOf<FocusInteraction.Focus>()
    source.interactions.collect { interaction ->
        when (interaction) {
            is PressInteraction.Press -> pressInteractions.add(interaction)
            is PressInteraction.Release -> pressInteractions.remove(interaction.press)
            is PressInteraction.Cancel -> pressInteractions.remove(interaction.press)
            is FocusInteraction.Focus -> focusInteractions.add(interaction)
            is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
        }
        // Written after every interaction, even unrelated ones.
        isHighlighted.value =
            pressInteractions.isNotEmpty() || focusInteractions.isNotEmpty()
    }
}
