package app.network;

import async.AsyncResult;
import http.Endpoint;
import http.QueryParam;

import com.sec.penup.ui.search.SearchSpellingCorrectionResponse;
import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordResponse;
import com.sec.penup.ui.search.suggestion.SearchSuggestionResponse;

public interface SearchService {
	@Endpoint("search/suggestion/spellcheck")
	AsyncResult<SearchSpellingCorrectionResponse> spellCheck(
		@QueryParam(value = "q") String word);

	/**
	 * q is flagged encoded here and in suggestions, unlike spellCheck, so callers pass these
	 * keywords already encoded.
	 */
	@Endpoint("search/tag/relevance")
	AsyncResult<SearchRelatedKeywordResponse> relatedKeywords(
		@QueryParam(value = "q", encoded = true) String keyword,
		@QueryParam(value = "locale") String locale);

	@Endpoint("search/suggestion")
	AsyncResult<SearchSuggestionResponse> suggestions(
		@QueryParam(value = "q", encoded = true) String word);
}
