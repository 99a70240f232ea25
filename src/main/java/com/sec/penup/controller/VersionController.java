/*
 * Requests version information with token 0 and builds a VersionItem from the reply; getVersion is
 * static, so a listener can parse the Response without a controller instance, and gets null when
 * there is no result.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.controller.request.Response;
import com.sec.penup.model.content.version.Version;
import com.sec.penup.model.VersionItem;

import org.json.JSONException;

public class VersionController extends BaseController {

    public VersionController(Context context) {
        super(context, false);
    }

    public void request() {
        startRequest(0, Version.VERSION);
    }

    public static VersionItem getVersion(Response response) throws JSONException {
        if (response != null && response.getResult() != null) {
            return new VersionItem(response.getResult());
        } else {
            return null;
        }
    }
}
