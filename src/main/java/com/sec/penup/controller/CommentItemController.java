/*
 * Sends per-comment actions to the server: flagging, deleting, favoriting and unfavoriting artwork
 * comments, and deleting or flagging fanbook entries. Each method builds a URL from a Comment or
 * Fanbook endpoint plus an id taken from the CommentItem. It then passes that URL to the base
 * controller's startInsert or startDelete along with the caller's token and cookie.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.JsonValues;
import com.sec.penup.controller.request.content.RequestValues;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.artist.Fanbook;
import com.sec.penup.controller.request.content.artwork.Comment;
import com.sec.penup.model.CommentItem;

import org.json.JSONException;

public class CommentItemController extends BaseController {

    public CommentItemController(Context context, String id) {
        super(context, id);
    }

    /**
     * The flag code goes out as a JSON body {"reason": flagCode}. The anonymous RequestValues
     * captures flagCode and builds that body only when toRequestValueForm is called.
     */
    public void flag(int token, Object cookie, CommentItem item, final int flagCode) {
        startInsert(token, cookie, Url.withAppendedId(Comment.FLAG_URL, item.getId()),
                new RequestValues() {
                    @Override
                    public IRequestValueForm toRequestValueForm() throws JSONException {
                        return new JsonValues().put("reason", flagCode);
                    }
                });
    }

    public void delete(int token, Object cookie, CommentItem item) {
        startDelete(token, cookie, Url.withAppendedId(Comment.DELETE_URL, item.getId()));
    }

    /**
     * Fanbook actions address the entry by getActivityId(), while artwork-comment actions use
     * getId(); the two methods are not interchangeable for the same item.
     */
    public void deleteFanbook(int token, Object cookie, CommentItem item) {
        startDelete(token, cookie, Url.withAppendedId(Fanbook.DELETE_URL, item.getActivityId()));
    }

    public void flagComment(int token, Object cookie, CommentItem item, final int flagCode) {
        startInsert(token, cookie, Url.withAppendedId(Fanbook.FLAG_URL, item.getActivityId()),
                new RequestValues() {
                    @Override
                    public IRequestValueForm toRequestValueForm() throws JSONException {
                        return new JsonValues().put("reason", flagCode);
                    }
                });
    }

    /**
     * Favoriting inserts with no body and unfavoriting deletes on the same FAVORITE_URL, so only
     * the insert or delete call tells the two apart.
     */
    public void favorite(int token, Object cookie, CommentItem item) {
        startInsert(token, cookie, Url.withAppendedId(Comment.FAVORITE_URL, item.getId()), null);
    }

    public void unfavorite(int token, Object cookie, CommentItem item) {
        startDelete(token, cookie, Url.withAppendedId(Comment.FAVORITE_URL, item.getId()));
    }

}
