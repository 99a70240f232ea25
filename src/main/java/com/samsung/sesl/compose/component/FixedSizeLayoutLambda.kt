/*
 * Dispatches on kind with one stored value, first. Kind 0 and the default branch take a scope, a
 * Measurable and constraints, and return a t0_2.F0 result that places the child through
 * PlaceableLayoutBlock. Kind 1 composes one of the two icons in a CheckedIconPair, chosen by a
 * Boolean. Kind 2 composes LabelText from a String. first is cast in invoke, so it must hold the
 * type that its kind reads.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.Measurable

class FixedSizeLayoutLambda(
    val first: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(
        obj: Any?,
        obj2: Any?,
        obj3: Any?
    ): Any {
        when (kind) {
            0 -> {
                // Kind 0 passes the spec's c() and b() through l1.b_2.g and l1.b_2.f to get g and
                // f. It then lowers the constraint's k and j values to those results.
                val sizeSpec = this.first as l1.k_2
                val t0Var = obj as androidx.compose.ui.layout.t0_2
                val q0Var = obj2 as Measurable
                val constraints = obj3 as l1.a_2
                val a = constraints.a
                val g = l1.b_2.g(sizeSpec.c(), a)
                val a2 = constraints.a
                val f = l1.b_2.f(sizeSpec.b(), a2)
                val m = l1.a_2.k(a2)
                // Example: if g is 200 and k(a2) is 300, size becomes 200. If k(a2) is 150, size
                // stays 150.
                val size = if (m > g) g else m
                val m2 = l1.a_2.j(a2)
                val sizeConstraint = if (m2 > f) f else m2
                val placeable = q0Var.I(l1.a_2.a(size, g, sizeConstraint, f))
                // The layout reports the placeable's own a_3 and b as its size.
                return androidx.compose.ui.layout.t0_2.F0(t0Var, placeable.a_3, placeable.b, PlaceableLayoutBlock(placeable, 0))
            }

            1 -> {
                val t = first as CheckedIconPair
                val z = obj as Boolean
                val composer = obj2 as Composer
                var i = obj3 as Int
                // When both bits of 6 are clear, 4 is ORed in if composer.changed(z) reports a
                // change, and 2 otherwise.
                if ((i and 6) == 0) {
                    i = i or if ((composer as Composer).changed(z)) 4 else 2
                }
                val composerImpl = composer as Composer
                // 0x13 is 19. Example: i = 18 gives 18, so shouldExecute's first argument is
                // false. i = 4 gives 0, so it is true.
                if (composerImpl.shouldExecute((i and 0x13) != 0x12, i and 1)) {
                    // The checked and unchecked calls sit in replace groups with different keys,
                    // so each path is recorded as its own group.
                    if (z) {
                        composerImpl.startReplaceGroup(1996059171)
                        androidx.compose.foundation.j.b(t.checkedIcon, null, null, null, 0f, null, composer, 56, 124)
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(1996157441)
                        androidx.compose.foundation.j.b(t.uncheckedIcon, null, null, null, 0f, null, composer, 56, 124)
                        composerImpl.endReplaceGroup()
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val t = first as String
                obj as androidx.compose.material3.y3
                val composer = obj2 as Composer
                obj3 as Int
                // LabelText is called with the stored String, null and flags of 0.
                ComponentComposables.LabelText(t, null, composer, 0)
                return Unit
            }

            else -> {
                // Example: a packed value of 0x0000006400000032 gives width 100 and height 50
                // before l1.b_2.g and l1.b_2.f are applied.
                val longHolder = first as LongHolder
                val t0Var = obj as androidx.compose.ui.layout.t0_2
                val q0Var = obj2 as Measurable
                val constraints = obj3 as l1.a_2
                val a = constraints.a
                // The packed value holds the width in the high 32 bits and the height in the low 32 bits.
                val w = l1.b_2.g((longHolder.value shr 32).toInt(), a)
                val a2 = constraints.a
                val h = l1.b_2.f((longHolder.value and 0xFFFFFFFFL).toInt(), a2)
                // If either w or h is negative, l1.i_2.a receives the message before the child
                // goes through I.
                if (!(h >= 0 && w >= 0)) {
                    l1.i_2.a("width and height must be >= 0")
                }
                // w and h are each passed twice to l1.b_2.h. F0 then gets w and h, not the
                // placeable's own size.
                val placeable = q0Var.I(l1.b_2.h(w, w, h, h))
                return androidx.compose.ui.layout.t0_2.F0(t0Var, w, h, PlaceableLayoutBlock(placeable, 1))
            }
        }
    }
}
