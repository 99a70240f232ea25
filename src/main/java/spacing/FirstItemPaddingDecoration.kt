/*
 * Keeps SpacingDecoration's column offsets but sets the bottom offset by position. Item 0 gets 20
 * dp, even when includeEdge makes the parent skip it, item 1 gets none, and the rest keep
 * edgeSpacing.
 */
package spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.common.tools.UiUtils

class FirstItemPaddingDecoration(spacing: Int, edgeSpacing: Int, spanCount: Int) : SpacingDecoration(spacing, edgeSpacing, spanCount) {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                outRect.bottom = UiUtils.dpToPx(view.context, 20.0)
            }
            1 -> {
                outRect.bottom = 0
            }
        }
    }
}
