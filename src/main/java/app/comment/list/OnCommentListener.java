/*
 * Callback that receives a single comment item.
 */
package app.comment.list;

import com.sec.penup.model.CommentItem;

public interface OnCommentListener {
    public abstract void onComment(CommentItem comment);
}
