/*
 * Passes comment list events to a page comment fragment. A changed comment loads more of its
 * replies through the fragment's reply list controller, and a refresh request reloads the
 * fragment's data.
 */
package com.sec.penup.ui.beltevan.social;

import app.comment.list.OnCommentChangedListener;

import refresh.RefreshEmitter;
import refresh.RefreshListener;

import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artwork.social.ArtworkCommentController;
import com.sec.penup.ui.artwork.social.ReplyListController;

public final class CommentActionListener implements RefreshListener, OnCommentChangedListener {
    public final BelteVanPageCommentListRecyclerFragment fragment;

    public CommentActionListener(BelteVanPageCommentListRecyclerFragment belteVanPageCommentListRecyclerFragment) {
        this.fragment = belteVanPageCommentListRecyclerFragment;
    }

    @Override
    public void onCommentChanged(int i2, CommentItem commentItem) {
        // Nothing happens until both the reply list controller and the comment view exist, because
        // the load needs the comment adapter and the fragment's commentRequest.
        BaseBelteVanCommentFragment baseFragment = this.fragment;
        ReplyListController replyListController = baseFragment.replyController;
        if (replyListController != null) {
            ArtworkCommentController artworkCommentController = baseFragment.commentView;
            if (artworkCommentController != null) {
                replyListController.loadMoreReplies(baseFragment.commentRequest, i2, commentItem, artworkCommentController.getCommentListAdapter());
            }
        }
    }

    @Override
    public void onRefreshRequested(RefreshEmitter emitter) {
        // Every refresh goes through requestData2, the same reload the fragment uses for request
        // types 4 and 5.
        this.fragment.requestData2();
    }
}
