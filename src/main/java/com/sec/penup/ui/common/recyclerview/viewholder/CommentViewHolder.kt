/*
 * Builds the rows of the comment list. bindComment fills a comment holder's artist info, time,
 * content, favorite state and click listeners from a CommentItem. addHiddenComment and
 * addMoreReplies inflate extra rows into a container, and getHiddenReason picks the text a hidden
 * comment shows. applyAvatarSize is shared by bound and hidden rows, so replies get the reply
 * avatar size and an indent. The three container fields are only looked up here.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.R
import app.web.SignInManager
import callbacks.AccessTokenCallback
import callbacks.ActionCallback
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.model.CommentGroupItem
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artist.generated.ClickDispatchListener
import com.sec.penup.ui.widget.RoundedAvatarImageView

import androidx.compose.foundation.IndexedDispatchFunction1

import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener

import kotlin.jvm.internal.Ref

class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val parentContainer: FrameLayout = view.findViewById(com.sec.penup.R.id.parent_comment_container)!!
    @JvmField
    val repliesContainer: LinearLayout = view.findViewById(com.sec.penup.R.id.replies_container)!!
    val moreRepliesContainer: FrameLayout = view.findViewById(com.sec.penup.R.id.more_replies_container)!!

    companion object {
        @JvmStatic
        fun bindComment(
            context: Context,
            holder: CommentViewHolder2,
            item: CommentItem,
            contentClickListener: View.OnClickListener?,
            avatarClickListener: View.OnClickListener,
            onFavoriteListener: AccessTokenCallback,
            onMoreClickListener: ActionCallback,
        ) {
            // Two values go to bindArtistInfo: whether anyone is signed in, and whether the
            // comment's artist is the signed-in user. A missing artist passes a null avatar, name
            // and id.
            holder.bindArtistInfo(
                context,
                item.getArtist()?.getAvatarThumbnailUrl(),
                item.getArtist()?.getName(),
                SignInManager.getInstance(context).hasAccountInfo(),
                SignInManager.getInstance(context).isCurrentUser(item.getArtist()?.getId()))
            // When no relative date text comes back, the time view is left untouched, so a
            // recycled holder keeps its previous time.
            DateUtil.getRelativeDateText(context, item.getDate())?.let { holder.commentTime.setText(it) }
            holder.bindContent(context, item.getCommentImageUrl(), item.getText())
            holder.updateFavorite(context, item)
            holder.announceProfile(context, item.getArtist()?.getName())
            val view = holder.itemView
            applyAvatarSize(view, holder.avatar, item)
            // The reply button is always made visible, and tapping it hands this item to
            // onMoreClickListener.
            val replyClickListener = View.OnClickListener { onMoreClickListener.invoke(item) }
            val replyButton: View = holder.commentReply
            replyButton.visibility = View.VISIBLE
            replyButton.setOnClickListener(replyClickListener)
            holder.setClickListeners(item, contentClickListener)
            holder.avatarArea.setOnClickListener(avatarClickListener)
            // The more button's listener wraps onFavoriteListener and the item together.
            holder.moreButton.setOnClickListener(
                IndexedOnClickListener(IndexedDispatchFunction1(22, onFavoriteListener, item), 15)
            )
            // Taps on drawingComment play no system click sound.
            holder.drawingComment.setSoundEffectsEnabled(false)
        }

        /**
         * Reply comments get the reply avatar size and a start margin equal to the reply
         * container's start padding. Top-level comments get the normal size and a zero margin,
         * which also clears a margin left over from a recycled reply. The params are assigned back
         * at the end so the layout picks up the change.
         */
        fun applyAvatarSize(view: View, avatar: RoundedAvatarImageView, comment: CommentItem) {
            val sizeRes = if (comment.isReply()) {
                com.sec.penup.R.dimen.artwork_detail_comment_list_item_reply_avatar_size
            } else {
                com.sec.penup.R.dimen.artwork_detail_comment_list_item_avatar_size
            }
            val size = view.resources.getDimensionPixelSize(sizeRes)
            val params = avatar.layoutParams as ViewGroup.MarginLayoutParams
            params.width = size
            params.height = size
            params.marginStart =
                if (comment.isReply()) {
                    view.resources.getDimensionPixelSize(
                        com.sec.penup.R.dimen.comment_reply_container_padding_start)
                } else 0
            avatar.layoutParams = params
        }

        fun getHiddenReason(comment: CommentItem): Int {
            // Checks run in order, so a comment that is both deleted and flagged reports deleted.
            // A result of -1 means no reason applies.
            return when {
                comment.isDeleted() -> com.sec.penup.R.string.comment_deleted
                comment.isUserFlagged() -> com.sec.penup.R.string.comment_from_blocked_user
                comment.isBlocked() || comment.isFlagged() -> com.sec.penup.R.string.comment_removed_for_inappropriate_content
                else -> -1
            }
        }

        @JvmStatic
        fun addHiddenComment(context: Context, repliesContainer: LinearLayout, comment: CommentItem) {
            // The row is inflated against repliesContainer for its layout params but not attached,
            // then added explicitly.
            val hiddenCommentItem = LayoutInflater.from(context)
                .inflate(R.layout.hidden_comment_item, repliesContainer, false)
            repliesContainer.addView(hiddenCommentItem)
            val avatar = hiddenCommentItem.findViewById<RoundedAvatarImageView>(R.id.avatar)
            val commentText = hiddenCommentItem.findViewById<TextView>(R.id.hidden_comment_text)
            val hiddenReason = getHiddenReason(comment)
            // With no hidden reason, the text stays as the layout defines it.
            if (hiddenReason != -1) {
                commentText!!.text = context.getString(hiddenReason)
            }
            applyAvatarSize(hiddenCommentItem, avatar!!, comment)
        }

        @JvmStatic
        fun addMoreReplies(context: Context, repliesContainer: FrameLayout, group: CommentGroupItem, listener: ActionCallback) {
            val moreRepliesItem = LayoutInflater.from(context)
                .inflate(R.layout.more_comments_item, repliesContainer, false)
            repliesContainer.addView(moreRepliesItem)
            val moreRepliesButton = moreRepliesItem.findViewById<LinearLayout>(R.id.more_comments_button)
            val moreRepliesText = moreRepliesItem.findViewById<TextView>(R.id.more_comments_button_text)
            val moreIcon = moreRepliesItem.findViewById<ImageView>(R.id.more_comments_button_icon)
            // This counts the replies not yet loaded. A replyCount of 5 with 2 loaded gives 3 and
            // the show_more_replies plural for 3. When loaded replies reach or pass replyCount,
            // the count clamps to 0 and the text is empty.
            val additionalRepliesCount = Math.max(0, group.parentComment.replyCount - group.replies.size)
            moreRepliesText!!.text = if (additionalRepliesCount > 0) {
                String.format(
                    context.resources.getQuantityString(R.plurals.show_more_replies, additionalRepliesCount, additionalRepliesCount)
                )
            } else {
                ""
            }
            moreIcon!!.setColorFilter(androidx.core.content.ContextCompat.getColor(
                context, R.color.artwork_detail_comment_list_more_comments_text_color), PorterDuff.Mode.SRC_IN)
            // Each call creates its own flag and hands it to the button's listener along with the
            // listener and the group.
            val clicked = Ref.BooleanRef()
            moreRepliesButton!!.setOnClickListener(ClickDispatchListener(clicked, 4, listener, group))
        }
    }
}
