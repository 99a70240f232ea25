package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

// Clickable without indication; the interaction source is kept across recompositions
val InteractionSourceModifier: @Composable Modifier.() -> Modifier = {
    val interactionSource = remember { MutableInteractionSource() }
    clickable(interactionSource, null, onClick = OnClickAction())
}
