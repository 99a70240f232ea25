package com.sec.penup.ui.search;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds a CompositeDisposable and an untyped MutableLiveData, both created with the model and kept
 * for as long as it lives.
 */
public final class SearchViewModel extends AndroidViewModel {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData liveData;

    public SearchViewModel(Application application) {
        super(application);
        liveData = new MutableLiveData();
    }
}
