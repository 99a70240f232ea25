/*
 * Splits a fixed gap between the columns of a grid or staggered grid so every item loses the same
 * width, and puts edgeSpacing under each item. Other layout managers get no offsets, and so does
 * any list with a spanCount of 0. Position 0 also gets none when includeEdge is false.
 */
package spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.view.ViewUtils

open class SpacingDecoration(spacing: Int, private val edgeSpacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    // Rounded down to a multiple of spanCount so every column gets an equal share
    private val spacing = if (spanCount != 0) spacing / spanCount * spanCount else spacing
    /**
     * When false, the item at position 0 gets no offsets at all.
     */
    var includeEdge = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (spanCount == 0) return
        val layoutParams = view.layoutParams
        val position = parent.getChildAdapterPosition(view)

        if (!includeEdge && position == 0) {
            return
        }

        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val column = layoutParams.spanIndex

            // Column c takes c*spacing/spanCount on its leading side and the rest of its share on
            // the trailing side. With spacing 9 and 3 columns that gives 0|6, 3|3 and 6|0, so each
            // gap between columns totals 9 and the outer edges get 0.
            if (ViewUtils.isRtlLocale()) {
                outRect.right = column * spacing / spanCount
                outRect.left = spacing - (column + 1) * spacing / spanCount
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
            }
            outRect.bottom = edgeSpacing
        }
        else if (layoutParams is GridLayoutManager.LayoutParams) {
            val column: Int = layoutParams.spanIndex

            if (ViewUtils.isRtlLocale()) {
                outRect.right = column * spacing / spanCount
                outRect.left = spacing - (column + 1) * spacing / spanCount
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
            }
            outRect.bottom = edgeSpacing
        }
    }
}
