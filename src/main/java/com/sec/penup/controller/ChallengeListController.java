/*
 * Paging list controller whose getItem builds a ChallengeItem from each element of the named
 * server list, using the base class's three-argument constructor.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ChallengeItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeListController extends PagingListController {

    public ChallengeListController(Context context, Url baseUrl, String listName) {
        super(context, baseUrl, listName);
    }

    @Override
    public ChallengeItem getItem(JSONObject item) throws JSONException {
        return new ChallengeItem(item);
    }
}
