/*
 * Holder for a single counter label that formats plural count strings for coloring pages, posts or
 * reposts and can hide the label entirely.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class CounterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val counter: TextView = itemView.findViewById<TextView>(R.id.counter)!!

    fun setColoringPageCount(context: Context, count: Int) {
        // count is passed twice, once to choose the plural form and once to fill the format
        // argument, so 1 and 5 can read differently.
        counter.text = context.resources
            .getQuantityString(R.plurals.number_coloring_page, count, count)
    }

    fun setPostCount(context: Context, count: Int, isRepost: Boolean) {
        counter.text = if (isRepost)
            context.resources.getQuantityString(R.plurals.number_repost, count, count)
        else
            context.resources.getQuantityString(R.plurals.number_post, count, count)
    }

    fun setCounterVisible(visible: Boolean) {
        counter.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
