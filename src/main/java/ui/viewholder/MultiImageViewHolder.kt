/*
 * Caches a row showing up to three rounded images in a frame, plus a comment icon and its layout.
 */
package ui.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class MultiImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val frame: FrameLayout = view.findViewById<FrameLayout>(R.id.row_multi_image_frame)!!
    val image1: RoundedCornerImageLayout = view.findViewById<RoundedCornerImageLayout>(R.id.image1)!!
    val image2: RoundedCornerImageLayout = view.findViewById<RoundedCornerImageLayout>(R.id.image2)!!
    /**
     * The icon and layout use the comment_image and comment_layout ids, and all six lookups throw
     * at construction if an id is missing.
     */
    val icon: ImageView = view.findViewById<ImageView>(R.id.comment_image)!!
    val layout: LinearLayout = view.findViewById<LinearLayout>(R.id.comment_layout)!!
    val image3: RoundedCornerImageLayout = view.findViewById<RoundedCornerImageLayout>(R.id.image3)!!
}
