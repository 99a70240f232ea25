/*
 * Wraps a leading icon in a Box with a default minimum width of
 * DropdownMenuItemLeadingIconSpacing, so a narrow icon still reserves that space before the label.
 * The Box is skipped when its flags report no change and the composer is skipping.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Suppress("UNCHECKED_CAST")
internal class MenuItemLeadingIconContent(private val leadingIcon: Function2<Composer, Int, Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val minWidth = DropdownMenuItemLeadingIconSpacing
        Box(
            modifier = Modifier.defaultMinSize(minWidth = minWidth),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false,
            content = { leadingIcon(composer, 0) },
            composer = composer
        )
    }
}
