/*
 * Caches a text row's content layout and title for RecyclerView reuse. An absent id throws
 * NullPointerException at construction.
 */
package ui.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class TextItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val contentLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.linear_layout_text_item_content)!!
    val titleText: TextView = view.findViewById<TextView>(R.id.text_view_text_item_title)!!
}
