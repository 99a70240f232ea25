/*
 * Builds the initial search screen by placing a history fragment, plus trend and category
 * fragments unless SignInManager reports a child account, into this fragment's containers. A
 * MultiTargetHandler can arrive through setListener before or after the view exists. It is stored
 * and handed to the children in onViewCreated, or passed straight to children that are already
 * there when this fragment is added. The two SearchHistoryHolder fields wrap this fragment, giving
 * the children a way back to its containers.
 */
package com.sec.penup.ui.search.initial

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.node.SearchScreenController
import androidx.fragment.app.Fragment
import app.artwork.TapGestureListener
import app.gartetix.CategoryFragment
import app.search.ui.InteropLayoutHolder
import app.search.ui.SearchViewUpdater
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.databinding.SearchInitialFragmentBinding

class SearchInitialFragment : Fragment() {

    private var binding: SearchInitialFragmentBinding? = null
    var historyContainer: FrameLayout? = null
    var trendContainer: FrameLayout? = null
    private var listener: MultiTargetHandler? = null
    private val trendListener = SearchHistoryHolder(this)
    private val historyListener = SearchHistoryHolder(this)
    private var isTrendDisabled = false
    var categoryFragment: CategoryFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchInitialFragmentBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        categoryFragment = null
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A child account gets neither the trend nor the category section.
        isTrendDisabled = PenUpApp.getInstance().run {
            SignInManager.getInstance(applicationContext).isChild()
        }
        historyContainer = view.findViewById(R.id.history_fragment)
        trendContainer = view.findViewById(R.id.trend_fragment)
        binding?.scrollView?.isVerticalFadingEdgeEnabled = false

        // Touches on the scroll view go to the gesture detector, and its result decides whether
        // the event is consumed.
        val gestureDetector = GestureDetector(context, TapGestureListener(this, 2))
        binding?.scrollView?.setOnTouchListener { _, event ->
            return@setOnTouchListener gestureDetector.onTouchEvent(event)
        }

        // A child restored by the fragment manager is reused so its state carries over; otherwise
        // a new one is created.
        val historyFragment = (childFragmentManager.findFragmentById(R.id.history_fragment) as? SearchHistoryFragment) ?: SearchHistoryFragment()
        historyFragment.emptyStateHolder = historyListener
        listener?.let {
            historyFragment.listener = it
        }

        // replace swaps whatever sits in the container. The commit runs asynchronously.
        childFragmentManager.beginTransaction()
            .replace(R.id.history_fragment, historyFragment, null)
            .commit()
        if (!isTrendDisabled) {
            val trendFragment = (childFragmentManager.findFragmentById(R.id.trend_fragment) as? SearchTrendFragment) ?: SearchTrendFragment()
            trendFragment.helper = trendListener
            listener?.let {
                trendFragment.mDispatcher = it
            }
            PLog.i("TAG", PLog.LogCategory.UI, "SearchTrend - TrendFragment Init")
            childFragmentManager.beginTransaction()
                .replace(R.id.trend_fragment, trendFragment, null)
                .commit()
            // A new CategoryFragment is created on every view creation, unlike the history and
            // trend fragments, which are looked up first.
            categoryFragment = CategoryFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.category_fragment, categoryFragment!!, null)
                .commit()
        }
        // This step requires handler.target to be a SearchScreenController. The update is posted
        // to the content layout's queue, so it runs after the current work on the UI thread.
        listener?.let { handler ->
            ((handler.target as SearchScreenController).layoutHolder as InteropLayoutHolder?)?.let { holder ->
                holder.binding.contentLayout.post(SearchViewUpdater(holder, 0))
            }
        }
    }

    fun setListener(listener: MultiTargetHandler) {
        this.listener = listener

        // Before this fragment is added, only the stored field is set, and onViewCreated passes it
        // on to the children later.
        if (isAdded) {
            val historyFragment = (childFragmentManager.findFragmentById(R.id.history_fragment) as? SearchHistoryFragment)
            historyFragment?.listener = listener
            val trendFragment = (childFragmentManager.findFragmentById(R.id.trend_fragment) as? SearchTrendFragment)
            trendFragment?.mDispatcher = listener
        }
    }
}
