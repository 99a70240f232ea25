/*
 * View model for search suggestions. The constructor fetches the SearchService helper from the
 * TaskDispatcher singleton using the application context, then creates a disposables holder and
 * suggestionLiveData. All three fields are final and set once, unlike the related-keyword view
 * model, whose live data starts null.
 */
package com.sec.penup.ui.search.suggestion;

import app.network.SearchService;
import app.network.TaskDispatcher;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.N_2;

import com.sec.penup.common.tools.PenUpApp;

public final class SearchSuggestionViewModel extends AndroidViewModel {

    public final SearchService repository;
    public final io.reactivex.disposables.a_2 disposables;
    public final N_2 suggestionLiveData;

    public SearchSuggestionViewModel(Application application) {
        super(application);
        repository = TaskDispatcher.getInstance(PenUpApp.instance.getApplicationContext()).getHelper();
        disposables = new io.reactivex.disposables.a_2();
        suggestionLiveData = new N_2();
    }
}
