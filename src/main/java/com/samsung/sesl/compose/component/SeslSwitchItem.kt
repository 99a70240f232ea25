package com.samsung.sesl.compose.component

import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k_2
import com.samsung.sesl.compose.template.SwitchTrack

/**
 * Content of track
 */
class SeslSwitchItem(
    val switchState: SeslSwitchColors,
    val enabled: Boolean
) : Function4<SwitchTrack, Float, k_2, Int, Unit> {
    override fun invoke(track: SwitchTrack, percent: Float, composer: k_2, changed: Int) {
        // Change flags of the arguments, as tracked by the composer.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if ((composer as h0_2).f(track)) 4 else 2) or changed
        }

        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as h0_2).c(percent)) 32 else 16
        }

        val composerImpl = composer as h0_2
        if (composerImpl.O(dirty and 1, (dirty and 0x93) != 146)) {
            track.DrawTrack(
                fraction = percent,
                colors = switchState,
                modifier = null,
                enabled = enabled,
                composer = composer,
                changed = ((dirty shl 12)  and 0xE000) or ((dirty shr 3) and 14)
            )
        } else {
            composerImpl.R()
        }
    }
}
