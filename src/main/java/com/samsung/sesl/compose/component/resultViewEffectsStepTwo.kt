package com.samsung.sesl.compose.component

import kotlinx.coroutines.CoroutineScope

/** Keeps the cue bar visibility in sync with the state. */
private suspend fun CoroutineScope.resultViewEffectsStepTwo(
    state: ComponentSpecBase?,
    properties: ComponentSpec?,
) {
    // Suspends while the flow keeps emitting; a null state returns immediately.
    state?.cueBarVisibility()?.collect { isVisible -> state.cueBarVisible(isVisible) }
}
