/*
 * Keeps the paged artist search stream for the fragment. search rebuilds pagedList for a new
 * keyword through a SearchArtistDataSourceFactory, so any earlier LiveData must be unobserved by
 * the caller. setCallback has to run before search for the callback to reach the data sources.
 */
package com.sec.penup.ui.search.artist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import api.DataLoadedCallback;

import t0.e_2;
import t0.h_2;

public class SearchArtistViewModel extends AndroidViewModel {
    public DataLoadedCallback callback;

    public LiveData pagedList;

    @SuppressWarnings("WeakerAccess")
    public SearchArtistViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData getPagedList() {
        return pagedList;
    }

    public void search(String keyword, int pageSize) {
        createPagedList(keyword, pageSize);
        h_2 list = (h_2) pagedList.getValue();
        if (list != null) {
            list.o().b();
        }
    }

    public final void createPagedList(String keyword, int pageSize) {
        h_2.e_2.a_2 configBuilder = new h_2.e_2.a_2();

        configBuilder.c(20);
        configBuilder.d(5)
                .b(false);

        // The callback is read at this point, so a later setCallback does not reach sources built
        // by this factory.
        SearchArtistDataSourceFactory dataSourceFactory =
                new SearchArtistDataSourceFactory(keyword, pageSize, callback);
        pagedList = new e_2(dataSourceFactory, configBuilder.a()).a();
    }

    public void setCallback(DataLoadedCallback callback) {
        this.callback = callback;
    }

}
