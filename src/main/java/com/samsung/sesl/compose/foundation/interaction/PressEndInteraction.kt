/*
 * Wraps a NoOpInteractionSource; InteractionCollector drops it from touchInteractions when
 * collected.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.Interaction

class PressEndInteraction(
    val press: NoOpInteractionSource
) : Interaction
