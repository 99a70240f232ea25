/*
 * Composable content for a switch track: it has the SwitchTrack draw itself at the given checked
 * fraction, using the stored colors and enabled flag. The drawing call is skipped through the
 * composer when the track and percent arguments report no change.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.samsung.sesl.compose.template.SwitchTrack

/**
 * Content of track
 */
class SeslSwitchItem(
    val switchState: SeslSwitchColors,
    val enabled: Boolean
) : Function4<SwitchTrack, Float, Composer, Int, Unit> {
    override fun invoke(track: SwitchTrack, percent: Float, composer: Composer, changed: Int) {
        // Change flags of the arguments, as tracked by the composer.
        var dirty = changed
        // When the caller leaves bits 1–3 at 0, the composer is asked and sets 4 if track changed,
        // or 2 if not. Bits 4–6 are set the same way for percent, with 32 or 16.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as Composer).changed(track)) 4 else 2) or changed
        }

        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as Composer).changed(percent)) 32 else 16
        }

        val composerImpl = composer as Composer
        // Drawing is skipped only when dirty and 0x93 equals 146, so the two "unchanged" bits, 2
        // and 16, are not enough on their own.
        if (composerImpl.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // track's flags move from bits 1–3 to bits 13–15, and percent's move from bits 4–6 to
            // bits 1–3. All other argument slots are passed as 0.
            track.DrawTrack(
                checkedFraction = percent,
                colors = switchState,
                modifier = Modifier,
                checked = enabled,
                composer = composer,
                `$changed` = ((dirty shl 12)  and 0xE000) or ((dirty shr 3) and 14)
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
