/*
 * Declares the search endpoints as Retrofit calls, each emitting one parsed response as an RxJava
 * Single.
 */
package app.network;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

import com.sec.penup.ui.search.SearchSpellingCorrectionResponse;
import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordResponse;
import com.sec.penup.ui.search.suggestion.SearchSuggestionResponse;

public interface SearchService {
	@GET("search/suggestion/spellcheck")
	Single<SearchSpellingCorrectionResponse> spellCheck(
		@Query(value = "q") String word);

	/**
	 * encoded = true makes Retrofit send the value without percent-encoding it, so callers must
	 * pass it already encoded; spellCheck's q is encoded by Retrofit.
	 */
	@GET("search/tag/relevance")
	Single<SearchRelatedKeywordResponse> relatedKeywords(
		@Query(value = "q", encoded = true) String keyword,
		@Query(value = "locale") String locale);

	@GET("search/suggestion")
	Single<SearchSuggestionResponse> suggestions(
		@Query(value = "q", encoded = true) String word);
}
