/*
 * Caches the views of one drawing list row so a RecyclerView can rebind it without repeated
 * lookups. Every view is resolved once in the constructor. An id absent from the inflated layout
 * throws NullPointerException there, not later at bind time.
 */
package ui.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class DrawingItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val containerLayout: FrameLayout = view.findViewById<FrameLayout>(R.id.frame_layout_drawing_list_content_container)!!
    /**
     * Thumbnail, preview and corner share the same rounded-corner layout type and are told apart
     * only by id.
     */
    val thumbnailLayout: RoundedCornerImageLayout = view.findViewById<RoundedCornerImageLayout>(R.id.rounded_corner_image_layout_thumbnail)!!
    val previewLayout: RoundedCornerImageLayout = view.findViewById<RoundedCornerImageLayout>(R.id.rounded_corner_image_layout_preview)!!
    val iconImage: ImageView = view.findViewById<ImageView>(R.id.image_view_drawing_list_icon)!!
    val badgeImage: ImageView = view.findViewById<ImageView>(R.id.image_view_brush_badge)!!
    val leftPanel: LinearLayout = view.findViewById<LinearLayout>(R.id.linear_layout_left_panel)!!
    val rightPanel: LinearLayout = view.findViewById<LinearLayout>(R.id.linear_layout_right_panel)!!
    val cornerLayout: RoundedCornerImageLayout = view.findViewById<RoundedCornerImageLayout>(R.id.rounded_corner_image_layout_corner)!!
}
