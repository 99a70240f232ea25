/*
 * Composes a HorizontalDivider padded 24dp at start and end and 0dp at top and bottom within a
 * restart group. It then hands the composer a new instance with the updated flags, so the same
 * content can be rerun when the scope is invalidated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("UNCHECKED_CAST")
internal class VerticalDividerContent(private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unchanged: Int) {
        var changed = changed
        // Bit 0 forces composition, so the divider is drawn rather than skipped on this call.
        changed = updateChangedFlags(changed or 0b1)
        composer.startRestartGroup(1358139872)
        if (changed != 0 || !composer.skipping) {
            HorizontalDivider(
                modifier = Modifier.padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 0.dp),
                composer = composer,
                changed = 0b0110,
                changed2 = 0b0110
            )
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        endRestartGroup?.updateScope(VerticalDividerContent(changed))
    }
}
