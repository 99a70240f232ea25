/*
 * Puts a page of replies into the comment adapter's item list under the parent comment passed to
 * accept. If position lies inside the list, a slice of the replies is spliced in there, replacing
 * the item at position once every reply is shown. Otherwise, and only when all are shown, the full
 * reply list goes after the replies already displayed, and replyActions gets the insert position.
 */
package app.comment.list;

import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class CommentReplyInserter implements Consumer {
    public final CommentAdapter list;
    public final int position;
    public final List replies;
    public final int offset;

    public CommentReplyInserter(CommentAdapter comments, int position, ArrayList replies, int offset) {
        this.list = comments;
        this.position = position;
        this.replies = replies;
        this.offset = offset;
    }

    @Override
    public final void accept(Object obj) {
        BaseItem comment = (BaseItem) obj;
        int commentIndex = list.items.indexOf(comment);

        List sub;
        if (position < 0) {
            sub = replies;
        } else {
            // Example: the comment at 4 and position 7 give index 2, so the slice is the replies
            // from index 2 on.
            int index = position - commentIndex - 1;
            int size = replies.size();
            if (index > size) {
                sub = replies.subList(1, size);
            } else {
                sub = replies.subList(index, size);
            }
        }
        // True when the offset replies already shown plus this slice reach the comment's reply
        // count.
        boolean allRepliesDisplayed = ((CommentItem) comment).getReplyCount() <= offset + sub.size();

        if (position != -1 && position < list.items.size()) {
            if (allRepliesDisplayed) {
                list.items.remove(position);
            }
            list.items.addAll(position, sub);
        } else {
            if (allRepliesDisplayed) {
                // Example: the comment at 3 with offset 2 inserts at 6, right after those two
                // replies.
                int insertPosition = commentIndex + 1 + offset;
                list.items.addAll(insertPosition, replies);
                if (list.replyActions != null) {
                    list.replyActions.onInserted(insertPosition);
                }
            }
        }
    }
}
