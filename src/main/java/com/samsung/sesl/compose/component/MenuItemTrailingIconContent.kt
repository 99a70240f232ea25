/*
 * Wraps a trailing icon in a Box whose default minimum width is DropdownMenuItemTrailingIconEnd,
 * so a small icon still occupies that width at the row's end. Recomposition is skipped when the
 * flags show no change and the composer is skipping.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Suppress("UNCHECKED_CAST")
internal class MenuItemTrailingIconContent(private val trailingIcon: Function2<Composer, Int, Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val end = DropdownMenuItemTrailingIconEnd
        Box(
            modifier = Modifier.defaultMinSize(minWidth = end),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false,
            content = { trailingIcon(composer, 0) },
            composer = composer
        )
    }
}
