/*
 * Implements one callback whose constructor-fixed selector picks among unrelated conversions and
 * side effects on its single argument. Most selectors convert between pairs, either wrapping
 * numbers in k_2 or moving two coordinates into and out of 64-bit packed types, with the first
 * coordinate in the high 32 bits and the second in the low 32 bits. Any selector above 28 or below
 * 0 casts to ParentSemanticsNode, clears u and returns false. Each branch casts with as, so a
 * wrong argument type throws ClassCastException.
 */
package app.provider

import android.content.res.Configuration

import androidx.compose.animation.core.k_2
import androidx.compose.animation.core.l_2
import androidx.compose.animation.core.n_2
import androidx.compose.animation.core.q0_2
import androidx.compose.foundation.text.o_2
import androidx.compose.material3.internal.ParentSemanticsNode
import androidx.compose.runtime.q_2
import androidx.compose.runtime.r1_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.input.pointer.s_2
import androidx.compose.ui.node.x1_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.y_2

import callbacks.ActionCallback
import geometry.FloatBounds
import geometry.FloatExtent
import geometry.FloatPoint
import unit.Dimension
import unit.DimensionPair
import unit.IntExtent
import unit.IntPosition
import util.PermissionUtils

// One implementation shared by several callbacks; the selector picks the behaviour.
class SeslDispatchFunction(val selector: Int) : ActionCallback {
    /**
     * Ignores textSource and fixes the selector at 0x1a, which is 26, so invoke always takes the
     * pointer branch.
     */
    constructor(textSource: o_2) : this(0x1a)
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> { val scope = p1 as r_2
                   val cfgProp = AndroidCompositionLocals_androidKt.a
                   // Reads the Configuration from the composition local; the result is true only
                   // when the night bits equal UI_MODE_NIGHT_YES (32), so night-no and undefined
                   // modes give false.
                   val cfg = q_2.M(scope as r1_2, cfgProp) as Configuration
                   (cfg.uiMode and Configuration.UI_MODE_NIGHT_MASK) == 32
            }
            1 -> { val handle = p1 as androidx.compose.animation.core.h_2
                   Unit
            }
            2 -> { val ctx = p1 as q0_2
                   // Snapshots ctx.f so the branch can tell whether ctx.h changed it; if ctx.h is
                   // null or leaves f unchanged, nothing else happens.
                   val prevFrame = ctx.f
                   ctx.h?.f(ctx, androidx.compose.animation.core.c_2.j_2, ctx.g)
                   val newFrame = ctx.f
                   if (prevFrame != newFrame) {
                       val scene = ctx.o
                       if (scene != null) {
                           if (scene.a > newFrame) {
                               ctx.l()
                           } else {
                               scene.g = newFrame
                               if (scene.b == null) {
                                   val eased = scene.e.a(0)
                                   // Example: if scene.e.a(0) gives 0.25 and ctx.f is 400, scene.h
                                   // becomes round(0.75 × 400) = 300.
                                   scene.h = PermissionUtils.roundToLong((1.0 - eased) * ctx.f)
                               }
                           }
                       } else if (newFrame != 0L) {
                           // With no scene, only a nonzero new value calls ctx.o(); a change back
                           // to zero does nothing.
                           ctx.o()
                       }
                   }
                   Unit
            }
            3 -> { val x = p1 as Float; k_2(x) }
            4 -> { val n = p1 as Int; k_2(n.toFloat()) }
            // toInt truncates toward zero, so k_2(2.9) gives 2 and k_2(-2.9) gives -2.
            5 -> { val w = p1 as k_2; w.a.toInt() }
            6 -> { val dp = p1 as Dimension; k_2(dp.value) }
            7 -> { val kv = p1 as k_2; Dimension(kv.a) }
            8 -> { val px = p1 as DimensionPair; l_2(DimensionPair.first(px.packedValue), DimensionPair.second(px.packedValue)) }
            9 -> { val pt = p1 as l_2
                   // x goes into the high 32 bits, y into the low 32 bits
                   val packedX = java.lang.Float.floatToRawIntBits(pt.a).toLong() shl 32
                   // The mask matters because a negative y has its sign bit set, and its
                   // sign-extended bits would otherwise overwrite x; (1.0, -2.0) packs to
                   // 0x3F800000C0000000.
                   val packedY = java.lang.Float.floatToRawIntBits(pt.b).toLong() and 0xFFFFFFFFL
                   DimensionPair(packedX or packedY)
            }
            // Reverses selector 11: shr 32 recovers the high half and the mask recovers the low
            // half, and each half is reinterpreted as float bits.
            10 -> { val point = p1 as FloatPoint; l_2(java.lang.Float.intBitsToFloat((point.packedValue shr 32).toInt()),
                    java.lang.Float.intBitsToFloat((point.packedValue and 0xFFFFFFFFL).toInt())) }
            11 -> { val lp = p1 as l_2
                    val hi = java.lang.Float.floatToRawIntBits(lp.a).toLong() shl 32
                    val lo = java.lang.Float.floatToRawIntBits(lp.b).toLong() and 0xFFFFFFFFL
                    FloatPoint(hi or lo)
            }
            12 -> { val pc = p1 as FloatExtent; l_2(java.lang.Float.intBitsToFloat((pc.packedValue shr 32).toInt()),
                    java.lang.Float.intBitsToFloat(pc.packedValue.toInt())) }
            13 -> { val p = p1 as l_2
                    val hi = java.lang.Float.floatToRawIntBits(p.a).toLong() shl 32
                    val lo = java.lang.Float.floatToRawIntBits(p.b).toLong() and 0xFFFFFFFFL
                    FloatExtent(hi or lo)
            }
            // The signed shift and toInt recover each packed Int, so negative halves survive;
            // packed 0xFFFFFFFF00000003 gives (-1.0, 3.0).
            14 -> { val sz = p1 as IntPosition; l_2((sz.packedValue shr 32).toInt().toFloat(), sz.packedValue.toInt().toFloat()) }
            15 -> { val lp = p1 as l_2
                    // Math.round on a Float rounds half up to an Int, so (-1.4, 2.6) becomes (-1,
                    // 3) and packs as 0xFFFFFFFF00000003.
                    val xi = Math.round(lp.a).toLong()
                    val yi = Math.round(lp.b).toLong()
                    IntPosition((xi shl 32) or (yi and 0xFFFFFFFFL))
            }
            16 -> { val sz = p1 as IntExtent; l_2((sz.packedValue shr 32).toInt().toFloat(), sz.packedValue.toInt().toFloat()) }
            17 -> { val lp = p1 as l_2
                    val xi = Math.round(lp.a)
                    val yi = Math.round(lp.b)
                    // Negative rounded sizes clamp to 0: (-3.2, 5.5) rounds to (-3, 6) and packs
                    // as 0x0000000000000006.
                    IntExtent(((if (xi < 0) 0 else xi).toLong() shl 32) or ((if (yi >= 0) yi else 0).toLong() and 0xFFFFFFFFL))
            }
            18 -> { val b = p1 as FloatBounds; n_2(b.left, b.top, b.right, b.bottom) }
            19 -> { val r = p1 as n_2; FloatBounds(r.a, r.b, r.c, r.d) }
            20 -> { val i = p1 as k_2; i.a }
            // Needs at least two Number elements; a shorter list throws IndexOutOfBoundsException.
            21 -> { val pr = p1 as List<*>; androidx.compose.foundation.lazy.e((pr[0] as Number).toInt(), (pr[1] as Number).toInt()) }
            22 -> { val pr = p1 as List<*>; androidx.compose.foundation.lazy.grid.b_2((pr[0] as Number).toInt(), (pr[1] as Number).toInt()) }
            23 -> { val i = p1 as Int; emptyList<Any>() }
            // Returns -1 for any Int, after touching the argument's class and the static field.
            24 -> { (p1 as Int).javaClass; androidx.compose.foundation.lazy.grid.c_2.a; -1 }
            25 -> { val pr = p1 as List<*>; androidx.compose.foundation.lazy.staggeredgrid.c_2(pr[0] as IntArray, pr[1] as IntArray) }
            26 -> { s_2.h(p1 as androidx.compose.ui.input.pointer.m_2, false); Unit }
            27 -> { val n = p1 as y_2; androidx.compose.material3.internal.c_2.a; Unit }
            28 -> { val n = p1 as y_2; Unit }
            else -> { val n = p1 as x1_2; val parent = n as ParentSemanticsNode; parent.u = false; androidx.compose.ui.node.k_2.o(parent); false }
        }
    }
}
