/*
 * Holds the JSON payload of an artwork search: a result made up of a total count, an artwork list
 * and paging data. Paging data gives a previous and a next key/value pair. Every class and its
 * fields are only read through getters, and @Keep preserves them so their fields can still be
 * filled.
 */
package com.sec.penup.ui.search;

import androidx.annotation.Keep;

import com.sec.penup.model.ArtworkItem;
import com.sec.penup.rest.response.BaseResponse;

import java.util.List;

@Keep
public class SearchArtworkResponse extends BaseResponse {
    /**
     * Null if the payload carries no result object. Callers must check before reading the count or
     * list.
     */
    private Response result;

    public Response getResult() {
        return result;
    }

    @Keep
    public static class Response {
        private int totalCount;
        private Paging paging;
        private List<ArtworkItem> artworkList;

        public int getTotalCount() {
            return totalCount;
        }

        public Paging getPaging() {
            return paging;
        }

        public List<ArtworkItem> getArtworkList() {
            return artworkList;
        }
    }

    /**
     * Either link may be null, for example when there is no next page.
     */
    @Keep
    public static class Paging {
        private PagingValue previous;
        private PagingValue next;

        public PagingValue getPrevious() {
            return previous;
        }

        public PagingValue getNext() {
            return next;
        }
    }

    @Keep
    public static class PagingValue {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
