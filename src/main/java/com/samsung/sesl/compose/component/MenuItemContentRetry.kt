/*
 * Holds every argument of one SeslDropdownMenuItemContent call and repeats that call with the same
 * values whenever it is invoked with a composer, so whoever holds this object can replay the item
 * later.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class MenuItemContentRetry(private val text: Function2<Composer, Int, Unit>, private val onClick: Function0<Unit>, private val modifier: Modifier, private val leadingIcon: Function2<Composer, Int, Unit>?, private val trailingIcon: Function2<Composer, Int, Unit>?, private val enabled: Boolean, private val colors: SeslMenuItemColors, private val contentPadding: PaddingValues, private val interactionSource: MutableInteractionSource, private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unchanged: Int) {
        // The flags come from the stored changed value rather than the integer argument. Bit 0 is
        // set so the item composes again instead of skipping, and updateChangedFlags recalculates
        // the remaining bits.
        SeslDropdownMenuItemContent(
            text = text,
            onClick = onClick,
            modifier = modifier,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            enabled = enabled,
            colors = colors,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            composer = composer,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
