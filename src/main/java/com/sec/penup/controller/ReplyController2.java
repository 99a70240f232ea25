/*
 * Paged list controller that turns each JSON object into a ReplyItem and passes its boolean to the
 * parent as the caching flag.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ReplyItem;

import org.json.JSONObject;

public final class ReplyController2 extends PagedListController {
    public ReplyController2(Context context, Url url, String arrayName, boolean z) {
        super(context, url, arrayName, z);
    }

    @Override
    public final Parcelable getItem(JSONObject obj) {
        return obj != null ? new ReplyItem(obj) : null;
    }
}
