/*
 * Builds server URLs for one BelteVan page, identified by the id given to the constructor and read
 * back through getId. It passes them to the inherited startRequest, startInsert, startUpdate and
 * startDelete calls along with the caller's request id. Static factories build list controllers
 * for page lists, book pages and page artworks, and they need no instance. Comment inserts and
 * updates supply their body lazily through a RequestBodyProvider, which builds a multipart form
 * with a JSON part holding a "comment" field. parseBelteVanPage turns a detail response into a
 * BelteVanPageItem.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.net.Uri;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.IActivity;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.model.content.artwork.Comment;
import com.sec.penup.model.content.beltevan.BelteVan;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import requestbody.JsonBody;
import requestbody.MultipartBody;
import requestbody.RequestBody;
import requestbody.RequestBodyProvider;

public class BelteVanPageController extends BaseController {

    public BelteVanPageController(Context context, String id) {
        super(context, id);
    }

    public BelteVanPageController(Context context, String id, boolean isClickable) {
        super(context, id, isClickable);
    }

    /**
     * Requests the plain detail URL for this controller's page id, with no query parameters,
     * unlike the observable variant below.
     */
    public void requestDetail(int requestUniqueId) {
        Url url = Url.withAppendedId(BelteVan.PAGE_DETAIL_URL, getId());
        startRequest(requestUniqueId, url);
    }

    /**
     * Same detail URL with view=N. The URL is also marked observable under BELTEVAN;
     * setObservable's return value is kept, not the original.
     */
    public void requestObservableDetail(int requestUniqueId) {
        Url url = Url.withAppendedId(BelteVan.PAGE_DETAIL_URL, getId());
        url = Url.appendParameters(url, new Url.Parameter("view", "N"));
        url = url.setObservable(true, Enums.Observable.BELTEVAN);
        startRequest(requestUniqueId, url);
    }

    /**
     * Uses the same appended-id pattern as the detail request, but against the drawing-start URL.
     */
    public void requestDrawingStart(int requestUniqueId) {
        Url url = Url.withAppendedId(BelteVan.PAGE_DRAWING_START_URL, getId());
        startRequest(requestUniqueId, url);
    }

    /**
     * Wraps any ready-made URL unchanged and passes the same "pageList" name and true flag as the
     * other page-list factories below.
     */
    public static BelteVanPageListController createPageListByUrl(Context context, Url url) {
        return new BelteVanPageListController(context, url, "pageList", true);
    }

    /**
     * The id appended here is the book id argument, not this controller's page id.
     */
    public static BelteVanPageListController createBookPageListController(Context context, String bookId) {
        Url url = Url.withAppendedId(BelteVan.PAGE_BOOK_DETAIL_URL, bookId);
        return new BelteVanPageListController(context, url, "pageList", true);
    }

    public static BelteVanPageListController createNewestPageListController(Context context) {
        Url url = Url.appendParameters(BelteVan.PAGE_LIST_URL, new Url.Parameter("type", "newest"));
        return new BelteVanPageListController(context, url, "pageList", true);
    }

    public static BelteVanPageListController createPopularPageListController(Context context) {
        Url url = Url.appendParameters(BelteVan.PAGE_LIST_URL, new Url.Parameter("type", "popular"));
        return new BelteVanPageListController(context, url, "pageList", true);
    }

    /**
     * The artworkType argument becomes the "type" query value, and the list controller gets a null
     * id.
     */
    public static ArtworkListController createPageArtworkListController(Context context,
            String artworkType, String pageId) {
        Url url = Url.withAppendedId(BelteVan.PAGE_ARTWORK_URL, pageId);
        url = Url.appendParameters(url, new Url.Parameter("type", artworkType));
        return new ArtworkListController(context, null, url, "artworkList");
    }

    /**
     * A limit of 0 means no "limit" parameter, so the server's default size applies.
     */
    public CommentListController getCommentListController() {
        return createCommentListController(0);
    }

    /**
     * The limit is appended only when positive: createCommentListController(5) adds limit=5, while
     * 0 or a negative value leaves the URL bare.
     */
    public final CommentListController createCommentListController(int limit) {
        Url url = Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, getId());
        if (limit > 0) {
            url = Url.appendParameters(url, new Url.Parameter("limit", limit));
        }

        // The anonymous subclass marks every parsed comment as COMMENT_ON_BELTEVAN_PAGE.
        return new CommentListController(getContext(), url, "commentList") {
            @Override
            public CommentItem getItem(JSONObject jsonObject) {
                try {
                    // The anonymous CommentItem keeps the normal JSON parsing and changes only the
                    // reported activity type.
                    return new CommentItem(jsonObject) {
                        @Override
                        public IActivity.Type getActivityType() {
                            return IActivity.Type.COMMENT_ON_BELTEVAN_PAGE;
                        }
                    };
                } catch (Throwable e) {
                    // rethrowUnchecked never returns normally, because it throws e itself with its
                    // own type. The throw keyword is there only so this branch ends with no value
                    // to return.
                    throw rethrowUnchecked(e);
                }
            }

            // Passes a parse error on to the caller without declaring it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // T is erased at run time, so the cast does no check and the original exception
                // object is thrown unchanged.
                throw (T) thrown;
            }
        };
    }

    /**
     * Points at the favorite URL of this page, read under the "artistList" array name.
     */
    public FavoriteListController getArtistListController() {
        Url getVisitorsUrl = Url.withAppendedId(BelteVan.PAGE_FAVORITE_URL, getId());
        return new FavoriteListController(getContext(), getVisitorsUrl, "artistList");
    }

    /**
     * The body is built only when the provider's toRequestValueForm is called, from the captured
     * final text and mention map.
     */
    public void insertComment(int requestUniqueId, final String commentText, final HashMap<String, String> mentionNames) {
        startInsert(requestUniqueId, Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, getId()),
                new RequestBodyProvider() {
                    @Override
                    public RequestBody toRequestValueForm() throws JSONException {
                        return createCommentRequestValue(commentText, mentionNames);
                    }
                });

        // Called once per call of this method, right after startInsert returns.
        AppRatingUtil.broadcastRateAppIfNeeded(AppRatingUtil.ActionType.COMMENTS);
    }

    /**
     * The drawing goes to the same comment URL as a text comment. Only the body differs.
     */
    public void insertDrawingComment(int requestUniqueId, final Uri file) {
        startInsert(requestUniqueId, Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, getId()),
                new RequestBodyProvider() {
                    @Override
                    public RequestBody toRequestValueForm() throws JSONException {
                        return createDrawingRequestValue(file);
                    }
                });

        AppRatingUtil.broadcastRateAppIfNeeded(AppRatingUtil.ActionType.COMMENTS);
    }

    /**
     * Only item.getId() is used from item, and this controller's page id plays no part in the URL.
     */
    public void updateComment(int requestUniqueId, CommentItem item,
            final String commentText, final HashMap<String, String> mentionNames) {
        // Comment.EDIT_URL is shared, so type=beltevan marks this as a live drawing comment.
        Url url = Url.appendParameters(Url.withAppendedId(Comment.EDIT_URL, item.getId()),
                new Url.Parameter("type", "beltevan"));
        startUpdate(requestUniqueId, url,
                new RequestBodyProvider() {
            @Override
            public RequestBody toRequestValueForm() throws JSONException {
                // Builds the same multipart-plus-JSON body that createCommentRequestValue returns.
                MultipartBody requestValueBuilder = new MultipartBody();
                JsonBody json = new JsonBody();
                json.json.put("comment", TextUtils.createMention(commentText, mentionNames));
                requestValueBuilder.putJson(json);
                return requestValueBuilder;
            }
        });
    }

    public void addFavorite(int requestUniqueId) {
        // A null provider means the favorite insert is sent with no body built here.
        startInsert(requestUniqueId, Url.withAppendedId(BelteVan.PAGE_FAVORITE_URL, getId()), null);

        AppRatingUtil.broadcastRateAppIfNeeded(AppRatingUtil.ActionType.FAVORITES);
    }

    public void deleteFavorite(int requestUniqueId) {
        Url url = Url.withAppendedId(BelteVan.PAGE_FAVORITE_URL, getId());
        // Deletes through the same favorite URL that addFavorite inserts to.
        startDelete(requestUniqueId, url);
    }

    /**
     * Returns null when response or its result is null. A JSONException from the BelteVanPageItem
     * constructor reaches the caller.
     */
    public BelteVanPageItem parseBelteVanPage(Response response) throws JSONException {
        BelteVanPageItem pageItem = null;

        if (response != null && response.getResult() != null) {
            JSONObject jsonObject = response.getResult();
            pageItem = new BelteVanPageItem(jsonObject);
        }

        return pageItem;
    }

    /**
     * A null file yields an empty multipart form with neither a file part nor a JSON part.
     */
    private RequestBody createDrawingRequestValue(final Uri file) throws JSONException {
        MultipartBody form = new MultipartBody();
        if (file != null) {
            form.putFile(file, "drawing");
            JsonBody json = new JsonBody();
            // The comment text is a fixed localized string resource, not user input.
            json.json.put("comment",
                    getContext().getString(R.string.drawing_comment_guide_for_unsupported_version));
            form.putJson(json);
        }

        return form;
    }

    /**
     * Static and public, so it needs no controller instance. The text and mention map both go
     * through TextUtils.createMention before being stored.
     */
    public static RequestBody createCommentRequestValue(final String commentText,
            final HashMap<String, String> mentionNames) throws JSONException {
        MultipartBody requestValueBuilder = new MultipartBody();
        JsonBody json = new JsonBody();
        json.json.put("comment", TextUtils.createMention(commentText, mentionNames));
        requestValueBuilder.putJson(json);
        return requestValueBuilder;
    }
}
