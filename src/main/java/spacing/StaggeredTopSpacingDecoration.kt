/*
 * Adds a top offset, given in dp and converted to pixels, to the first row of a staggered grid, on
 * top of SpacingDecoration's offsets. Only positions below the layout manager's span count get it,
 * e.g. positions 0 and 1 in a two-column grid, and only when the adapter is a BaseListAdapter.
 */
package spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.sec.penup.common.tools.UiUtils
import app.comment.list.BaseListAdapter

class StaggeredTopSpacingDecoration(
    spacing: Int,
    edgeSpacing: Int,
    spanCount: Int,
    private val topSpacingDp: Float
) :
    SpacingDecoration(spacing, edgeSpacing, spanCount) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            val position = parent.getChildAdapterPosition(view)
            if (parent.adapter is BaseListAdapter &&
                position in 0 until layoutManager.spanCount
            ) {
                outRect.top = UiUtils.dpToPx(parent.context, topSpacingDp.toDouble())
            }
        }
    }
}
