/*
 * Holds a query, page size and listener, and builds a new SearchArtistPagingSource from them on
 * each call to a(), so every source it makes uses the same search settings.
 */
package com.sec.penup.ui.search.artist;

import f0.d_2;

import api.ResponseCallback;

public class SearchArtistPagingSourceFactory extends d_2.a_2<SearchArtistResponse.Paging, SearchArtistItem> {
    private String query;
    private int pageSize;
    private ResponseCallback listener;

    public SearchArtistPagingSourceFactory(String query, int pageSize, ResponseCallback listener) {
        this.query = query;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public d_2<SearchArtistResponse.Paging, SearchArtistItem> a() {
        return new SearchArtistPagingSource(query, pageSize, listener);
    }
}
