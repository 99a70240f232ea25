/*
 * Sends the signed-in artist's account, follow, collection, artwork and activity requests, and
 * reads fields back out of their Response objects. Each request method picks a URL, usually with
 * the current artist id appended, and hands it to an inherited startInsert, startUpdate,
 * startDelete or startRequest call with an optional request body. The matching parsers
 * (getAccount, getActivityCount, getUserNameSuggestionList) take the Response from such a request.
 * The static factories build list controllers around the same URLs. The mention factories override
 * getItem to choose which JSON object in each entry becomes an ArtistSimpleItem.
 */
package com.sec.penup.account;

import android.content.Context;

import app.web.SignInManager;
import com.sec.penup.controller.ActivityListController;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.CollectionListController;
import com.sec.penup.controller.MentionListController;
import app.cache.ApiResponse;
import app.cache.RequestHandle;
import com.sec.penup.controller.request.Response;
import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.JsonValues;
import com.sec.penup.controller.request.content.RequestValues;
import com.sec.penup.controller.request.content.StringValues;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.artist.Artist;
import com.sec.penup.controller.request.content.artist.Fanbook;
import com.sec.penup.controller.request.content.artwork.Artwork;
import com.sec.penup.controller.request.content.artwork.Collection;
import com.sec.penup.controller.request.content.coloring.Coloring;
import com.sec.penup.controller.request.content.contest.Contest;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.PostArtworkItem;
import com.sec.penup.model.content.artwork.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account-level requests for the signed-in artist, built on ArtistController with the artist id
 * taken from SignInManager at construction time.
 */
public class PenUpAccountManager extends ArtistController {
    private static final String TAG = "PenUpAccountManager";

    /**
     * Reads the id from SignInManager on every call. With no account info it logs a warning and
     * returns the literal "me", so the URLs built from it still get an id segment.
     */
    private static String getId(Context context) {
        SignInManager authManager = SignInManager.getInstance(context);
        if (!authManager.hasAccountInfo()) {
            PLog.w(TAG, PLog.LogCategory.COMMON, "There is no accout information.");
            return "me";
        } else {
            return authManager.getAccount().getId();
        }
    }

    public PenUpAccountManager(Context context) {
        super(context, getId(context), false);
    }

    /*
     * Account
     */
    public void signUp(final int requestId, PenUpAccount account) {
        // Sends the whole account object as the insert body to the sign-up URL, with no artist id
        // appended.
        startInsert(requestId, Artist.SIGN_UP_URL, account);
    }

    public void agree(final int requestId) {
        // Sends an insert with no body to the agree URL with this artist's id appended.
        startInsert(requestId, null, Url.withAppendedId(Artist.AGREE_URL,
                getId()), null, null, false);
    }

    /**
     * Copies each entry of the result's "suggestedUsernames" array into the list in server order.
     * An empty array gives an empty list. A missing key or a non-string entry makes org.json throw
     * a JSONException.
     */
    public ArrayList<String> getUserNameSuggestionList(Response response) throws JSONException {
        ArrayList<String> list = new ArrayList<String>();
        JSONArray array = response.getResult().getJSONArray("suggestedUsernames");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public void requestAccount(final int requestId) {
        // Pair with getAccount, which turns the result of this request into a PenUpAccount.
        startRequest(requestId, Url.withAppendedId(Artist.PROFILE_URL, getId()));
    }

    public void editAccount(final int requestId, PenUpAccount account) {
        // Updates the same profile URL that requestAccount reads.
        startUpdate(requestId,
                Url.withAppendedId(Artist.PROFILE_URL, getId()), account);
    }

    public PenUpAccount getAccount(Response response) throws JSONException {
        // Passes the whole result object to the PenUpAccount constructor, which does the field
        // parsing.
        return new PenUpAccount(response.getResult());
    }

    /*
     * Follow
     */
    public void follow(final int requestId, FollowableItem item) {
        Url url;
        // ARTIST and TAG items use their own follow URLs with the item id appended. Any other type
        // returns at once, so no request is started for that requestId.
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
        startInsert(requestId, Url.withAppendedId(url, item.getId()), null);
    }

    /**
     * Uses the same URL choice as follow and returns early for the same types. It differs only in
     * starting a delete instead of an insert.
     */
    public void unfollow(final int requestId, FollowableItem item) {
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
        startDelete(requestId, Url.withAppendedId(url, item.getId()));
    }

    public void follow(final int requestId, final List<? extends BaseItem> list) {
        // The body is built in toRequestValueForm rather than here. It holds each item's id, in
        // list order.
        startInsert(requestId, Artist.FOLLOW_ALL_URL, new RequestValues() {

            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                StringValues values = new StringValues();
                // A null list gives a null form instead of an empty StringValues.
                if (list == null) {
                    return null;
                }

                for (BaseItem item : list) {
                    values.put(item.getId());
                }
                return values;
            }
        });
    }

    /**
     * Bulk unfollow is sent as an insert to the unfollow-all URL, not as a delete. Its body has
     * the same form as the bulk follow body.
     */
    public void unfollow(final int requestId, final List<? extends BaseItem> list) {
        startInsert(requestId, Artist.UNFOLLOW_ALL_URL, new RequestValues() {

            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                StringValues values = new StringValues();
                if (list == null) {
                    return null;
                }

                for (BaseItem item : list) {
                    values.put(item.getId());
                }
                return values;
            }
        });
    }

    /*
     * Collection 
     */
    public void addCollection(final int requestId, final String name) {
        // The new collection's name goes in an AccountRequestValue body.
        startInsert(requestId, Collection.ADD_URL, new AccountRequestValue(name, 0));
    }
    
    /*
     * Artwork
     */
    public ApiResponse postArtworkSync(PostArtworkItem item, RequestHandle canceler) {
        // Returns null when startInsertSync throws. The exception is only logged, so callers must
        // check for null instead of catching.
        ApiResponse response = null;
        try {
            response = startInsertSync(Artwork.POST_URL, item, canceler);
        } catch (Exception e) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, e.getMessage(), e);
        }
        return response;
    }
    
    public void repostArtwork(final int requestId, PostArtworkItem item, RequestHandle canceler) {
        // The target URL carries the origin artwork's id, not the id of a new post. Passing
        // canceler lets the caller abort the request through its RequestHandle.
        startInsert(requestId, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL,
                item.getOriginArtworkId()), item, canceler);
    }

    public void editArtwork(final int requestId, PostArtworkItem.EditArtworkItem item,
            RequestHandle canceler) {
        // Uses the same repost URL as repostArtwork, but starts an update with the edit item as
        // the body.
        startUpdate(requestId, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL,
                item.getOriginArtworkId()), item, canceler);
    }

    /*
     * Notification
     */
    public void requestActivityCount(final int requestId) {
        // Pair with getActivityCount, which reads the count from this request's response.
        startRequest(requestId,
                Url.withAppendedId(Artist.ACTIVITY_RECENTCOUNT_URL, getId()));
    }

    /**
     * Tells the server that the activities were seen: its unread count starts again from now.
     */
    public void resetActivity(final int requestId) {
        // Sends an insert with no body.
        startInsert(requestId, Url.withAppendedId(Artist.ACTIVITY_RESET_URL, getId()), null);
    }

    public int getActivityCount(Response response) throws JSONException {
        // getInt throws a JSONException if the result has no "recentactivityCount" field.
        return response.getResult().getInt("recentactivityCount");
    }

    /*
     * Controller
     */
    public static ActivityListController createActivityListController(Context context, String type) {
        // The id comes from getId(context), so it falls back to "me" when signed out. A "type"
        // query parameter is added only when type is non-null. The list is read from the
        // "recentActivityList" key.
        Url url = Url.withAppendedId(Artist.ACTIVITY_URL, getId(context));
        if (type != null) {
        	url = Url.appendParameters(url, new Url.Parameter("type", type));
        }
        return new ActivityListController(context, url, "recentActivityList", false);
    }

    public static ArtworkListController createFeedController(Context context) {
        // All four feed overloads call the inherited createFeedController with FEED_URL and the
        // current id. They differ only in passing a limit, a scope, or both.
        return createFeedController(context, Artist.FEED_URL, getId(context));
    }

    public static ArtworkListController createFeedController(Context context, int limit) {
        return createFeedController(context, Artist.FEED_URL, getId(context), limit);
    }

    public static ArtworkListController createFeedController(Context context, String scope) {
        return createFeedController(context, Artist.FEED_URL, getId(context), scope);
    }

    public static ArtworkListController createFeedController(Context context, String scope, int limit) {
        return createFeedController(context, Artist.FEED_URL, getId(context), scope, limit);
    }

    public static CollectionListController createCollectionListController(Context context) {
        // Caching is on, with the default page size of 20 set in the overload below.
        return createCollectionListController(context, true);
    }

    public static CollectionListController createCollectionListMaximumController(Context context) {
        // Same as the default controller but with a limit of 100 instead of 20.
        return createCollectionListController(context, getId(context), 100, true);
    }

    public static CollectionListController createCollectionListController(Context context, boolean cache) {
        return createCollectionListController(context, getId(context), 20, cache);
    }

    public static CollectionListController createDefaultCollectionController(Context context) {
        // Asks the artist's collection URL for limit=1 and reads entries from "storyList".
        return new CollectionListController(context,
        		Url.appendParameters(Url.withAppendedId(Artist.COLLECTION_URL, getId(context)), new Url.Parameter("limit", 1)), 
				"storyList");
    }

    // Mention
    public static MentionListController createFollowingMentionListController(Context context) {
        // Requests the following list with limit=0 and filter=artist. getItem returns null for any
        // entry whose "type" is not "ARTIST". It throws if "type" is missing.
        return new MentionListController(context,
        		Url.appendParameters(Url.withAppendedId(Artist.FOLLOWING_URL, getId(context)), new Url.Parameter("limit", 0), 
						new Url.Parameter("filter", "artist")), "followingList") {
            @Override
            protected ArtistSimpleItem getItem(JSONObject object) throws JSONException {
                ArtistSimpleItem item = null;
                String type = object.getString("type");
                if ("ARTIST".equals(type)) {
                    item = new ArtistSimpleItem(object.getJSONObject("artist"));
                }

                return item;
            }
        };
    }

   public static MentionListController createCommentMentionListController(Context context, final String artworkId) {
        // Each comment entry yields its "creator" object when present. Otherwise the entry itself
        // is parsed as the artist.
        return new MentionListController(context, Url.appendParameters(Url.withAppendedId(Artwork.COMMENT_URL, artworkId), new Url.Parameter("limit", 0)), "commentList") {
           @Override
           protected ArtistSimpleItem getItem(JSONObject object) throws JSONException {
               JSONObject creator = object.optJSONObject("creator");

               ArtistSimpleItem item = null;
               if (creator == null) {
                   item = new ArtistSimpleItem(object);
               } else {
                   item = new ArtistSimpleItem(creator);
               }
               return item;
           }
        };
    }

    public static MentionListController createFanbookMentionListController(Context context, final String artistId) {
        // Unlike the comment-based factories, this one adds no limit parameter and reads from
        // "activityList". Each entry is parsed directly as an artist.
        return new MentionListController(context, Url.withAppendedId(Fanbook.LIST_URL, artistId), "activityList", false) {
            @Override
            protected ArtistSimpleItem getItem(JSONObject object) throws JSONException {
                return new ArtistSimpleItem(object);
            }
        };
    }

    public static MentionListController createColoringPageCommentMentionListController(Context context, final String coloringPageId) {
        // Uses the same creator-or-entry rule as the artwork comment factory, on the coloring
        // page's comment URL.
        return new MentionListController(context, Url.appendParameters(Url.withAppendedId(Coloring.PAGE_COMMENT_URL, coloringPageId), new Url.Parameter("limit", 0)), "commentList") {
            @Override
            protected ArtistSimpleItem getItem(JSONObject object) throws JSONException {
                JSONObject creator = object.optJSONObject("creator");

                ArtistSimpleItem item = null;
                if (creator == null) {
                    item = new ArtistSimpleItem(object);
                } else {
                    item = new ArtistSimpleItem(creator);
                }
                return item;
            }
       };
    }

    public static MentionListController createContestCommentMentionListController(Context context, String contestId) {
        // Uses the same creator-or-entry rule and limit=0 as the other comment factories, on the
        // contest's comment URL.
        return new MentionListController(context, Url.appendParameters(Url.withAppendedId(Contest.COMMENT_URL, contestId),
                new Url.Parameter("limit", 0)), "commentList") {
            @Override
            protected ArtistSimpleItem getItem(JSONObject json) throws JSONException {
                JSONObject creator = json.optJSONObject("creator");
                ArtistSimpleItem item;
                if ( creator == null ) {
                    item = new ArtistSimpleItem(json);
                } else {
                    item = new ArtistSimpleItem(creator);
                }

                return item;
            }
        };
    }
}
