/*
 * Extends the shared comment row with a single image placed under the comment text, along with a
 * divider.
 */
package ui.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.sec.penup.R
import app.util3.DisplayUtils

open class CommentViewHolder(itemView: View) : CommentBaseViewHolder(itemView, R.layout.content_row_comment) {

    val image: ImageView
    val divider: View

    init {
        val layoutInflater = LayoutInflater.from(itemView.context)
        // The context cast throws ClassCastException if the item view was not inflated with an
        // Activity context; root only supplies layout params, since attachToRoot is false.
        val root = DisplayUtils.getContentRoot(itemView.context as Activity)

        // Adds the single image part below the comment content
        val imageContentFrame = contentFrame.findViewById<LinearLayout>(R.id.content_frame_child)!!
        // The inflated view is added to content_frame_child, not to root.
        layoutInflater.inflate(R.layout.content_row_comment_single_image, root, false).let {
            imageContentFrame.addView(it)
        }

        // These lookups must follow the addView above, because single_image exists only in the
        // inflated layout.
        image = contentFrame.findViewById<ImageView>(R.id.single_image)!!
        divider = contentFrame.findViewById<View>(R.id.divier)!!
    }
}
