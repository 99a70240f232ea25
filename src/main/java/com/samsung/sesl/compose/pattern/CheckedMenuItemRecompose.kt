/*
 * Holds the arguments of one SeslCheckedMenuItem call and repeats that call when invoked. This is
 * the form that takes `checked` first and the content lambda fifth.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.p_2
import kotlin.jvm.internal.Lambda

internal class CheckedMenuItemRecompose(
    private val checked: Boolean,
    private val onClick: () -> Unit,
    private val modifier: p_2,
    private val interactionSource: MutableInteractionSource,
    private val content: (Composer, Int) -> Unit,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        // p2 is not used. The stored `changed` gets bit 0 set before updateChangedFlags, and
        // `default` is passed as stored.
        SeslCheckedMenuItem(
            checked,
            onClick,
            modifier,
            interactionSource,
            content,
            p1,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
