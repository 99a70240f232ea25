/*
 * Re-runs a text-labelled checked menu item. It builds five three-bit change slots for text,
 * checked, onClick, modifier and interaction source, at bits 1–3, 4–6, 7–9, 10–12 and 13–15. A set
 * `default` bit forces 6 into a slot, and an empty `changed` slot gets 4 or 2 from p1.f, p1.g or
 * p1.h. It then either calls SeslCheckedMenuItem with the text wrapped in CheckedMenuItemText, or
 * calls p1.Q(). Finally a new CheckedMenuItemScope with the resolved modifier and interaction
 * source is stored in p1.s().d when present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.animation.F_2
import androidx.compose.runtime.i_2
import androidx.compose.ui.p_2
import kotlin.jvm.internal.Lambda

internal class CheckedMenuItemScope(
    private val text: String,
    private val checked: Boolean,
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
        p1.Y(-1161498026)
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
            dirty or (if (p1.g(checked)) 32 else 16)
        } else {
            dirty
        }
        dirty = if ((defaults and 4) != 0) {
            dirty or 384
        } else if ((changedFlags and 896) == 0) {
            dirty or (if (p1.h(onClick)) 256 else 128)
        } else {
            dirty
        }
        val modifierDefault = defaults and 8
        dirty = if (modifierDefault != 0) {
            dirty or 3072
        } else if ((changedFlags and 7168) == 0) {
            dirty or (if (p1.f(modifierValue)) 2048 else 1024)
        } else {
            dirty
        }
        val interactionSourceDefault = defaults and 16
        dirty = if (interactionSourceDefault != 0) {
            dirty or 24576
        } else if ((changedFlags and 57344) == 0) {
            dirty or (if (p1.f(interactionSourceValue)) 16384 else 8192)
        } else {
            dirty
        }
        // 46811 keeps bit 0 and bits 1 and 3 of all five slots. 9362 (2 + 16 + 128 + 1024 + 8192)
        // is value 2 in each slot, so p1.Q() is reached only on that pattern and a true p1.z().
        if ((dirty and 46811) != 9362 || !p1.z()) {
            if (modifierDefault != 0) {
                modifierValue = androidx.compose.ui.m_2.a
            }
            // A missing interaction source comes from p1.L(), unless that result is identical to
            // i_2.a, in which case F_2.f(p1) supplies it. The lookup sits between
            // p1.X(-2017218663) and p1.q(false).
            if (interactionSourceDefault != 0) {
                p1.X(-2017218663)
                val remembered = p1.L()
                val focusState = if (remembered === i_2.a) {
                    F_2.f(p1)
                } else {
                    remembered
                }
                p1.q(false)
                interactionSourceValue = focusState as MutableInteractionSource
            }
            val textContent = androidx.compose.runtime.internal.b_2.b(p1, -1941980651, CheckedMenuItemText(text))
            // Text is not forwarded, so shifting right by 3 moves every slot down one place.
            // Checked lands in mask 14, onClick in 112, modifier in 896 and the interaction source
            // in 7168, and 24576 adds value 6 for the content. For example, checked's 32 becomes
            // 4.
            val shifted = dirty shr 3
            SeslCheckedMenuItem(
                checked = checked,
                onClick = onClick,
                modifier = modifierValue,
                interactionSource = interactionSourceValue,
                content = textContent,
                p1,
                (shifted and 14)
                    or 24576
                    or (shifted and 112)
                    or (shifted and 896)
                    or (shifted and 7168),
                0
            )
        } else {
            p1.Q()
        }
        val scope = p1.s()
        if (scope != null) {
            scope.d = CheckedMenuItemScope(
                text, checked, onClick, modifierValue, interactionSourceValue, changedFlags, defaults
            )
        }
    }
}
