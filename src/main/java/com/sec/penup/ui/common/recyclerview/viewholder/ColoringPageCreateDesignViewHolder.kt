/*
 * Holds the single "create design" button of a coloring-page list entry, and it throws at
 * construction if that button is missing.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class ColoringPageCreateDesignViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val createDesignButton: Button = view.findViewById<Button>(R.id.coloring_page_create_design_button)!!
}
