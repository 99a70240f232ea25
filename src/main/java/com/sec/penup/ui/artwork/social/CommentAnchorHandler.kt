/*
 * Forwards a bound item view and its comment to the owning adapter, along with the adapter
 * position of the group. The position is looked up in owner.groups on every call, so it follows
 * insertions and removals. A group that is no longer in the list forwards nothing. Every value of
 * kind runs the same code.
 */
package com.sec.penup.ui.artwork.social

import android.view.View
import callbacks.AccessTokenCallback
import com.sec.penup.model.CommentGroupItem
import com.sec.penup.model.CommentItem

class CommentAnchorHandler(
    @JvmField val owner: CommentReplyAdapter,
    @JvmField val group: CommentGroupItem,
    @JvmField val kind: Int
) : AccessTokenCallback {

    // The adapter position is the group's index offset by the header count.
    override fun invoke(p1: Any?, p2: Any?) {
        // Both casts throw if the caller passes anything other than a View and a CommentItem.
        val itemView = p1 as View
        val commentItem = p2 as CommentItem
        when (kind) {
            0 -> {
                val idx = owner.groups.indexOf(group)
                // A group at index 2 with headerCount 1 is forwarded as position 3.
                if (idx >= 0) owner.onCommentBound(itemView, idx + owner.headerCount, commentItem)
            }
            1 -> {
                val idx = owner.groups.indexOf(group)
                if (idx >= 0) owner.onCommentBound(itemView, idx + owner.headerCount, commentItem)
            }
            else -> {
                val idx = owner.groups.indexOf(group)
                if (idx >= 0) owner.onCommentBound(itemView, idx + owner.headerCount, commentItem)
            }
        }
    }
}
