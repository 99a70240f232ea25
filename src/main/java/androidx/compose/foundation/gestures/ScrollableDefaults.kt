package androidx.compose.foundation.gestures

import androidx.compose.foundation.MutatePriority
import geometry.PackedOffset

public abstract class i2_2 {
    public companion object {
        @JvmField
        public val a: d_2 = d_2(10)

        @JvmField
        public val b: f2_2 = f2_2()

        @JvmField
        public val c: e2_2 = e2_2()

        @JvmField
        public val d: g2_2 = g2_2()

        // Scrolls the state by the given delta with default priority and returns the consumed amount as an offset.
        @JvmStatic
        public suspend fun a(state: q2_2, delta: Long): PackedOffset {
            var consumed = 0f
            state.f(MutatePriority.Default) {
                // consumed is written inside the block and read after f returns, so it stays 0 if
                // the block does not run.
                consumed = state.d(state.a.d(state.d(state.g(delta))))
            }
            return PackedOffset(state.h(consumed))
        }
    }
}
