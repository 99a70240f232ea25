/*
 * Re-runs a title menu item with change slots for the modifier (bits 1–3) and the content (bits
 * 4–6). It then either calls SeslMenuItem, or calls p1.Q(). SeslMenuItem gets the content wrapped
 * in TitleMenuItemText, with a text color picked by i_2.l(p1), and TitleMenuItemPlaceholder as its
 * click handler. A new TitleMenuItemScope holding the resolved modifier is stored in p1.s().d
 * afterwards when present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.foundation.i_2
import androidx.compose.ui.m_2
import androidx.compose.ui.p_2
import com.samsung.sesl.compose.component.SeslMenuItem
import kotlin.jvm.internal.Lambda

internal class TitleMenuItemScope(
    private val modifier: p_2,
    private val content: (Composer, Int) -> Unit,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        var modifierValue = modifier
        val changedFlags = updateChangedFlags(changed or 1)
        val defaults = default
        val p1 = p1 as Composer
        p1.Y(-1850371603)
        val modifierDefault = defaults and 1
        var dirty = if (modifierDefault != 0) {
            changedFlags or 6
        } else if ((changedFlags and 14) == 0) {
            changedFlags or (if (p1.f(modifierValue)) 4 else 2)
        } else {
            changedFlags
        }
        dirty = if ((defaults and 2) != 0) {
            dirty or 48
        } else if ((changedFlags and 112) == 0) {
            dirty or (if (p1.h(content)) 32 else 16)
        } else {
            dirty
        }
        // 91 keeps bit 0 and bits 1 and 3 of both slots; 18 is value 2 in each slot.
        if ((dirty and 91) != 18 || !p1.z()) {
            if (modifierDefault != 0) {
                modifierValue = m_2.a
            }
            val textColor = if (i_2.l(p1)) {
                b2.j_2.D
            } else {
                b2.j_2.j
            }
            // The modifier slot is shifted left by 6 into the third argument's bits (mask 896).
            // 224310 sets value 6 for the content, the click handler, both leading nulls and
            // false. 448 sets bits 6 to 8 for the three trailing nulls.
            SeslMenuItem(
                androidx.compose.runtime.internal.b_2.b(p1, -1016604920, TitleMenuItemText(textColor, content)),
                TitleMenuItemPlaceholder,
                modifierValue,
                null,
                null,
                false,
                null,
                null,
                null,
                p1,
                ((dirty shl 6) and 896) or 224310,
                448
            )
        } else {
            p1.Q()
        }
        val scope = p1.s()
        if (scope != null) {
            scope.d = TitleMenuItemScope(modifierValue, content, changedFlags, defaults)
        }
    }
}
