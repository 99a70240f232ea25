/*
 * Comment list controller that builds both its generic list items and its comments from each JSON
 * object through ArtistController$1$1. Both paths therefore yield the same object type for the
 * same JSON.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.CommentItem;

import org.json.JSONObject;

public final class CommentListController2 extends CommentListController {
    @Override
    public final Parcelable getItem(JSONObject jSONObject) {
        return new ArtistController$1$1(this, jSONObject);
    }

    @Override
    public final CommentItem createComment(JSONObject jSONObject) {
        return new ArtistController$1$1(this, jSONObject);
    }

    public CommentListController2(Context context, Url url, String str) {
        super(context, url, str);
    }
}
