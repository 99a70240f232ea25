package app.drawable

import androidx.compose.ui.graphics.drawscope.e
import androidx.compose.ui.graphics.painter.c_2

/**
 * An empty painter used as fallback when resource loading fails.
 * Has an unspecified intrinsic size and renders nothing.
 */
internal class EmptyPainter : c_2() {
    // Unspecified size
    override fun i(): Long = 9205357640488583168L

    override fun j(drawScope: e) {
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
