/*
 * Gives a view a rounded-rectangle outline.
 */
package app.artwork

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.sec.penup.ui.widget.RoundedCornersFrameLayout

class RoundedOutlineProvider(
    val width: Int,
    val height: Int,
    val layout: RoundedCornersFrameLayout
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // Width and height are fixed at construction, but the corner radius is read from the
        // layout on each call.
        outline.setRoundRect(0, 0, width, height, layout.cornerRadius)
    }
}
