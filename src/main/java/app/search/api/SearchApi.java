/*
 * Declares three GET search endpoints. Each takes the query as parameter q and emits one parsed
 * response through an RxJava Single.
 */
package app.search.api;

import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordResponse;
import com.sec.penup.ui.search.SearchSpellingCorrectionResponse;
import com.sec.penup.ui.search.suggestion.SearchSuggestionResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * With encoded = true, q is sent as given without further URL-encoding, so callers must
     * pre-encode it here, unlike in the spellcheck call.
     */
    @GET("search/suggestion")
    Single<SearchSuggestionResponse> getSuggestions(@Query(encoded = true, value = "q") String query);

    @GET("search/suggestion/spellcheck")
    Single<SearchSpellingCorrectionResponse> getSpellingCorrection(@Query("q") String query);

    @GET("search/tag/relevance")
    Single<SearchRelatedKeywordResponse> getRelatedKeywords(@Query(encoded = true, value = "q") String query, @Query("locale") String locale);
}
