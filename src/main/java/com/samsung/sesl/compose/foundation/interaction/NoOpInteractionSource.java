package com.samsung.sesl.compose.foundation.interaction;

import androidx.compose.foundation.interaction.Interaction;

/**
 * This implements Interaction without declaring any members of its own.
 */
public final class NoOpInteractionSource implements Interaction {}
