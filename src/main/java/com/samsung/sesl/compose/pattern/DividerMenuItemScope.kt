/*
 * Re-runs the divider menu item, whose only change slot is the modifier. It calls
 * SeslDividerMenuItem with fixed spacing and a color chosen by i_2.l(p1). It calls p1.Q() instead
 * only when that slot holds 2 with bits 0 and 3 clear and p1.z() is true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.foundation.i_2
import androidx.compose.ui.m_2
import androidx.compose.ui.p_2
import kotlin.jvm.internal.Lambda

internal class DividerMenuItemScope(
    private val modifier: p_2,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        var modifierValue = modifier
        val changedFlags = updateChangedFlags(changed or 1)
        val defaults = default
        val p1 = p1 as Composer
        p1.Y(-1159783558)
        val dirty = if ((defaults and 1) != 0) {
            changedFlags or 6
        } else if ((changedFlags and 14) == 0) {
            changedFlags or (if (p1.f(modifierValue)) 4 else 2)
        } else {
            changedFlags
        }
        if ((dirty and 11) != 2 || !p1.z()) {
            if ((defaults and 1) != 0) {
                modifierValue = m_2.a
            }
            val color = if (i_2.l(p1)) b2.j_2.p else b2.j_2.w
            // The flags keep the modifier slot (mask 14) and add 3504 (48 + 384 + 3072). That puts
            // value 6 in the three slots holding the float literals and leaves the color slot at
            // 0.
            SeslDividerMenuItem(
                modifier = modifierValue,
                horizontalPadding = 12f,
                dotSize = 1.5f,
                interval = 3f,
                color = color,
                p1,
                (dirty and 14) or 3504,
                0
            )
        } else {
            p1.Q()
        }
        val scope = p1.s()
        if (scope != null) {
            // The stored scope keeps the original `changedFlags` and `defaults`, so a later run
            // applies m_2.a again whenever bit 0 of `default` is set.
            scope.d = DividerMenuItemScope(modifierValue, changedFlags, defaults)
        }
    }
}
