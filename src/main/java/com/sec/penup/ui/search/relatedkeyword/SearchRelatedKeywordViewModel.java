/*
 * View model for related keywords. On creation it takes the SearchService helper from the
 * TaskDispatcher singleton, built from the application context, and makes a new disposables
 * holder. keywordLiveData is neither final nor initialised, so it stays null until someone assigns
 * it.
 */
package com.sec.penup.ui.search.relatedkeyword;

import app.network.SearchService;
import app.network.TaskDispatcher;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.N_2;

import com.sec.penup.common.tools.PenUpApp;

public final class SearchRelatedKeywordViewModel extends AndroidViewModel {

    public final SearchService repository;
    public final io.reactivex.disposables.a_2 disposables;
    public N_2 keywordLiveData;

    public SearchRelatedKeywordViewModel(Application application) {
        super(application);
        repository = TaskDispatcher.getInstance(PenUpApp.instance.getApplicationContext()).getHelper();
        disposables = new io.reactivex.disposables.a_2();
    }
}
