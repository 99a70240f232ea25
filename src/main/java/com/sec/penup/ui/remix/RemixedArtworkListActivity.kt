/*
 * Lists the remixes of the artwork passed in the intent, using two ViewPager2 tabs filled by
 * RemixArtworkPagerAdapter and labelled through a TabLayoutMediator. A page callback keeps
 * currentTab in sync with the visible page, and onActivityResult uses it to forward results to
 * that tab. An artwork observer, registered in onCreate and removed in onDestroy, reloads the
 * newest tab when an artwork remixing this page's item is inserted. artworkItem must be read
 * before the adapter is built, because the adapter copies its remix page id into the fragment
 * arguments.
 */
package com.sec.penup.ui.remix

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityRemixedArtworkListBinding
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.home.HomeListenerAdapter
import com.sec.penup.ui.main.DispatchingClickListener
import kotlin.reflect.ScreenHelpers
import com.sec.penup.ui.widget.seslSetSubTabStyle

class RemixedArtworkListActivity : BaseActivity() {
    private lateinit var binding: ActivityRemixedArtworkListBinding
    /**
     * Stays null if the intent has no "artwork" bundle or that bundle lacks the parcelable.
     */
    var artworkItem: ArtworkItem? = null
    lateinit var pagerAdapter: RemixArtworkPagerAdapter
    var currentTab = DEFAULT_TAB

    // The selected page becomes currentTab (where onActivityResult sends results).
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentTab = position
        }
    }

    private val artworkDataObserver = object : ArtworkDataObserver() {
        override fun onArtworkInsert(artwork: ArtworkItem) {
            val id = artwork.remixArtworkItem?.id
            // Only a matching remix source id triggers a reload, and only of the newest tab if
            // that fragment exists. For example, remixPageId 42 matches an inserted remix of item
            // 42; a null id never matches.
            if (id != null && id == artworkItem?.remixPageId) {
                val fragment = pagerAdapter.newestFragment
                fragment?.requestData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the fragment that createFragment returns for the selected page index.
        pagerAdapter.createFragment(currentTab).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemixedArtworkListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.getBundleExtra("artwork")?.apply {
            // The class loader is set first so getParcelable can unmarshal ArtworkItem.
            classLoader = ArtworkItem::class.java.classLoader
            artworkItem = getParcelable("artworkItemInfo")
        }

        // The adapter is built after artworkItem is read, because its fragments take the remix
        // page id from it.
        pagerAdapter = RemixArtworkPagerAdapter(this, this)
        binding.activityTabbarViewpager.adapter = pagerAdapter
        binding.activityTabbarViewpager.registerOnPageChangeCallback(onPageChangeCallback)

        super.setupToolbar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.remixes))
        }

        // When tabLayout is null, no mediator is attached and no tab style, height or margins are
        // applied.
        binding.tabLayout.tabLayout?.apply {
            TabLayoutMediator(
                this,
                binding.activityTabbarViewpager,
                HomeListenerAdapter(this@RemixedArtworkListActivity, 7)
            ).attach()
            seslSetSubTabStyle()
            tabMode = TabLayout.MODE_FIXED
            binding.tabLayout.setTabHeight(this@RemixedArtworkListActivity.resources.getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height))
            val sidePadding = UiUtils.getSubTabMargin(this@RemixedArtworkListActivity)
            binding.tabLayout.setTabMargins(sidePadding, sidePadding)
        }

        binding.startRemixBtn.setOnClickListener(
            DispatchingClickListener(
                this@RemixedArtworkListActivity,
                2
            )
        )
        // Paired with the unregister call in onDestroy, so inserts are observed for the activity's
        // whole life.
        ScreenHelpers.observerRegistry().registerObserver(artworkDataObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The page callback is removed here, matching its registration in onCreate.
        binding.activityTabbarViewpager.unregisterOnPageChangeCallback(onPageChangeCallback)
        ScreenHelpers.observerRegistry().unregisterObserver(artworkDataObserver)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        // Tab side margins are recomputed for the new configuration, as in onCreate.
        val sidePadding = UiUtils.getSubTabMargin(this)
        binding.tabLayout.setTabMargins(sidePadding, sidePadding)
    }
}
