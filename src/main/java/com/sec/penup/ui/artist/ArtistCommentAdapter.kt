/*
 * Backs the artist's fanbook comment list: a counter header (view type 23) shows fanbookCount,
 * comment rows (TYPE_COMMENT) get click, more-menu and reply listeners, and every other view type
 * falls back to CommentListAdapter. Items form one flat list in which replies sit directly after
 * their parent comment, optionally followed by a null loader row. shouldShowReply splices in one
 * reply and setCommentsData merges a page of replies. Both find the parent through
 * findParentComment and then refresh the whole list with notifyDataSetChanged. Adapter positions
 * map to items by subtracting headerCount.
 */
package com.sec.penup.ui.artist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.oneui.common.internal.animation.IndexedActionCallback
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener
import com.sec.penup.R
import com.sec.penup.controller.ArtistController
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder3
import com.sec.penup.ui.common.recyclerview.viewholder.CounterViewHolder
import app.dispatch2.TaggedDelegate
import com.sec.penup.ui.artist.CommentEditCallback
import app.comment.list.CommentListAdapter
import com.sec.penup.ui.common.dialog.CommentEditListener
import java.util.concurrent.atomic.AtomicBoolean

class ArtistCommentAdapter(activity: FragmentActivity, val commentView: CommentView, val artistId: String?, fragment: ArtistCommentListFragment) :
    CommentListAdapter(activity, fragment, 1) {

    var selectedId: String? = null
    var selectedComment: CommentItem? = null
    var pendingComment: CommentItem? = null
    /**
     * Copied from dataSize whenever the counter header binds, but only while it is under 50, so
     * once a bind sees 50 or more it keeps that value; a value of zero turns go-to-top off.
     */
    var loadedCount = 0
    // The fanbook's comment count that the counter header shows (set from the artist's profile).
    var fanbookCount = 0
    // The comment edit listener of the more menu's edit item.
    var moreListener: CommentEditListener? = null
    var headerView: ArtistFragmentHolder? = null
    private val enabled: Boolean = true
    /**
     * One instance is shared by every comment row bound in onBindViewHolder.
     */
    private val itemClickListener = ArtistClickListener(this, 0)
    val footerListener = CommentEditCallback(this)
    val headerClickListener = TaggedDelegate(this, 17)
    // The fanbook comment menu's dialogs: the flag chooser sends its report itself, and a deleted
    // comment reloads the fanbook.
    val retryListener = object : com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment.SelectionListener {
        override fun onSelectOption(categoryId: Int) {}
    }
    val deleteListener = object : com.sec.penup.ui.common.dialog.CommentActionListener {
        override fun onCommentAction(comment: CommentItem?) {
            fragment.controller?.request()
        }

        override fun onDismissed() {}
    }
    /**
     * Read once at construction, so a controller the fragment assigns later is not picked up;
     * fragmentManager below is likewise fixed then, and null if the fragment had no activity yet.
     */
    val requestController: ArtistController? = fragment.secondaryController
    val fragmentManager: FragmentManager? = fragment.activity?.supportFragmentManager

    override fun bindActivityView(view: View, authId: String) {
        TODO("Not yet implemented")
    }

    override fun onCommentBound(anchor: View, relativePos: Int, comment: CommentItem) {
        TODO("Not yet implemented")
    }

    /**
     * Binds the two view types this adapter creates and then hands the holder to the base class.
     * Comment rows whose position is out of range or whose entry is not a CommentItem return early
     * and skip the base binding too.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CounterViewHolder) {
            holder.counter.text = fanbookCount.toString()
            if (loadedCount < 50) {
                loadedCount = dataSize
            }
            if (loadedCount == 0) {
                fragment?.setGoToTopEnabled(false)
            }
        } else if (holder is CommentViewHolder3) {
            // Adapter positions include header rows: with headerCount 1, position 3 reads
            // items[2].
            val relativePos = position - headerCount
            if (relativePos >= items.size || relativePos < 0) {
                return
            }
            // Entries that are not a CommentItem, such as the null loader row, end binding here.
            val holderId = items[relativePos] as? CommentItem ?: return
            holder.setClickListeners(holderId, itemClickListener)
            val moreCallback = IndexedActionCallback(this, 1, holder, holderId)
            holder.moreButton.setOnClickListener(IndexedOnClickListener(moreCallback, 15))

            // The reply button makes this comment the parent of the next comment typed.
            val fx = View.OnClickListener { (fragment as? ArtistCommentListFragment)?.parentCommentHolder?.setReplyTarget(holderId) }
            // The reply button is made visible on every comment row that binds.
            val btn: View = holder.commentReply
            btn.setVisibility(View.VISIBLE)
            btn.setOnClickListener(fx)
        }
        super.onBindViewHolder(holder, position)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // View type 0 inflates the avatar comment row and 23 the fanbook counter; all others come
        // from the base class.
        when (viewType) {
            TYPE_COMMENT -> {
                val commentItem = LayoutInflater.from(context).inflate(R.layout.list_item_avatar_comment, parent, false)
                holder = CommentViewHolder3(commentItem)
            }
            // profile fanbook counter header
            23 -> {
                val counterView = LayoutInflater.from(context).inflate(R.layout.counter_header_profile_fanbook, parent, false)
                holder = CounterViewHolder(counterView)
            }
            else -> {
                holder = super.onCreateViewHolder(parent, viewType)
            }
        }
        return holder
    }

    /**
     * Inserts one reply below its parent and reports whether it was inserted. The slot is the
     * parent's index plus relativeQuantity plus one, clamped to the list end: a parent at index 4
     * with relativeQuantity 2 gets the reply at index 7. The reply is added only while the
     * parent's replyCount is at most relativeQuantity, yet replyCount grows whenever the parent is
     * found. notifyDataSetChanged runs even when no parent is found.
     */
    override fun shouldShowReply(item: ReplyItem, relativeQuantity: Int): Boolean {
        if (items == null) return false
        val modified = AtomicBoolean(false)
        val parentComment = findParentComment(item)
        if (parentComment != null) {
            var index = items.indexOf(parentComment)
            if (index >= 0) {
                index += relativeQuantity + 1
                if (index > items.size) {
                    index = items.size
                }
                if (parentComment.replyCount <= relativeQuantity) {
                    items.add(index, item)
                    modified.set(true)
                }
                parentComment.replyCount++
            }
        }
        notifyDataSetChanged()
        return modified.get()
    }

    /**
     * A non-reply is its own parent. A reply's parent is the first CommentItem in items whose id
     * equals the reply's parentActivityId, and the result is null when items is null or no comment
     * matches.
     */
    override fun findParentComment(commentItem: CommentItem): CommentItem? {
        if (!commentItem.isReply) {
            return commentItem
        }
        val filtered: List<CommentItem> = items?.filterIsInstance<CommentItem>() ?: return null
        val parentItemId: String? = (commentItem as? ReplyItem)?.parentActivityId
        for (comment in filtered) {
            if (comment.id == parentItemId) {
                return comment
            }
        }
        return null
    }

    override fun isReadOnly(): Boolean {
        return enabled
    }

    public override fun canDelete(item: CommentItem, count: Int): Boolean {
        return item.isFromActivity && count == 1
    }

    /**
     * Merges a page of replies for the parent of data's first entry. The replies already shown
     * after the parent are counted as removeCount, and that many leading entries of data are
     * skipped, one fewer with forceExpand. For example, take a parent at 5, replies at 6 and 7, a
     * null loader at 8, five entries in data and no forceExpand. Then removeCount is 2, and
     * entries 2 to 4 are inserted at 8, after the loader row is removed if replyCount is at most
     * 5.
     */
    public override fun setCommentsData(data: ArrayList<CommentItem?>, forceExpand: Boolean) {
        if (data.isEmpty()) return
        val items = items ?: return
        val parentComment = findParentComment(data.get(0) ?: return) ?: return
        val firstIndex = items.indexOf(parentComment)
        if (firstIndex < 0) return
        var lastIndex = firstIndex + 1
        val start = lastIndex
        // skip the replies already shown below the parent comment
        while (lastIndex < items.size
            && (items[lastIndex] as? CommentItem)?.isReply == true) {
            lastIndex++
        }
        val removeCount = lastIndex - firstIndex - 1
        // a null entry right after the replies marks the loader row
        val loaderIndex = if (lastIndex >= 0 && lastIndex < items.size && items[lastIndex] == null) lastIndex else -1
        val startIndex = removeCount - if (forceExpand) 1 else 0
        val size = data.size
        // Read as List<Any> by the adapter's item list (reply pages hold no null entries).
        val selectedData: List<CommentItem?>
        if (startIndex < 0) {
            selectedData = data
        } else if (startIndex > size) {
            selectedData = data.subList(1, size)
        } else {
            selectedData = data.subList(startIndex, size)
        }
        // True once the replies shown plus this page reach the parent's replyCount, which removes
        // the loader row.
        val purged = parentComment.replyCount <= startIndex + selectedData.size
        if (loaderIndex != -1 && loaderIndex < items.size) {
            if (purged) items.removeAt(loaderIndex)
            if (forceExpand) {
                // With forceExpand, the first shown reply is removed, so the insert point shifts
                // one left to loaderIndex - 1.
                items.removeAt(start)
                items.addAll(loaderIndex - 1, selectedData as List<Any>)
            } else {
                items.addAll(loaderIndex, selectedData as List<Any>)
            }
        } else if (purged) {
            items.addAll(lastIndex, selectedData as List<Any>)
            val replyHelperInstance = replyHelper
            replyHelperInstance?.ensureVisible(lastIndex)
        }

        notifyDataSetChanged()
    }

    companion object {
        /**
         * The view type that onCreateViewHolder inflates as a comment row.
         */
        const val TYPE_COMMENT = 0
    }
}
