package com.sec.penup.ui.search.suggestion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.u0_2
import app.search.api.ApiClient
import app.search.api.SearchApi
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import io.reactivex.disposables.a_2
import io.reactivex.internal.observers.ConsumerSingleObserver
import od.f_2

class SearchSuggestionViewModel(application: Application) : AndroidViewModel(application) {
    val results = u0_2()
    private var disposables: a_2? = null
    private val repository: SearchApi

    companion object {
        private const val TAG = "com.sec.penup.ui.search.suggestion.c"
    }

    init {
        val context = CommonUtils.getInstance().applicationContext
        repository = ApiClient.getInstance(context).service
        disposables = a_2()
    }

    fun query(keyword: String) {
        val request = repository.getSuggestions(keyword)
        if (disposables == null) {
            disposables = a_2()
        } else {
            disposables!!.d()
        }

        // getSuggestions may return null; then nothing is subscribed, and results keep whatever
        // they last held.
        if (request != null) {
            disposables?.let {
                // Subscribe on the background scheduler and observe on the main thread
                val scheduler = f_2.b
                io.reactivex.internal.functions.c_2.b(scheduler, "scheduler is null")
                val subscribed = io.reactivex.internal.operators.single.b_2(request, scheduler, 1)
                val observed = io.reactivex.internal.operators.single.b_2(subscribed, id.b_2.a(), 0)
                // On failure only the stack trace is printed, and results are not updated.
                val observer = ConsumerSingleObserver<SearchSuggestionResponse>(::accept, Throwable::printStackTrace)
                observed.a(observer)
                it.b(observer)
            }
        }
    }

    @Throws(Throwable::class)
    private fun accept(suggestionResultItem: SearchSuggestionResponse?) {
        if (suggestionResultItem == null) {
            PLog.e(TAG, PLog.LogCategory.SERVER, "Response is null !!!")
            return
        }
        // Only a non-null result with code SCOM_0000 is used. Anything else is logged with its
        // code and message and then dropped.
        if (suggestionResultItem.result == null || suggestionResultItem.code != "SCOM_0000") {
            PLog.e(TAG, PLog.LogCategory.SERVER, "method : query(), code : " + suggestionResultItem.code + ", message : " + suggestionResultItem.message)
            return
        }
        val suggestionList = suggestionResultItem.result ?: return
        if (suggestionList.suggestionList != null) {
            val keyword = suggestionResultItem.result?.searchKeyword
            for (item in suggestionList.suggestionList!!) {
                // Stores CommonUtils.commonPrefix of the searched keyword and this suggestion; the
                // list adapter highlights that text inside the name.
                item.highlightedName = CommonUtils.commonPrefix(keyword, item.suggestionWord)
            }
            // The list is passed to results even when it is empty; only a null list is skipped.
            results.i(suggestionList.suggestionList)
        }
    }
}
