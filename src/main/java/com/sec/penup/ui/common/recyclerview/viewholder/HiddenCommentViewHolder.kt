/*
 * Holds the avatar and reason text of a hidden-comment row. Construction throws if either view is
 * missing from the passed view.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.TextView

import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.winset.WinsetListItemViewHolder

class HiddenCommentViewHolder(view: View) : WinsetListItemViewHolder(view, com.sec.penup.R.layout.hidden_comment_item) {
    val avatar: RoundedAvatarImageView = view.findViewById(com.sec.penup.R.id.avatar)!!
    val commentText: TextView = view.findViewById(com.sec.penup.R.id.hidden_comment_text)!!
}
