/*
 * Callback that dispatches on kind. Kind 0 and any unlisted value pass the group's parent comment
 * to actionHelper, kinds 1 and 3 pass the child comment to effectHelper, and kind 2 returns a
 * click listener instead of acting. A null helper turns the call into a no-op. Every kind except 2
 * returns Unit.
 */
package com.sec.penup.ui.artwork.social

import android.view.View
import callbacks.ActionCallback
import com.sec.penup.model.CommentGroupItem
import com.sec.penup.model.CommentItem

class SocialItemClickHandler(
    @JvmField val owner: CommentReplyAdapter,
    @JvmField val kind: Int
) : ActionCallback {

    // kind selects which of the adapter's callbacks this instance stands for.
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val group = p1 as CommentGroupItem
                owner.actionHelper?.onCommentSelected(group.parentComment)
            }
            1 -> {
                val child = p1 as CommentItem
                owner.effectHelper?.onCommentSelected(child)
            }
            2 -> {
                val child = p1 as CommentItem
                // The artist id is read at click time, so a comment with no artist or id makes the
                // click do nothing.
                return View.OnClickListener { v -> owner.bindActivityView(v, child.artist?.id ?: return@OnClickListener) }
            }
            3 -> {
                val child = p1 as CommentItem
                owner.effectHelper?.onCommentSelected(child)
            }
            else -> {
                val group = p1 as CommentGroupItem
                owner.actionHelper?.onCommentSelected(group.parentComment)
            }
        }
        return Unit
    }
}
