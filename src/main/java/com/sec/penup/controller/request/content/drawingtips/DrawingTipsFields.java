/*
 * Holds drawing tip field keys as string constants; ID shares its noticeId value with
 * NoticeFields.ID.
 */
package com.sec.penup.controller.request.content.drawingtips;

public final class DrawingTipsFields {

    public static final String ID = "noticeId";
    public static final String TITLE = "title";
    public static final String DrawingTipsType = "tip";

    private DrawingTipsFields() {
    }
}
