/*
 * Turns a CommentView's limit-exceeded and error-hidden events into onCommentUpdated on the view's
 * CommentActionListener, so the listener hears of both through one callback.
 */
package com.sec.penup.ui.comment;

import com.sec.penup.winset.OnHideErrorListener;
import com.sec.penup.winset.OnLimitExceedListener;

public final class CommentViewCallbacks implements OnLimitExceedListener, OnHideErrorListener {
	public final CommentView view;

	public CommentViewCallbacks(CommentView commentView) {
		this.view = commentView;
	}

	@Override
	public void onErrorHidden() {
		// The listener is read on every call, so one set after construction is still used; with
		// none set, the event is dropped.
		CommentActionListener commentActionListener = this.view.getListener();
		if (commentActionListener != null) {
			commentActionListener.onCommentUpdated();
		}
	}

	@Override
	public void onLimitExceeded() {
		CommentActionListener commentActionListener = this.view.getListener();
		if (commentActionListener != null) {
			commentActionListener.onCommentUpdated();
		}
	}
}
