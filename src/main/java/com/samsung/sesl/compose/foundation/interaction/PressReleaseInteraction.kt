package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.k_2

/**
 * Carries the touch start whose entry it removes from touchInteractions.
 */
class PressReleaseInteraction(
    val press: NoOpInteractionSource
) : k_2
