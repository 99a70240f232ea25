/*
 * Exposes a remembered Boolean state that starts false and is recreated when the receiver changes,
 * and launches an effect keyed on that receiver which passes both to collectHoverScrollState.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.l_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun l_2.seslCollectIsHoverScrolledAsState(): MutableState<Boolean> {
    val isHoverScrolled = remember(this) { mutableStateOf(false) }
    LaunchedEffect(this) {
        collectHoverScrollState(this@seslCollectIsHoverScrolledAsState, isHoverScrolled)
    }
    return isHoverScrolled
}
