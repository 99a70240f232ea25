package com.samsung.sesl.compose.foundation.interaction;

import androidx.compose.foundation.interaction.k_2;

/**
 * This implements k_2 without declaring any members of its own.
 */
public final class NoOpInteractionSource implements k_2 {}
