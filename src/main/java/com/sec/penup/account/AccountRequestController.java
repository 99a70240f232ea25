/*
 * Builds the server requests for one artist's account: the id given to the constructor becomes
 * getId() and is appended to the profile, agree and activity URLs. Write and read calls pass a URL
 * and an optional body to the inherited startInsert, startUpdate, startDelete or startRequest,
 * tagged with the caller's requestCode. The parse methods then read fields from the Response's
 * result object. The static factories return list controllers whose anonymous parseItem overrides
 * pick which JSON object becomes an ArtistSimpleItem.
 */
package com.sec.penup.account;

import app.network.CancellableRequest;
import request.JsonParamsBuilder;
import request.RequestParams;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ActivityListController;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.CollectionListController;
import com.sec.penup.controller.MentionListController;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequestController extends ArtistController {
    private static final String logTag = "com.sec.penup.account.d";

    /**
     * The id is kept by ArtistController and read back through getId() by agreeToArtist,
     * updateProfile, requestProfile and requestRecentActivityCount.
     */
    public AccountRequestController(Context context, String id) {
        super(context, id, false);
    }

    /**
     * The whole result object goes to PenUpAccount, which reads its own fields from it.
     */
    public PenUpAccount parseAccount(Response response) throws JSONException {
        return new PenUpAccount(response.getResult());
    }

    public int parseRecentActivityCount(Response response) throws JSONException {
        return response.getResult().getInt("recentactivityCount");
    }

    /**
     * The server's order is kept, an empty array gives an empty list, and a missing
     * "suggestedUsernames" key throws JSONException.
     */
    public ArrayList<String> parseSuggestedUsernames(Response response) throws JSONException {
        ArrayList<String> suggestedUsernames = new ArrayList<>();
        JSONArray suggestedUsernameJSONAry = response.getResult().getJSONArray("suggestedUsernames");
        int suggestedUsernameCount = suggestedUsernameJSONAry.length();
        for (int i = 0; i < suggestedUsernameCount; i++) {
            suggestedUsernames.add(suggestedUsernameJSONAry.getString(i));
        }
        return suggestedUsernames;
    }

    /**
     * A null activityType leaves out the filter; for artistId "a1" and type "x" the URL is
     * ACTIVITY_URL with "a1" appended and type=x added.
     */
    public static ActivityListController getRecentActivityList(Context context, String artistId, String activityType) {
        Url url = Url.withAppendedId(Artist.ACTIVITY_URL, artistId);
        if (activityType != null) {
            url = Url.appendParameters(url, new Url.Parameter("type", activityType));
        }
        return new ActivityListController(context, url, "recentActivityList");
    }

    public static MentionListController getFollowingArtistList(Context context, String artistId) {
        // The "filter=artist" parameter narrows the request, and parseItem below also checks each
        // entry's type.
        return new MentionListController(context, Url.appendParameters(Url.withAppendedId(Artist.FOLLOWING_URL, artistId), new Url.Parameter("filter", "artist")), "followingList", false) {
            @Override
            protected ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                // Entries whose "type" is not exactly "ARTIST" give null instead of an item, and a
                // missing "type" key throws JSONException.
                if ("ARTIST".equals(object.getString("type"))) {
                    return new ArtistSimpleItem(object.getJSONObject("artist"));
                }
                return null;
            }
        };
    }

    public static MentionListController getColoringCommentList(Context context, String url) {
        // All three comment-list factories share this parseItem: optJSONObject gives null when
        // "creator" is missing or not an object, and the entry itself is parsed instead.
        return new MentionListController(context, Url.appendParameters(Url.withAppendedId(Coloring.PAGE_COMMENT_URL, url), new Url.Parameter("limit", 0)), "commentList", false) {
            @Override
            protected ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                JSONObject creatorOrNull = object.optJSONObject("creator");
                if (creatorOrNull == null) {
                    return new ArtistSimpleItem(object);
                }
                return new ArtistSimpleItem(creatorOrNull);
            }
        };
    }

    public static MentionListController getArtworkCommentList(Context context, String url) {
        return new MentionListController(context, Url.appendParameters(Url.withAppendedId(Artwork.COMMENT_URL, url), new Url.Parameter("limit", 0)), "commentList", false) {
            @Override
            protected ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                JSONObject creatorOrNull = object.optJSONObject("creator");
                if (creatorOrNull == null) {
                    return new ArtistSimpleItem(object);
                }
                return new ArtistSimpleItem(creatorOrNull);
            }
        };
    }

    public static MentionListController getBelteVanCommentList(Context context, String url) {
        return new MentionListController(context, Url.appendParameters(Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, url), new Url.Parameter("limit", 0)), "commentList", false) {
            @Override
            protected ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                JSONObject creatorOrNull = object.optJSONObject("creator");
                if (creatorOrNull == null) {
                    return new ArtistSimpleItem(object);
                }
                return new ArtistSimpleItem(creatorOrNull);
            }
        };
    }

    public static MentionListController getFanbookActivityList(Context context, String publisherId) {
        return new MentionListController(context, Url.withAppendedId(Fanbook.LIST_URL, publisherId), "activityList", false) {
            @Override
            protected ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
                // Fanbook entries carry the artist fields at top level, so the whole object is
                // parsed.
                return new ArtistSimpleItem(object);
            }
        };
    }

    public static ArtworkListController getFeedList(Context context, String category, int displaySize) {
        return ArtistController.getArtworkListByUrl(context, Artist.FEED_URL, category, displaySize);
    }

    public static CollectionListController getPagedList(Context context, String artistname) {
        return ArtistController.getStoryListWithRefresh(context, artistname, 100, false);
    }

    /**
     * Produces a JSON body with the single key "storyName", for example {"storyName":"Trip"} for
     * the title "Trip".
     */
    private static RequestParams buildStoryBody(String title) throws JSONException {
        return new JsonParamsBuilder().put("storyName", title);
    }

    public void addStory(int requestCode, String title) {
        // The body is passed as a lambda, so buildStoryBody and its JSONException run only when
        // startInsert asks for the body.
        startInsert(requestCode, Collection.ADD_URL, () -> buildStoryBody(title));
    }

    public void agreeToArtist(int requestCode) {
        // This insert sends no body, only the artist id in the URL.
        startInsert(requestCode, null, Url.withAppendedId(Artist.AGREE_URL, getId()), null, null, false);
    }

    public void signUp(int requestCode, PenUpAccount account) {
        startInsert(requestCode, Artist.SIGN_UP_URL, account);
    }

    public void updateProfile(int requestCode, PenUpAccount account) {
        startUpdate(requestCode, Url.withAppendedId(Artist.PROFILE_URL, getId()), account);
    }

    /**
     * It uses the same URL as repostArtwork, keyed by the origin artwork id, but as an update of
     * the existing repost.
     */
    public void updateRepost(int requestCode, PostArtworkItem.EditArtworkItem item, CancellableRequest abortControl) {
        startUpdate(requestCode, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL, item.getOriginArtworkId()), item, abortControl);
    }

    /**
     * Blocks until the post finishes; any exception is logged and turned into null, so callers
     * must check for null before using the Response.
     */
    public Response postArtworkSync(PostArtworkItem item, CancellableRequest abortControl) {
        try {
            return startInsertSync(Artwork.POST_URL, item, abortControl);
        } catch (Exception e) {
            PLog.d(logTag, PLog.LogCategory.NETWORK, e.getMessage(), e);
            return null;
        }
    }

    public void repostArtwork(int requestCode, PostArtworkItem item, CancellableRequest abortControl) {
        startInsert(requestCode, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL, item.getOriginArtworkId()), item, abortControl);
        // The rating action is recorded here rather than on the response, so it is counted each
        // time startInsert returns, whatever the server later answers.
        AppRatingUtil.recordAction(AppRatingUtil.ActionType.REPOSTS);
    }

    public void follow(int requestCode, FollowableItem followable) {
        Url followingUrl;
        // Only ARTIST and TAG have follow URLs; any other type returns at once and starts no
        // request for this requestCode.
        switch (followable.getFollowingType()) {
            case ARTIST:
                followingUrl = Artist.FOLLOW_URL;
                break;
            case TAG:
                followingUrl = Tag.FOLLOW_URL;
                break;
            default:
                return;
        }
        startInsert(requestCode, Url.withAppendedId(followingUrl, followable.getId()), null);
    }

    public void unfollow(int requestCode, FollowableItem followable) {
        Url followingUrl;
        switch (followable.getFollowingType()) {
            case ARTIST:
                followingUrl = Artist.FOLLOW_URL;
                break;
            case TAG:
                followingUrl = Tag.FOLLOW_URL;
                break;
            default:
                return;
        }
        // Unfollowing deletes the same URL that follow inserts, so the two switches must stay in
        // step.
        startDelete(requestCode, Url.withAppendedId(followingUrl, followable.getId()));
    }

    public void requestProfile(int requestCode) {
        startRequest(requestCode, Url.withAppendedId(Artist.PROFILE_URL, getId()));
    }

    public void requestRecentActivityCount(int requestCode) {
        startRequest(requestCode, Url.withAppendedId(Artist.ACTIVITY_RECENTCOUNT_URL, getId()));
    }
}
