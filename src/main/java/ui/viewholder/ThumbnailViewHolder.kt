/*
 * Caches a thumbnail item's rounded image and title; the !! makes both ids required in the item
 * view.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class ThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: RoundedCornerImageLayout = itemView.findViewById<RoundedCornerImageLayout>(R.id.thumbnail_image)!!
    val title: TextView = itemView.findViewById<TextView>(R.id.text)!!
}
