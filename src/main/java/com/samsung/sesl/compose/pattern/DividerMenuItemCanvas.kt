/*
 * Draws a horizontal dotted line across p1 through C.e.P, inset by horizontalPadding at both ends
 * and at the height given by intervalPx.
 */
package com.samsung.sesl.compose.pattern

import android.graphics.DashPathEffect
import androidx.compose.ui.graphics.h_2
import kotlin.jvm.internal.Lambda

internal class DividerMenuItemCanvas(
    private val dotSize: Float,
    private val color: Long,
    private val horizontalPadding: Float,
    private val interval: Float,
) : Lambda<Unit>(1), (C.e) -> Unit {

    override fun invoke(p1: C.e) {
        // Vertical position that centres the dotted line in the canvas
        val intervalPx = (B.f_2.c(p1.i()) - p1.s0(dotSize)) / 2
        // The DashPathEffect pattern has an on length of 0 and an off length of p1.s0(dotSize +
        // interval), so marks repeat every dot plus gap. With the 1.5 and 3 that
        // DividerMenuItemScope passes, the period is p1.s0(4.5).
        C.e.P(
            p1,
            color,
            a.b_2.d(p1.s0(horizontalPadding), intervalPx),
            a.b_2.d(
                B.f_2.e(p1.i()) - p1.s0(horizontalPadding),
                intervalPx
            ),
            p1.s0(dotSize),
            1,
            h_2(
                DashPathEffect(
                    floatArrayOf(0f, p1.s0(dotSize + interval)),
                    0f
                )
            ),
            0,
            448
        )
    }
}
