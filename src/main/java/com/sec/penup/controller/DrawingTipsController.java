/*
 * Lists drawing tips and marks them as read; tips are served as notices of type "tip". requestList
 * builds a paging controller over the "noticeList" array, filtered by language code.
 * readDrawingTips appends the tip id to the notice read URL and sends an update with no body.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.drawingtips.DrawingTips;
import com.sec.penup.model.content.notice.Notice;

public class DrawingTipsController extends BaseController {
    public DrawingTipsController(Context context) {
        super(context);
    }

    public static DrawingTipsListController requestList(Context context, String language) {
        Url baseUrl = DrawingTips.DrawingTips_URL;
        baseUrl = Url.appendParameters(baseUrl,
                new Url.Parameter("languageCode", language),
                new Url.Parameter("noticeType", "tip"));
        return new DrawingTipsListController(context, baseUrl, "noticeList");
    }

    public void readDrawingTips(int token, String id, String language) {
        Url baseUrl = Url.withAppendedId(Notice.NOTICE_READ_URL, id);
        // The same languageCode and noticeType=tip parameters as the list request are added, so
        // the read call names the tip notice in the same language.
        baseUrl = Url.appendParameters(baseUrl,
                new Url.Parameter("languageCode", language),
                new Url.Parameter("noticeType", "tip"));
        startUpdate(token, baseUrl, null);
    }
}
