/*
 * Plays the configured sound only after a pointer press ends in an up, so a cancelled gesture
 * makes no sound.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

import com.samsung.sesl.compose.ui.soundeffect.SeslSoundEffectConstants

import soundeffect.SoundEffectPlayer

internal suspend fun AwaitPointerEventScope.seslEnabledSoundEffectLambda(
    soundEffect: SoundEffectPlayer,
    soundEffectConstants: SeslSoundEffectConstants,
) {
    awaitFirstDown()
    val upEvent = waitForUpOrCancellation(PointerEventPass.Main)
    // waitForUpOrCancellation returns null when the gesture is cancelled or consumed.
    val shouldPlay = upEvent != null
    if (shouldPlay) {
        soundEffect.player.playSoundEffect(soundEffectConstants.soundConstant)
    }
}
