/*
 * Re-runs the basic menu item with a stored text, click handler, modifier and interaction source.
 * It first rebuilds a change bitmask, `dirty`, that gives each argument a three-bit slot. A set
 * bit in `default` forces value 6 into the slot, a non-empty `changed` slot is kept, and an empty
 * one gets 4 or 2 from p1.f or p1.h. It then either calls SeslMenuItem with the text wrapped in
 * BasicMenuItemText, or calls p1.Q(). Afterwards a new BasicMenuItemScope holding the resolved
 * values is stored in p1.s().d when that is non-null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.animation.F_2
import androidx.compose.runtime.i_2
import androidx.compose.ui.p_2
import com.samsung.sesl.compose.component.SeslMenuItem
import kotlin.jvm.internal.Lambda

internal class BasicMenuItemScope(
    private val text: String,
    private val onClick: () -> Unit,
    private val modifier: p_2,
    private val interactionSource: MutableInteractionSource,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        var modifierValue = modifier
        var interactionSourceValue = interactionSource
        val changedFlags = updateChangedFlags(changed or 1)
        val defaults = default
        val p1 = p1 as Composer
        p1.Y(528926905)
        var dirty = if ((defaults and 1) != 0) {
            changedFlags or 6
        } else if ((changedFlags and 14) == 0) {
            changedFlags or (if (p1.f(text)) 4 else 2)
        } else {
            changedFlags
        }
        dirty = if ((defaults and 2) != 0) {
            dirty or 48
        } else if ((changedFlags and 112) == 0) {
            dirty or (if (p1.h(onClick)) 32 else 16)
        } else {
            dirty
        }
        val modifierDefault = defaults and 4
        dirty = if (modifierDefault != 0) {
            dirty or 384
        } else if ((changedFlags and 896) == 0) {
            dirty or (if (p1.f(modifierValue)) 256 else 128)
        } else {
            dirty
        }
        dirty = if ((defaults and 8) != 0) {
            dirty or 3072
        } else if ((changedFlags and 7168) == 0) {
            dirty or (if (p1.f(interactionSourceValue)) 2048 else 1024)
        } else {
            dirty
        }
        // 5851 keeps bit 0 and bits 1 and 3 of each of the four slots. 1170 (2 + 16 + 128 + 1024)
        // is value 2 in every slot with bit 0 clear. So SeslMenuItem runs unless all four slots
        // match that and p1.z() is also true.
        if ((dirty and 5851) != 1170 || !p1.z()) {
            if (modifierDefault != 0) {
                modifierValue = androidx.compose.ui.m_2.a
            }
            if ((defaults and 8) != 0) {
                p1.X(-346797344)
                val remembered = p1.L()
                val focusState = if (remembered === i_2.a) {
                    F_2.f(p1)
                } else {
                    remembered
                }
                p1.q(false)
                interactionSourceValue = focusState as MutableInteractionSource
            }
            // The flags keep onClick (mask 112) and modifier (mask 896) in place and shift the
            // interaction source left by 15 into the ninth argument's bits (234881024). 27654 adds
            // value 6 for the content lambda and the two leading nulls. 224 sets bits 5 to 7, the
            // positions of the false, null and null arguments.
            SeslMenuItem(
                androidx.compose.runtime.internal.b_2.b(p1, 1957028308, BasicMenuItemText(text)),
                onClick,
                modifierValue,
                null,
                null,
                false,
                null,
                null,
                interactionSourceValue,
                p1,
                (dirty and 112) or 27654 or (dirty and 896) or ((dirty shl 15) and 234881024),
                224
            )
        } else {
            p1.Q()
        }
        val scope = p1.s()
        if (scope != null) {
            scope.d = BasicMenuItemScope(text, onClick, modifierValue, interactionSourceValue, changedFlags, defaults)
        }
    }
}
