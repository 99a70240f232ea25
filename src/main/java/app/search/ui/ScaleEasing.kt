package app.search.ui

import android.view.animation.PathInterpolator

/**
 * The search bar's size tween: it starts [INSET_PX] pixels short of its largest edge [maxEdge] and
 * eases back to full size over [duration] ms.
 */
class ScaleEasing(maxEdge: Int) {
    val duration: Long = DURATION_MS

    private val startScale: Float = if (maxEdge > INSET_PX) (maxEdge - INSET_PX) / maxEdge.toFloat() else 1f

    /** The size factor at [elapsedMs] since the start: startScale at 0, 1 from [duration] on. */
    fun scaleAt(elapsedMs: Float): Float {
        val fraction = (elapsedMs / duration).coerceIn(0f, 1f)
        return startScale + (1f - startScale) * interpolator.getInterpolation(fraction)
    }

    companion object {
        private const val DURATION_MS = 300L
        private const val INSET_PX = 16
        private val interpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)
    }
}
