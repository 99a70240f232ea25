/*
 * Shows a ComposeWidgets.ColoredIcon in containerColor unchanged when p2.O allows it, and
 * otherwise calls p2.R(); no channel limits are applied here.
 */
package app.ui.components

import androidx.compose.material3.g3_2
import androidx.compose.runtime.h0_2
import callbacks.PaddingValuesContent

class ColorBoxContent(@JvmField val containerColor: Long) : PaddingValuesContent {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as g3_2
        p2 as h0_2
        p3 as Int
        if (p2.O(p3 and 1, (p3 and 17) != 16)) {
            val c = this.containerColor
            ComposeWidgets.ColoredIcon(c, p2, 0)
        } else {
            p2.R()
        }
        return Unit
    }
}
