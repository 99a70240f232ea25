package ui.appsforpenup.adapter

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.ScrollableFragment

/**
 * The list decoration of the scrollable lists; [kind] picks what it draws. Kind 2 rounds the
 * list's corners with the fragment's SeslRoundedCorner, over the items.
 */
class ListItemDecoration(private val target: Any, private val kind: Int) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        if (kind == 2) {
            // fastScroller is null until the fragment is attached to an activity.
            (target as ScrollableFragment<*>).fastScroller?.drawRoundedCorner(parent, canvas)
        }
    }
}
