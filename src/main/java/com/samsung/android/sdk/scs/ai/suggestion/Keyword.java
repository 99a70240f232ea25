/*
 * Holds a query string and its tag type, both set only by the constructor and read through
 * getters.
 */
package com.samsung.android.sdk.scs.ai.suggestion;

public class Keyword {

    private String queryString;
    private String tagType;

    public Keyword(String queryString, String tagType) {
        this.queryString = queryString;
        this.tagType = tagType;
    }

    public String getQueryString() {
        return queryString;
    }

    public String getTagType() {
        return tagType;
    }
}
