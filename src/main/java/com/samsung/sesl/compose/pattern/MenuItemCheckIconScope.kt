/*
 * Holds the modifier and flags of one SeslMenuItemCheckIcon call and repeats that call when
 * invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.p_2
import kotlin.jvm.internal.Lambda

internal class MenuItemCheckIconScope(
    private val modifier: p_2,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        // p2 is ignored. `changed` gets bit 0 set before updateChangedFlags.
        SeslMenuItemCheckIcon(
            modifier,
            p1,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
