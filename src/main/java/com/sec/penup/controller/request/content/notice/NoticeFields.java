/*
 * Holds notice field keys as string constants; CONTENT's value is contentsUrl, and ARRAY_ALL names
 * the noticeList key.
 */
package com.sec.penup.controller.request.content.notice;

public final class NoticeFields {

    public static final String ID = "noticeId";
    public static final String TITLE = "title";
    public static final String CONTENT = "contentsUrl";
    public static final String LOCALE = "locale";
    public static final String REGISTERED_DATE = "regDate";
    public static final String ARRAY_ALL = "noticeList";
    public static final String ISNEW = "isNew";

    private NoticeFields() {
    }
}
