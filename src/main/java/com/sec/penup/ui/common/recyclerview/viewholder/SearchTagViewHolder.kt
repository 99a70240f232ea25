/*
 * Search-tag row with a name label and thumbnail taken from the content view; the name goes
 * through ViewUtils.setGravityByDirection once at construction.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.view.ViewUtils
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import com.sec.penup.winset.WinsetListItemViewHolder

class SearchTagViewHolder(view: View) : WinsetListItemViewHolder(view, R.layout.search_tag_list_item) {
    val name: TextView = contentView.findViewById(R.id.name)!!
    val thumbnail: RoundedCornerImageLayout = contentView.findViewById(R.id.thumbnail)!!
    init {
        ViewUtils.setGravityByDirection(name, Gravity.END, Gravity.START)
    }
}
