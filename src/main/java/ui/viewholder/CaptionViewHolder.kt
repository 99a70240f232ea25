/*
 * Caches the caption text view of a list row; the !! makes construction fail if the layout lacks
 * caption_text.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class CaptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val text: TextView = itemView.findViewById<TextView>(R.id.caption_text)!!
}
