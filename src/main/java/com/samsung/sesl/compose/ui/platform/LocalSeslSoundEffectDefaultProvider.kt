/*
 * Default value for LocalSeslSoundEffect: invoke only calls noLocalProvidedFor, which must not
 * return, so it never builds a player.
 */
package com.samsung.sesl.compose.ui.platform

import soundeffect.SoundEffectPlayer

internal object LocalSeslSoundEffectDefaultProvider : () -> SoundEffectPlayer {
    override fun invoke(): SoundEffectPlayer {
        noLocalProvidedFor("LocalSeslSoundEffect")
    }
}
