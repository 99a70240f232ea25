/*
 * Composable content for a switch thumb: it has the SwitchThumb draw its background at the given
 * checked fraction, using the stored colors, interaction source and enabled flag. It records
 * whether its two arguments changed and lets the composer skip the drawing call.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.samsung.sesl.compose.template.SwitchThumb

/**
 * Content of thumb
 */
class SeslSwitchContent(
    val switchState: SeslSwitchColors,
    val interactionSource: MutableInteractionSource,
    val enabled: Boolean
) : Function4<SwitchThumb, Float, Composer, Int, Unit> {
    override fun invoke(thumb: SwitchThumb, percent: Float, composer: Composer, changed: Int) {
        // Change flags of the arguments, as tracked by the composer.
        var dirty = changed
        // Bits 1–3 carry thumb's flags. When the caller leaves them 0, the composer is asked and
        // sets 4 if thumb changed, or 2 if not. Bits 4–6 work the same way for percent, with 32
        // and 16.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as Composer).changed(thumb)) 4 else 2) or changed
        }

        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as Composer).changed(percent)) 32 else 16
        }

        val composerImpl = composer as Composer
        // Drawing is skipped only when dirty and 0x93 equals 146. For example, with changed 0 and
        // neither argument changed, dirty is 18, and 18 and 0x93 = 18, so the call still runs.
        if (composerImpl.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // thumb's flags move from bits 1–3 to bits 16–18, and percent's move from bits 4–6 to
            // bits 1–3. Every other argument slot is passed as 0.
            thumb.DrawThumbBackground(
                checkedFraction = percent,
                colors = switchState,
                interactionSource = interactionSource,
                modifier = Modifier,
                checked = enabled,
                composer = composer,
                `$changed` = ((dirty shl 15) and 0x70000) or ((dirty shr 3) and 14)
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
