/*
 * Base holder for comment rows that resolves the shared comment widgets once, at construction,
 * from the content view of the layout passed to WinsetListItemViewHolder, and applies
 * ViewUtils.setGravityByDirection to the first-line text. Subclasses such as CommentViewHolder2
 * supply the layout and do all binding through these public fields.
 */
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

abstract class BaseCommentViewHolder(view: View, layout: Int) : WinsetListItemViewHolder(view, layout) {
    /**
     * Each lookup ends in !!, so a layout passed in as layout that lacks any of these ids throws
     * NullPointerException while the holder is constructed, not later when a row is bound.
     */
    val avatarArea: LinearLayout = contentView.findViewById(R.id.avatar_area)!!
    val avatar: RoundedAvatarImageView = contentView.findViewById(R.id.avatar)!!
    val firstLineText: WinsetSecondaryTextView = contentView.findViewById(R.id.firstLineTextView)!!
    val customContents: ViewGroup = contentView.findViewById(R.id.custom_contents)!!
    val commentFavorite: LinearLayout = contentView.findViewById(R.id.comment_favorite)!!
    val favoriteText: TextView = contentView.findViewById(R.id.favorite_text)!!
    val favoriteIcon: ImageView = contentView.findViewById(R.id.favorite_icon)!!
    val commentReply: LinearLayout = contentView.findViewById(R.id.comment_reply)!!
    val commentTime: TextView = contentView.findViewById(R.id.comment_time)!!
    val secondLineText: MentionTextView = contentView.findViewById(R.id.secondLine)!!
    val imageExtraLayout: ConstraintLayout = contentView.findViewById(R.id.imageExtra_layout)!!
    val drawingComment: RoundedCornerImageLayout = contentView.findViewById(R.id.drawing_comment)!!
    val myCommentBadge: MyCommentBadge = contentView.findViewById(R.id.my_comment_badge)!!

    /**
     * Set once per holder rather than per bind, since the call does not depend on the bound
     * comment.
     */
    init {
        ViewUtils.setGravityByDirection(firstLineText, Gravity.END, Gravity.START)
    }
}
