/*
 * Holds what outlives the fragment's view: the keyword LiveData, the search API service and the
 * CompositeDisposable. The fragment adds each request's subscription to that CompositeDisposable.
 */
package com.sec.penup.ui.search.relatedkeyword

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.search.api.ApiClient
import com.sec.penup.common.tools.PenUpApp
import io.reactivex.disposables.CompositeDisposable

class SearchRelatedKeywordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written by the fragment only after a successful response.
     */
    val relatedKeywords = MutableLiveData<List<SearchRelatedKeywordItem>>()
    // The shared search client, created on first use.
    val repository = (ApiClient.instance ?: ApiClient(PenUpApp.getInstance().applicationContext).also { ApiClient.instance = it })
        .getService()
    val disposables = CompositeDisposable()
}
