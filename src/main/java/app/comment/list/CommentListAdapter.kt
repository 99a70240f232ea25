/*
 * Renders comment threads in a RecyclerView: top-level comments, their replies placed right after
 * them, a null entry standing for a "more replies" row, and hidden comments. getItemViewType maps
 * each entry to one of these row kinds, onCreateViewHolder inflates one shared item layout for all
 * of them, and onBindViewHolder styles each row by its place in the thread. A top-level comment
 * gets rounded top corners, a thread's last row gets rounded bottom corners, each new thread gets
 * a top gap, and a thread is tinted when its parent matches activityId. Subclasses supply
 * findParentComment, which highlighting, the remaining-replies count and addReplies all rely on.
 */
package app.comment.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.CommentMenuListener
import androidx.media3.effect.IndexedMultiCallback
import androidx.recyclerview.widget.RecyclerView
import app.web.SignInManager
import com.google.android.material.oneui.common.internal.animation.IndexedActionCallback
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.artist.generated.ClickDispatchListener
import com.sec.penup.ui.common.recyclerview.viewholder.CommentViewHolder2
import com.sec.penup.ui.common.recyclerview.viewholder.HiddenCommentViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.MoreCommentsViewHolder
import com.sec.penup.ui.widget.RoundedAvatarImageView
import compat.ColorResolver
import kotlin.jvm.internal.Ref

abstract class CommentListAdapter(
    context: Context,
    fragment: BaseListFragment,
    extraCount: Int
) : ExtraItemAdapter(context, fragment, extraCount) {
    /**
     * Handed to each full comment's click listeners, only while the adapter is not read-only.
     */
    var menuListener: CommentMenuListener? = null
    var effectHelper: IndexedMultiCallback? = null
    /**
     * Receives the comment whose reply button was tapped.
     */
    var actionHelper: OnCommentActionListener? = null
    var replyHelper: ReplyCallback? = null
    /**
     * Set by addItems from the first item of each non-empty batch and compared with each row's
     * parent comment to decide highlighting.
     */
    var activityId: String? = null

    /**
     * Replies get the reply avatar size and reply start margin, and top-level comments the regular
     * ones; the container's padding is cleared either way. context must still be set, since it is
     * dereferenced with !!.
     */
    fun applyAvatarLayout(container: View, avatar: RoundedAvatarImageView, item: CommentItem) {
        container.setPadding(0, 0, 0, 0)

        val size: Int = if (item.isReply)
            context!!.resources.getDimensionPixelSize(R.dimen.artwork_detail_comment_list_item_reply_avatar_size)
        else
            context!!.resources.getDimensionPixelSize(R.dimen.artwork_detail_comment_list_item_avatar_size)

        val lp: ViewGroup.MarginLayoutParams = avatar.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = size
        lp.height = size
        lp.marginStart = if (item.isReply)
            context!!.resources.getDimensionPixelSize(R.dimen.comment_reply_container_padding_start)
        else
            context!!.resources.getDimensionPixelSize(R.dimen.comment_container_padding_start)
        avatar.layoutParams = lp
    }

    /**
     * Reuses the row's existing GradientDrawable when there is one, so its other settings remain.
     * The eight radii follow GradientDrawable's order of top-left, top-right, bottom-right and
     * bottom-left x/y pairs, so the first four round the top edge and the last four the bottom
     * edge. Does nothing once context is released.
     */
    fun applyCornerRadii(holder: RecyclerView.ViewHolder, top: Boolean, bottom: Boolean) {
        if (context == null || context!!.resources == null) return
        var bg: Drawable? = holder.itemView.background
        val gd: GradientDrawable = if (bg is GradientDrawable) bg else GradientDrawable()
        val cornerRadius: Int = context!!.resources.getDimensionPixelSize(R.dimen.content_area_radius)
        val topRadius: Float = if (top) cornerRadius.toFloat() else 0f
        val bottomRadius: Float = if (bottom) cornerRadius.toFloat() else 0f
        gd.cornerRadii = floatArrayOf(
            topRadius, topRadius, topRadius, topRadius,
            bottomRadius, bottomRadius, bottomRadius, bottomRadius)
        holder.itemView.background = gd
    }

    abstract fun onCommentBound(view: View, position: Int, item: CommentItem)

    override fun getItemViewType(position: Int): Int {
        // Items are indexed after the header rows; positions outside the list, and empty lists, go
        // to the superclass.
        val itemPosition: Int = position - headerCount
        if (items != null && !(items!!.isEmpty()) && itemPosition >= 0 && items!!.size > itemPosition) {
            val item: BaseItem? = items!![itemPosition] as BaseItem?

            // 34 is the "more replies" row, 35 a hidden comment
            if (item == null) return 34

            if (item is CommentItem) {
                with(item) {
                    // Any one of these four flags makes the comment a hidden row; a visible
                    // comment falls through to the superclass type.
                    if (isDeleted || isBlocked || isFlagged || isUserFlagged) {
                        return 35
                    }
                }
            }
            else {
                return super.getItemViewType(position)
            }
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentViewHolder2) {
            if (context == null) return
            val viewHolder: CommentViewHolder2 = holder as CommentViewHolder2
            val itemPosition: Int = position - headerCount
            var item: BaseItem? = if (items == null) null else items!!.getOrNull(itemPosition) as BaseItem?
            var artwork: ArtworkSocialItem? = item as? ArtworkSocialItem
            // Artist info is bound for any ArtworkSocialItem, and the steps after it run only if
            // the item is also a CommentItem.
            if (artwork == null) return
            val isCreateVisible: Boolean =
                SignInManager.getInstance(CommonUtils.getApplication().applicationContext).hasAccountInfo()
            val isCurrentUser: Boolean = SignInManager.getInstance(context!!).isCurrentUser(artwork.artist?.id)
            viewHolder.bindArtistInfo(context!!, artwork.artist?.avatarThumbnailUrl, artwork.artist?.name, isCreateVisible, isCurrentUser)

            item = artwork as? CommentItem

            if (item == null) return
            val relative: String? = DateUtil.getRelativeDateText(context!!, artwork.date)
            if (relative != null) {
                viewHolder.commentTime.text = relative
            }
            viewHolder.bindContent(context!!, item.commentImageUrl, (artwork as CommentItem).text)
            val top: Boolean = !item.isReply
            // Example: a top-level comment with a reply after it rounds only its top corners; that
            // thread's last reply rounds only its bottom corners, unless a more-replies row
            // follows it, which then takes the bottom corners.
            val bottom: Boolean = isLastOfThread(position)
            applyCornerRadii(holder, top, bottom)
            val parentComment: CommentItem? = findParentComment(item)
            // The whole thread is highlighted when its parent's activityId matches the adapter's.
            // A null activityId highlights nothing.
            val highlight: Boolean = activityId != null && parentComment?.activityId == activityId
            setHighlighted(holder, highlight)
            // Top-level comments after position 0 get a gap above them, while replies sit flush
            // under the row before.
            applyTopMargin(holder, item, position)

            val itemView: View = holder.itemView
            applyAvatarLayout(itemView, viewHolder.avatar, item)

            viewHolder.updateFavorite(context!!, item)
            viewHolder.announceProfile(context!!, item.artist?.name)
            // In read-only mode no listeners are set here, and the reply button's visibility is
            // left as it was.
            if (!isReadOnly()) {
                viewHolder.setClickListeners(item, menuListener)

                // The sound is turned off only on the drawing comment view; its listener comes
                // from setClickListeners.
                viewHolder.drawingComment.isSoundEffectsEnabled = false

                // The avatar opens the commenter's profile; the reply button hands the comment to the action helper.
                viewHolder.avatarArea.setOnClickListener {
                    it.context.startActivity(android.content.Intent(it.context, com.sec.penup.ui.artist.ProfileActivity::class.java).putExtra("artist_id", item.artist?.id))
                }
                viewHolder.moreButton.setOnClickListener(IndexedOnClickListener(IndexedActionCallback(this, 9, viewHolder, item), 15))
                viewHolder.commentReply.setOnClickListener { actionHelper?.onCommentSelected(item) }
                viewHolder.commentReply.visibility = View.VISIBLE
            }
        }
        else if (holder is MoreCommentsViewHolder) {
            val viewHolder: MoreCommentsViewHolder = holder as MoreCommentsViewHolder
            // The more row is the null entry after the last loaded reply, so the item just before
            // it is that reply.
            val itemPosition: Int = position - 1 - headerCount
            var item: BaseItem? = if (items == null) null else items!!.getOrNull(itemPosition) as BaseItem?
            val commentItem: CommentItem? = item as? CommentItem

            if (commentItem != null) {
                val parentComment: CommentItem? = findParentComment(commentItem)
                val isLastReply: Ref.BooleanRef = Ref.BooleanRef()
                if (parentComment != null) {
                    var repliesBelow: String = ""
                    if (items != null) {
                        val parentIndex: Int = items!!.indexOf(parentComment)
                        // Example: parent at index 3 with replyCount 10 and loaded replies at 4
                        // and 5 give itemPosition 5, so 10 - (5 - 3) = 8 replies remain.
                        val remaining: Int = parentComment.replyCount - (itemPosition - parentIndex)
                        if (context != null) {
                            val repliesText: String = context!!.resources
                                .getQuantityString(R.plurals.show_more_replies, remaining, remaining)
                            repliesBelow = String.format(repliesText)
                        }
                    }

                    viewHolder.moreText.text = repliesBelow
                    val dispatchListener: ClickDispatchListener = ClickDispatchListener(isLastReply, 9, this, parentComment)
                    viewHolder.moreButton.setOnClickListener(dispatchListener)
                    viewHolder.itemView.setPadding(0, 0, 0, 0)
                    if (context != null) {
                        viewHolder.moreIcon.setColorFilter(
                            ColorResolver.getColor(context!!, R.color.artwork_detail_comment_list_more_comments_text_color),
                            PorterDuff.Mode.SRC_IN)
                    }
                }
                // The more row always closes its thread, so only its bottom corners are rounded.
                applyCornerRadii(holder, false, true)
                setHighlighted(holder, activityId != null && parentComment?.activityId == activityId)
            }
        }
        else if (holder is HiddenCommentViewHolder) {
            val viewHolder: HiddenCommentViewHolder = holder
            val itemPosition: Int = position - headerCount
            var item: BaseItem? = if (items == null) null else items!!.getOrNull(itemPosition) as BaseItem?
            if (item != null) {
                item = item as? CommentItem
                if (item != null) {
                    @StringRes var text: Int = -1
                    // Precedence is deleted, then blocked user, then removed content. For items
                    // given view type 35, at least one of these branches always matches, because
                    // that type needs one of the same four flags.
                    if (item.isDeleted) {
                        text = R.string.comment_deleted
                    }
                    else if (item.isUserFlagged) {
                        text = R.string.comment_from_blocked_user
                    }
                    else if (item.isBlocked || item.isFlagged) {
                        text = R.string.comment_removed_for_inappropriate_content
                    }
                    if (text != -1) {
                        viewHolder.commentText.text = context!!.getString(text)
                    }
                    val top: Boolean = !item.isReply
                    val bottom: Boolean = isLastOfThread(position)
                    applyCornerRadii(holder, top, bottom)
                    val parentComment: CommentItem? = findParentComment(item)
                    val highlight: Boolean = activityId != null && parentComment?.activityId == activityId
                    setHighlighted(holder, highlight)
                    applyTopMargin(holder, item, position)
                    val strLeadingContainer: View = holder.itemView
                    applyAvatarLayout(strLeadingContainer, viewHolder.avatar, item)
                }
            }
        }
        // The superclass binding runs for every holder, after the type-specific work above.
        super.onBindViewHolder(holder, position)
    }

    /**
     * All three comment row types inflate the same layout and differ only in holder class; context
     * must not have been released.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var vh: RecyclerView.ViewHolder
        var v: View
        when (viewType) {
            0 -> {
                v = LayoutInflater.from(context!!).inflate(R.layout.list_item_avatar_comment, parent, false)
                vh = CommentViewHolder2(v)
            }
            34 -> {
                v = LayoutInflater.from(context!!).inflate(R.layout.list_item_avatar_comment, parent, false)
                vh = MoreCommentsViewHolder(v)
            }
            35 -> {
                v = LayoutInflater.from(context!!).inflate(R.layout.list_item_avatar_comment, parent, false)
                vh = HiddenCommentViewHolder(v)
            }
            else -> vh = super.onCreateViewHolder(parent, viewType)
        }
        return vh
    }

    override fun addItems(items: List<Any>?) {
        super.addItems(items)
        if (items != null && !items.isEmpty()) {
            val commentItem: CommentItem? = items[0] as? CommentItem
            // Only the first item of a batch decides activityId: a CommentItem from an activity
            // sets it, and anything else clears it to null. A null or empty batch leaves it
            // unchanged.
            activityId = if (commentItem != null && commentItem.isFromActivity) commentItem.activityId else null
        }
    }

    /** Returns whether the item after [position] starts a new top-level comment, or there is none. */
    fun isLastOfThread(position: Int): Boolean {
        // Example: headerCount 1 and five items make position 5 the last row; index 5 equals the
        // size, so the result is true. A null next entry (the more row), a non-comment or a reply
        // gives false, since that row carries on the thread; a missing list also gives false.
        val items: ArrayList<Any> = items ?: return false
        val index: Int = position + 1 - headerCount
        if (index == items.size) return true
        try {
            if (index < 0 || index >= items.size || items[index] !is CommentItem) return false
            if ((items[index] as CommentItem).isReply) return false
        } catch (_: IndexOutOfBoundsException) {
            return false
        }
        return true
    }

    fun setHighlighted(holder: RecyclerView.ViewHolder, enabled: Boolean) {
        // Only the tint changes, so the shape from applyCornerRadii stays. The plain color is set
        // explicitly so that a reused holder loses an earlier highlight.
        val activity: Context = context ?: return

        if (enabled) {
            holder.itemView.backgroundTintList = ColorStateList.valueOf(
                activity.getColor(R.color.comment_highlight_background_color))
        }
        else {
            holder.itemView.backgroundTintList = ColorStateList.valueOf(
                activity.getColor(R.color.content_area_background))
        }
    }

    fun applyTopMargin(holder: RecyclerView.ViewHolder, item: CommentItem, position: Int) {
        // Position 0 and replies get no gap; every other top-level comment gets the comment top
        // margin.
        val margin: Int = if (position == 0 || item.isReply) 0 else context!!.resources.getDimensionPixelSize(R.dimen.comment_item_margin_top)
        val lp: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = margin
        holder.itemView.layoutParams = lp
    }

    /**
     * Subclass rule for whether a reply is shown; its use is not part of this class's binding.
     */
    abstract fun shouldShowReply(item: ReplyItem, index: Int): Boolean

    abstract fun canDelete(item: CommentItem, index: Int): Boolean

    /**
     * Used for the highlight check, the remaining-replies count on the more row, and locating the
     * insert point in addReplies; returning null skips all three.
     */
    abstract fun findParentComment(item: CommentItem): CommentItem?

    /** Whether the thread of [parent] holds more replies than the [cachedReplyCount] loaded. */
    fun hasMoreReplies(parent: CommentItem?, cachedReplyCount: Int): Boolean =
        parent != null && parent.replyCount > cachedReplyCount

    /**
     * Puts a loaded page of replies under their parent, after the replies already shown. [hasMore]
     * keeps the thread's "more replies" row, which counts from the parent's replyCount.
     */
    fun addReplies(list: ArrayList<*>, hasMore: Boolean) {
        val first = list.firstOrNull() as? CommentItem ?: return
        val items: ArrayList<Any> = items ?: return
        val parent = findParentComment(first) ?: return
        var index = items.indexOf(parent) + 1
        // indexOf returns -1 when the parent is not in the list, which makes index 0 and ends the
        // call without changes.
        if (index == 0) return
        // Replies directly after the parent are taken as its thread, and the loop stops at the
        // first non-reply, which is the null more row when there is one.
        while (index < items.size && (items[index] as? CommentItem)?.isReply == true) index++
        if (!hasMore && index < items.size && items[index] == null) items.removeAt(index)
        @Suppress("UNCHECKED_CAST")
        items.addAll(index, list as Collection<Any>)
        // Every row is rebound, so corners, highlight and the more row's remaining count are
        // worked out again from the new positions.
        notifyDataSetChanged()
    }

    /**
     * When true, onBindViewHolder sets no click listeners on full comments and leaves the reply
     * button untouched.
     */
    abstract fun isReadOnly(): Boolean

    abstract fun bindActivityView(holder: View, activityId: String)

    abstract fun setCommentsData(items: ArrayList<CommentItem?>, insertToTop: Boolean)
}
