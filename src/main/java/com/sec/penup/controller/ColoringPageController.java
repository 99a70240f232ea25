/*
 * Builds and sends server requests for one coloring page, identified by getId(): loading its
 * detail, posting comments to it and editing those comments. Static factories build separate
 * controllers for the newest page list and for the artwork list of a given page. The two
 * comment-posting callbacks share the page comment URL and both pass
 * AppRatingUtil.ActionType.COMMENTS to SharedUtils.U0 after starting the insert.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.content.artwork.Comment;
import com.sec.penup.model.content.coloring.Coloring;

import androidx.databinding.SharedUtils;

import java.util.HashMap;

public final class ColoringPageController extends RequestController implements CommentListener {
    public static final int DEFAULT_ID = 0;

    public ColoringPageController(Context context, String url, boolean createUrl) {
        super(context, url, createUrl);
    }

    public static ColoringPageListController createPageListController(Context context) {
        // Requests the page list with type=newest and tags the controller "pageList".
        return new ColoringPageListController(context, Url.appendParameters(Coloring.PAGE_LIST_URL,
                new Url.Parameter("type", "newest")), "pageList", true);
    }

    public static ArtworkListController createArtworkListController(FragmentActivity activity, String type, String pageId) {
        // The page id goes into the path, and the query adds a fixed limit of 30 and the caller's
        // type.
        Url url = Url.appendParameters(Url.withAppendedId(Coloring.PAGE_ARTWORK_URL, pageId),
                new Url.Parameter("limit", 30),
                new Url.Parameter("type", type));
        return new ArtworkListController(activity, null, url, "artworkList");
    }

    @Override
    public final void onUriReceived(Uri uri) {
        // Insert request code 5 targets this page's comment URL, and the received uri is handed to
        // the insert callback.
        startInsert(5, Url.withAppendedId(Coloring.PAGE_COMMENT_URL, getId()),
                new callback.CommentInsertCallback(19, this, uri));
        SharedUtils.U0(AppRatingUtil.ActionType.COMMENTS);
    }

    @Override
    public final void onResultLoaded(String content, HashMap taggedArtist) {
        // Text comments use insert code 4, distinct from the code 5 used for uri posts, so their
        // results can be told apart.
        startInsert(4, Url.withAppendedId(Coloring.PAGE_COMMENT_URL, getId()),
                new CommentRequest(content, taggedArtist, 5));
        SharedUtils.U0(AppRatingUtil.ActionType.COMMENTS);
    }

    @Override
    public final void onCommentAction(CommentItem item, String content, HashMap taggedArtist) {
        // Edits are addressed by the comment's own id under the comment edit URL, not by the page
        // id.
        startUpdate(3, Url.withAppendedId(Comment.EDIT_URL, item.getId()),
                new CommentRequest(content, taggedArtist, 4));
    }

    public final void loadDetail(int requestType) {
        // The caller's requestType is the request code, view=N is always added, and the request is
        // marked observable under COLORINGPAGE.
        startRequest(requestType, Url.appendParameters(Url.withAppendedId(Coloring.PAGE_DETAIL_URL, getId()),
                new Url.Parameter("view", "N")
        ).setObservable(true, Enums.Observable.COLORINGPAGE)
        );
    }
}
