/*
 * Holds the views of a brush thumbnail card, found by id once when the holder is built, so an
 * adapter can set the image, label and status icons on reuse without searching the view tree
 * again.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class ThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val thumbnail: ImageView

    @JvmField
    val frame: ImageView

    @JvmField
    val check: ImageView

    @JvmField
    val label: TextView

    @JvmField
    val star: ImageView

    @JvmField
    val infoLayout: LinearLayout

    @JvmField
    val lock: ImageView

    @JvmField
    val badge: ImageView

    @JvmField
    val card: CardView

    /**
     * Every field is declared without an initializer and must be assigned here, so each id must
     * exist in the item layout. The lookups do not depend on one another, so their order does not
     * matter.
     */
    init {
        card = itemView.findViewById<CardView>(R.id.brush_thumbnail_card)
        thumbnail = itemView.findViewById<ImageView>(R.id.brush_thumbnail_image)
        frame = itemView.findViewById<ImageView>(R.id.brush_thumbnail_frame)
        check = itemView.findViewById<ImageView>(R.id.brush_thumbnail_check)
        label = itemView.findViewById<TextView>(R.id.brush_thumbnail_label)
        star = itemView.findViewById<ImageView>(R.id.brush_thumbnail_star)
        infoLayout = itemView.findViewById<LinearLayout>(R.id.brush_thumbnail_info_layout)
        lock = itemView.findViewById<ImageView>(R.id.brush_thumbnail_lock)
        badge = itemView.findViewById<ImageView>(R.id.brush_thumbnail_badge)
    }
}
