/*
 * Suspends until a pointer goes down, then waits in the Main pass for that pointer to lift or be
 * cancelled. The view's sound effect plays only when the gesture ends in an up.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import com.samsung.sesl.compose.ui.soundeffect.SeslSoundEffectConstants
import ui.view.ViewWrapper

suspend fun AwaitPointerEventScope.seslEnabledSoundEffectTap(soundEffect: ViewWrapper, soundEffectConstants: SeslSoundEffectConstants) {
    awaitFirstDown()
    // This returns null when the gesture is cancelled or its up event was consumed.
    val pointerEvent = waitForUpOrCancellation(PointerEventPass.Main)
    // Only a completed tap (not a cancelled one) plays the sound
    if (pointerEvent != null) {
        soundEffect.view.playSoundEffect(soundEffectConstants.soundConstant)
    }
}
