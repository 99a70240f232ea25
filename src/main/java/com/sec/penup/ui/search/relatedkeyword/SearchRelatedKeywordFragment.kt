/*
 * Shows a horizontal list of keywords related to the current search keyword. onViewCreated sets up
 * the list, the adapter and an observer on the view model's relatedKeywords, then calls
 * requestRelatedKeywords. That request runs on an IO thread and, on a success code, posts the
 * keyword list into relatedKeywords on the main thread, where the observer passes it on to the
 * binding. Each request's disposable goes into the view model's CompositeDisposable, which
 * onDestroy clears. Callers set keyword and isKeyboardVisible before a request runs.
 */
package com.sec.penup.ui.search.relatedkeyword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.list.ControllerListFragment
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.SearchRelatedKeywordFragmentBinding
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMeasureBlock
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSliderAdapter
import com.sec.penup.ui.home.DelegatingObserver
import com.sec.penup.ui.beltevan.TaggedHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import spacing.EdgeSpacingDecoration

class SearchRelatedKeywordFragment : ControllerListFragment<RelatedKeywordViewHolder>() {

    /**
     * Not cleared in onDestroyView, so a recreated view reuses the same adapter and its content.
     * onDestroy only detaches its rgbHolder.
     */
    private var keywordAdapter: ColorSliderAdapter? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access checks it for null.
     */
    private var binding: SearchRelatedKeywordFragmentBinding? = null
    private var viewModel: SearchRelatedKeywordViewModel? = null
    var listener: TaggedHolder? = null
    /**
     * A null keyword makes requestRelatedKeywords hide the list and return without sending a
     * request.
     */
    var keyword: String? = null
    /**
     * When true, the request sends the current input method subtype's locale. When false, it sends
     * null.
     */
    var isKeyboardVisible: Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.search_related_keyword_fragment, container, false)
        binding = SearchRelatedKeywordFragmentBinding.bind(root)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        keywordAdapter?.rgbHolder = null
        // Disposes pending requests so their callbacks no longer write into relatedKeywords after
        // the fragment ends.
        viewModel?.disposables?.clear()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding from onCreateView, nothing is wired and no request is sent.
        val safeBinding = binding ?: return
        val list = safeBinding.keywordList
        // Hands the list to ControllerListFragment.
        recyclerView = list

        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.search_related_keyword_margin_space)
        list.addItemDecoration(EdgeSpacingDecoration(dimensionPixelSize))
        // Created once with an empty list of items. Later views reuse it.
        if (keywordAdapter == null) {
            keywordAdapter = ColorSliderAdapter(1).also { adapter ->
                adapter.content = arrayListOf<SearchRelatedKeywordItem>()
                adapter.keywordHost = this
            }
        }
        list.adapter = keywordAdapter
        list.isVerticalFadingEdgeEnabled = false
        isRootScrollView = false
        // The ViewModelStore is the fragment's own, so the view model lives as long as the
        // fragment does, not the activity.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(SearchRelatedKeywordViewModel::class.java)
        // Tied to viewLifecycleOwner, so observation stops with the view while the view model
        // keeps the last list.
        viewModel?.relatedKeywords?.observe(
            viewLifecycleOwner,
            DelegatingObserver(ColorSettingsMeasureBlock(6, safeBinding, this), 1),
        )

        requestRelatedKeywords()
    }

    fun requestRelatedKeywords() {
        val keyword = keyword ?: run {
            binding?.keywordList?.visibility = View.GONE
            return
        }
        val safeViewModel = viewModel ?: run {
            binding?.keywordList?.visibility = View.GONE
            return
        }
        // Null when the keyboard is hidden, the context is gone, or the service is not an
        // InputMethodManager.
        val localCode =
            if (isKeyboardVisible) {
                context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    .let { (it as? InputMethodManager)?.currentInputMethodSubtype?.locale }
            } else {
                null
            }
        // If the repository returns null, nothing is subscribed and no disposable is added.
        safeViewModel.repository.getRelatedKeywords(keyword, localCode)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { data ->
                    if (data?.code == "SCOM_0000") {
                        data.result?.searchRelatedKeywordList?.also {
                            safeViewModel.relatedKeywords.value = it
                        }
                    } else {
                        if (data == null) {
                            PLog.e(TAG, PLog.LogCategory.SERVER, "Response is null !!!")
                        } else {
                            PLog.e(
                                TAG,
                                PLog.LogCategory.SERVER,
                                "method : requestRelatedKeyword(), code : ${data.code}, message : ${data.message}"
                            )
                        }
                    }
                }, {
                    // Errors are only printed, so the previous list stays as it was.
                    it.printStackTrace()
                }
            )?.also {
                // Added so that onDestroy can dispose the request.
                safeViewModel.disposables.add(it)
            }
        binding?.keywordList?.visibility = View.GONE
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.search.relatedkeyword.c"
    }
}
