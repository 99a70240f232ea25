/*
 * Stores the arguments of the SeslCheckedMenuItem form whose parameters are a composable text
 * lambda, checked, onClick, modifier and interaction source, in that order, and replays that call
 * when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.p_2
import kotlin.jvm.internal.Lambda

internal class CheckedMenuItemTextRecompose(
    private val text: (Composer, Int) -> Unit,
    private val checked: Boolean,
    private val onClick: () -> Unit,
    private val modifier: p_2,
    private val interactionSource: MutableInteractionSource,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        // p2 is not used. Bit 0 is added to the stored `changed` before updateChangedFlags, and
        // `default` passes through unchanged.
        SeslCheckedMenuItem(
            text,
            checked,
            onClick,
            modifier,
            interactionSource,
            p1,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
