/*
 * Holds string constants for request and response field names: paging keys ("next", "key",
 * "value"), the total count, and the following categories with their type values; note the
 * collection constants map to "story"/"STORY". The private constructor keeps the outer holder from
 * being instantiated.
 */
package com.sec.penup.controller.request.content;

public class Fields {
    public static final String PAGING = "paging";
    public static final String TOTAL_COUNT = "totalCount";

    private Fields() {
    }

    public static class PagingFields {
        public static final String NEXT = "next";
        public static final String KEY = "key";
        public static final String VALUE = "value";
    }

    public static class FollowingFields {
        public static final String ARTIST = "artist";
        public static final String TAG = "tag";
        public static final String COLLECTION = "story";
        public static final String TYPE = "type";

        public static final String TYPE_ARTIST = "ARTIST";
        public static final String TYPE_TAG = "TAG";
        public static final String TYPE_COLLECTION = "STORY";
    }
}
