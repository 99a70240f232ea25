/*
 * Turns hover enter and exit events into one hovered flag by tracking unmatched enters.
 */
package com.samsung.sesl.compose.template

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

/**
 * Collects [HoverInteraction]s on [interactionSource] and keeps [isHovered] true while any hover is active.
 */
internal suspend fun collectLevelThumbHover(interactionSource: MutableInteractionSource, isHovered: MutableState<Boolean>) {
    // With two pointers hovering, one exit still leaves the list non-empty.
    val hoverInteractions = ArrayList<HoverInteraction.Enter>()
    interactionSource.interactions.collect { interaction ->
        when (interaction) {
            is HoverInteraction.Enter -> hoverInteractions.add(interaction)
            is HoverInteraction.Exit -> hoverInteractions.remove(interaction.enter)
        }
        isHovered.value = hoverInteractions.isNotEmpty()
    }
}
