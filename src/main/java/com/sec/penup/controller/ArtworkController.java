/*
 * Builds and sends server requests about one artwork, whose id comes from the base controller's
 * getId(): commenting, favoriting, reporting, deleting and loading its detail. Write calls go
 * through startInsert, startUpdate or startDelete with an anonymous RequestBodyProvider whose
 * create() delegates to one of the create*Params builders, so each body is built when create() is
 * called rather than when the public method runs. Static factories and getters hand back list
 * controllers for its comments, for artists who favorited or reposted it, and for explore, popular
 * or arbitrary artwork lists. Outcomes reach whatever listener has been set on the base
 * controller.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.net.Uri;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.model.content.artwork.Comment;

import params.JsonObjectBuilder;
import params.RequestValue;
import params.RequestValueBuilder;
import requestbody.RequestBodyProvider;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtworkController extends BaseController {

    public ArtworkController(Context context, String id) {
        super(context, id);
    }

    public ArtworkController(Context context, String id, boolean useDiskCache) {
        super(context, id, useDiskCache);
    }

    /**
     * Posts the comment body to this artwork's comment URL, the same URL getCommentList later
     * reads from.
     */
    public void addComment(int requestType, final String comment, final HashMap mentionList) {
        startInsert(requestType, Url.withAppendedId(Artwork.COMMENT_URL, getId()), new RequestBodyProvider() {
            @Override
            public RequestValue create() throws JSONException {
                return createCommentParams(comment, mentionList);
            }
        });

        // Runs as soon as the insert has been handed off, before any response and whether or not
        // checkLogin let the request go out, since startInsert returns nothing to check.
        AppRatingUtil.broadcastRateAppIfNeeded(AppRatingUtil.ActionType.COMMENTS);
    }

    /**
     * Uses the same comment URL as addComment, but the body comes from createDrawingParams, which
     * reads a string resource through getContext() only when create() is called.
     */
    public void addDrawingComment(int requestType, final Uri drawingUri) {
        startInsert(requestType, Url.withAppendedId(Artwork.COMMENT_URL, getId()), new RequestBodyProvider() {
            @Override
            public RequestValue create() throws JSONException {
                return createDrawingParams(drawingUri);
            }
        });

        AppRatingUtil.broadcastRateAppIfNeeded(AppRatingUtil.ActionType.COMMENTS);
    }

    /**
     * Favoriting sends no body, only a null provider, to the favorite URL; unfavorite removes it
     * with a delete to that same URL.
     */
    public void addFavorite(int requestType) {
        startInsert(requestType, Url.withAppendedId(Artwork.FAVORITE_URL, getId()), null);
        AppRatingUtil.broadcastRateAppIfNeeded(AppRatingUtil.ActionType.FAVORITES);
    }

    /**
     * Runs the text through TextHelper.replaceMentionNames with mentionList before storing it
     * under "comment"; createEditCommentParams builds an identical body for edits.
     */
    public static RequestValue createCommentParams(String comment, HashMap mentionList) throws JSONException {
        return new JsonObjectBuilder().putString("comment", TextHelper.replaceMentionNames(comment, mentionList));
    }

    /**
     * With a null Uri the builder stays empty and the comment request carries no parts; otherwise
     * it holds the drawing under "drawing" plus a "json" part whose comment is the app's
     * drawing_comment_guide_for_unsupported_version string.
     */
    private RequestValue createDrawingParams(Uri drawingUri) throws JSONException {
        RequestValueBuilder requestValueBuilder = new RequestValueBuilder();
        if (drawingUri != null) {
            requestValueBuilder.putUri("drawing", drawingUri);
            requestValueBuilder.putJson("json", new JsonObjectBuilder().putString("comment", getContext().getString(R.string.drawing_comment_guide_for_unsupported_version)));
        }
        return requestValueBuilder;
    }

    public static RequestValue createEditCommentParams(String comment, HashMap mentionList) throws JSONException {
        return new JsonObjectBuilder().putString("comment", TextHelper.replaceMentionNames(comment, mentionList));
    }

    public static RequestValue createReasonParams(int reason) throws JSONException {
        return new JsonObjectBuilder().putInt("reason", reason);
    }

    /**
     * The argument order differs from reportArtworkWithDetails's parameters: webTitle goes under
     * "holderName", describeArtwork under "description" and webAddress under "webAddress", each
     * beside the int "reason".
     */
    public static RequestValue createReportParams(int reason, String webTitle, String describeArtwork, String webAddress) throws JSONException {
        return new JsonObjectBuilder()
                .putInt("reason", reason)
                .putString("holderName", webTitle)
                .putString("description", describeArtwork)
                .putString("webAddress", webAddress);
    }

    public void deleteArtwork(int requestType) {
        startDelete(requestType, Url.withAppendedId(Artwork.DETAIL_URL, getId()));
    }

    /**
     * Joins the ids into one "ids" parameter with a comma after every id, the last included: items
     * a1 and b2 give "a1,b2,", and an empty list gives an empty string that is still sent as a
     * delete.
     */
    public void deleteArtworks(int requestType, ArrayList<ArtworkItem> artworkItems) {
        StringBuilder parameters = new StringBuilder();

        int size = artworkItems.size();

        for (int i = 0; i < size; ++i) {
            parameters.append(artworkItems.get(i).getId());
            parameters.append(',');
        }
        startDelete(requestType, Url.appendParameters(Artwork.DELETE_ARTWORK_LIST_URL, new Url.Parameter("ids", parameters.toString())));
    }

    /**
     * Targets the comment's own edit URL built from commentItem's id, not this controller's
     * artwork id; commentItem must be non-null because its id is read before the request starts.
     */
    public void editComment(int requestType, final CommentItem commentItem, final String comment, final HashMap mentionList) {
        startUpdate(requestType, Url.withAppendedId(Comment.EDIT_URL, commentItem.getId()), new RequestBodyProvider() {
            @Override
            public RequestValue create() throws JSONException {
                return createEditCommentParams(comment, mentionList);
            }
        });
    }

    /**
     * Returns null instead of an item when the response or its result is missing.
     */
    public ArtworkItem getArtworkFromResponse(Response response) throws JSONException {
        ArtworkItem artworkItem = null;
        if (response != null && response.getResult() != null) {
            artworkItem = new ArtworkItem(response.getResult());
        }

        return artworkItem;
    }

    /**
     * Both artist-list getters build their controller on this artwork's favorite or repost URL and
     * pass "artistList" along with it.
     */
    public ArtistListController getFavoriteArtistList() {
        return new ArtistListController(getContext(), Url.withAppendedId(Artwork.FAVORITE_URL, getId()), "artistList");
    }

    public RepostController getRepostArtistList() {
        return new RepostController(getContext(), Url.withAppendedId(Artwork.REPOST_URL, getId()), "artistList");
    }

    public CommentListController getCommentList() {
        return getCommentList(0);
    }

    /**
     * A limit of zero or below, as getCommentList() passes, adds no parameter; a limit of 5
     * appends limit=5 to the comment URL.
     */
    public CommentListController getCommentList(int limit) {
        Url url = Url.withAppendedId(Artwork.COMMENT_URL, getId());
        if (limit > 0) {
            url = Url.appendParameters(url, new Url.Parameter("limit", limit));
        }
        return new CommentListController(getContext(), url, "commentList");
    }

    public static ArtworkListController getExploreArtworkList(Context context) {
        return new ArtworkListController(context, null, Artwork.EXPLORE_URL, "artworkList");
    }

    public static ArtworkListController getArtworkList(Context context, Url url) {
        return new ArtworkListController(context, null, url, "artworkList", true);
    }

    /**
     * Popular entries are read by taking the nested "artwork" object, so getItem is overridden to
     * unwrap it before building the ArtworkItem; refresh is switched off on the returned
     * controller.
     */
    public static ArtworkListController getPopularArtworkList(Context context, String type) {
        Url url = Url.appendParameters(Artwork.POPULAR_URL, new Url.Parameter("type", type));
        ArtworkListController controller = new ArtworkListController(context, null, url, "artworkList") {
            @Override
            public ArtworkItem getItem(JSONObject json) throws JSONException {
                return new ArtworkItem(json.getJSONObject("artwork"));
            }
        };
        controller.setIsRefresh(false);
        return controller;
    }

    /**
     * The three detail loaders hit the same detail URL and differ only in query: none, viewedBy=R,
     * or view=N with the URL marked observable for ARTWORK. Loads go through startRequest, which
     * unlike the write methods does not call checkLogin.
     */
    public void loadDetail(int requestType) {
        startRequest(requestType, Url.withAppendedId(Artwork.DETAIL_URL, getId()));
    }

    public void loadDetailViewedBy(int requestType) {
        startRequest(requestType, Url.appendParameters(Url.withAppendedId(Artwork.DETAIL_URL, getId()), new Url.Parameter("viewedBy", "R")));
    }

    public void loadDetailWithObservable(int requestType) {
        startRequest(requestType, Url.appendParameters(Url.withAppendedId(Artwork.DETAIL_URL, getId()), new Url.Parameter("view", "N")).setObservable(true, Enums.Observable.ARTWORK));
    }

    /**
     * Both report methods post to the same flag URL; this one sends only the reason, while
     * reportArtworkWithDetails adds the holder name, description and web address.
     */
    public void reportArtwork(int requestType, final int reason) {
        startInsert(requestType, Url.withAppendedId(Artwork.FLAG_URL, getId()),
                new RequestBodyProvider() {
                    @Override
                    public RequestValue create() throws JSONException {
                        return createReasonParams(reason);
                    }
                });
    }

    public void reportArtworkWithDetails(int requestType, final int reason, final String webTitle, final String webAddress, final String describeArtwork) {
        startInsert(requestType, Url.withAppendedId(Artwork.FLAG_URL, getId()),
                new RequestBodyProvider() {
                    @Override
                    public RequestValue create() throws JSONException {
                        return createReportParams(reason, webTitle, describeArtwork, webAddress);
                    }
                });
    }

    public void unfavorite(int requestType) {
        startDelete(requestType, Url.withAppendedId(Artwork.FAVORITE_URL, getId()));
    }
}
