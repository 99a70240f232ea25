/*
 * Issues server requests for one collection, identified by this controller's id: fetching its
 * details, renaming it, deleting it, adding artworks and reordering them. Each call that changes
 * data passes a URL built from the id, together with a lambda that builds the JSON body rather
 * than the body itself. Static factories build artwork-list controllers for any collection id. The
 * instance variants reuse this controller's context and id.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.content.artwork.Collection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionController extends BaseController {

    public CollectionController(Context context, String id) {
        super(context, id);
    }

    /**
     * A negative limit appends limit=0 to the URL. Zero or a positive limit adds no limit
     * parameter, so createArtworkList(ctx, id, 20) requests the plain artwork URL.
     */
    public static ArtworkListController createArtworkList(Context context, String id, int limit) {
        Url url = Url.withAppendedId(Collection.ARTWORK_URL, id);
        if (limit < 0) {
            url = Url.appendParameters(url, new Url.Parameter("limit", 0));
        }
        return new ArtworkListController(context, id, url, "artworkList");
    }

    /**
     * Follows the same limit rule as createArtworkList, and passes cacheResponse through to the
     * list controller.
     */
    public static ArtworkListController createArtworkListWithFlag(Context context, String id, int limit,
            boolean cacheResponse) {
        Url url = Url.withAppendedId(Collection.ARTWORK_URL, id);
        if (limit < 0) {
            url = Url.appendParameters(url, new Url.Parameter("limit", 0));
        }
        return new ArtworkListController(context, id, url, "artworkList", cacheResponse);
    }

    /**
     * The sign test is reversed here. A positive limit such as 10 is appended as limit=10, while
     * zero or a negative value sends no limit at all.
     */
    public static LimitedArtworkListController createLimitedArtworkList(Context context, String id, int limit) {
        Url url = Url.withAppendedId(Collection.ARTWORK_URL, id);
        if (limit > 0) {
            url = Url.appendParameters(url, new Url.Parameter("limit", limit));
        }
        return new LimitedArtworkListController(context, url, "artworkList");
    }

    private static RequestData.RequestParams buildStoryNameBody(String storyName) throws JSONException {
        RequestData.JsonParamsBuilder builder = new RequestData.JsonParamsBuilder();

        return builder.put("storyName", storyName);
    }

    /**
     * Produces {"artworkList":[{"artworkId":...},...]} in list order. An empty list throws
     * JSONException before any builder is created.
     */
    private static RequestData.RequestParams buildArtworkListBody(ArrayList<ArtworkItem> list) throws JSONException {
        if (list.size() > 0) {
            JSONArray artworkList = new JSONArray();
            JSONObject artwork;
            for (ArtworkItem item : list) {
                artwork = new JSONObject();
                artwork.put("artworkId", item.getId());
                artworkList.put(artwork);
            }

            RequestData.JsonParamsBuilder builder = new RequestData.JsonParamsBuilder();

            return builder.put("artworkList", artworkList);
        } else {
            throw new JSONException("empty list");
        }
    }

    private RequestData.RequestParams buildArtworkOrderBody(ArrayList<ArtworkItem> list) throws JSONException {
        if (list.size() > 0) {
            JSONArray artworkList = new JSONArray();
            JSONObject artwork;
            for (ArtworkItem item : list) {
                artwork = new JSONObject();
                // Every entry repeats this collection's id as storyId.
                artwork.put("storyId", getId());
                artwork.put("artworkId", item.getId());
                // indexOf returns the position of the first element equal to item, so distinct
                // items A, B and C get orders 0, 1 and 2.
                artwork.put("artworkOrder", list.indexOf(item));
                artworkList.put(artwork);
            }

            RequestData.JsonParamsBuilder builder = new RequestData.JsonParamsBuilder();

            return builder.put("artworkList", artworkList);
        } else {
            throw new JSONException("empty list");
        }
    }

    public ArtworkListController createOwnArtworkList(int limit) {
        return CollectionController.createArtworkList(getContext(), getId(), limit);
    }

    public ArtworkListController createOwnArtworkListWithFlag(int limit, boolean cacheResponse) {
        return CollectionController.createArtworkListWithFlag(getContext(), getId(), limit, cacheResponse);
    }

    public void deleteCollection(int token) {
        startDelete(token, Url.withAppendedId(Collection.DETAIL_URL, getId()));
    }

    /**
     * storyName is captured by the lambda, and the {"storyName": ...} body is built from it only
     * when the supplier runs.
     */
    public void updateStoryName(int token, final String storyName) {
        startUpdate(token, Url.withAppendedId(Collection.DETAIL_URL, getId()), () -> buildStoryNameBody(storyName));
    }

    /**
     * Posts to the move URL rather than the detail URL. The list must be non-empty, or the body
     * builder throws.
     */
    public void insertArtworks(int token, final ArrayList<ArtworkItem> list) {
        startInsert(token, Url.withAppendedId(Collection.ARTWORK_LIST_MOVE_URL, getId()),
                () -> buildArtworkListBody(list));
    }

    public void reorderArtworks(int token, final ArrayList<ArtworkItem> list) {
        startUpdate(token, Url.withAppendedId(Collection.ARTWORK_REORDER_URL, getId()),
                () -> buildArtworkOrderBody(list));
    }

    public void requestDetail(int token) {
        startRequest(token, Url.withAppendedId(Collection.DETAIL_URL, getId()));
    }

    @Override
    public void setId(String id) {
        super.setId(id);
    }
}
