/*
 * Wraps a search-suggestion reply: getSuggestion returns the result, which holds the suggestion
 * list and the keyword returned with it. Nothing here fills in defaults, so the result, the list
 * or the keyword may be null.
 */
package com.sec.penup.ui.search.suggestion;

import androidx.annotation.Keep;

import com.sec.penup.model.SearchSuggestionItem;
import com.sec.penup.rest.response.BaseResponse;

import java.util.List;

@Keep
public class SearchSuggestionResponse extends BaseResponse {
    private Response result;

    public Response getSuggestion() {
        return result;
    }

    @Keep
    public static class Response {
        private List<SearchSuggestionItem> suggestionList;
        private String searchKeyword;

        public String getSearchKeyword() {
            return searchKeyword;
        }

        public List<SearchSuggestionItem> getSuggestionList() {
            return suggestionList;
        }
    }
}
