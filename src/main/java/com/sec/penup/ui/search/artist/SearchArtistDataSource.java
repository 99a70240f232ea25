/*
 * Fetches artist search results from the search service, page by page, for a keyword and page size
 * fixed at construction. p requests with a null paging value, while n requests with the getNext
 * value of the paging object passed in params. Each response goes through responseCallback, which
 * can claim an error and stop delivery. Every subscription is kept in disposables, which b()
 * clears.
 */
package com.sec.penup.ui.search.artist;

import androidx.annotation.NonNull;

import com.sec.penup.common.tools.PenUpApp;

import api.DataLoadedCallback;
import api.SearchService;
import api.ServerApi;

import t0.f_2;

public class SearchArtistDataSource extends f_2 {
    public io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();

    public SearchService apiService = ServerApi.getInstance(PenUpApp.getInstance().getApplicationContext()).getSearchService();
    public String keyword;
    public int pageSize;
    public DataLoadedCallback responseCallback;

    public SearchArtistDataSource(String keyword, int pageSize, DataLoadedCallback callback) {
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.responseCallback = callback;
    }

    @Override
    public void o(@NonNull f_2.f_3 params, @NonNull f_2.a_2 callback) {
        // Loading earlier pages is not supported
    }

    @Override
    public void n(@NonNull f_2.f_3 params, @NonNull f_2.a_2 callback) {
        // params.a is cast without a check, so it must hold the SearchArtistResponse.Paging passed
        // to a callback with an earlier page.
        SearchArtistResponse.PagingValue pagingValue = ((SearchArtistResponse.Paging) params.a).getNext();
        disposables.b(apiService.searchArtists(keyword, "Y",
                pageSize,
                pagingValue.getValue())
                .c(it -> deliverPage(callback, (SearchArtistResponse) it), SearchArtistDataSource::logError));
    }

    @Override
    public void p(@NonNull f_2.e_2 params, @NonNull f_2.c_2 callback) {
        disposables.b(apiService.searchArtists(keyword, "Y",
                pageSize,
                null)
                .c(it -> deliverInitial(callback, (SearchArtistResponse) it), Throwable::printStackTrace));
    }

    @Override
    public void b() {
        // The superclass runs first, then pending requests are cleared.
        super.b();
        disposables.d();
    }

    public static void logError(Throwable t) {
        t.printStackTrace();
    }

    private void deliverInitial(f_2.c_2 callback, SearchArtistResponse response) {
        // A null response or a null result drops the load, and callback is never invoked for it.
        if (response == null || response.getResult() == null) {
            return;
        }

        // responseCallback must be non-null here; onDataLoaded runs before callback.a receives the
        // items, and null goes in the slot before the paging object.
        if (!responseCallback.handleError(response)) {
            responseCallback.onDataLoaded(response);
            callback.a(response.getResult().getArtistList(), null, response.getResult().getPaging());
        }
    }

    private void deliverPage(f_2.a_2 callback, SearchArtistResponse response) {
        if (response == null || response.getResult() == null) {
            return;
        }

        // Here a null responseCallback is allowed: the page is then delivered with no error check,
        // and onDataLoaded is never called for later pages.
        if (responseCallback != null && responseCallback.handleError(response)) {
            return;
        }
        callback.a(response.getResult().getArtistList(), response.getResult().getPaging());
    }
}
