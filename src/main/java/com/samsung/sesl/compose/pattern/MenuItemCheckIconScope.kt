package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.j_2
import androidx.compose.ui.p_2
import kotlin.jvm.internal.Lambda

internal class MenuItemCheckIconScope(
    private val modifier: p_2,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (j_2, Int) -> Unit {

    override fun invoke(p1: j_2, p2: Int) {
        // Calls SeslMenuItemCheckIcon again with the stored modifier. p2 is ignored and default
        // passes unchanged.
        SeslMenuItemCheckIcon(
            modifier,
            p1,
            androidx.compose.runtime.c_2.c0(changed or 1),
            default
        )
    }
}
