package androidx.appcompat.widget

import android.view.View
import com.sec.penup.model.CommentItem

/**
 * The click listener of a comment row (CommentListAdapter.menuListener; the short-named l4_2 stood
 * nowhere). CommentViewHolder2.setClickListeners puts the row's comment in the clicked view's tag,
 * a reply's "more" row hands its comment straight to [onMenuClick].
 */
fun interface CommentMenuListener : View.OnClickListener {
    fun onMenuClick(item: CommentItem)

    override fun onClick(v: View) {
        (v.tag as? CommentItem)?.let { onMenuClick(it) }
    }
}
