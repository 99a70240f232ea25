/*
 * Callback that receives the comment an action was chosen for, and a separate dismissal notice.
 */
package com.sec.penup.ui.common.dialog;

import com.sec.penup.model.CommentItem;

public interface CommentActionListener {
    public void onCommentAction(CommentItem comment);

    public void onDismissed();
}
