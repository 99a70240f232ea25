/*
 * Holds one search's keyword, page size and listener, and builds a fresh SearchTagDataSource from
 * those same values each time a is called, so every source repeats the same search with the
 * listener fixed at construction.
 */
package com.sec.penup.ui.search.tag;

import api.ResponseListener;

import t0.d_2;

public class SearchTagDataSourceFactory extends d_2.a_2 {

    public String keyword;
    public int pageSize;
    public ResponseListener listener;

    public SearchTagDataSourceFactory(String keyword, int pageSize, ResponseListener listener) {
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public d_2 a() {
        SearchTagDataSource dataSource = new SearchTagDataSource(keyword, pageSize, listener);
        return dataSource;
    }
}
