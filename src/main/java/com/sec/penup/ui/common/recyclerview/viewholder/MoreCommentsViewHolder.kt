/*
 * Holds the button, label and icon of a more-comments row. Each is looked up once at construction,
 * which throws if one is missing. The holder itself sets no text, tint or listener.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sec.penup.winset.WinsetListItemViewHolder

class MoreCommentsViewHolder(view: View) : WinsetListItemViewHolder(view, com.sec.penup.R.layout.more_comments_item) {
    val moreButton: LinearLayout = view.findViewById<LinearLayout>(com.sec.penup.R.id.more_comments_button)!!
    val moreText: TextView = view.findViewById<TextView>(com.sec.penup.R.id.more_comments_button_text)!!
    val moreIcon: ImageView = view.findViewById<ImageView>(com.sec.penup.R.id.more_comments_button_icon)!!
}
