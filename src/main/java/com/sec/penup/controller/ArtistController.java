/*
 * Requests and list controllers for one artist, identified by the id given to the constructor,
 * plus static factories that build the same lists for any artist id. Instance methods start
 * profile, count, fanbook comment and block requests through BaseController's request methods,
 * using a token the caller chooses. The factories take an Artist or Fanbook URL constant, append
 * the artist id and optional query parameters such as limit, type or scope. They then hand it to
 * the matching list controller with its payload name. Profile results are parsed into ArtistItem.
 */
package com.sec.penup.controller;

import android.content.Context;

import app.cache.ApiResponse;

import com.sec.penup.controller.request.Response;
import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.JsonValues;
import com.sec.penup.controller.request.content.RequestValues;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.artist.Artist;
import com.sec.penup.controller.request.content.artist.Fanbook;
import com.sec.penup.common.Enums;
import com.sec.penup.internal.observer.DataObserverAdapter;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.CommentItem;

import java.util.HashMap;

import org.json.JSONException;

public class ArtistController extends BaseController {

    public ArtistController(Context context, String artistId) {
        super(context, artistId);
    }

    public ArtistController(Context context, String artistId, boolean useUserCache) {
        super(context, artistId, useUserCache);
    }

    public void requestProfile(int token) {
        // The profile URL is marked observable under the ARTIST kind; the count request below is
        // not.
        startRequest(token, Url.withAppendedId(Artist.PROFILE_URL, getId()).setObservable(true,
                Enums.Observable.ARTIST));
    }

    public void requestArtistCountInfo(int token) {
        // COUNT_URL comes from the model-side Artist class, named in full because the imported
        // Artist is the request-side one.
        startRequest(token, Url.withAppendedId(com.sec.penup.model.content.artist.Artist.COUNT_URL, getId()));
    }

    public void requestProfileWithoutAccessToken(int token) {
        // The same observable profile URL as requestProfile, sent through the base's request path
        // that adds no access token.
        startRequestWithoutAccessToken(token, Url.withAppendedId(Artist.PROFILE_URL, getId()).setObservable(true,
                Enums.Observable.ARTIST));
    }

    public ArtistItem getProfile(Response response) throws JSONException {
        return new ArtistItem(response.getResult());
    }

    /**
     * Instance shortcuts for the static factories below, filled in with this controller's context
     * and artist id.
     */
    public ArtworkListController createPostController(int limit) {
        return createPostController(getContext(), getId(), limit);
    }

    public CollectionListController createCollectionListController(int limit) {
        return createCollectionListController(getContext(), getId(), limit);
    }

    public CollectionListController createCollectionListController(int limit, boolean useUserCache) {
        return createCollectionListController(getContext(), getId(), limit, useUserCache);
    }

    public static ArtworkListController createPostController(Context context, String id, int limit) {
        Url url = Url.withAppendedId(Artist.POST_URL, id);
        return new ArtworkListController(context, id, Url.appendParameters(url, new Url.Parameter("limit", limit)),
                "artworkList");
    }

    public static ArtworkListController createFeedController(Context context, Url url, String id) {
        // Feed variants: the caller supplies the feed URL and the artist id is appended to it.
        // limit becomes a query parameter, while scope goes to ArtworkListController as a separate
        // parameter rather than into the URL.
        return new ArtworkListController(context, id, Url.withAppendedId(url, id), "artworkList");
    }

    public static ArtworkListController createFeedController(Context context, Url url, String id, int limit) {
        return new ArtworkListController(context, id, Url.appendParameters(
                Url.withAppendedId(url, id), new Url.Parameter("limit", limit)), "artworkList");
    }

    public static ArtworkListController createFeedController(Context context, Url url, String id, String scope) {
        return new ArtworkListController(context, id, Url.withAppendedId(url, id), new Url.Parameter("scope",
                scope), "artworkList");
    }

    public static ArtworkListController createFeedController(Context context, Url url, String id, String scope, int limit) {
        return new ArtworkListController(context, id, Url.appendParameters(Url.withAppendedId(url, id), new Url.Parameter(
                "limit", limit)), new Url.Parameter("scope", scope), "artworkList");
    }

    public static FollowingListController createFollowingListController(Context context, String id) {
        return new FollowingListController(context, Url.withAppendedId(Artist.FOLLOWING_URL, id), "followingList");
    }

    public static ArtistListController createFollowerListController(Context context, String id) {
        return new ArtistListController(context, Url.withAppendedId(Artist.FOLLOWER_URL, id), "artistList");
    }

    public static ArtworkListController createFavoriteListController(Context context, String id) {
        return new ArtworkListController(context, id, Url.withAppendedId(Artist.FAVORITE_ARTWORK_URL, id),
                "artworkList");
    }

    public static ArtworkListController createFavoriteListController(Context context, String id, int limit) {
        return new ArtworkListController(context, id, Url
                .appendParameters(Url.withAppendedId(Artist.FAVORITE_ARTWORK_URL, id), new Url.Parameter(
                        "limit", limit)), "artworkList");
    }

    public static ColoringPageListController createFavoriteColoringListController(Context context, String id, int limit) {
        return new ColoringPageListController(context, Url
                .appendParameters(Url.withAppendedId(Artist.FAVORITED_COLORING, id), new Url.Parameter(
                        "limit", limit)), "pageList");
    }

    public static CollectionListController createCollectionListController(Context context, String id, int limit) {
        Url url = Url.withAppendedId(Artist.COLLECTION_URL, id);
        return new CollectionListController(context, Url.appendParameters(url, new Url.Parameter("limit", limit)),
                "storyList");
    }

    public static CollectionListController createCollectionListController(Context context, String id, int limit,
            boolean useUserCache) {
        Url url = Url.withAppendedId(Artist.COLLECTION_URL, id);
        return new CollectionListController(context, Url.appendParameters(url, new Url.Parameter("limit", limit)),
                "storyList", useUserCache);
    }

    public static ArtworkSimpleListController createThumbnailListController(Context context, String id, int limit) {
        Url url = Url.withAppendedId(Artist.POST_URL, id);
        // A limit of 0 or less leaves the limit out of the URL; for example, limit 20 appends
        // limit=20.
        if (limit > 0) {
            url = Url.appendParameters(url, new Url.Parameter("limit", limit));
        }
        return new ArtworkSimpleListController(context, url, "artworkList");
    }

    public static ArtistListController createPopularListController(Context context, String type, boolean isRecommended) {
        ArtistListController ctr = new ArtistListController(context, Url.appendParameters(
                (isRecommended) ? Artist.POPULAR_RECOMMEND_URL : Artist.POPULAR_URL, new Url.Parameter("type", type)),
                "artistList");
        // Each popular-artist factory turns refresh off on the new controller before returning it.
        // isRecommended chooses the recommended URL over the plain popular one, and type is sent
        // in every case.
        ctr.setIsRefresh(false);
        return ctr;
    }

    public static ArtistListController createPopularListController(Context context, String type, int limit,
            boolean isRecommended) {
        ArtistListController ctr = new ArtistListController(context, Url.appendParameters(
                (isRecommended) ? Artist.POPULAR_RECOMMEND_URL : Artist.POPULAR_URL, new Url.Parameter("type", type),
                new Url.Parameter("limit", limit)), "artistList");
        ctr.setIsRefresh(false);
        return ctr;
    }

    public static PopularArtistListController createPopularListController(Context context, String type, int limit,
            int artworkLimit, boolean isRecommended) {
        // This variant also asks for each artist's artworks with includeArtwork=Y, capped at
        // artworkLimit, and so returns a PopularArtistListController.
        PopularArtistListController ctr = new PopularArtistListController(context, Url.appendParameters(
                (isRecommended) ? Artist.POPULAR_RECOMMEND_URL : Artist.POPULAR_URL, new Url.Parameter("type", type),
                new Url.Parameter("limit", limit), new Url.Parameter("includeArtwork", "Y"), new Url.Parameter("artworkLimit", artworkLimit)),
                "artistList");
        ctr.setIsRefresh(false);
        return ctr;
    }

    public static ArtistListController createPopularListController(Context context, String type, boolean isRecommended,
            boolean useUserCache) {
        ArtistListController ctr = new ArtistListController(context, Url.appendParameters(
                (isRecommended) ? Artist.POPULAR_RECOMMEND_URL : Artist.POPULAR_URL, new Url.Parameter("type", type)),
                "artistList", useUserCache);
        ctr.setIsRefresh(false);
        return ctr;

    }
    public static ArtistListController createPopularListController(Context context, String type, int limit,
            boolean isRecommended, boolean useUserCache) {
        ArtistListController ctr = new ArtistListController(context, Url.appendParameters(
                (isRecommended) ? Artist.POPULAR_RECOMMEND_URL : Artist.POPULAR_URL, new Url.Parameter("type", type),
                new Url.Parameter("limit", limit)), "artistList", useUserCache);
        ctr.setIsRefresh(false);
        return ctr;
    }

    public void addComment(int token, final String comment, final HashMap<String, String> mention) {
        startInsert(token, Url.withAppendedId(Fanbook.ADD_URL, getId()), new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                // createMention merges the comment text and the mention map, and the result is
                // sent as the JSON body field comment.
                return new JsonValues().put("comment", TextUtils.createMention(comment, mention));
            }
        });
    }

    public void editComment(int token, CommentItem data, final String comment, final HashMap<String, String> mention) {
        // An edit addresses the comment's activity id, not the artist id.
        startUpdate(token, Url.withAppendedId(Fanbook.EDIT_URL, data.getActivityId()), new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() throws JSONException {
                return new JsonValues().put("comment", TextUtils.createMention(comment, mention));
            }
        });
    }

    public CommentListController createCommentListController() {
        // Limit 0 adds no limit parameter, because of the check in the overload below.
        return createCommentListController(0);
    }

    public CommentListController createCommentListController(int limit) {
        Url url = Url.withAppendedId(Fanbook.LIST_URL, getId());
        if (limit > 0) {
            url = Url.appendParameters(url, new Url.Parameter("limit", limit));
        }
        return new CommentListController(getContext(), url, "activityList");
    }

    /**
     * The fanbook list from recentId on (the whole list without one).
     */
    public CommentListController createActivityListController(String recentId) {
        Url url = Url.withAppendedId(Fanbook.LIST_URL, getId());
        if (recentId != null) {
            url = Url.appendParameters(url, new Url.Parameter("recentActivityId", recentId));
        }
        return new CommentListController(getContext(), url, "activityList");
    }

    public static ArtistItem parseArtistResponse(ApiResponse response) throws JSONException {
        // Unlike getProfile, this reads the result field of an ApiResponse.
        return new ArtistItem(response.result);
    }

    public static ArtistListController getListBlocked(Context context, String artistId) {
        return new ArtistListController(context, Url.withAppendedId(Artist.BLOCK_URL, artistId), "artistList");
    }

    public void block(int token, String artistId) {
        // Block and unblock share BLOCK_URL with the target artistId appended: an insert with no
        // body blocks and a delete unblocks. Both use the given id, not this controller's own id.
        startInsert(token, Url.withAppendedId(Artist.BLOCK_URL, artistId), null);
    }

    public void unblock(int token, String artistId) {
        startDelete(token, Url.withAppendedId(Artist.BLOCK_URL, artistId));
    }

}
