package com.samsung.sesl.compose.pattern

import androidx.compose.foundation.interaction.m_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.p_2
import kotlin.jvm.internal.Lambda

internal class CheckedMenuItemTextRecompose(
    private val text: (j_2, Int) -> Unit,
    private val checked: Boolean,
    private val onClick: () -> Unit,
    private val modifier: p_2,
    private val interactionSource: m_2,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (j_2, Int) -> Unit {

    override fun invoke(p1: j_2, p2: Int) {
        // Positional order puts text before checked, unlike CheckedMenuItemRecompose. It must
        // match the parameter order of the SeslCheckedMenuItem it calls.
        SeslCheckedMenuItem(
            text,
            checked,
            onClick,
            modifier,
            interactionSource,
            p1,
            androidx.compose.runtime.c_2.c0(changed or 1),
            default
        )
    }
}
