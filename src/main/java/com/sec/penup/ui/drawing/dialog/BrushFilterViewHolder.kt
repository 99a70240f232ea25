/*
 * Caches a brush download filter row's container, radio button and name label, looked up once when
 * the holder is built; a layout lacking any of these ids throws a NullPointerException at
 * construction.
 */
package com.sec.penup.ui.drawing.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class BrushFilterViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val itemContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.brush_download_filter_item_container)!!
    val radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.brush_download_filter_radio_button)!!
    val nameText: TextView = itemView.findViewById<TextView>(R.id.brush_download_filter_name)!!
}
