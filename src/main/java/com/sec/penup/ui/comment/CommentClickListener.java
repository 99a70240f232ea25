/*
 * Routes the click on one of the comment view's controls to its OnCommentListener, with the action
 * chosen by an index fixed at construction. Index 0 handles taps on the guide text, 1 sends the
 * comment, and any other index is treated as the draw button.
 */
package com.sec.penup.ui.comment;

import android.content.Context;
import android.view.View;

import account2.SsoAccountManager;

import app.util3.PLogger;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.MessageListener;

public final class CommentClickListener implements View.OnClickListener {
    /**
     * CommentView creates this with 0 for the guide text, 1 for send and 2 for draw. Any value
     * other than 0 or 1 falls to the draw branch.
     */
    public final int actionId;
    public final CommentView commentView;

    public CommentClickListener(CommentView commentView, int index) {
        this.actionId = index;
        this.commentView = commentView;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                // The listener may still be null before setOnCommentListener is called, so each
                // branch checks it.
                if (commentView.listener != null) {
                    commentView.listener.onTextClick();
                    return;
                }
                return;
            case 1:
                Context context = commentView.getContext();
                // Without an account, a MessageListener host is closed instead. In every other
                // case the comment is sent if a listener is set.
                if (!SsoAccountManager.getInstance(context).hasAccount() && (context instanceof MessageListener)) {
                    ((MessageListener) context).onClose();
                    return;
                } else {
                    // The text is logged before the null check, so it is logged even when no
                    // listener will receive it.
                    PLogger.logDebug("com.sec.penup.ui.comment.CommentView", PLog.LogCategory.UI, "Text : " + commentView.editLayout.getText().toString());
                    if (commentView.listener != null) {
                        commentView.listener.sendComment(commentView.editLayout.getEditText());
                    }
                    return;
                }
            default:
                // Draw clicks are ignored unless canWriteComment holds and a listener is set.
                if (CommentView.canWriteComment() && commentView.listener != null) {
                    commentView.listener.onDrawClick();
                    return;
                }
                return;
        }
    }
}
