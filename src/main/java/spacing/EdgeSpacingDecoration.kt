/*
 * Spaces a horizontal row of items. The first item gets edgeSpacing on its leading side, the last
 * gets lastEdgeSpacing on its trailing side, and every other item gets spacing on its trailing
 * side. Sides are swapped for right-to-left locales.
 */
package spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view.ViewUtils

class EdgeSpacingDecoration(
    private val spacing: Int,
    private val edgeSpacing: Int,
    private val lastEdgeSpacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Spacing only between items, with no extra space at either end.
     */
    constructor(spacing: Int) : this(spacing, 0, 0)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val isRtl = ViewUtils.isRtlLocale()
        if (isRtl) {
            when (position) {
                0 -> outRect.right = edgeSpacing
            }
            when (position) {
                itemCount - 1 -> outRect.left = lastEdgeSpacing
                else -> outRect.left = spacing
            }
        } else {
            when (position) {
                0 -> outRect.left = edgeSpacing
            }
            when (position) {
                itemCount - 1 -> outRect.right = lastEdgeSpacing
                else -> outRect.right = spacing
            }
        }
    }
}
