package app.brush.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import java.lang.ref.WeakReference

/**
 * A row of the brush category list (layout brush_category_item): the category's layered icon
 * (body, effect, colour), its title, pin, red dot and the touch layer that takes the clicks.
 */
class BrushCategoryViewHolder(context: Context, view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val contextRef = WeakReference(context)

    /** The row's frame, lifted while the row is dragged. */
    @JvmField
    val container: View = view

    @JvmField
    val itemContainer: View = view.findViewById(R.id.brush_category_item_container)

    /** The tinted backdrop of the row. */
    @JvmField
    val background2: ImageView = view.findViewById(R.id.brush_category_background)

    @JvmField
    val backgroundView: View = background2

    /** The touch layer over the row (ripple, clicks). */
    @JvmField
    val background: View = view.findViewById(R.id.brush_category_touch)

    @JvmField
    val title: TextView = view.findViewById(R.id.brush_category_title)

    @JvmField
    val selectedIcon: ImageView = view.findViewById(R.id.brush_category_selected)

    @JvmField
    val favoriteIcon: ImageView = view.findViewById(R.id.brush_category_favorite)

    @JvmField
    val bodyIcon: ImageView = view.findViewById(R.id.brush_category_body)

    @JvmField
    val effectIcon: ImageView = view.findViewById(R.id.brush_category_effect)

    @JvmField
    val colorIcon: ImageView = view.findViewById(R.id.brush_category_color)

    @JvmField
    val redDot: View = view.findViewById(R.id.brush_category_red_dot)

    @JvmField
    val buttonMore: View = view.findViewById(R.id.brush_category_more)

    /**
     * Marks the row: selected for the last chosen category, activated too for the highlighted
     * favorite; (false, false) resets it. [animate] fades the pin in.
     */
    fun setState(animate: Boolean, favorite: Boolean) {
        itemView.isSelected = animate || favorite
        itemView.isActivated = favorite
        if (animate) {
            selectedIcon.alpha = 0f
            selectedIcon.animate().alpha(1f).setDuration(200L).start()
        }
    }
}
