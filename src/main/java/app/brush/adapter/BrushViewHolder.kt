package app.brush.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

/**
 * A row of the brush list (layout brush_item): the frame, the container that is lifted while the
 * row is dragged, the preview and its badges.
 */
class BrushViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val itemFrame: FrameLayout = view.findViewById(R.id.brush_item_frame) ?: view as FrameLayout

    @JvmField
    val container: FrameLayout = view.findViewById(R.id.brush_item_container)

    @JvmField
    val previewImage: ImageView = view.findViewById(R.id.brush_item_preview)

    @JvmField
    val nameText: TextView = view.findViewById(R.id.brush_item_name)

    @JvmField
    val favoriteIcon: ImageView = view.findViewById(R.id.brush_item_favorite)

    @JvmField
    val redDotBadge: View = view.findViewById(R.id.brush_item_red_dot)

    @JvmField
    val customBadge: View = view.findViewById(R.id.brush_item_custom_badge)
}
