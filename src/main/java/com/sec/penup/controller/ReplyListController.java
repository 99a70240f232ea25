/*
 * Pages through replies, turning each JSON row into a ReplyItem. All requesting and merging comes
 * from PagingListController.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ReplyItem;

import org.json.JSONObject;

public final class ReplyListController extends PagingListController {

    public ReplyListController(Context context, Url url, String arrayName, boolean checkThread) {
        super(context, url, arrayName, checkThread);
    }

    @Override
    public final Parcelable getItem(final JSONObject object) {
        // A null row yields null, which the base class skips.
        if (object == null) {
            return null;
        }
        return new ReplyItem(object);
    }
}
