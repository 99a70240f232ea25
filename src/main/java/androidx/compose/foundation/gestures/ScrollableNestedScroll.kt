/*
 * Passes scroll and fling that children leave unused on to the scrollable state a, but only while
 * b is true; otherwise both calls report zero consumed.
 */
package androidx.compose.foundation.gestures

import unit.PackedVelocity

/**
 * Nested scroll connection that hands the scroll and fling left over by children to the scrollable state.
 */
public class j2_2(
    @JvmField public val a: q2_2,
    @JvmField public var b: Boolean,
) : androidx.compose.ui.input.nestedscroll.a_2 {

    override fun J(source: Int, consumed: Long, available: Long): Long {
        if (b) {
            val state = this.a
            if (!state.a.a()) {
                return state.h(state.d(state.a.d(state.d(state.g(available)))))
            }
        }
        return 0L
    }

    override suspend fun j(consumed: Long, available: Long): PackedVelocity {
        var velocity = 0L
        if (b) {
            val state = this.a
            if (!state.i) {
                velocity = state.a(available).packedValue
            }
            // When state.i is set, nothing is flung and all of available is reported as consumed;
            // otherwise the result is available minus what state.a returns.
            velocity = PackedVelocity.minus(available, velocity)
        }
        return PackedVelocity(velocity)
    }
}
