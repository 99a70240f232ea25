/*
 * Holds two request body content-type header values, URL-encoded with a UTF-8 charset and
 * multipart with a fixed boundary, plus an enum naming those two kinds.
 */
package com.sec.penup.model.content;

public class ThemeValues extends RequestValues {
    private static final String FORM_CONTENT_TYPE = String.format("%s; charset=%s",
            "application/x-www-form-urlencoded", "utf-8");
    private static final String FORM_DATA_CONTENT_TYPE = String.format("%s; boundary=%s",
            "multipart/form-data", "93a453a3f54f96de22c4242f647ffc74ba6e1b63");

    public enum ContentType {
        CONTENT_TYPE_APPLICATION_URL_ENCODED,
        CONTENT_TYPE_MULTIPART_FORM_DATA
    }
}
