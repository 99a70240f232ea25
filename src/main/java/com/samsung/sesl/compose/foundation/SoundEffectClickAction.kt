package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState
import com.samsung.sesl.compose.ui.soundeffect.SeslSoundEffectConstants
import kotlin.jvm.functions.Function0
import ui.view.ViewWrapper

/**
 * Plays the sound on the host view before calling onClick. Reading onClick.value at call time
 * picks up the latest lambda.
 */
internal class SoundEffectClickAction(
    val view: ViewWrapper,
    val soundEffect: SeslSoundEffectConstants,
    val onClick: MutableState<() -> Unit>
) : Function0<Unit> {
    override fun invoke() {
        view.hostView.playSoundEffect(soundEffect.soundConstant)
        onClick.value.invoke()
    }
}
