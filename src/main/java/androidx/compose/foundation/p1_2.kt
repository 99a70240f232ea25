/*
 * p1_2 implements m2 by passing a, d and e straight to g, which is built around this instance. b
 * and c read Boolean values from i and h, both built from n1_2 over this instance. It also keeps
 * holders created with initialValue, 0, 0 and Int.MAX_VALUE, plus a float f.
 */
package androidx.compose.foundation

import androidx.compose.foundation.gestures.m2

class p1_2(initialValue: Int) : m2 {
    @JvmField var f = 0f

    @JvmField val a = androidx.compose.runtime.q_2.E(initialValue)

    @JvmField val b = androidx.compose.runtime.q_2.E(0)

    @JvmField val c = androidx.compose.runtime.q_2.E(0)

    @JvmField val d = androidx.compose.foundation.interaction.n_2()

    @JvmField val e = androidx.compose.runtime.q_2.E(Int.MAX_VALUE)

    @JvmField val g = androidx.compose.foundation.gestures.a0_2(aa.b_2(this, 2))

    @JvmField val h = androidx.compose.runtime.q_2.r(n1_2(this, 0))

    @JvmField val i = androidx.compose.runtime.q_2.r(n1_2(this, 1))

    override fun a(): Boolean = g.a()

    /**
     * A value in i that is not a Boolean throws ClassCastException here; the same holds for h in
     * c.
     */
    override fun b(): Boolean = i.value as Boolean

    override fun c(): Boolean = h.value as Boolean

    override fun d(delta: Float): Float = g.d(delta)

    override suspend fun e(priority: MutatePriority, block: yd.m_2) {
        g.e(priority, block)
    }

    companion object {
        @JvmField
        val j = ea.d_2(12, o1_2(), r_2(3))
    }
}
