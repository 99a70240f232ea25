/*
 * Wraps a related-keyword reply: a result object whose relevanceTags list is returned by
 * getSearchRelatedKeywordList. Nothing here creates either one, so the result or the list may be
 * null.
 */
package com.sec.penup.ui.search.relatedkeyword;

import androidx.annotation.Keep;

import com.sec.penup.rest.response.BaseResponse;

import java.util.ArrayList;

@Keep
public class SearchRelatedKeywordResponse extends BaseResponse {
    private Response result;

    public Response getResult() {
        return result;
    }

    @Keep
    public static class Response {
        private ArrayList<SearchRelatedKeywordItem> relevanceTags;

        public ArrayList<SearchRelatedKeywordItem> getSearchRelatedKeywordList() {
            return relevanceTags;
        }
    }
}
