/*
 * Caches the material radio button and its label, both found in contentFrame of the radio row
 * layout.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.sec.penup.R
import com.sec.penup.winset.ContentViewHolder

class RadioViewHolder(itemView: View) : ContentViewHolder(itemView, R.layout.content_row_radio_material) {
    val radioButton: MaterialRadioButton = contentFrame.findViewById<MaterialRadioButton>(R.id.radio_button)!!
    val label: TextView = contentFrame.findViewById<TextView>(R.id.label)!!
}
