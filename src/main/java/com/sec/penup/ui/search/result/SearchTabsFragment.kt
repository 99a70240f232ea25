/*
 * Hosts the search result pages in a ViewPager2 and binds them to a tab strip owned by the search
 * activity. onCreateView removes old child fragments, builds the pager adapter, attaches a
 * TabLayoutMediator, picks the first page from pendingTabItem and posts a follow-up runnable.
 * onDestroyView then removes the listener, mediator, page callback and adapter, in that order. The
 * selected tab and sub-tab positions are saved to the state bundle and read back on recreation.
 * For child accounts, isRestricted leaves out the artworks pages when forwarding activity results
 * and when handling a Bixby pending state.
 */
package com.sec.penup.ui.search.result

import app.web.SignInManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.welnetix.Readyable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.State
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.databinding.SearchTabBinding
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.winset.WinsetTabLayout
import app.search2.BaseSearchFragment
import com.sec.penup.ui.widget.seslSetSubTabStyle

class SearchTabsFragment : Fragment() {

    var binding: SearchTabBinding? = null
    /**
     * Read only in onCreateView, so it must be set before the view is created. LIVE_DRAWING opens
     * page 2, COLORING opens page 1, and any other value opens page 0.
     */
    var pendingTabItem = 0
    var tabLayout: WinsetTabLayout? = null
    var tabHeader: LinearLayout? = null
    /**
     * Restored from the saved bundle and applied to the tab strip after the mediator attaches.
     */
    var tabLayoutPosition = 0
    @JvmField var subTabPosition = 0
    /**
     * Set once in onCreate from the signed-in account's child flag.
     */
    var isRestricted = false

    var pagerAdapter: SearchTabsPagerAdapter? = null

    val welnetixApi = BixbyApi.getInstance()
    var query = ""
    /**
     * Created once per instance, so the same objects registered in onCreateView can be removed in
     * onDestroyView.
     */
    private val pageChangeCallback = SearchTabsPageChangeCallback(this)
    private val tabSelectedListener = SearchTabsTabListener(this)
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only pages that are already added get the result. Pages not yet created are skipped.
        pagerAdapter?.also { adapter ->
            if (!isRestricted) {
                adapter.artworksFragment?.takeIf { it.isAdded }?.onActivityResult(requestCode, resultCode, data)
            }
            adapter.tagsFragment?.takeIf { it.isAdded }?.onActivityResult(requestCode, resultCode, data)
            adapter.artistsFragment?.takeIf { it.isAdded }?.onActivityResult(requestCode, resultCode, data)
            if (!isRestricted) {
                adapter.artworksTypeFragment?.takeIf { it.isAdded }
                    ?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLog.i(TAG, PLog.LogCategory.COMMON, "onCreate")
        // With the instance retained, onCreate does not run again on configuration changes, so
        // isRestricted is not re-read then.
        retainInstance = true
        isRestricted = SignInManager.getInstance(PenUpApp.getInstance().applicationContext).isChild()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PLog.i(TAG, PLog.LogCategory.COMMON, "onCreateView")
        val root = layoutInflater.inflate(R.layout.search_tab, null)
        binding = SearchTabBinding.bind(root)
        // The tab strip and the popular/newest header stand in the search screen's app bar (activity_search).
        tabLayout = (activity as? SearchActivity)?.binding?.tabLayout
        tabHeader = activity?.findViewById(R.id.search_tab_header)

        // The bundle is null on first creation, which leaves both positions at 0.
        savedInstanceState?.apply {
            tabLayoutPosition = getInt(KEY_TAB_LAYOUT_POSITION, 0)
            subTabPosition = getInt(KEY_SUB_TAB_POSITION, 0)
        }
        // Remove all existing child fragments
        for (fragment in childFragmentManager.fragments) {
            childFragmentManager.beginTransaction().remove(fragment)
                .commitNowAllowingStateLoss()
        }
        binding?.also { bind ->
            pagerAdapter =
                SearchTabsPagerAdapter(this, childFragmentManager, lifecycle).also { adapter ->
                    bind.viewPager.apply {
                        // The pager neither saves nor restores its own page. The start page comes
                        // from pendingTabItem instead.
                        isSaveEnabled = false
                        this.adapter = adapter
                        // Keeps every other page alive, for example 5 with six titles. It never
                        // drops below 1, since ViewPager2 rejects 0.
                        offscreenPageLimit = (adapter.titles.size - 1).coerceAtLeast(1)
                        registerOnPageChangeCallback(pageChangeCallback)
                    }
                }
        }
        binding?.also { bind ->
            tabLayout?.also { tab ->
                tab.tabLayout?.also { tabLayout ->
                    tabLayout.seslSetSubTabStyle()
                    tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                    tab.setTabHeight(resources.getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height))
                    tab.setTabMargins(
                        resources.getDimensionPixelSize(R.dimen.search_tab_layout_margin_horizontal),
                        resources.getDimensionPixelSize(R.dimen.search_tab_layout_margin_horizontal)
                    )

                    // Each page's tab reads its title (search_result_for_all_array: artworks, coloring, live
                    // drawing, remixes, artists, tags).
                    tabLayoutMediator = TabLayoutMediator(tabLayout, bind.viewPager) { tab, position ->
                        tab.setText(pagerAdapter?.titles?.getOrNull(position))
                    }.apply { attach() }
                    // Applied after attach() because attaching fills the tabs again.
                    tab.setTabLayoutPosition(tabLayoutPosition)
                    tabLayout.addOnTabSelectedListener(tabSelectedListener)
                }
            }
        }
        // Popular and newest act as a pair: clicking one selects it and deselects the other.
        tabHeader?.findViewById<TextView>(R.id.tab_popular)?.apply {
            setOnClickListener(View.OnClickListener {
                it.isSelected = true
                tabHeader?.findViewById<TextView>(R.id.tab_newest)?.isSelected = false
            })
            // Nested inside the popular block, so the newest listener is set only when the popular
            // view exists.
            tabHeader?.findViewById<TextView>(R.id.tab_newest)?.apply {
                setOnClickListener(View.OnClickListener {
                    it.isSelected = true
                    tabHeader?.findViewById<TextView>(R.id.tab_popular)?.isSelected = false
                })
            }
        }
        binding?.also { bind ->
            bind.viewPager.apply {
                when (pendingTabItem) {
                    Enums.MainTabItems.LIVE_DRAWING.ordinal -> {
                        setCurrentItem(2, false)
                    }
                    Enums.MainTabItems.COLORING.ordinal -> {
                        setCurrentItem(1, false)
                    }
                    else -> {
                        setCurrentItem(0, false)
                    }
                }
            }
        }

        // Posted so it runs after the current pass, once the pager holds its adapter and first
        // page.
        binding?.viewPager?.post(DispatchRunnable(this, 15))
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners and the mediator are detached before the adapter and binding are dropped, so
        // no callback reaches a cleared view.
        tabLayout?.tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding?.also { binding ->
            binding.viewPager.apply {
                unregisterOnPageChangeCallback(pageChangeCallback)
                adapter = null
                isSaveEnabled = false
            }
        }
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only positions of 0 or more are saved. A TabLayout with no selected tab reports -1.
        if (getSelectedTabPosition() >= 0) {
            outState.putInt(KEY_TAB_LAYOUT_POSITION, getSelectedTabPosition())
        }
        if (getSubTabPosition() >= 0) {
            outState.putInt(KEY_SUB_TAB_POSITION, getSubTabPosition())
        }
    }

    fun getSelectedTabPosition(): Int {
        // 0 when the activity's tab strip is absent. The TabLayout itself can still return -1.
        return tabLayout?.tabLayout?.selectedTabPosition ?: 0
    }

    /**
     * Return Sub-tab's position of Current-tab
     */
    fun getSubTabPosition(): Int {
        if (getSelectedTabPosition() == -1) {
            PLog.i(TAG, PLog.LogCategory.COMMON, "tabLayoutPosition is invalid")
            return 0
        }
        // Indexes childFragmentManager.fragments by the selected tab position. The result is that
        // page's selectedTab only if it is a BaseSearchFragment, otherwise 0.
        if (childFragmentManager.fragments.size > getSelectedTabPosition()) {
            childFragmentManager.fragments[getSelectedTabPosition()].apply {
                if (this is BaseSearchFragment) {
                    return selectedTab
                }
            }
        }
        return 0
    }

    fun handlePendingState(state: State) {
        PLog.i(TAG, PLog.LogCategory.COMMON, "setPendingStateHandler : ${state.stateId}")
        pagerAdapter?.apply {
            // For restricted accounts these are null, so the check below fails and the state is
            // only logged.
            val fifth = if (!isRestricted) fifthFragment else null
            val artworks = if (!isRestricted) artworksFragment else null
            val top = fourthFragment
            if (fifth != null && artworks != null && top != null) {
                val fragments =
                    arrayOf<Readyable>(
                        fifth,
                        artworks,
                        top
                    )
                // Each page is marked not ready and given this handler as its resultAdapter before
                // handlePendingState runs.
                SearchTabsPendingStateHandler(state, this@SearchTabsFragment, this, fragments).apply {
                    artworks.ready = false
                    artworks.resultAdapter = this
                    top.ready = false
                    top.resultAdapter = this
                    fifth.ready = false
                    fifth.resultAdapter = this
                    handlePendingState()
                }
                // Returning here skips the failure log below.
                return
            }
            PLog.i(TAG, PLog.LogCategory.COMMON, "PagerAdapter or SearchFragments are null")
        }
    }

    enum class TAB {
        ARTWORKS, COLORING, LIVE_DRAWING, REMIXES, ARTISTS, TAGS
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.search.result.SearchTabsFragment"
        /**
         * Bundle keys written by onSaveInstanceState and read in onCreateView.
         */
        private const val KEY_TAB_LAYOUT_POSITION = "key_tab_layout_position"
        private const val KEY_SUB_TAB_POSITION = "key_sub_tab_position"
    }
}
