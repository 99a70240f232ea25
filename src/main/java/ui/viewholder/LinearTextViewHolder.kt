/*
 * Caches a linear text row's container, title and icon, looked up from itemView rather than
 * contentFrame, so these ids may sit outside the content layout.
 */
package ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.winset.ContentViewHolder

class LinearTextViewHolder(itemView: View) : ContentViewHolder(itemView, R.layout.content_row_text_linear) {
    val container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.container)!!
    val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
    val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!
}
