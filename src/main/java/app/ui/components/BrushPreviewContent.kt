/*
 * Shows a ComposeWidgets.ColoredIcon colored by DrawingGuideStore.interpolateColor(transparency),
 * with each channel held to a fixed band, and calls p2.R() when p2.O returns false.
 */
package app.ui.components

import account.AccountSignOut
import androidx.compose.material3.g3_2
import androidx.compose.runtime.h0_2
import androidx.compose.ui.graphics.b0_2
import androidx.compose.ui.graphics.u_2
import callbacks.PaddingValuesContent
import com.sec.penup.model.DrawingGuideStore
import kotlin.math.roundToInt

class BrushPreviewContent(@JvmField val transparency: Float) : PaddingValuesContent {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as g3_2
        p2 as h0_2
        p3 as Int
        if (p2.O(p3 and 1, (p3 and 17) != 16)) {
            val split = DrawingGuideStore.interpolateColor(this.transparency)
            val red = u_2.h(split)
            val scale = 255f
            // Each channel from u_2.h, u_2.g and u_2.e is scaled by 255 and rounded (0.5 gives
            // 128), passed to AccountSignOut.clamp with 77 and 228 (82 and 231 for the third), and
            // divided by 255 again, while alpha stays 1.
            ComposeWidgets.ColoredIcon(
                b0_2.b(
                    AccountSignOut.clamp((red * scale).roundToInt(), 77, 228) / 255.0f,
                    AccountSignOut.clamp((u_2.g(split) * scale).roundToInt(), 77, 228) / 255.0f,
                    AccountSignOut.clamp((u_2.e(split) * scale).roundToInt(), 82, 231) / 255.0f,
                    1.0f,
                    androidx.compose.ui.graphics.colorspace.d_2.e
                ), p2, 0
            )
        } else {
            p2.R()
        }

        return Unit
    }
}
