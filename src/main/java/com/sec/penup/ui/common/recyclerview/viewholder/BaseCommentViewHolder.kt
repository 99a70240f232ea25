package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.ViewUtils
import com.sec.penup.R
import com.sec.penup.ui.widget.MentionTextView
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import com.sec.penup.winset.MyCommentBadge
import com.sec.penup.winset.WinsetListItemViewHolder
import com.sec.penup.winset.WinsetSecondaryTextView

/**
 * Each id must exist in the inflated layout. The properties are non-null, so a missing view fails
 * construction. Subclasses can use these views in their own init blocks.
 */
abstract class BaseCommentViewHolder(view: View, layout: Int) : WinsetListItemViewHolder(view, layout) {
    val avatarArea: LinearLayout = rootView.findViewById(R.id.avatar_area)
    val avatar: RoundedAvatarImageView = rootView.findViewById(R.id.avatar)
    val firstLineText: WinsetSecondaryTextView = rootView.findViewById(R.id.firstLineTextView)
    val customContents: ViewGroup = rootView.findViewById(R.id.custom_contents)
    val commentFavorite: LinearLayout = rootView.findViewById(R.id.comment_favorite)
    val favoriteText: TextView = rootView.findViewById(R.id.favorite_text)
    val favoriteIcon: ImageView = rootView.findViewById(R.id.favorite_icon)
    val commentReply: LinearLayout = rootView.findViewById(R.id.comment_reply)
    val commentTime: TextView = rootView.findViewById(R.id.comment_time)
    val secondLineText: MentionTextView = rootView.findViewById(R.id.secondLine)
    val imageExtraLayout: ConstraintLayout = rootView.findViewById(R.id.imageExtra_layout)
    val drawingComment: RoundedCornerImageLayout = rootView.findViewById(R.id.drawing_comment)
    val myCommentBadge: MyCommentBadge = rootView.findViewById(R.id.my_comment_badge)

    init {
        // Aligns the first line by layout direction, once per holder, before any bind.
        ViewUtils.setGravityByDirection(firstLineText, Gravity.END, Gravity.START)
    }
}
