/*
 * Starts the signed-in user's profile, follow, posting, activity and feedback requests, and builds
 * list controllers scoped to that user. Most request methods only start a request tagged with the
 * caller's token through the inherited ArtistController start methods. The two Sync post methods
 * return the Response instead. The user id comes from SsoManager, with "me" as the fallback when
 * no account exists. An instance fixes the id at construction, while each static factory looks it
 * up again on every call. getAccount, getActivityCount and getUserNameSuggestionList parse values
 * out of a Response.
 */
package com.sec.penup.account;

import android.content.Context;

import com.sec.penup.controller.ActivityListController;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.CollectionListController;
import com.sec.penup.controller.ContestController;
import com.sec.penup.controller.MentionListController;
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
import com.sec.penup.controller.request.content.contest.Contest;
import com.sec.penup.controller.request.content.feedback.FeedBack;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.PostArtworkItem;
import com.sec.penup.model.PostContestItem;
import com.sec.penup.model.content.artwork.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager extends ArtistController {

    private static final String TAG = "AccountManager";

    /**
     * Asks SsoManager for the current account. With none, it logs a warning and returns the
     * literal "me", so URLs built from it still get an id segment. It is static so the constructor
     * and the static factories can use it without an instance.
     */
    private static String getId(Context context) {
        SsoManager ssoManager = SsoManager.getInstance(context);
        String id;
        if (!ssoManager.hasAccount()) {
            PLog.w(TAG, PLog.LogCategory.COMMON, "There is no accout information.");
            id = "me";
        } else {
            id = ssoManager.getAccount().getId();
        }
        return id;
    }

    public AccountManager(Context context) {
        // The id is resolved once here and handed to the parent along with false. A manager
        // created before sign-in is therefore built with "me".
        super(context, getId(context), false);
    }

    public void signUp( int token, final Account artist) {
        // Sends the whole Account as the body, so the request is the multipart form built by
        // Account.toRequestValueForm.
        startInsert(token, Artist.SIGN_UP_URL, artist);
    }

    public void agree(int token) {
        // Posts to this user's agree URL with no body; the other arguments are null and false.
        startInsert(token, null, Url.withAppendedId(Artist.AGREE_URL, getId()), null, null, false);
    }

    /**
     * Copies the suggestedUsernames array from the result, in order. A missing array throws
     * JSONException, and an empty array yields an empty list.
     */
    public ArrayList<String> getUserNameSuggestionList(Response response) throws JSONException {
        ArrayList<String> suggestionList = new ArrayList<String>();
        JSONObject result = response.getResult();
        JSONArray jsonArray = result.getJSONArray("suggestedUsernames");
        final int count = jsonArray.length();
        for ( int i = 0; i < count; i++) {
            suggestionList.add(jsonArray.getString(i));
        }
        return suggestionList;
    }

    public void requestAccount( int token ) {
        startRequest(token, Url.withAppendedId(Artist.PROFILE_URL, getId()));
    }

    public void editAccount( int token, final Account artist ) {
        // The Account supplies its own body, so passing an EditableAccount also sends the image
        // url fields.
        startUpdate(token, Url.withAppendedId(Artist.PROFILE_URL, getId()), artist);
    }

    public void editEmail(int token, final String email) {
        // The body carries only the email key; no other profile field is in this update.
        startUpdate(token, Url.withAppendedId(Artist.PROFILE_URL, getId()), new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                return new JsonValues().put("email", email);
            }
        });
    }

    public Account getAccount( Response response) throws JSONException {
        // Uses the JSON constructor, so the returned Account has all upload Uris null.
        return new Account(response.getResult());
    }

    public void follow(int token, FollowableItem item) {
        Url url;
        // Only artist and tag items map to a follow URL. Any other type returns here, and no
        // request is started for the token.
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
        startInsert(token, Url.withAppendedId(url, item.getId()), null);
    }

    public void unfollow(int token, FollowableItem item) {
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
        // Uses the same follow URL as follow, but issues it through startDelete.
        startDelete(token, Url.withAppendedId(url, item.getId()));
    }

    public void follow(int token, final List<? extends BaseItem> list) {
        // Sends every item's id in one StringValues body. A null list makes the body null, while
        // an empty list gives an empty StringValues.
        startInsert(token, Artist.FOLLOW_ALL_URL, new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                StringValues params = new StringValues();
                if ( list == null ) {
                    params = null;
                } else {
                    for (BaseItem item : list) {
                        params.put(item.getId());
                    }
                }
                return params;
            }
        });
    }

    public void unfollow(int token, final List<? extends BaseItem> list) {
        // Bulk unfollow is also an insert, sent to the unfollow-all URL with the same id-list
        // body.
        startInsert(token, Artist.UNFOLLOW_ALL_URL, new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                StringValues params = new StringValues();
                if ( list == null ) {
                    params = null;
                } else {
                    for (BaseItem item : list) {
                        params.put(item.getId());
                    }
                }
                return params;
            }
        });
    }

    public void addCollection(int token, final String name) {
        startInsert(token, Collection.ADD_URL, new AccountRequestValue(name, 0));
    }

    /**
     * Runs the post synchronously. Any exception is logged in the network category and null is
     * returned, so callers must treat null as failure.
     */
    public Response postArtworkSync(PostArtworkItem postArtworkItem, RequestHandle canceler) {
        Response response = null;
        try {
            response = startInsertSync(Artwork.POST_URL, postArtworkItem, canceler);
        } catch (Exception e) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, e.getMessage(), e);
        }
        return response;
    }

    public Response postContestSync(PostContestItem postContestItem, RequestHandle canceler) {
        // Unlike postArtworkSync, exceptions are not caught here and reach the caller.
        return startInsertSync(Contest.CONTEST_URL , postContestItem, canceler);
    }

    public void repostArtwork(int token, PostArtworkItem postArtworkItem, RequestHandle canceler) {
        // The URL is keyed by the original artwork's id taken from the item.
        startInsert(token, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL, postArtworkItem.getOriginArtworkId()), postArtworkItem, canceler);
    }

    public void editArtwork(int token, PostArtworkItem.EditArtworkItem postArtworkItem, RequestHandle canceler) {
        // Uses the same repost URL, keyed by the original artwork id, but as an update instead of
        // an insert.
        startUpdate(token, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL, postArtworkItem.getOriginArtworkId()), postArtworkItem, canceler);
    }

    public void requestActivityCount(int token) {
        startRequest(token, Url.withAppendedId(Artist.ACTIVITY_RECENTCOUNT_URL, getId()));
    }

    public void resetActivity(int token) {
        startInsert(token, Url.withAppendedId(Artist.ACTIVITY_RESET_URL, getId()), null);
    }

    public int getActivityCount(Response response) throws JSONException {
        JSONObject result = response.getResult();
        // Reads recentactivityCount from a requestActivityCount result; a missing key throws
        // JSONException.
        return result.getInt("recentactivityCount");
    }

    public static ActivityListController createActivityListController(Context context, String type) {
        // Resolves the id at call time. A non-null type is appended as a query parameter; null
        // leaves it out.
        Url url = Url.withAppendedId(Artist.ACTIVITY_URL, AccountManager.getId(context));
        if ( type != null ) {
            url = Url.appendParameters(url, new Url.Parameter("type", type));
        }

        return new ActivityListController(context, url, "recentActivityList", false);
    }

    public static ArtworkListController createFeedController(Context context) {
        // These four overloads all pass the feed URL and the current id, differing only in the
        // optional filter and cache size.
        return ArtistController.createFeedController(context, Artist.FEED_URL, AccountManager.getId(context));
    }

    public static ArtworkListController createFeedController(Context context, int cacheSize) {
        return ArtistController.createFeedController(context, Artist.FEED_URL, AccountManager.getId(context), cacheSize);
    }

    public static ArtworkListController createFeedController(Context context, String filter) {
        return ArtistController.createFeedController(context, Artist.FEED_URL, AccountManager.getId(context), filter);
    }

    public static ArtworkListController createFeedController(Context context, String filter, int cacheSize) {
        return ArtistController.createFeedController(context, Artist.FEED_URL, AccountManager.getId(context), filter, cacheSize);
    }

    public static ArtworkListController createPostController(Context context) {
        // getId(context) is called twice, once for the owner id and once for the id segment in the
        // post URL.
        return new ArtworkListController(context, getId(context), Url.withAppendedId(Artist.POST_URL, getId(context)), "artworkList");
    }

    public static ArtworkListController createMyTopArtworkController(Context context, int cacheSize) {
        return ArtistController.createFeedController(context, Artist.TOP_ARTWORK_URL, getId(context), cacheSize);
    }

    public static CollectionListController createCollectionListController(Context context) {
        // Defaults isPostList to true.
        return createCollectionListController(context, true);
    }

    public static CollectionListController createCollectionListController(Context context, boolean isPostList) {
        return ArtistController.createCollectionListController(context, getId(context), 20, isPostList);
    }

    public static CollectionListController createDefaultCollectionController(Context context) {
        // Requests this user's collections with limit 1, read from the storyList key.
        return new CollectionListController(context,
                Url.appendParameters(Url.withAppendedId(Artist.COLLECTION_URL, getId(context)),
                        new Url.Parameter("limit", 1)), "storyList");
    }

    public static MentionListController createFollowingMentionListController(Context context) {
        // Lists whom this user follows with limit 0 and filter artist, read from the followingList
        // key.
        return new MentionListController(context,
                Url.appendParameters(Url.withAppendedId(Artist.FOLLOWING_URL, getId(context)),
                        new Url.Parameter("limit", 0),
                        new Url.Parameter("filter", "artist")),
                "followingList") {
            @Override
            protected ArtistSimpleItem getItem(JSONObject json) throws JSONException {
                // getString throws if type is absent. Entries of any type other than ARTIST give
                // null, and for ARTIST the nested artist object becomes the item.
                String type = json.getString("type");
                ArtistSimpleItem item = null;
                if ("ARTIST".equals(type)) {
                    JSONObject jsonArtist = json.getJSONObject("artist");
                    item = new ArtistSimpleItem(jsonArtist);
                }

                return item;
            }
        };
    }

    public static MentionListController createCommentMentionListController(Context context, String artworkId) {
        return new MentionListController(context, Url.appendParameters(Url.withAppendedId(Artwork.COMMENT_URL, artworkId),
                new Url.Parameter("limit", 0)), "commentList") {
            @Override
            protected ArtistSimpleItem getItem(JSONObject json) throws JSONException {
                // The author may be nested under creator. When that object is absent, the entry
                // itself is parsed as the artist.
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

    public static MentionListController createFanbookMentionListController(Context context, String fanbookId) {
        // Fanbook entries are parsed directly, without unwrapping a creator.
        return new MentionListController(context, Url.withAppendedId(Fanbook.LIST_URL, fanbookId),
                "activityList", false) {
            @Override
            protected ArtistSimpleItem getItem(JSONObject json) throws JSONException {
                return new ArtistSimpleItem(json);
            }
        };
    }

    public void sendFeedBack(int token, final String message, final int point) {
        startInsert(token, FeedBack.SEND_URL, new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                // The body holds the message under comment and the rating under point.
                return new JsonValues().put("comment", message).put("point", point);
            }
        });
    }

    public static ContestController createContestController(Context context, Boolean isCached) {
        // The id is resolved at call time and passed with the caller's caching flag.
        return new ContestController(context, getId(context), isCached);
    }

    public static MentionListController createContestCommentMentionListController(Context context, String contestId) {
        return new MentionListController(context, Url.appendParameters(Url.withAppendedId(Contest.COMMENT_URL, contestId),
                new Url.Parameter("limit", 0)), "commentList") {
            @Override
            protected ArtistSimpleItem getItem(JSONObject json) throws JSONException {
                // Same creator fallback as the artwork comment list, but keyed by contest id.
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
