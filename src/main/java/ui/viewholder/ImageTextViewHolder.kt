/*
 * Caches the rounded image and title of an image-with-text item; a missing image or text id throws
 * at construction.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class ImageTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: RoundedCornerImageLayout = itemView.findViewById<RoundedCornerImageLayout>(R.id.image)!!
    val title: TextView = itemView.findViewById<TextView>(R.id.text)!!
}
