package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

/**
 * Caches the item views so that binding a recycled item skips repeated lookups.
 */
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
     * Fields are assigned here, not at declaration. Each id must exist in the item layout, or
     * assigning the non-null field fails at construction.
     */
    init {
        card = itemView.findViewById<CardView>(2131427605)
        thumbnail = itemView.findViewById<ImageView>(2131427603)
        frame = itemView.findViewById<ImageView>(2131427604)
        check = itemView.findViewById<ImageView>(2131427606)
        label = itemView.findViewById<TextView>(2131427608)
        star = itemView.findViewById<ImageView>(2131428905)
        infoLayout = itemView.findViewById<LinearLayout>(2131427607)
        lock = itemView.findViewById<ImageView>(2131427980)
        badge = itemView.findViewById<ImageView>(2131427610)
    }
}
