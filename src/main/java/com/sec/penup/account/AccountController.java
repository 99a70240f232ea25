/*
 * Builds the account-side network requests and list controllers for the signed-in artist. Static
 * factories turn a server path fragment into a Url, add query parameters and return a list
 * controller whose parseItem decides how each JSON entry becomes an ArtistSimpleItem. Instance
 * methods start insert, update, delete or fetch requests through the inherited ArtistController
 * helpers, keyed by the caller's requestCode, and the parse methods read the matching Response
 * results. Profile, agreement and recent-activity URLs are keyed by this controller's own id from
 * getId().
 */
package com.sec.penup.account;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ActivityListController;
import com.sec.penup.controller.ArtistCollectionController;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.UserMentionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.PostArtworkItem;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.model.content.artist.Fanbook;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.model.content.artwork.Collection;
import com.sec.penup.model.content.artwork.Tag;
import com.sec.penup.model.content.coloring.Coloring;
import com.sec.penup.model.content.beltevan.BelteVan;

import app.request.RequestCanceller;

import json.JsonObjectBuilder;
import json.JsonParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountController extends ArtistController {

    public static final String logTag = "com.sec.penup.account.d";

    public AccountController(Context context, String id) {
        super(context, id, false);
    }

    /**
     * The activity URL is ACTIVITY_URL with activityListUrl appended as its id. A non-null
     * lastItemDate is added as the "type" query parameter, and null leaves the URL bare.
     */
    public static ActivityListController getActivityList(Context context, String activityListUrl, String lastItemDate) {
        Url url = Url.withAppendedId(Artist.ACTIVITY_URL, activityListUrl);

        if (lastItemDate != null) {
            url = Url.appendParameters(url, new Url.Parameter("type", lastItemDate));
        }
        return new ActivityListController(context, url, "recentActivityList");
    }

    /**
     * Delegates to the inherited factory with the fixed arguments 100 and false.
     */
    public static ArtistCollectionController getStoryList(Context context, String id) {
        return createStoryListWithRefresh(context, id, 100, false);
    }

    /**
     * Comment list for a coloring page, with limit=0 added. Each entry is read from its nested
     * "creator" object when there is one, otherwise from the entry itself. For example,
     * {"creator":{...},"text":"hi"} yields an item built from the inner object, while an entry
     * without "creator" is used whole.
     */
    public static UserMentionListController getColoringCommentList(Context context, String url) {
        Url parsedUrl = Url.appendParameters(Url.withAppendedId(Coloring.PAGE_COMMENT_URL, url),
                new Url.Parameter("limit", 0));
        return new UserMentionListController(context, parsedUrl, "commentList", false) {
            @Override
            public ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                JSONObject jsonObject = object.optJSONObject("creator");
                return jsonObject == null ? new ArtistSimpleItem(object) : new ArtistSimpleItem(jsonObject);
            }
        };
    }

    /**
     * Uses the same creator-or-entry parsing and limit=0 as the coloring variant, but against
     * Artwork.COMMENT_URL.
     */
    public static UserMentionListController getArtworkCommentList(Context context, String url) {
        Url parsedUrl = Url.appendParameters(Url.withAppendedId(Artwork.COMMENT_URL, url),
                new Url.Parameter("limit", 0));
        return new UserMentionListController(context, parsedUrl, "commentList", false) {
            @Override
            public ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                JSONObject jsonObject = object.optJSONObject("creator");
                return jsonObject == null ? new ArtistSimpleItem(object) : new ArtistSimpleItem(jsonObject);
            }
        };
    }

    /**
     * Unlike the comment lists, no limit parameter is added, and every entry is parsed as it
     * stands, with no nested "creator" lookup.
     */
    public static UserMentionListController getFanbookActivityList(Context context, String fanbookActivityListUrl) {
        return new UserMentionListController(context,
                Url.withAppendedId(Fanbook.LIST_URL, fanbookActivityListUrl), "activityList", false) {
            @Override
            public ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                return new ArtistSimpleItem(object);
            }
        };
    }

    public static ArtworkListController getFeedList(Context context, String feedListUrl, int limit) {
        return createArtworkList(context, Artist.FEED_URL, feedListUrl, limit);
    }

    public static UserMentionListController getFollowingArtistList(Context context, String followingArtistListUrl) {
        return new UserMentionListController(context,
                Url.appendParameters(
                        Url.withAppendedId(Artist.FOLLOWING_URL, followingArtistListUrl), new Url.Parameter("filter", "artist")),
                "followingList", false) {

            @Override
            public ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                // An entry whose "type" is anything but "ARTIST" yields null, and an ARTIST entry
                // is read from its nested "artist" object. getString and getJSONObject throw
                // JSONException when those keys are missing.
                return "ARTIST".equals(object.getString("type")) ? new ArtistSimpleItem(object.getJSONObject("artist")) : null;
            }
        };
    }

    /**
     * Same comment-list pattern and limit=0 again, this time for BelteVan pages.
     */
    public static UserMentionListController getBelteVanCommentList(Context context, String url) {
        Url parsedUrl = Url.appendParameters(Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, url),
                new Url.Parameter("limit", 0));
        return new UserMentionListController(context, parsedUrl, "commentList", false) {
            @Override
            public ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                JSONObject jsonObject = object.optJSONObject("creator");
                return jsonObject == null ? new ArtistSimpleItem(object) : new ArtistSimpleItem(jsonObject);
            }
        };
    }

    /**
     * Wraps the name as a one-key JSON body, {"storyName": storyName}; addToCollection sends
     * collection names under this same key.
     */
    public static JsonParams createStoryParams(String storyName) throws JSONException {
        return new JsonObjectBuilder().put("storyName", storyName);
    }

    public PenUpAccount parseAccount(Response response) throws JSONException {
        return new PenUpAccount(response.getResult());
    }

    /**
     * Reads the count for requestRecentActivityCount. The key is spelled "recentactivityCount",
     * and a missing or non-numeric value throws JSONException.
     */
    public int parseRecentActivityCount(Response response) throws JSONException {
        return response.getResult().getInt("recentactivityCount");
    }

    /**
     * Copies the "suggestedUsernames" array into a list in server order. An empty array gives an
     * empty list, and a missing key throws JSONException.
     */
    public ArrayList parseSuggestedUsernames(Response response) throws JSONException {
        ArrayList<String> suggestUserNames = new ArrayList<>();

        JSONArray jsonArray = response.getResult().getJSONArray("suggestedUsernames");

        for (int i = 0, n = jsonArray.length(); i < n; i++) {
            suggestUserNames.add(jsonArray.getString(i));
        }
        return suggestUserNames;
    }

    /**
     * The params are passed as a lambda, so the JSON body is built only when that lambda is
     * invoked, not when this method runs.
     */
    public void addToCollection(final int requestCode, final String collectionName) {
        startInsert(requestCode, Collection.ADD_URL,
                () -> createStoryParams(collectionName));
    }

    public void agreeArtist(final int requestCode) {
        startInsert(requestCode, null, Url.withAppendedId(Artist.AGREE_URL, getId()), null, null, false);
    }

    /**
     * Only ARTIST and TAG items map to a follow endpoint, and the item's id is appended to the
     * chosen URL. Any other following type returns without starting a request, so nothing is sent
     * for that requestCode.
     */
    public void follow(final int requestCode, FollowableItem item) {
        Url url;
        switch (item.getFollowingType()) {
            case ARTIST:
                url = Artist.FOLLOW_URL;
                break;
            case TAG:
                url = Tag.FOLLOW_URL;
                break;
            default:
                return;
        }
        startInsert(requestCode, Url.withAppendedId(url, item.getId()), null);
    }

    /**
     * Blocking variant of posting. Any exception from startInsertSync is logged under the network
     * category and swallowed, so callers get null instead of an exception and must check for it.
     */
    public Response postArtwork(PostArtworkItem item, RequestCanceller canceller) {
        Response response = null;
        try {
            response = startInsertSync(Artwork.POST_URL, item, canceller);
        } catch (Exception e) {
            PLog.logErrorWithThrowable(logTag, PLog.LogCategory.NETWORK, e.getMessage(), e);
        }
        return response;
    }

    /**
     * The repost URL is keyed by the original artwork's id, not the repost's. The rating broadcast
     * runs once startInsert returns, without looking at any response.
     */
    public void repostArtwork(final int requestCode, PostArtworkItem item, RequestCanceller canceller) {
        startInsert(requestCode, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL,
                item.getOriginArtworkId()), item, canceller);
        AppRatingUtil.broadcastRateAppIfNeeded(AppRatingUtil.ActionType.REPOSTS);
    }

    /**
     * Fetches the profile for this controller's own id; updateProfile writes to the same URL.
     */
    public void requestProfile2(final int requestCode) {
        startRequest(requestCode, Url.withAppendedId(Artist.PROFILE_URL, getId()));
    }

    public void requestRecentActivityCount(final int requestCode) {
        startRequest(requestCode, Url.withAppendedId(Artist.ACTIVITY_RECENTCOUNT_URL, getId()));
    }

    public void signUp(final int requestCode, PenUpAccount penupAccount) {
        startInsert(requestCode, Artist.SIGN_UP_URL, penupAccount);
    }

    /**
     * Mirrors follow, with the same type-to-URL mapping and the same silent return for other
     * types, but sends a delete to that URL.
     */
    public void unfollow(final int requestCode, FollowableItem item) {
        Url url;
        switch (item.getFollowingType()) {
            case ARTIST:
                url = Artist.FOLLOW_URL;
                break;
            case TAG:
                url = Tag.FOLLOW_URL;
                break;
            default:
                return;
        }
        startDelete(requestCode, Url.withAppendedId(url, item.getId()));

    }

    public void updateProfile(int requestCode, PenUpAccount account) {
        startUpdate(requestCode, Url.withAppendedId(Artist.PROFILE_URL, getId()), account);
    }

    /**
     * Updates an existing repost through the same origin-keyed URL that repostArtwork inserts to.
     */
    public void updateRepost(int requestCode, PostArtworkItem.EditArtworkItem item, RequestCanceller canceller) {
        startUpdate(requestCode, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL,
                item.getOriginArtworkId()), item, canceller);
    }
}
