/*
 * Declares one callback that is handed a CommentItem when invoked.
 */
package app.comment.list;

import com.sec.penup.model.CommentItem;

public interface OnCommentActionListener {
    void onCommentSelected(CommentItem item);
}
