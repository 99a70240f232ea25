package com.sec.penup.controller;

import android.content.Context;

/**
 * Requests for one remix page, like ColoringPageController for a coloring page; getId() supplies
 * the page id that the remix URLs take. kind is the number its caller builds it with.
 */
public final class RemixRequestController extends RequestController {
    public final int kind;

    public RemixRequestController(Context context, String pageId, boolean createUrl, int kind) {
        super(context, pageId, createUrl);
        this.kind = kind;
    }
}
