/*
 * Draws a progress bar as two rounded rectangles inside one inlined box. A full-width track uses
 * the slider background color, and a filled part in progressColor takes its width fraction from
 * progress within range. Both share height 4 and a ShapeDefaults.rounded corner of that same
 * value.
 */
package app.ui.components

import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.material3.g3_2
import androidx.compose.runtime.h0_2
import app.util.chars.BrushSettingsRange
import app.util.chars.BrushSettingsRangeBounds
import callbacks.PaddingValuesContent
import com.sec.penup.R
import resources.BrushPathHelper
import shapes.ShapeDefaults

class SliderContent(
    @JvmField val progress: Float,
    @JvmField val range: BrushSettingsRange,
    @JvmField val progressColor: Long
) : PaddingValuesContent {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as g3_2
        p2 as h0_2
        p3 as Int
        if (p2.O(p3 and 1, (p3 and 17) != 16)) {
            val progressBackground =
                BrushPathHelper.resolveColor(p2, R.color.winset_slider_progress_background_color)
            val height = 4f
            val cornerShape = ShapeDefaults.rounded(height)
            val m = androidx.compose.ui.n_2.a
            val boxModifier = g2_2.c(m, 1.0f)
            val measurePolicy = r_2.d(androidx.compose.ui.b_2.a, false)
            val compositeKey = p2.T.hashCode()
            val localMap = p2.l()
            val materialized = androidx.compose.ui.a_2.c(p2, boxModifier)
            val factory = androidx.compose.ui.node.f_2.b
            // Inlined box layout node
            p2.Z()
            // p2.S chooses between p2.k(factory) and p2.j0(), and the q_2.S calls after it apply
            // the measure policy, local map, composite key and modifier under their f_2 keys.
            if (p2.S) {
                p2.k(factory)
            } else {
                p2.j0()
            }
            androidx.compose.runtime.q_2.S(p2, measurePolicy, androidx.compose.ui.node.f_2.f)
            androidx.compose.runtime.q_2.S(p2, localMap, androidx.compose.ui.node.f_2.e)
            androidx.compose.runtime.q_2.S(p2, compositeKey, androidx.compose.ui.node.f_2.g)
            androidx.compose.runtime.q_2.N(p2, androidx.compose.ui.node.f_2.h)
            androidx.compose.runtime.q_2.S(p2, materialized, androidx.compose.ui.node.f_2.d)

            r_2.a(
                androidx.compose.foundation.j.e(g2_2.d(g2_2.c(m, 1.0f), height), progressBackground, cornerShape),
                p2,
                0
            )

            // Any BrushSettingsRange that is not a BrushSettingsRangeBounds makes this cast throw
            // ClassCastException.
            val bounds = range as BrushSettingsRangeBounds
            val min = bounds.min
            r_2.a(
                androidx.compose.foundation.j.e(
                    g2_2.d(g2_2.c(m, (progress - min) / (bounds.max - min)), height),
                    progressColor,
                    cornerShape
                ),
                p2,
                0
            )
            // Closes the block opened with p2.Z once both bars are emitted into it.
            p2.p(true)
        } else {
            p2.R()
        }
        return Unit
    }
}
