/*
 * Shows the search results screen: a spelling suggestion line, a related keyword child fragment
 * and a tabs child fragment. When the view is created, it observes the view model's corrected
 * keyword, requests a spelling check for the activity's current keyword and attaches both
 * children. Tapping the suggestion passes it to the activity as the new keyword and checks again.
 * The tab and sub-tab positions are saved in onSaveInstanceState and given to a new
 * SearchTabsFragment when the view is recreated. Request subscriptions are kept in the view
 * model's disposables and cleared in onDestroy.
 */
package com.sec.penup.ui.search

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.search.interfaces.SearchGetter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.ApiClient
import relatedkeyword.SearchRelatedKeywordFragment

class SearchResultFragment : Fragment() {
    private lateinit var tabsFragment: SearchTabsFragment

    private lateinit var searchRelatedKeywordFragment: SearchRelatedKeywordFragment

    private lateinit var spellingCorrection: TextView
    /**
     * The view model is scoped to this fragment and holds the corrected keyword LiveData and the
     * disposables that requestSpellingCheck adds to.
     */
    private val viewModelLazy: Lazy<SearchCorrectedKeywordViewModel> = viewModels()

    /**
     * Holds the last suggestion shown. It is null until the first non-empty value arrives, and it
     * is what gets sent to the activity when the suggestion is tapped.
     */
    private var correctedKeyword: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the view model's spelling request subscriptions so that their callbacks stop
        // running.
        viewModelLazy.value.disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        spellingCorrection = view.findViewById(R.id.spelling_correction)
        spellingCorrection.setOnClickListener {
            (activity as SearchActivity).updateKeyword(correctedKeyword)
            requestSpellingCheck()
        }
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed. Empty or
        // null values are ignored, which leaves the line hidden.
        viewModelLazy.value.correctedKeywordLiveData.observe(viewLifecycleOwner) {
            if (!TextUtils.isEmpty(it)) {
                spellingCorrection.visibility = View.VISIBLE
                correctedKeyword = it
                // The "!" prefix lets the keyword's position be found in the formatted text. For
                // example, "cat" appears as "!cat", the marker is removed, and the span then
                // covers the three characters of "cat" at that index.
                val string = String.format(getString(R.string.search_did_you_mean), "!${correctedKeyword}")
                val spannableStringBuilder = SpannableStringBuilder(string)
                val keyword = correctedKeyword!!
                // Highlights the keyword and drops the "!" marker placed in front of it
                if (!TextUtils.isEmpty(keyword)) {
                    val text = spannableStringBuilder.toString()
                    val markedKeyword = "!$keyword"
                    var index = text.indexOf(markedKeyword)
                    // Falls back to the bare keyword when the formatted text lacks the marker. If
                    // neither form is found, the text is shown without styling.
                    if (index < 0) {
                        index = text.indexOf(keyword)
                    } else {
                        spannableStringBuilder.replace(index, index + markedKeyword.length, keyword)
                    }
                    if (index >= 0) {
                        // text appearance style of the corrected keyword
                        spannableStringBuilder.setSpan(
                            TextAppearanceSpan(context, 2132083696),
                            index,
                            index + keyword.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                spellingCorrection.text = spannableStringBuilder
            }
        }

        requestSpellingCheck()

        searchRelatedKeywordFragment = SearchRelatedKeywordFragment()
        childFragmentManager.commit {
            replace(R.id.search_recommended_keywords_frame, searchRelatedKeywordFragment)
        }

        // Keys must match those written in onSaveInstanceState. Without saved state, the tabs
        // fragment starts from its own defaults.
        tabsFragment = if (savedInstanceState != null) {
            SearchTabsFragment(
                savedInstanceState.getInt("key_tab_layout_position"),
                savedInstanceState.getInt("key_sub_tab_position")
            )
        } else {
            SearchTabsFragment()
        }

        childFragmentManager.commit {
            replace(R.id.search_tabs_frame, tabsFragment)
        }
    }

    /**
     * The host activity must implement SearchGetter. The request runs on the IO scheduler and its
     * result is delivered on the main thread. Only non-empty corrections reach the LiveData, and
     * errors are dropped.
     */
    fun requestSpellingCheck() {
        activity?.let { activity ->
            viewModelLazy.value.run {
                val keyword = (activity as SearchGetter).getKeyword()
                ApiClient.factory.C(PenUpApp.instance.applicationContext).searchService()
                    .requestSpellingCorrection(keyword)
                    ?.let { single ->
                        val disposable = single.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                val corrected = response.correctedKeyword
                                if (!corrected.isNullOrEmpty()) {
                                    correctedKeywordLiveData.value = corrected
                                }
                            }, { })
                        disposables.add(disposable)
                    }
            }
        }
        // Hides any earlier suggestion until a new one arrives. This needs onViewCreated to have
        // run first, because spellingCorrection is lateinit.
        spellingCorrection.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tabsFragment.binding.run {
            outState.putInt("key_tab_layout_position", layout.tabLayout.selectedTabPosition)
            val currentTabSelectedPosition = layout.tabLayout.selectedTabPosition
            // The sub-tab is read only when a child fragment exists at the selected index and is a
            // SearchBaseFragment. Otherwise it is 0; for example, with index 2 and two children, 0
            // is saved.
            val tabLayoutSelectedPosition = if (tabsFragment.childFragmentManager.fragments.size > currentTabSelectedPosition) {
                (tabsFragment.childFragmentManager.fragments[currentTabSelectedPosition] as? SearchBaseFragment)?.selectedTab
                    ?: 0
            } else {
                0
            }
            outState.putInt("key_sub_tab_position", tabLayoutSelectedPosition)
        }
    }
}
