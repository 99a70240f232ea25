/*
 * Deletes comments and replies and likes or unlikes them, choosing the server URL from whether the
 * item is a reply and from a link type or activity type. Replies are addressed by reply id plus
 * parent activity id, while other comments use the comment id, or the activity id for fanbook
 * deletes. Every delete in deleteComment uses request code 2, whereas updateFavorite uses the
 * caller's linkType as the request code.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.IActivity;
import com.sec.penup.model.ReplyItem;
import com.sec.penup.model.content.artist.Fanbook;
import com.sec.penup.model.content.artwork.Comment;
import com.sec.penup.model.content.artwork.Reply;

public final class CommentController extends RequestController {

    public CommentController(Context context, String url, boolean createUrl) {
        super(context, url, createUrl);
    }

    /**
     * A null item does nothing. Replies are deleted by reply id plus parent activity id. Other
     * comments are deleted by linkType: 2 adds type=beltevan, 1 uses the fanbook URL and any
     * other value uses the plain comment URL.
     */
    public final void deleteComment(int linkType, CommentItem item) {
        if (item == null) {
            return;
        }

        Url deleteUrl;
        // The cast below needs a ReplyItem, so both checks must hold, and an item flagged as a
        // reply that is not a ReplyItem takes the comment branch.
        if (item.isReply() && item instanceof ReplyItem) {
            String replyId = item.getId();
            String parentId = ((ReplyItem) item).getParentActivityId();
            deleteUrl = Url.withAppendedIds(Reply.getDeleteUrl(), replyId, parentId);
            ReplyItem.LinkType type;
            // Maps the numeric link type to the reply link type: for example 1 gives FB, 2 gives
            // LVD and 4 gives CLR, while 3 or any unlisted value falls back to AW.
            switch (linkType) {
                case 1:
                    type = ReplyItem.LinkType.FB;
                    break;
                case 2:
                    type = ReplyItem.LinkType.LVD;
                    break;
                case 4:
                    type = ReplyItem.LinkType.CLR;
                    break;
                default:
                    type = ReplyItem.LinkType.AW;
                    break;
            }

            // The server receives the enum's toString form as the linkType query value.
            deleteUrl = Url.appendParameters(deleteUrl, new Url.Parameter("linkType", type.toString()));
            startDelete(2, null, deleteUrl);
        } else {
            if (linkType == 2) {
                String id = item.getId();
                deleteUrl = Url.withAppendedId(Comment.DELETE_URL, id);
                deleteUrl = Url.appendParameters(deleteUrl, new Url.Parameter("type", "beltevan"));
                startDelete(2, null, deleteUrl);
            } else if (linkType == 1) {
                String activityId = item.getActivityId();
                deleteUrl = Url.withAppendedId(Fanbook.DELETE_URL, activityId);
                startDelete(2, null, deleteUrl);
            } else {
                String id = item.getId();
                deleteUrl = Url.withAppendedId(Comment.DELETE_URL, id);
                startDelete(2, null, deleteUrl);
            }
        }
    }

    /**
     * The item must be non-null, because it is dereferenced at once without the null guard that
     * deleteComment has.
     */
    public final void updateFavorite(int linkType, CommentItem item, boolean isLike) {
        Url url;
        if (item.isReply() && item instanceof ReplyItem) {
            ReplyItem replyItem = (ReplyItem) item;
            url = Url.withAppendedIds(Reply.getFavoriteUrl(), replyItem.getId(), replyItem.getParentActivityId());
            url = Url.appendParameters(url);
        } else {
            url = Url.withAppendedId(Comment.FAVORITE_URL, item.getId());

            // Only beltevan and fanbook comments add a type; other activity types send none.
            if (item.getActivityType() == IActivity.Type.COMMENT_ON_BELTEVAN_PAGE) {
                url = Url.appendParameters(url,
                        new Url.Parameter("type", "beltevan"));
            } else if (item.getActivityType() == IActivity.Type.COMMENT_ON_FANBOOK_PAGE) {
                url = Url.appendParameters(url,
                        new Url.Parameter("type", "fanbook"));
            }
        }

        // Liking and unliking hit the same URL, and only the verb changes: a like starts an insert
        // and an unlike starts a delete, both under the linkType request code.
        if (isLike) {
            startInsert(linkType, null, url, null);
        } else {
            startDelete(linkType, null, url);
        }
    }
}
