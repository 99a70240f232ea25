/*
 * A RequestController that takes a context, authority and thread-check flag, plus a public url
 * field that callers can set.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;

public final class UrlController extends RequestController {

    public Url url;

    public UrlController(Context context, String authority, boolean checkThread) {
        super(context, authority, checkThread);
    }
}
