/*
 * Carries the result of an artist search as read from a response: a list of artist items, a total
 * count, an exact-match flag, and paging whose previous and next entries each hold a key and a
 * value. The fields are only read here; nothing in this code assigns them.
 */
package com.sec.penup.ui.search.artist;

import androidx.annotation.Keep;

import com.sec.penup.rest.response.BaseResponse;

import java.util.ArrayList;

@Keep
public class SearchArtistResponse extends BaseResponse {

    private Response result;

    public Response getResult() {
        return result;
    }

    @Keep
    public static class Response {

        private ArrayList<SearchArtistItem> artistList;

        private Paging paging;
        private int totalCount;
        private boolean isExactMatch;

        /**
         * If no list was set, this creates an empty one and stores it, so callers never get null
         * and later calls return that same list.
         */
        public ArrayList<SearchArtistItem> getArtistList() {
            if (artistList == null) {
                artistList = new ArrayList<>();
            }
            return artistList;
        }

        public Paging getPaging() {
            return paging;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public boolean isExactMatch() {
            return isExactMatch;
        }
    }

    @Keep
    public static class Paging {

        private PagingValue previous;
        private PagingValue next;

        public PagingValue getNext() {
            return next;
        }

        public PagingValue getPrevious() {
            return previous;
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
