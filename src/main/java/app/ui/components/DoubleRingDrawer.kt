/*
 * Draws a fill and an outline of the same radius, half the smaller side of scope.f(): e.w runs
 * first with fillColor and no h_2, then with strokeColor and an h_2 of width scope.n0(2), so the
 * outline goes over the fill.
 */
package app.ui.components

import androidx.compose.ui.graphics.drawscope.e
import androidx.compose.ui.graphics.drawscope.h_2
import callbacks.ActionCallback
import geometry.SizeMath

class DoubleRingDrawer(
    @JvmField val fillColor: Long, @JvmField val strokeColor: Long,
) : ActionCallback {

    override fun invoke(p1: Any?): Any {
        val scope = p1 as e
        val radius = SizeMath.smallerSide(scope.f()) / 2.0f
        val gap = scope.n0(2)
        e.w(scope, fillColor, radius, 0L, null, 124)
        val stroke = h_2(gap, 0.0f, 0, 0, null, 30)
        e.w(scope, strokeColor, radius, 0L, stroke, 108)
        return Unit
    }
}
