/*
 * Caches three row containers and their three texts, so a binder can fill or hide each line
 * separately.
 */
package ui.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class ThreeRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each rowN container pairs with textN, giving six lookups that must all exist.
     */
    val row1: LinearLayout = view.findViewById<LinearLayout>(R.id.row_1)!!
    val row2: LinearLayout = view.findViewById<LinearLayout>(R.id.row_2)!!
    val row3: LinearLayout = view.findViewById<LinearLayout>(R.id.row_3)!!
    val text1: TextView = view.findViewById<TextView>(R.id.text_1)!!
    val text2: TextView = view.findViewById<TextView>(R.id.text_2)!!
    val text3: TextView = view.findViewById<TextView>(R.id.text_3)!!
}
