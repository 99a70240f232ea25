/*
 * Click action that plays the given sound effect on the wrapped view and then runs the callback
 * currently held in the onClick state. The state is read at click time, so a callback replaced
 * after construction is the one that runs.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.State
import com.samsung.sesl.compose.ui.soundeffect.SeslSoundEffectConstants
import ui.view.ViewWrapper

internal class SoundEffectClickAction(
    val view: ViewWrapper,
    val soundEffect: SeslSoundEffectConstants,
    val onClick: State<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        view.view.playSoundEffect(soundEffect.soundConstant)
        onClick.value.invoke()
    }
}
