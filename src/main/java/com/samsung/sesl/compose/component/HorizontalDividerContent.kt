/*
 * Composes a Material HorizontalDivider with 24dp start and end padding inside its own restart
 * group. After the group closes, it gives the composer a new instance that carries the updated
 * flags, so the composer can rerun this same content on recomposition.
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
internal class HorizontalDividerContent(private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unchanged: Int) {
        var changed = changed
        // Setting bit 0 forces the body to run instead of skipping, and updateChangedFlags then
        // recalculates the other bits for a repeat call.
        changed = updateChangedFlags(changed or 0b1)
        composer.startRestartGroup(-874216114)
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
        endRestartGroup?.updateScope(HorizontalDividerContent(changed))
    }
}
