/*
 * Holds the title and layout of an empty-state row; the !! makes construction throw if the
 * inflated view lacks either id.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.R

class EmptyViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
	val emptyLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.empty_layout)!!

	val emptyTitle: TextView = view.findViewById<TextView>(R.id.empty_title)!!
}
