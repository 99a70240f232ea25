/*
 * Relays comment list events to an ArtistCommentListFragment: scroll requests move its
 * RecyclerView, and reply updates go through its ReplyListController, which is created from
 * mReplyController and stored if it is missing.
 */
package com.sec.penup.ui.artist

import androidx.recyclerview.widget.LinearLayoutManager
import com.sec.penup.controller.CommentListController
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artwork.social.ReplyListController
import app.comment.list.OnCommentChangedListener
import app.comment.list.OnInsertListener

class ArtistCommentScrollListener(val fragment: ArtistCommentListFragment) : OnCommentChangedListener,
    OnInsertListener {
    override fun onScrollRequest(position: Int) {
        fragment.recyclerView.apply {
            // Any layout manager other than a LinearLayoutManager makes this cast throw; with
            // null, nothing scrolls.
            val layoutManager =
                this.layoutManager as LinearLayoutManager?
            layoutManager?.let {
                val firstFullItem = it.findFirstCompletelyVisibleItemPosition()
                val lastFullItem = it.findLastCompletelyVisibleItemPosition()

                // Scroll only when the item is not fully inside the visible range
                if (position <= firstFullItem || position >= lastFullItem) {
                    // For example, with items 3 to 8 fully visible, position 5 stays put, while
                    // positions 3 and 8 still scroll, because the bounds use <= and >=.
                    smoothScrollToPosition(position)
                }
            }
        }
    }

    override fun onReplyUpdated(type: Int, comment: CommentItem?) {
        fragment.apply {
            val replyListController = mReplyListController ?: ReplyListController(
                null, mReplyController
            )
            // Storing the controller means later updates reuse it instead of building another.
            mReplyListController = replyListController

            // The fragment's controller must be a CommentListController for this cast to succeed.
            replyListController.handleReply(
                controller as CommentListController,
                type,
                comment,
                mArtistCommentAdapter
            )
        }
    }
}
