/*
 * Fetches tag search results page by page from the search service for one keyword. The first load
 * sends no page key, later loads pass the next key taken from the paging data, and the load in the
 * other direction does nothing. Each response goes through the listener's error check before its
 * tags reach the callback, and only the first page also goes to onResponse. Every request
 * subscription is added to one composite, which b acts on as a whole.
 */
package com.sec.penup.ui.search.tag;

import com.sec.penup.common.tools.PenUpApp;

import api.ResponseListener;
import api.SearchService;
import api.ServerApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SearchTagDataSource extends t0.f_2 {
    public CompositeDisposable disposables;
    public String keyword;
    public int pageSize;
    public SearchService repository;
    public ResponseListener listener;

    @Override
    public void b() {
        super.b();
        // Runs after the superclass step, on the composite that holds every subscription made by n
        // and p.
        disposables.d();
    }

    public SearchTagDataSource(String keyword, int pageSize, ResponseListener listener) {
        this.repository = ServerApi.getInstance(PenUpApp.getInstance().getApplicationContext()).getSearchService();
        disposables = new CompositeDisposable();
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public void o(t0.f_2.f_3 params, t0.f_2.a_2 callback) {
        // No Op
    }

    @Override
    public void n(t0.f_2.f_3 params, t0.f_2.a_2 callback) {
        // The cast expects params.a to hold a SearchTagResponse.Paging, and its next value becomes
        // the key for this request.
        String requestKey = ((SearchTagResponse.Paging) params.a).getNext().getValue();

        Disposable s = repository.searchTags(this.keyword, pageSize, requestKey)
                .c(
                        (result) -> onLoadAfterResponse(callback, (SearchTagResponse) result),
                        SearchTagDataSource::logError
                );

        disposables.b(s);
    }

    @Override
    public void p(t0.f_2.e_2 params, t0.f_2.c_2 callback) {
        // A null key asks the service for the first page.
        Disposable s = repository.searchTags(this.keyword, pageSize, null)
                .c(
                        (result) -> onLoadInitialResponse(callback, (SearchTagResponse) result),
                        (throwable) -> throwable.printStackTrace()
                );

        disposables.b(s);
    }

    private void onLoadAfterResponse(t0.f_2.a_2 callback, SearchTagResponse response) {
        // Null responses or results are dropped without calling the callback.
        if (response != null && response.getResult() != null) {
            if (listener != null) {
                // When the listener reports that it handled an error, no tags are delivered for
                // this page.
                if (listener.handleError(response)) {
                    return;
                }
            }
            callback.a(response.getResult().getTagList(), response.getResult().getPaging());
        }
    }

    public static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onLoadInitialResponse(t0.f_2.c_2 callback, SearchTagResponse response) {
        if (response == null || response.getResult() == null) {
            return;
        }
        // Unlike later pages, this path uses the listener without a null check, so it must be set
        // before the first load.
        if (listener.handleError(response))
            return;

        // Only the first page reaches onResponse, which is where the list fragment decides on the
        // exact-match header.
        listener.onResponse(response);
        callback.a(response.getResult().getTagList(), null, response.getResult().getPaging());
    }
}
