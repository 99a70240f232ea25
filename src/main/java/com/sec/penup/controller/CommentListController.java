/*
 * Paging comment list that flattens each page into comments, each followed by its replies, with
 * null entries where more replies can be loaded. commentsByParent maps a parent comment id to its
 * known replies. getList fills it through ListItemConsumer the first time it sees a parent, and
 * updateList and removeReply change it as replies are added, edited, loaded or deleted. Subclasses
 * choose the comment type by overriding createComment, which getItem calls for every parsed
 * element.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import app.bitmap.ItemPredicate;
import app.cache.ApiResponse;

import com.sec.penup.common.constants.DetailConstants;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.ReplyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListController extends PagingListController {
    /**
     * Key is a parent comment's id and the value its replies in display order; a missing key and a
     * null value both make the next getList rebuild the entry from the comment's first reply.
     */
    public final HashMap<String, ArrayList<CommentItem>> commentsByParent = new HashMap<>();

    public CommentListController(Context context, Url url, String arrayName) {
        // Refresh is always off for comment lists.
        super(context, url, arrayName, false);
    }

    public CommentItem createComment(JSONObject json) throws JSONException {
        return new CommentItem(json);
    }

    @Override
    public Parcelable getItem(JSONObject json) throws JSONException {
        // Goes through createComment, so a subclass override decides the item type.
        return createComment(json);
    }

    @Override
    public final ArrayList getList(Url url, ApiResponse response, Object iClass,
            androidx.viewpager.widget.PagerAdapter parser) {
        final ArrayList<Parcelable> allComments = super.getList(url, response, iClass, parser);
        ArrayList<Parcelable> comments = new ArrayList<>();

        if (allComments == null) {
            // A null parse result gives an empty list, so this method never returns null.
            return comments;
        }

        // Example: comment A with three replies, seen for the first time, gives A, its first
        // reply, null; once commentsByParent holds all three replies it gives A and the three
        // replies, with no null.
        allComments.forEach(new ListItemConsumer(0, this, comments));

        return comments;
    }

    public final void removeReply(ReplyItem reply) {
        if (reply == null) {
            return;
        }

        final ArrayList<CommentItem> replies = commentsByParent.get(reply.getParentActivityId());
        if (replies == null) {
            return;
        }

        // Only the stored reply list changes; the flattened item list is left as it is.
        replies.remove(reply);

        // With one reply or none left, the entry becomes null, so the next getList rebuilds it
        // from the comment's first reply alone.
        if (replies.size() <= 1) {
            commentsByParent.put(reply.getParentActivityId(), null);
        }
    }

    public final void updateList(String parentId, ArrayList comments, DetailConstants.ReplyListRequestType type) {
        final ArrayList<CommentItem> allReplies = commentsByParent.get(parentId);
        int originReplySize = allReplies != null ? allReplies.size() : 0;

        // When the parent has no stored replies, a copy of comments is stored and the method
        // returns, whatever the request type.
        if (allReplies == null) {
            commentsByParent.put(parentId, new ArrayList<>(comments));
            return;
        }

        // Any other request type leaves the stored replies unchanged.
        switch (type) {
            case ADD:
                // Position of the parent comment in the loaded item list, found with
                // ItemPredicate; it stays -1 when parentId is empty or no item matches.
                int parentPos = -1;

                if (!TextUtils.isEmpty(parentId)) {
                    parentPos = (Integer) mList.stream()
                            .filter(new ItemPredicate(parentId, 1))
                            .findFirst().map(mList::indexOf)
                            .orElse(-1);
                }

                // When the parent is not in the loaded list, the caller's comments list is emptied
                // and nothing is stored.
                if (parentPos == -1 || parentPos >= mList.size()) {
                    comments.clear();
                } else {
                    allReplies.addAll(comments);
                }
                break;

            case EDIT:
                allReplies.clear();

                // If exactly one reply was stored before the edit, only the first of the new
                // replies is kept, so the stored count stays at one.
                if (originReplySize == 1) {
                    allReplies.add((CommentItem) comments.get(0));
                } else {
                    allReplies.addAll(comments);
                }
                break;

            case MORE_BUTTON:
                // Loading more replaces the stored replies with the full set received.
                allReplies.clear();
                allReplies.addAll(comments);
                break;
        }
    }

    /**
     * Walks a parsed list page item by item. Kind 0 (CommentListController.getList) copies each
     * comment into the list, followed by its known replies: the first reply the first time a comment
     * is seen (stored in commentsByParent), else the stored replies; a null entry after them marks
     * that more replies can be loaded.
     */
    static final class ListItemConsumer implements Consumer<Parcelable> {
        private final int kind;
        private final Object target;
        private final ArrayList<Parcelable> list;

        public ListItemConsumer(int kind, Object target, ArrayList<Parcelable> list) {
            this.kind = kind;
            this.target = target;
            this.list = list;
        }

        @Override
        public void accept(Parcelable item) {
            // Only kind 0 has behavior; any other kind adds nothing.
            if (kind != 0) {
                return;
            }
            CommentListController controller = (CommentListController) target;
            CommentItem comment = (CommentItem) item;
            list.add(comment);
            // A null comment is still added to the list, and nothing more is done for it.
            ReplyItem firstReply = comment != null ? comment.getFirstReply() : null;
            if (firstReply == null) {
                return;
            }
            ArrayList<CommentItem> replies = controller.commentsByParent.get(comment.getId());
            if (replies == null) {
                replies = new ArrayList<>();
                replies.add(firstReply);
                controller.commentsByParent.put(comment.getId(), replies);
                list.add(firstReply);
                // The count comes from the comment itself; more than the one reply shown adds the
                // null that marks more to load.
                if (comment.getReplyCount() > 1) {
                    list.add(null);
                }
            } else {
                list.addAll(replies);
                // Example: 5 replies with 2 stored gives the two replies and then a null; 2
                // replies with 2 stored gives no null.
                if (comment.getReplyCount() > replies.size()) {
                    list.add(null);
                }
            }
        }
    }
}
