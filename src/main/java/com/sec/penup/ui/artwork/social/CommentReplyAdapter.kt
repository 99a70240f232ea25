/*
 * Shows an artwork's comments as groups, each a top-level comment followed by its loaded replies,
 * and offers a per-comment popup menu for flagging, editing or deleting. addItems lets the base
 * adapter store the flat list, then rebuilds groups from it, so each row index past the headers
 * maps to one group. The full bind inflates the parent and every reply into the holder's three
 * containers. shouldShowReply and setCommentsData change a group's replies later. setCommentsData
 * then asks for a partial rebind with the "payload_expand_replies" payload, which animates in only
 * the replies added since the last full bind, using the group's preExpandReplyCount.
 */
package com.sec.penup.ui.artwork.social

import app.web.SignInManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.CommentGroupItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder2
import com.sec.penup.ui.common.recyclerview.viewholder.CommentRefreshTask
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFactory
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment
import com.sec.penup.ui.common.dialog.DeleteCommentDialog
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserFactory
import com.sec.penup.ui.widget.RoundedAvatarImageView
import app.comment.list.CommentListAdapter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A null artistId means no viewer is treated as the artwork's owner in the menu rules.
 */
class CommentReplyAdapter(activity: FragmentActivity, val host: SocialCommentFragment, val artistId: String?) :
    CommentListAdapter(activity, host, 1) {

    /**
     * Rebuilt from items on every addItems call, and read by row count, view type and binding, so
     * it must stay in step with items.
     */
    val groups: ArrayList<CommentGroupItem> = ArrayList()
    /**
     * Holds at most one open menu, so opening another comment's menu first dismisses the previous
     * one.
     */
    var popupMenu: PopupMenu? = null

    override fun isReadOnly(): Boolean {
        return false
    }

    override fun onCommentBound(anchor: View, position: Int, comment: CommentItem) {
        val context = this.context ?: return
        // Skips building a menu while the host's activity is gone or closing, so no popup or
        // dialog is attached to a dead window.
        if (host.activity == null || host.activity!!.isFinishing || host.activity!!.isDestroyed) return

        // Dismisses any menu still showing before replacing it, so two popups never stack.
        if (popupMenu != null) {
            popupMenu!!.dismiss()
        }
        popupMenu = null
        popupMenu = UiUtils.createPopupMenu(context, anchor)
        val menu = popupMenu!!.menu
        popupMenu!!.menuInflater.inflate(R.menu.comment_more_menu, menu)
        UiUtils.setPopupMenuOffsets(context, popupMenu!!)
        popupMenu!!.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                // The host screen's dialogs, under the tags and with the listeners it restores
                // them with (SocialCommentFragment.onViewStateRestored).
                R.id.flagging -> host.dialogFragmentManager?.let {
                    FlagCommentReasonChooserFactory.newInstance(
                        FlagCommentReasonChooserAlertDialogFragment.FlagType.FLAG_COMMENT, comment, host.flagReasonListener
                    ).show(it, "com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment")
                }
                R.id.edit -> host.dialogFragmentManager?.let {
                    // The edited row, whose text the edit's result replaces (SocialCommentFragment, request 3).
                    host.commentHelper?.selectedReplyPosition = items.indexOf(comment)
                    CommentEditorAlertDialogFactory.createCommentEditorDialog(
                        comment, host.getArtworkId(), CommentEditorAlertDialogFragment.CommentType.ARTWORK
                    ).apply { mDismissListener = this@CommentReplyAdapter.host.commentEditorListener }
                        .show(it, "com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment")
                }
                R.id.delete -> host.dialogFragmentManager?.let {
                    DeleteCommentDialog().apply {
                        this.comment = comment
                        listener = this@CommentReplyAdapter.host.editorDialogListener
                    }.show(it, "com.sec.penup.ui.common.dialog.j0")
                }
            }
            // Returns false for every item, including the three handled ones.
            false
        }
        val flagging = menu.findItem(R.id.flagging)
        val edit = menu.findItem(R.id.edit)
        val delete = menu.findItem(R.id.delete)
        when {
            // Cases are checked in order, so a viewer who is both the commenter and the artwork's
            // owner gets the commenter's menu: edit and delete, no flagging.
            SignInManager.getInstance(context).isCurrentUser(comment.artist?.id) -> {
                edit.isVisible = comment.commentImageUrl == null || !comment.commentImageUrl.startsWith("http")
                flagging.isVisible = false
                delete.isVisible = true
            }
            (null != artistId && SignInManager.getInstance(context).isCurrentUser(artistId)) -> {
                edit.isVisible = false
                flagging.isVisible = true
                delete.isVisible = true
            }
            else -> {
                edit.isVisible = false
                flagging.isVisible = true
                delete.isVisible = false
            }
        }
        popupMenu!!.show()
    }

    override fun canDelete(commentItem: CommentItem, position: Int): Boolean {
        // True only for an activity comment at position 1.
        return commentItem.isFromActivity && position == 1
    }

    /**
     * The base class stores the merged list first. Groups are then rebuilt from the whole of
     * items, not only from the new list.
     */
    override fun addItems(list: List<Any>?) {
        super.addItems(list)
        groups.clear()
        val items = this.items
        if (null != items && items.isNotEmpty()) {
            var currentGroup: CommentGroupItem? = null
            for (item in items) {
                if (item is CommentItem) {
                    // A non-reply starts a new group, and each following reply joins the most
                    // recent group. Replies that come before any parent have no group and are
                    // dropped.
                    if (!item.isReply) {
                        currentGroup = CommentGroupItem(item)
                        groups.add(currentGroup)
                    } else {
                        currentGroup?.let {
                            it.replies.add(item as ReplyItem)
                            // For example, replyCount 5 with 2 replies loaded gives hasMoreReplies
                            // = true, and the row shows a "more replies" entry.
                            it.hasMoreReplies = it.parentComment.replyCount > it.replies.size
                        }
                    }
                }
            }
        }
        // activityId comes from the first element of the incoming list, not from the merged items.
        // An empty or null list leaves it unchanged.
        if (!list.isNullOrEmpty()) {
            val item = list[0]
            this.activityId = if (item is CommentItem && item.isFromActivity) {
                item.activityId
            } else {
                null
            }
        }
    }

    override fun getItemCount(): Int {
        // With no groups and no items there is one extra row past the headers. For headerCount 1
        // this gives 2, and that row's type comes from the base class. Otherwise there is one row
        // per group.
        return if (groups.isEmpty() && items.isNullOrEmpty()) {
            headerCount + 1
        } else {
            groups.size + headerCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        val index = position - headerCount
        // Rows past the headers that fall on a group use view type 40, which onCreateViewHolder
        // turns into a group holder. Header rows fall through to the base class.
        return if (index in groups.indices) 40 else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentViewHolder) {
            val index = position - headerCount
            // Positions outside groups, such as headers or the empty row, are left unbound here.
            if (index < 0 || index >= groups.size) return
            val group = groups[index]
            val context = this.context ?: return
            // Only the first group sits flush at the top, and later groups get the dimension as a
            // top margin.
            val topOffset = if (index == 0) 0 else context.resources.getDimensionPixelSize(R.dimen.comment_item_margin_top)
            (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = topOffset
                holder.itemView.layoutParams = this
            }
            val moreRepliesContainer = holder.moreRepliesContainer

            val parentComment = group.parentComment
            // An avatar opens its commenter's profile.
            val avatarClickListener = View.OnClickListener { v -> bindActivityView(v, parentComment.artist?.id ?: return@OnClickListener) }
            // The parent and its replies get separate anchor handlers over the same group. The
            // last argument tells them apart.
            val parentAnchorHandler = CommentAnchorHandler(this, group, 0)
            val replyAnchorHandler = CommentAnchorHandler(this, group, 1)
            val moreRepliesHandler = SocialItemClickHandler(this, 0)
            val viewMoreHandler = SocialItemClickHandler(this, 1)
            val replyItems = group.replies
            // Holders are reused, and each bind inflates fresh child views, so old children are
            // removed first to avoid duplicated comments.
            holder.parentContainer.removeAllViews()
            holder.repliesContainer.removeAllViews()
            holder.moreRepliesContainer.removeAllViews()

            // Any one of the four states replaces the comment with the hidden layout, so its text
            // and menu are never shown.
            if (parentComment.isDeleted
                || parentComment.isBlocked
                || parentComment.isFlagged
                || parentComment.isUserFlagged)
            {
                val hiddenView = LayoutInflater.from(context).inflate(R.layout.hidden_comment_item, holder.parentContainer, false)
                holder.parentContainer.addView(hiddenView)
                val avatarImageView = hiddenView.findViewById<RoundedAvatarImageView>(R.id.avatar)
                val textView = hiddenView.findViewById<TextView>(R.id.hidden_comment_text)
                val strResID = CommentViewHolder.getHiddenReason(parentComment)
                // A result of -1 leaves the hidden layout's own text in place.
                if (strResID != -1) {
                    textView.text = context.getString(strResID)
                }
                CommentViewHolder.applyAvatarSize(hiddenView, avatarImageView, parentComment)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_avatar_comment, holder.parentContainer, false)
                view.background = null
                holder.parentContainer.addView(view)
                val vh = CommentViewHolder2(view)
                CommentViewHolder.bindComment(
                    context,
                    vh,
                    parentComment,
                    menuListener,
                    avatarClickListener,
                    parentAnchorHandler,
                    viewMoreHandler
                )
            }

            // Bind replies
            replyItems.forEach { reply ->
                if (reply.isDeleted || reply.isBlocked 
                        || reply.isFlagged || reply.isUserFlagged) {
                    // A hidden reply is added with the same four-state test as the parent, and it
                    // keeps its place in the reply order.
                    CommentViewHolder.addHiddenComment(context, holder.repliesContainer, reply)
                } else {
                    // Each reply gets its own listener, so its avatar opens that reply's author,
                    // not the parent's.
                    val replyAvatarHandler = View.OnClickListener { v -> bindActivityView(v, reply.artist?.id ?: return@OnClickListener) }

                    val replyView = LayoutInflater.from(context).inflate(R.layout.list_item_avatar_comment, holder.repliesContainer, false)
                    replyView.background = null
                    holder.repliesContainer.addView(replyView)
                    val replyVH = CommentViewHolder2(replyView)
                    CommentViewHolder.bindComment(
                        context,
                        replyVH,
                        reply,
                        menuListener,
                        replyAvatarHandler,
                        replyAnchorHandler,
                        viewMoreHandler
                    )
                }
            }

            // The "more replies" entry is added only while the parent's replyCount exceeds the
            // loaded replies.
            if (group.hasMoreReplies) {
                CommentViewHolder.addMoreReplies(context, moreRepliesContainer, group, moreRepliesHandler)
            }

            // Records how many replies this full bind drew. The payload bind treats everything
            // past this count as newly added.
            group.preExpandReplyCount = replyItems.size
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Compares parents with ==, so the match depends on CommentItem equality. It returns -1 when
     * no group has this parent.
     */
    fun indexOfGroup(parent: CommentItem): Int {
        for (i in groups.indices) {
            if (groups[i].parentComment == parent) {
                return i
            }
        }
        return -1
    }

    override fun shouldShowReply(replyItem: ReplyItem, flag: Int): Boolean {
        // Returns false, changing nothing, when the parent or its group cannot be found.
        val parentComment = findParentComment(replyItem) ?: return false
        val index = indexOfGroup(parentComment)
        if (index < 0) {
            return false
        }

        val group = groups[index]
        val answer = AtomicBoolean(false)
        // The reply is added only while the parent's count before the increment is at most flag.
        // The count always grows. For example, flag 2 and replyCount 2 add the reply, and
        // replyCount becomes 3.
        if (parentComment.replyCount <= flag) {
            group.replies.add(replyItem)
            answer.set(true)
        }
        parentComment.replyCount++
        group.hasMoreReplies = group.parentComment.replyCount > group.replies.size

        // The whole list is rebound because the group's row content and its "more replies" entry
        // may both change.
        this.notifyDataSetChanged()
        return answer.get()
    }

    /**
     * Every element must be a non-null ReplyItem of one parent. Only the first element is used to
     * find the group.
     */
    override fun setCommentsData(commentItems: ArrayList<CommentItem?>, defaultReply: Boolean) {
        if (commentItems.isEmpty()) {
            return
        }
        val parentComment = findParentComment(commentItems[0] ?: return) ?: return

        val index = indexOfGroup(parentComment)
        if (index < 0) {
            return
        }
        val group = groups[index]
        // With defaultReply the group's first reply is removed before merging, so the loaded page
        // can supply it again in its own order.
        if (defaultReply && group.replies.isNotEmpty()) {
            group.replies.removeAt(0)
        }
        val replies = group.replies

        // Merges by id, so replies already in the group are skipped and only unseen ones are
        // appended, in page order.
        val idSet = replies.map { it.id }.toSet()
        val diff = ArrayList<ReplyItem>()
        commentItems.forEach {
            val reply = it as ReplyItem
            if (!idSet.contains(reply.id)) {
                diff.add(reply)
            }
        }
        replies.addAll(diff)
        group.hasMoreReplies = group.parentComment.replyCount > replies.size
        // Rebinds only this row with the payload, so the payload bind animates the new replies
        // instead of rebuilding the row.
        notifyItemChanged(index + headerCount, "payload_expand_replies")
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is CommentViewHolder) {
            // Clears the inflated children so a recycled holder carries no views from its previous
            // group.
            holder.parentContainer.removeAllViews()
            holder.repliesContainer.removeAllViews()
            holder.moreRepliesContainer.removeAllViews()
        }
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        when {
            // The payload path runs only for group holders carrying the expand marker. Any other
            // payload or holder takes the base class's path.
            holder is CommentViewHolder && payloads.contains("payload_expand_replies") ->
                holder.run {
                    val index = position - headerCount
                    if (index < 0 || index >= groups.size) {
                        // An out-of-range row falls back to the base class's payload bind.
                        super.onBindViewHolder(holder, position, payloads)
                        return@run
                    }
                    val context = this@CommentReplyAdapter.context ?: return@run
                    val group = groups[index]
                    val avatarClickListener = SocialItemClickHandler(
                        this@CommentReplyAdapter,
                        4
                    )
                    val parentAnchorHandler = CommentAnchorHandler(
                        this@CommentReplyAdapter,
                        group,
                        2
                    )
                    val viewMoreHandler = SocialItemClickHandler(
                        this@CommentReplyAdapter,
                        2
                    )
                    val moreRepliesHandler = SocialItemClickHandler(
                        this@CommentReplyAdapter,
                        3
                    )
                    val replyItems = group.replies
                    val nextPosition = group.preExpandReplyCount
                    val moreRepliesContainer = this.moreRepliesContainer

                    // Counts replies added since the last full bind. For example,
                    // preExpandReplyCount 3 with 8 replies gives 5, and the task starts at index
                    // 3.
                    val remainingCount = replyItems.size - nextPosition
                    if (remainingCount > 0) {
                        // The row height is captured before any change, and the refresh task
                        // receives it.
                        val height = this.itemView.height
                        val child = if (moreRepliesContainer.childCount != 0)
                            moreRepliesContainer.getChildAt(0)
                        else null
                        // Fades out the current "more replies" entry over 100 ms. The task is
                        // posted after the same 100 ms, so it runs once the fade ends.
                        child?.animate()
                            ?.alpha(0.0f)
                            ?.setDuration(100)
                            ?.setInterpolator(LinearInterpolator())
                            ?.start()
                        itemView.postDelayed(
                            CommentRefreshTask(
                                this,
                                nextPosition,
                                group,
                                context,
                                this@CommentReplyAdapter.menuListener,
                                viewMoreHandler,
                                parentAnchorHandler,
                                moreRepliesHandler,
                                avatarClickListener,
                                height,
                                remainingCount
                            ),
                            100
                        )
                    } else {
                        // Nothing new to show, so the count is only brought up to date for the
                        // next expansion.
                        group.preExpandReplyCount = replyItems.size
                    }
                }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            40 ->
                CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.comment_group_item, parent, false))

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun findParentComment(commentItem: CommentItem): CommentItem? {
        // A top-level comment, a non-ReplyItem, or a reply without parentActivityId is treated as
        // its own parent.
        return if (!commentItem.isReply ||
            commentItem !is ReplyItem ||
            commentItem.parentActivityId == null
        ) {
            commentItem
        } else {
            // The parent is found by scanning the groups for a match on id or activityId. It
            // returns null when no loaded group matches.
            groups.map { it.parentComment }.firstOrNull {
                it.id == commentItem.parentActivityId || it.activityId == commentItem.parentActivityId
            }
        }
    }

    override fun bindActivityView(parent: View, artistId: String) {
        // With no network it only shows the error toast.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return
        }
        // The profile screen gets the commenter's id under "artist_id" and is started from the
        // host fragment, so any result goes to the host.
        val intent = Intent(parent.context, ProfileActivity::class.java).apply {
            putExtra("artist_id", artistId)
        }
        host.startActivityForResult(intent, 0)
        // Set after launching, so the host knows to reload its data when it returns from the
        // profile.
        host.needsRefresh = true
    }
}
