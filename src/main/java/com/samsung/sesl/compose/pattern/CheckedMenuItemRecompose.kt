package com.samsung.sesl.compose.pattern

import androidx.compose.foundation.interaction.m_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.p_2
import kotlin.jvm.internal.Lambda

internal class CheckedMenuItemRecompose(
    private val checked: Boolean,
    private val onClick: () -> Unit,
    private val modifier: p_2,
    private val interactionSource: m_2,
    private val content: (j_2, Int) -> Unit,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (j_2, Int) -> Unit {

    override fun invoke(p1: j_2, p2: Int) {
        // Calls SeslCheckedMenuItem again with the stored arguments and ignores p2. changed gets
        // bit 0 set before c_2.c0, and default passes unchanged.
        SeslCheckedMenuItem(
            checked,
            onClick,
            modifier,
            interactionSource,
            content,
            p1,
            androidx.compose.runtime.c_2.c0(changed or 1),
            default
        )
    }
}
