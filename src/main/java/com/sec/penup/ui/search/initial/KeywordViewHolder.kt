/*
 * Keeps the keyword text view and delete button of one keyword row. Both are looked up once, when
 * the holder is created, so each rebind can reuse them without searching the layout again.
 */
package com.sec.penup.ui.search.initial

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class KeywordViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val keywordView: TextView
    val deleteButton: ImageView

    init {
        keywordView = itemView.findViewById(R.id.keyword)
        deleteButton = itemView.findViewById(R.id.delete_button)
    }
}
