/*
 * Maps sound effect names to integer constants; Click maps to 0.
 */
package com.samsung.sesl.compose.ui.soundeffect

enum class SeslSoundEffectConstants(internal val soundConstant: Int) {
    Click(0);
}
