/*
 * Paging list controller that parses each JSON element of a page into an IClient; the url, array
 * name and refresh flag go unchanged to PagingListController.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.IClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClientController extends PagingListController {
    public ClientController(Context context, Url url, String arrayName, boolean hasRefresh) {
        super(context, url, arrayName, hasRefresh);
    }

    @Override
    public final Parcelable getItem(JSONObject json) throws JSONException {
        return new IClient(json);
    }
}
