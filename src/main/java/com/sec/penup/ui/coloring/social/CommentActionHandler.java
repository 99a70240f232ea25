/*
 * Routes reply and reload callbacks back to a ColoringCommentListFragment: a changed comment asks
 * the reply presenter to load more replies, and each subscription re-requests the fragment's list
 * data.
 */
package com.sec.penup.ui.coloring.social;

import rx.ResultEmitter;
import rx.ResultSource;

import app.comment.list.OnCommentChangedListener;
import com.sec.penup.model.CommentItem;

public final class CommentActionHandler implements OnCommentChangedListener, ResultSource {

    public final ColoringCommentListFragment fragment;

    public CommentActionHandler(ColoringCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentChanged(int position, CommentItem item) {
        int sourceType = ColoringCommentListFragment.SOURCE_TYPE;
        // Skipped until both presenters exist; the comment at position and the current list
        // adapter are passed on.
        if (fragment.replyPresenter != null && fragment.commentPresenter != null) {
            fragment.replyPresenter.loadMoreReplies(fragment.commentController, position, item, fragment.commentPresenter.getCommentListAdapter());
        }
    }

    @Override
    public void subscribe(ResultEmitter emitter) {
        int sourceType = ColoringCommentListFragment.SOURCE_TYPE;
        // Each subscription triggers a new data request on the fragment.
        fragment.requestData2();
    }
}
