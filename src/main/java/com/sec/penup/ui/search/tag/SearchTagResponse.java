/*
 * Models a tag-search reply. The result holds whether the match was exact, a total count, the tag
 * list and paging data. Paging holds next and previous entries, each a key and value pair of
 * strings. Any of these objects may be null, except the list, which getTagList replaces with an
 * empty one.
 */
package com.sec.penup.ui.search.tag;

import androidx.annotation.Keep;

import com.sec.penup.model.SearchTagItem;
import com.sec.penup.rest.response.BaseResponse;

import java.util.ArrayList;

@Keep
public class SearchTagResponse extends BaseResponse {
    private Response result;

    public Response getResult() {
        return result;
    }

    @Keep
    public static class Response {
        private boolean isExactMatch;
        /**
         * Java defaults this to 0, and isExactMatch to false, until a value is assigned.
         */
        private int totalCount;
        private Paging paging;
        private ArrayList<SearchTagItem> searchList;

        public Paging getPaging() {
            return paging;
        }

        public ArrayList<SearchTagItem> getTagList() {
            // A missing list is replaced by an empty list and stored. Callers can then iterate
            // without a null check, and later calls return that same list.
            if (searchList == null) {
                searchList = new ArrayList<>();
            }
            return searchList;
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
        private PagingValue next;
        private PagingValue previous;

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
