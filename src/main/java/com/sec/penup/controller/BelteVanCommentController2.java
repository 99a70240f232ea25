/*
 * Sends comment and detail requests for the BelteVan page whose id this controller holds through
 * getId(). As a CommentListener, its callbacks are the entry points. A URI or a text comment is
 * inserted on the page's comment URL, and an edit goes to the comment edit URL tagged
 * type=beltevan. requestDetail loads the page itself. A static factory also builds a paging
 * controller for the newest pages.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.net.Uri;

import callback.CommentInsertCallback;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.content.artwork.Comment;
import com.sec.penup.model.content.beltevan.BelteVan;

import java.util.HashMap;

public final class BelteVanCommentController2 extends RequestController implements CommentListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * The list controller reads the "pageList" array of the page list URL with type=newest and
     * passes true as its checkThread flag.
     */
    public static BelteVanPageListController createNewestController(Context context) {
        Url belteVanPageListUrl = Url.appendParameters(BelteVan.PAGE_LIST_URL,
                new Url.Parameter("type", "newest"));

        return new BelteVanPageListController(context, belteVanPageListUrl, "pageList", true);
    }

    @Override
    public final void onUriReceived(Uri uri) {
        // The insert goes to the comment URL keyed by this controller's page id, and the received
        // URI is handed to CommentInsertCallback.
        Url belteVanCommentUrl = Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, getId());
        startInsert(5, belteVanCommentUrl, new CommentInsertCallback(20, this, uri));

        androidx.databinding.SharedUtils.U0(AppRatingUtil.ActionType.COMMENTS);
    }

    @Override
    public final void onResultLoaded(String content, HashMap extraMetadata) {
        // Uses the same page comment URL as onUriReceived, but runs under token 4 instead of 5,
        // with a CommentRequest that carries the text and extra metadata.
        Url belteVanCommentUrl = Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, getId());
        startInsert(4, belteVanCommentUrl, new CommentRequest(content, extraMetadata, 6));

        androidx.databinding.SharedUtils.U0(AppRatingUtil.ActionType.COMMENTS);
    }

    @Override
    public final void onCommentAction(CommentItem itemToModify, String content, HashMap extraMetadata) {
        // The edit URL is keyed by the edited comment's own id, not by the page id, so
        // itemToModify must not be null.
        Url commentEditUrl = Url.withAppendedId(Comment.EDIT_URL, itemToModify.getId());
        commentEditUrl = Url.appendParameters(commentEditUrl, new Url.Parameter("type", "beltevan"));

        startUpdate(3, commentEditUrl, new CommentRequest(content, extraMetadata, 4));
    }

    public final void requestDetail(int token) {
        Url belteVanInfoUrl = Url.withAppendedId(BelteVan.PAGE_DETAIL_URL, getId());
        // view=N is added first, and then the URL is marked observable under BELTEVAN before
        // the request starts.
        belteVanInfoUrl = Url.appendParameters(belteVanInfoUrl, new Url.Parameter("view", "N"))
                .setObservable(true, Enums.Observable.BELTEVAN);
        startRequest(token, belteVanInfoUrl);
    }

    public BelteVanCommentController2(Context context, String authority, boolean checkThread) {
        super(context, authority, checkThread);
    }
}
