/*
 * Callback for a changed comment, with its position in the list.
 */
package app.comment.list;

import com.sec.penup.model.CommentItem;

public interface OnCommentChangedListener {
    public abstract void onCommentChanged(int position, CommentItem item);
}
