/*
 * Builds a new paged-tag LiveData for each search, from a fixed paging config and a
 * SearchTagDataSourceFactory that carries the keyword, page size and stored listener. setListener
 * must run before search, because the factory takes the listener at creation and later changes do
 * not reach it.
 */
package com.sec.penup.ui.search.tag;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import api.ResponseListener;

import t0.e_2;
import t0.h_2;

public class SearchTagViewModel extends AndroidViewModel {

    public LiveData pagedList;
    public ResponseListener listener;

    public SearchTagViewModel(Application application) {
        super(application);
    }

    public LiveData getPagedList() {
        return pagedList;
    }

    public final void createPagedList(String tagName, int pageSize) {
        h_2.e_2.a_2 config = new h_2.e_2.a_2();
        // These fixed config values do not depend on the pageSize argument, which goes only to the
        // data sources.
        config.c(20);
        config.d(5);
        config.b(false);
        h_2.e_2 e = config.a();
        SearchTagDataSourceFactory dataSourceFactory = new SearchTagDataSourceFactory(tagName, pageSize, listener);
        // Replacing the field means callers must call getPagedList again after each search.
        pagedList = new e_2(dataSourceFactory, e)
                .a();
    }

    public void search(String tagName, int pageSize) {
        createPagedList(tagName, pageSize);
        // Right after creation this value may still be null, in which case nothing more is done.
        h_2 pagedListInstance = (h_2) pagedList.f();
        if (pagedListInstance != null) {
            pagedListInstance.o().b();
        }
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }
}
