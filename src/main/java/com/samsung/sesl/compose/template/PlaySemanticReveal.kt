/*
 * Resets a session flag on collapse; on the first expanded call, it rewinds both values to 0 and
 * launches their one-shot tweens.
 */
package com.samsung.sesl.compose.template

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Plays reveal + sheen once per expansion; collapsing allows them to play again.
internal suspend fun CoroutineScope.playSemanticReveal(
    isExpanded: Boolean,
    reveal: Animatable<Float, AnimationVector1D>,
    sheen: Animatable<Float, AnimationVector1D>,
    hasPlayedThisSession: MutableState<Boolean>,
) {
    if (!isExpanded) {
        hasPlayedThisSession.value = false
        return
    }
    if (hasPlayedThisSession.value) return
    // Set before launching, so later expanded calls return at the check above.
    hasPlayedThisSession.value = true
    reveal.snapTo(0f)
    sheen.snapTo(0f)
    // Launched separately so both tweens run concurrently; this function returns without awaiting
    // them.
    launch {
        animateRevealOnce(reveal)
    }
    launch {
        animateSheenOnce(sheen)
    }
}
