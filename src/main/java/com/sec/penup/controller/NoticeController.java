/*
 * Builds notice requests: a list controller for notices in a given language, and a request that
 * marks one notice as read.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.notice.Notice;

public class NoticeController extends BaseController {
    public NoticeController(Context context) {
        super(context);
    }

    public static NoticeListController requestList(Context context, String languageCode) {
        // The returned controller reads the "noticeList" array from the notice URL, filtered by
        // language code and a fixed noticeType value.
        return new NoticeListController(context, Url.appendParameters(Notice.Notice_URL, new Url.Parameter("languageCode", languageCode), new Url.Parameter("noticeType", "not")), "noticeList");
    }

    public void readNotice(int token, String noticeId, String languageCode) {
        // Sends an update with no body; the notice id goes into the path and the language code is
        // added as a query parameter.
        startUpdate(token, Url.appendParameters(Url.withAppendedId(Notice.NOTICE_READ_URL, noticeId), new Url.Parameter("languageCode", languageCode)), null);
    }
}
