/*
 * Bridges comment list events to an artist comment list fragment. ensureVisible scrolls the
 * fragment's list to a position, and onCommentSelected loads a comment's replies through the
 * fragment's reply manager, controller and adapter. The fragment given at construction is the only
 * state. Each call reads that fragment's current fields, so it sees whatever list, controller and
 * adapter the fragment holds at that moment.
 */
package com.sec.penup.ui.artist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.constants.DetailConstants;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artwork.social.ReplyListManager;

import app.comment.list.ControllerListFragment;
import app.comment.list.OnCommentActionListener;
import app.comment.list.ReplyCallback;

public final class ArtistCommentCallbacks implements OnCommentActionListener, ReplyCallback {
    public final ArtistCommentListFragment fragment;

    public ArtistCommentCallbacks(ArtistCommentListFragment artistCommentListFragment) {
        this.fragment = artistCommentListFragment;
    }

    // Scrolls only when the item is not fully inside the visible range.
    @Override
    public void ensureVisible(int position) {
        ControllerListFragment<?> baseListFragment = this.fragment;
        RecyclerView recyclerView = baseListFragment.recyclerView;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // The cast assumes a linear layout; any other layout manager throws
                // ClassCastException.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Edge positions scroll too: with positions 3 to 8 completely visible, only 4 to 7
                // stay put. When no item is completely visible, both finders return -1, so any
                // valid position passes the second test and scrolls.
                if (position <= firstVisible || position >= lastVisible) {
                    RecyclerView recyclerView2 = baseListFragment.recyclerView;
                    if (recyclerView2 != null) {
                        recyclerView2.smoothScrollToPosition(position);
                    }
                }
            }
        }
    }

    @Override
    public void onCommentSelected(CommentItem commentItem) {
        ArtistCommentListFragment artistCommentListFragment = this.fragment;
        ReplyListManager replyListManager = artistCommentListFragment.getSocialController();
        // A missing manager is built with the fragment's request controller and stored back, so
        // later selections reuse it. This happens even when the item or its id is null.
        if (replyListManager == null) {
            replyListManager = new ReplyListManager(null, artistCommentListFragment.getRequestController());
        }
        artistCommentListFragment.setSocialController(replyListManager);
        PagingListController listController = artistCommentListFragment.getController();
        // A controller of another type is passed on as null rather than cast.
        CommentListController commentListController = listController instanceof CommentListController ? (CommentListController) listController : null;
        ArtistCommentAdapter artistCommentAdapter = artistCommentListFragment.getAdapter4();
        if (commentItem != null) {
            String id = commentItem.getId();
            if (id != null) {
                replyListManager.loadReplies(id, commentListController, artistCommentAdapter, DetailConstants.ReplyListRequestType.MORE_BUTTON, null);
            }
        }
    }
}
