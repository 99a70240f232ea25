/*
 * Caches the single text view of a plain row, failing at construction if row_text is missing.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val text: TextView = view.findViewById<TextView>(R.id.row_text)!!
}
