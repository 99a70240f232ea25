package app.drawable

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * An empty painter used as fallback when resource loading fails.
 * Has an unspecified intrinsic size and renders nothing.
 */
internal class EmptyPainter : Painter() {
    // Unspecified size
    override val intrinsicSize: Size = Size.Unspecified

    override fun DrawScope.onDraw() {
        // Draw nothing - empty painter has no visual content
    }

    /**
     * Holds no state, so one instance serves every caller.
     */
    companion object {
        /** Shared instance. */
        val instance: EmptyPainter = EmptyPainter()
    }
}
