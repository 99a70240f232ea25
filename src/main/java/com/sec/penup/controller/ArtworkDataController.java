/*
 * Issues artwork requests for the id held by RequestController: loading the detail, adding a
 * favorite, and posting or editing comments. It also holds static helpers that build a
 * popular-artwork list and parse a response into an ArtworkItem. As a CommentListener it gets
 * comment input through callbacks and turns each into an insert or update with its own request
 * code (5, 4 or 3), so the listener can tell them apart. Inserts and updates pass the login check,
 * while loadDetail does not.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.cache.ApiResponse;

import callback.CommentInsertCallback;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.model.content.artwork.Comment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArtworkDataController extends RequestController implements CommentListener {
    public static final int DEFAULT_TYPE = 0;

    public ArtworkDataController(Context context, String id, boolean z) {
        super(context, id, z);
    }

    public static ArtworkListController createPopularList(FragmentActivity fragmentActivity, String str) {
        // Each popular entry wraps its artwork under "artwork".
        ArtworkListController artworkController = new ArtworkListController(fragmentActivity, null, Url.appendParameters(Artwork.POPULAR_URL, new Url.Parameter("type", str)), "artworkList") {
            @Override
            public ArtworkItem getItem(JSONObject json) throws JSONException {
                return new ArtworkItem(json.getJSONObject("artwork"));
            }
        };
        artworkController.setIsRefresh(false);
        return artworkController;
    }

    /**
     * Returns null when the response or its result is null, and otherwise wraps the result object.
     */
    public static ArtworkItem parseArtwork(ApiResponse apiResponse) throws JSONException {
        ArtworkItem artworkItem = null;
        if (!(apiResponse == null || apiResponse.result == null)) {
            artworkItem = new ArtworkItem(apiResponse.result);
        }
        return artworkItem;
    }

    /**
     * Sends an insert with code 1 and no body to the favorite url for this id, then records the
     * favorite action. The record call runs even when checkLogin stops the insert.
     */
    public final void addFavorite() {
        Url withAppendedId = Url.withAppendedId(Artwork.FAVORITE_URL, getId());
        startInsert(1, withAppendedId, null);
        androidx.databinding.SharedUtils.U0(AppRatingUtil.ActionType.FAVORITES);
    }

    public final void loadDetail(int i) {
        startRequest(i, Url.appendParameters(Url.withAppendedId(Artwork.DETAIL_URL, getId()), new Url.Parameter("view", "N")).setObservable(true, Enums.Observable.ARTWORK));
    }

    /**
     * Posts a comment for the received uri under code 5, and the callback gets both this
     * controller and the uri.
     */
    @Override
    public final void onUriReceived(Uri uri) {
        startInsert(5, Url.withAppendedId(Artwork.COMMENT_URL, getId()), new CommentInsertCallback(17, this, uri));
        androidx.databinding.SharedUtils.U0(AppRatingUtil.ActionType.COMMENTS);
    }

    /**
     * A comment built from text and a map goes in as an insert with code 4. The comment action is
     * recorded whether or not the insert was sent.
     */
    @Override
    public final void onResultLoaded(String str, HashMap hashMap) {
        startInsert(4, Url.withAppendedId(Artwork.COMMENT_URL, getId()), new CommentRequest(str, hashMap, 2));
        androidx.databinding.SharedUtils.U0(AppRatingUtil.ActionType.COMMENTS);
    }

    /**
     * Edits an existing comment, so the url carries the comment's own id rather than the artwork
     * id, and the request is an update with code 3.
     */
    @Override
    public final void onCommentAction(CommentItem commentItem, String str, HashMap hashMap) {
        startUpdate(3, Url.withAppendedId(Comment.EDIT_URL, commentItem.getId()), new CommentRequest(str, hashMap, 3));
    }
}
