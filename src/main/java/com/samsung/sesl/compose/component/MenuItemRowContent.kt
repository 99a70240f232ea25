/*
 * Builds a menu item row from an optional leading icon, the weighted text label and an optional
 * trailing icon, composed in that order so they appear from start to end. Each slot runs under its
 * own LocalContentColor, picked from SeslMenuItemColors by whether the item is enabled. The slot
 * content itself is delegated to MenuItemLeadingIconContent, MenuItemLabelContent and
 * MenuItemTrailingIconContent, each wrapped with composableLambda.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.rememberUpdatedState

@Suppress("UNCHECKED_CAST")
internal class MenuItemRowContent(private val leadingIcon: Function2<Composer, Int, Unit>?, private val colors: SeslMenuItemColors, private val enabled: Boolean, private val trailingIcon: Function2<Composer, Int, Unit>?, private val rowScope: RowScope, private val text: Function2<Composer, Int, Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The icon block sits in a replaceable group, so adding or removing leadingIcon between
        // compositions swaps this group instead of shifting the slots that follow.
        composer.startReplaceableGroup(1581774567)
        if (leadingIcon != null) {
            composer.startReplaceableGroup(1182914444)
            val leadingIconColor = if (enabled) colors.leadingIconColor else colors.disabledLeadingIconColor
            composer.endReplaceableGroup()
            CompositionLocalProvider(
                LocalContentColor provides leadingIconColor,
                composableLambda(composer, 411854931, true, MenuItemLeadingIconContent(leadingIcon)),
                composer = composer,
                changed = 56
            )
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-1168079736)
        // Only the text color goes through rememberUpdatedState, and its value is read below when
        // providing LocalContentColor to the label.
        val textColor = rememberUpdatedState(
            if (enabled) colors.textColor else colors.disabledTextColor,
            composer = composer
        )
        composer.endReplaceableGroup()
        CompositionLocalProvider(
            LocalContentColor provides textColor.value,
            composableLambda(composer, 747182648, true, MenuItemLabelContent(rowScope, leadingIcon, trailingIcon, text)),
            composer = composer,
            changed = 56
        )
        if (trailingIcon != null) {
            composer.startReplaceableGroup(-82469250)
            val trailingIconColor = if (enabled) colors.trailingIconColor else colors.disabledTrailingIconColor
            composer.endReplaceableGroup()
            CompositionLocalProvider(
                LocalContentColor provides trailingIconColor,
                composableLambda(composer, -1355422070, true, MenuItemTrailingIconContent(trailingIcon)),
                composer = composer,
                changed = 56
            )
        }
    }
}
