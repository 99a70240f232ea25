package app.search.api;

import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordResponse;
import com.sec.penup.ui.search.spelling.SearchSpellingCorrectionResponse;
import com.sec.penup.ui.search.suggestion.SearchSuggestionResponse;

import hd.w_2;

import hj.f_2;
import hj.t_2;

public interface SearchApi {

    /**
     * q is marked encoded = true here and in getRelatedKeywords, but not in getSpellingCorrection.
     * Keep the callers of each consistent with this.
     */
    @f_2("search/suggestion")
    w_2<SearchSuggestionResponse> getSuggestions(@t_2(encoded = true, value = "q") String query);

    @f_2("search/suggestion/spellcheck")
    w_2<SearchSpellingCorrectionResponse> getSpellingCorrection(@t_2("q") String query);

    @f_2("search/tag/relevance")
    w_2<SearchRelatedKeywordResponse> getRelatedKeywords(@t_2(encoded = true, value = "q") String query, @t_2("locale") String locale);
}
