/*
 * Holds the views of one notice row: list container, title, date, new-items icon and rounded image
 * layout. Each is looked up once at creation, and construction throws if any id is missing from
 * the passed view.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.ui.widget.RoundedCornerImageLayout

class NoticeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val noticeList: LinearLayout = view.findViewById(com.sec.penup.R.id.notice_list)!!
    val titleText: TextView = view.findViewById(com.sec.penup.R.id.notice_title)!!
    val dateText: TextView = view.findViewById(com.sec.penup.R.id.notice_date)!!
    val newIcon: ImageView = view.findViewById(com.sec.penup.R.id.new_items)!!
    val imageLayout: RoundedCornerImageLayout = view.findViewById(com.sec.penup.R.id.notice_image_view)!!
}
