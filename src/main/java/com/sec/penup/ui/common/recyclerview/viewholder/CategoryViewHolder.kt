/*
 * Holds the root view, the name text and the loading icon of a category item; both child lookups
 * must succeed or construction throws.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.widget.LoadingImageView

class CategoryViewHolder(
    rootView: View
) : RecyclerView.ViewHolder(rootView) {
    /**
     * This is the same view object as itemView, exposed under its own name.
     */
    val rootView: View = rootView
    val categoryNameView: TextView = itemView.findViewById(R.id.category_name)!!
    val categoryIconView: LoadingImageView = itemView.findViewById(R.id.category_icon)!!
}
