package drawing.brush.layout

import android.view.View

/**
 * End action of a panel slide. After a slide out (state other than 0) the panel is hidden, put back
 * at its start position for the next slide in, and the container is hidden with it.
 */
class FadingView(
    private val state: Int,
    private val container: View,
    private val view: View,
    private val startX: Float,
    private val startY: Float,
) : Runnable {

    override fun run() {
        if (state == 0) return
        view.visibility = View.INVISIBLE
        view.x = startX
        view.y = startY
        container.visibility = View.GONE
    }
}
