/*
 * Loads artist search results page by page for a fixed query and page size through the search API.
 * p sends the opening request with no page value, and onFirstPageLoaded passes the result to the
 * listener and the callback. n requests the page named by the next value of the paging it
 * receives, and onSearchSuccess handles that result. Every subscription is handed to disposables,
 * which b acts on after super.b().
 */
package com.sec.penup.ui.search.artist;

import com.sec.penup.common.tools.PenUpApp;

import api.ResponseCallback;
import api.SearchApi;
import api.SearchApiProvider;

import f0.f_2;

import io.reactivex.disposables.CompositeDisposable;

public class SearchArtistPagingSource extends f_2<SearchArtistResponse.Paging, SearchArtistItem> {
    private String query;
    private int pageSize;
    private ResponseCallback listener;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Resolved from the application context each time a source is constructed.
     */
    private SearchApi searchService = SearchApiProvider.getInstance(PenUpApp.getInstance().getApplicationContext()).getSearchApi();

    public SearchArtistPagingSource(String query, int pageSize, ResponseCallback listener) {
        this.query = query;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    /**
     * A response with no result is ignored, and a response for which listener.handleError returns
     * true is dropped. Otherwise the artist list and the response's paging go to callback, and the
     * paging in turn supplies the next page value for n.
     */
    private void onSearchSuccess(f_2.a_2<SearchArtistResponse.Paging, SearchArtistItem> callback, SearchArtistResponse response) throws Exception {
        if (response == null || response.getResult() == null) {
            return;
        }

        if (listener != null && listener.handleError(response)) {
            return;
        }

        callback.a(response.getResult().getArtistList(), response.getResult().getPaging());
    }

    private static void onSearchError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public void b() {
        super.b();
        disposables.d();
    }

    @Override
    public void n(f_2.f_3<SearchArtistResponse.Paging> params, f_2.a_2<SearchArtistResponse.Paging, SearchArtistItem> callback) {
        // The cursor comes from the paging passed in params; its value becomes the page argument
        // to searchArtists.
        SearchArtistResponse.PagingValue nextPage = params.a.getNext();
        disposables.b(searchService.searchArtists(query, "Y", pageSize, nextPage.getValue())
                .c(response -> onSearchSuccess(callback, response),
                        error -> onSearchError(error)));
    }

    @Override
    public void o(f_2.f_3<SearchArtistResponse.Paging> params, f_2.a_2<SearchArtistResponse.Paging, SearchArtistItem> callback) {

    }

    /**
     * Unlike onSearchSuccess, this also gives the response to listener.onResponse, then delivers
     * the list with null in the middle slot.
     */
    private void onFirstPageLoaded(f_2.c_2<SearchArtistResponse.Paging, SearchArtistItem> callback, SearchArtistResponse response) throws Exception {
        if (response == null || response.getResult() == null) {
            return;
        }

        if (listener.handleError(response)) {
            return;
        }
        listener.onResponse(response);

        callback.a(response.getResult().getArtistList(), null, response.getResult().getPaging());
    }

    @Override
    public void p(f_2.e_2<SearchArtistResponse.Paging> params, f_2.c_2<SearchArtistResponse.Paging, SearchArtistItem> callback) {
        // The null page value sets this request apart from the one in n, which sends a cursor.
        disposables.b(searchService.searchArtists(query, "Y", pageSize, null)
                .c(response -> onFirstPageLoaded(callback, response), Throwable::printStackTrace));
    }
}
