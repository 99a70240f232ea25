/*
 * Lays out a menu item's text inside a Box that takes the row's remaining width (weight 1 with
 * fill) and is padded by MenuItemTextPadding only on the sides where an icon sits. For example,
 * with only a trailing icon the padding is 0dp at start and MenuItemTextPadding at end.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("UNCHECKED_CAST")
internal class MenuItemLabelContent(private val rowScope: RowScope, private val leadingIcon: Function2<Composer, Int, Unit>?, private val trailingIcon: Function2<Composer, Int, Unit>?, private val text: Function2<Composer, Int, Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Mask 0xb keeps bits 0, 1 and 3. With changed = 2, nothing changed and nothing is forced,
        // so a skipping composer reuses the previous output. With changed = 3, the result is 3 and
        // the label composes.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = with(rowScope) { Modifier.weight(1f, true) }.padding(
            start = if (leadingIcon != null) MenuItemTextPadding else 0.dp,
            end = if (trailingIcon != null) MenuItemTextPadding else 0.dp
        )
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false,
            content = { text(composer, 0) },
            composer = composer
        )
    }
}
