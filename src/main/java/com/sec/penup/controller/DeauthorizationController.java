/*
 * Lists the client applications the user has approved and revokes one approval at a time. The list
 * is read page by page from the "clientList" array at Approved.ALL_URL, and getItem turns each
 * element into an IClient. deleteApproval appends the client id to the delete URL and sends it
 * with the caller's token and requester.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.setting.Approved;
import com.sec.penup.model.IClient;

import org.json.JSONException;
import org.json.JSONObject;

public class DeauthorizationController extends PagingListController {

    public DeauthorizationController(Context context, boolean isCaching) {
        super(context, Approved.ALL_URL, "clientList", isCaching);
    }

    public void deleteApproval(int token, Object requestBy, String clientId) {
        startDelete(token, requestBy, Url.withAppendedId(Approved.CLIENT_DELTE_URL, clientId));
    }

    @Override
    public IClient getItem(JSONObject item) throws JSONException {
        return new IClient(item);
    }

}
