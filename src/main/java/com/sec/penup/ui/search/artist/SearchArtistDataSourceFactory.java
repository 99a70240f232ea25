/*
 * Builds a new SearchArtistDataSource on each a() call, reusing the keyword, page size and
 * callback captured at construction, so every source runs the same search.
 */
package com.sec.penup.ui.search.artist;

import api.DataLoadedCallback;

import t0.d_2;

public class SearchArtistDataSourceFactory extends d_2.a_2 {
    public String keyword;
    public int pageSize;
    public DataLoadedCallback responseCallback;

    public SearchArtistDataSourceFactory(String keyword, int pageSize, DataLoadedCallback callback) {
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.responseCallback = callback;
    }

    @Override
    public d_2 a() {
        return new SearchArtistDataSource(keyword, pageSize, responseCallback);
    }
}
