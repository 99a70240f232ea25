/*
 * Fetches search suggestions for a keyword through the SearchApi service and publishes them in
 * results. query clears earlier subscriptions before subscribing again, so only the latest request
 * can deliver. The request runs on the io scheduler, and accept handles its response on the main
 * thread. accept logs and drops null or rejected responses; otherwise it sets each item's
 * highlight before publishing the list. onCleared disposes any outstanding requests.
 */
package com.sec.penup.ui.search.suggestion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.search.api.ApiClient
import app.search.api.SearchApi
import com.sec.penup.model.SearchSuggestionItem
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SearchSuggestionViewModel(application: Application) : AndroidViewModel(application) {
    val results = MutableLiveData<List<SearchSuggestionItem>>()
    /**
     * Nullable and reassignable: query recreates it when it is null. Because clear keeps a
     * CompositeDisposable usable, the same container keeps working after each query.
     */
    var disposables: CompositeDisposable? = null
    private val repository: SearchApi

    companion object {
        private const val TAG = "com.sec.penup.ui.search.suggestion.c"
    }

    init {
        val context = CommonUtils.getInstance().applicationContext
        repository = ApiClient(context).getService()
        disposables = CompositeDisposable()
    }

    fun query(keyword: String) {
        // The request is built before old subscriptions are cleared. A null request leaves nothing
        // subscribed.
        val request = repository.getSuggestions(keyword)
        if (disposables == null) {
            disposables = CompositeDisposable()
        } else {
            disposables!!.clear()
        }

        if (request != null) {
            disposables?.let {
                // Subscribe on the background scheduler and observe on the main thread
                // On failure only the stack trace is printed, and results are not updated.
                it.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::accept, Throwable::printStackTrace))
            }
        }
    }

    override fun onCleared() {
        disposables?.clear()
        super.onCleared()
    }

    @Throws(Throwable::class)
    private fun accept(suggestionResultItem: SearchSuggestionResponse?) {
        if (suggestionResultItem == null) {
            PLog.e(TAG, PLog.LogCategory.SERVER, "Response is null !!!")
            return
        }
        // A response is accepted only when it has a suggestion block and the code "SCOM_0000". Any
        // other code is logged with its message, and results keep their previous value.
        if (suggestionResultItem.suggestion == null || suggestionResultItem.code != "SCOM_0000") {
            PLog.e(TAG, PLog.LogCategory.SERVER, "method : query(), code : " + suggestionResultItem.code + ", message : " + suggestionResultItem.message)
            return
        }
        val suggestionList = suggestionResultItem.suggestion ?: return
        if (suggestionList.suggestionList != null) {
            val keyword = suggestionList.searchKeyword
            for (item in suggestionList.suggestionList!!) {
                // Each item's highlighted name is whatever CommonUtils.commonPrefix returns for
                // the searched keyword and the item's word. The list adapter then styles that text
                // within the name.
                item.setHighlightName(CommonUtils.commonPrefix(keyword, item.suggestionWord))
            }
            // If suggestionList is null, results are left untouched. Setting value requires the
            // main thread, which observeOn provides.
            results.value = suggestionList.suggestionList
        }
    }
}
