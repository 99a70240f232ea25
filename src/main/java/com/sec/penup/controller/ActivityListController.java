/*
 * Turns an activity feed response into a list of typed activity items. The paging superclass
 * builds the list and calls getItem for each JSON object. getItem picks the model class from the
 * object's "activityType" value, and for "REPLYFAVORITE" also from the reply's link type. After
 * each full or refresh load, the controller reads "lastActivityCheckTime" from the response root
 * into a public field that callers can read.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.FavoriteItem;
import com.sec.penup.model.FollowerItem;
import com.sec.penup.model.IActivity;
import com.sec.penup.model.PageCommentItem;
import com.sec.penup.model.ProfileBlockItem;
import com.sec.penup.model.RemoveArtworkItem;
import com.sec.penup.model.ReplyItem;
import com.sec.penup.model.RepostItem;

import app.cache.ApiResponse;
import app.util3.PLogger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityListController extends PagingListController {
    /**
     * Server timestamp from the most recent list response. It is 0 when the list was null or the
     * key was missing or not a number.
     */
    public long lastActivityCheckTime;

    public ActivityListController(Context context, Url url, String arrayName, boolean loadDummyData) {
        super(context, url, arrayName, loadDummyData);
    }

    @Override
    public final ArrayList getList(Url url, ApiResponse response, Object obj, androidx.viewpager.widget.PagerAdapter callback) {
        // The superclass parses the items first. The timestamp is read only after that, from the
        // same response.
        ArrayList list = super.getList(url, response, obj, callback);
        // Reset before parsing so that a failed read never leaves the previous page's timestamp in
        // place.
        this.lastActivityCheckTime = 0;
        if (list != null) {
            JSONObject result = response.result;
            try {
                // getLong throws JSONException when the key is absent or not convertible. The
                // error is logged, the field stays 0, and the list is still returned.
                this.lastActivityCheckTime = result.getLong("lastActivityCheckTime");
            } catch (JSONException e) {
                PLogger.logErrorTrace("com.sec.penup.controller.b", PLog.LogCategory.SERVER, e.getMessage(), e);
            }
        }
        return list;
    }

    @Override
    public final ArrayList getRefreshList(Url url, ApiResponse response) {
        ArrayList list = super.getRefreshList(url, response);
        // Same timestamp handling as getList, applied on the refresh path.
        this.lastActivityCheckTime = 0;
        if (list != null) {
            JSONObject result = response.result;
            try {
                this.lastActivityCheckTime = result.getLong("lastActivityCheckTime");
            } catch (JSONException e) {
                PLogger.logErrorTrace("com.sec.penup.controller.b", PLog.LogCategory.SERVER, e.getMessage(), e);
            }
        }
        return list;
    }

    @Override
    public final Parcelable getItem(JSONObject object) {
        try {
            // A missing "activityType" throws JSONException. It goes through rethrow to the caller
            // rather than giving a null item.
            String activityType = object.getString("activityType");
            BaseItem item = null;
            // Each known type string maps to one item class, for example "FOLLOW" to FollowerItem.
            // An unknown string falls to the default, and the caller receives null.
            switch (activityType) {
                case "PROFILEBLOCK":
                    ProfileBlockItem profileBlockItem = new ProfileBlockItem(object);
                    item = profileBlockItem;
                    break;
                case "ARTWORKBLOCK":
                    RemoveArtworkItem removeArtworkItem = new RemoveArtworkItem(object);
                    item = removeArtworkItem;
                    break;
                case "FOLLOW":
                    FollowerItem followerItem = new FollowerItem(object);
                    item = followerItem;
                    break;
                case "COMMENT":
                    CommentItem commentItem = new CommentItem(object);
                    item = commentItem;
                    break;
                case "OTHERCOMMENT":
                    ActivityListController$1 otherCommentItem = new ActivityListController$1(this, object);
                    item = otherCommentItem;
                    break;
                case "COMMENTMENTION":
                    ActivityListController$2 commentMentionItem = new ActivityListController$2(this, object);
                    item = commentMentionItem;
                    break;
                case "ARTWORKMENTION":
                    ActivityListController$3 artworkMentionItem = new ActivityListController$3(this, object);
                    item = artworkMentionItem;
                    break;
                case "REMIX":
                    ActivityListController$4 remixItem = new ActivityListController$4(this, object);
                    item = remixItem;
                    break;
                case "REPOST":
                    RepostItem repostItem = new RepostItem(object);
                    item = repostItem;
                    break;
                case "REMIXED":
                    ActivityListController$5 remixedItem = new ActivityListController$5(this, object);
                    item = remixedItem;
                    break;
                case "FAVORITE":
                    FavoriteItem favoriteItem = new FavoriteItem(object);
                    item = favoriteItem;
                    break;
                case "COMMENTFAVORITE":
                    // artworkId is read before the item is built, so an object without it throws
                    // before any construction. The id is passed to ActivityListController$9
                    // together with the object.
                    final String artworkId = object.getString("artworkId");

                    ActivityListController$9 commentFavoriteItem = new ActivityListController$9(this, object, artworkId);
                    item = commentFavoriteItem;
                    break;
                case "COMMENTBLOCK":
                    ActivityListController$6 commentBlockItem = new ActivityListController$6(this, object);
                    item = commentBlockItem;
                    break;
                case "FANBOOK":
                    ActivityListController$7 fanbookItem = new ActivityListController$7(this, object);
                    item = fanbookItem;
                    break;
                case "FANBOOKMENTION":
                    ActivityListController$8 fanbookMentionItem = new ActivityListController$8(this, object);
                    item = fanbookMentionItem;
                    break;
                case "FANBOOKFAVORITE":
                    ActivityListController$10 fanbookFavoriteItem = new ActivityListController$10(this, object);
                    item = fanbookFavoriteItem;
                    break;
                case "COLORINGPAGEMENTION":
                    // The four page-comment cases all build PageCommentItem and differ only in the
                    // IActivity.Type they pass.
                    PageCommentItem pageCommentItem = new PageCommentItem(object, IActivity.Type.MENTION_COLORING_PAGE_COMMENT);
                    item = pageCommentItem;
                    break;
                case "LIVEDRAWINGPAGEMENTION":
                    PageCommentItem pageCommentItem1 = new PageCommentItem(object, IActivity.Type.MENTION_BELTEVAN_PAGE_COMMENT);
                    item = pageCommentItem1;
                    break;
                case "COLORINGCOMMENTFAVORITE":
                    PageCommentItem pageCommentItem3 = new PageCommentItem(object, IActivity.Type.FAVORITE_COMMENT_COLORING);
                    item = pageCommentItem3;
                    break;
                case "LIVEDRAWINGCOMMENTFAVORITE":
                    PageCommentItem pageCommentItem2 = new PageCommentItem(object, IActivity.Type.FAVORITE_COMMENT_LIVE_DRAWING);
                    item = pageCommentItem2;
                    break;
                case "REPLYFAVORITE":
                    // The ReplyItem is parsed first to get its link type and id. It stays the
                    // result only when the link type matches none of the cases below.
                    final ReplyItem replyItem = new ReplyItem(object);

                    item = replyItem;
                    final String linkId = replyItem.getLinkId();

                    // Example: link type CLR with link id "p1" gives a PageCommentItem of
                    // FAVORITE_COMMENT_COLORING with page id "p1", and the ReplyItem is discarded.
                    switch (replyItem.getLinkType()) {
                        case AW:
                            ActivityListController$11 artworkReplyItem = new ActivityListController$11(this, object, linkId);
                            item = artworkReplyItem;
                            break;
                        case CLR:
                            PageCommentItem pageCommentItem4 = new PageCommentItem(object, IActivity.Type.FAVORITE_COMMENT_COLORING);
                            item = pageCommentItem4;
                            pageCommentItem4.setPageId(linkId);
                            break;
                        case LVD:
                            PageCommentItem pageCommentItem5 = new PageCommentItem(object, IActivity.Type.FAVORITE_COMMENT_LIVE_DRAWING);
                            item = pageCommentItem5;
                            pageCommentItem5.setPageId(linkId);
                            break;
                        case FB:
                            ActivityListController$12 fanbookReplyItem = new ActivityListController$12(this, object);
                            item = fanbookReplyItem;
                            // The link id is stored as the artist id after construction, not
                            // passed to the constructor.
                            fanbookReplyItem.setArtistId(linkId);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            return item;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw rethrow(e)", so the compiler
        // sees the catch block end without a return.
        throw (T) thrown;
    }
}
