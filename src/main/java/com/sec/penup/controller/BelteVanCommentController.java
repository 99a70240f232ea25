/*
 * Comment list controller that creates every comment as BelteVanPageController$2$1, passing itself
 * and the raw JSON. getItem builds the same type directly instead of calling createComment, so
 * both of CommentListController's entry points produce it, and neither declares JSONException.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.CommentItem;

import org.json.JSONObject;

/**
 * Comment list whose items are all built as BelteVanPageController$2$1.
 */
public final class BelteVanCommentController extends CommentListController {
    public BelteVanCommentController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    @Override
    public final CommentItem createComment(JSONObject json) {
        return new BelteVanPageController$2$1(this, json);
    }

    @Override
    public final Parcelable getItem(JSONObject json) {
        return new BelteVanPageController$2$1(this, json);
    }
}
