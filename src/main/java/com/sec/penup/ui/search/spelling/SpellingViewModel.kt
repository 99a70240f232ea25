/*
 * Holds a LiveData of results of any type and a CompositeDisposable that collects this view
 * model's subscriptions.
 */
package com.sec.penup.ui.search.spelling

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable

class SpellingViewModel(application: Application) : AndroidViewModel(application) {
    val results = MutableLiveData<Any?>()
    val disposables = CompositeDisposable()
}
