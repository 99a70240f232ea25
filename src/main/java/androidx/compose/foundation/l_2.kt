package androidx.compose.foundation

import androidx.compose.ui.node.e1_2
import androidx.compose.ui.node.n_2
import androidx.compose.ui.node.u1_2
import androidx.compose.ui.unit.LayoutDirection

class l_2 : androidx.compose.ui.p_2(), n_2, e1_2, u1_2 {
    @JvmField var B: androidx.compose.ui.graphics.s0_2? = null
    @JvmField var H: androidx.compose.ui.graphics.b0_2? = null
    @JvmField var r: Long = 0L
    @JvmField var u: androidx.compose.ui.graphics.q_2? = null
    @JvmField var v: Float = 0f
    @JvmField var w: androidx.compose.ui.graphics.s0_2? = null
    @JvmField var x: Long = 0L
    @JvmField var y: LayoutDirection? = null
    @JvmField var z: androidx.compose.ui.graphics.b0_2? = null

    override fun I() {
        // Two packed NaN floats, so the next draw rebuilds the outline.
        x = 9205357640488583168L
        y = null
        z = null
        B = null
        androidx.compose.ui.node.k_2.m(this)
    }

    override fun M(scope: androidx.compose.ui.graphics.drawscope.c_2) {
        // This is an identity check: only that exact instance takes the direct path, which leaves
        // the cached outline and its keys untouched.
        if (w === androidx.compose.ui.graphics.b0_2.b) {
            if (!androidx.compose.ui.graphics.u_2.c(r, androidx.compose.ui.graphics.u_2.h)) {
                androidx.compose.ui.graphics.drawscope.e.P(scope, r, 0L, 0L, 0.0f, null, null, 126)
            }
            val brush = u
            if (brush != null) {
                androidx.compose.ui.graphics.drawscope.e.l0(scope, brush, 0L, 0L, v, null, 0, 118)
            }
        } else {
            // Reuse the cached outline unless size, layout direction or shape changed.
            val node = scope as androidx.compose.ui.node.e0_2
            val drawScope = node.a
            var outline: androidx.compose.ui.graphics.b0_2?
            if (p0.e.a(drawScope.f(), x) && node.layoutDirection == y && B == w) {
                // z was stored in the same miss that set B to this w, so a hit finds it filled.
                outline = z!!
            } else {
                // Builds the shape's outline into H while reads are observed; H is cleared at once
                // so it holds nothing between draws.
                androidx.compose.ui.node.k_2.t(this) { H = w!!.a(drawScope.f(), node.layoutDirection, node) }
                outline = H
                H = null
            }
            // The keys are written on hits too; there they store the same values again.
            z = outline
            x = drawScope.f()
            y = node.layoutDirection
            B = w
            outline!!
            if (!androidx.compose.ui.graphics.u_2.c(r, androidx.compose.ui.graphics.u_2.h)) {
                androidx.compose.ui.graphics.b0_2.o(scope, outline, r, 0.0f, null, 60)
            }
            val brush = u
            if (brush != null) {
                androidx.compose.ui.graphics.b0_2.n(scope, outline, brush, v, null, 56)
            }
        }
        (scope as androidx.compose.ui.node.e0_2).a()
    }

    override fun g(): Boolean = false

    override fun x0(semantics: androidx.compose.ui.semantics.y_2) {
        androidx.compose.ui.semantics.w_2.b(semantics, w)
    }
}
