/*
 * Serves detail pages for two host activities through one ViewPager2 adapter: type 0 serves
 * coloring pages and type 1 serves BelteVan pages, and each public constructor fixes the type.
 * Construction registers a page-change callback on the host's view pager and, for type 0 only,
 * installs this adapter as its page transformer. Item count and fragment creation both read the
 * host's itemAdapter. Creating a fragment near the end of a locally loaded list asks the host's
 * list controller for the next batch, and each created fragment is stored in the host's
 * fragmentsByPosition map under its position.
 */
package com.sec.penup.ui.coloring

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.gestures.IndexedRoleHolder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.sec.penup.R
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artwork.DetailPagerAdapter
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.beltevan.BelteVanPageChangeListener
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity
import com.sec.penup.ui.beltevan.BelteVanPageDetailFragment

class ColoringPageAdapter private constructor(
    val type: Int,
    @JvmField val activity: BaseDetailActivity<*>,
    fragmentActivity: FragmentActivity
) : DetailPagerAdapter(activity), ViewPager2.PageTransformer {
    @JvmField var pageIndex = 0

    constructor(activity: ColoringPageDetailActivity, fragmentActivity: ColoringPageDetailActivity) :
        this(0, activity, fragmentActivity)

    constructor(activity: BelteVanPageDetailActivity, fragmentActivity: BelteVanPageDetailActivity) :
        this(1, activity, fragmentActivity)

    init {
        // The casts here and below hold because the private constructor is reached only through
        // the two secondary constructors, which pair each type with its activity class.
        if (type == 0) {
            val binding = (activity as ColoringPageDetailActivity).binding
            binding.viewPager.registerOnPageChangeCallback(ColoringPageChangeCallback(this))
            binding.viewPager.setPageTransformer(this)
        } else {
            val binding = (activity as BelteVanPageDetailActivity).binding
            binding.viewPager.registerOnPageChangeCallback(BelteVanPageChangeListener(this))
        }
    }

    /**
     * This transformer is installed only for type 0, so the cast holds. Each page is shifted by
     * its position times the artwork_detail_next_margin dimension, truncated to whole pixels; for
     * example, position -1 with a 40.7px margin gives -40px.
     */
    override fun transformPage(view: View, position: Float) {
        view.translationX =
            position * (activity as ColoringPageDetailActivity).applicationContext.resources.getDimension(
                R.dimen.artwork_detail_next_margin
            )
                .toInt()
    }

    /**
     * When the host has no itemAdapter yet, the pager shows zero pages.
     */
    override fun getItemCount(): Int {
        return if (type == 0) {
            (activity as ColoringPageDetailActivity).itemAdapter?.getCount() ?: 0
        } else {
            (activity as BelteVanPageDetailActivity).itemAdapter?.getCount() ?: 0
        }
    }

    override fun createFragment(i: Int): Fragment {
        return if (type == 0) {
            createColoringFragment(i)
        } else {
            createBelteVanFragment(i)
        }
    }

    private fun createColoringFragment(i: Int): Fragment {
        val coloringPageDetailActivity = activity as ColoringPageDetailActivity
        val listController = coloringPageDetailActivity.listController
        // Paging is skipped when there is no controller or when isFromServer is set.
        if (listController != null && !coloringPageDetailActivity.isFromServer) {
            coloringPageDetailActivity.itemAdapter?.let { adapter ->
                if (i == adapter.getCount() - 3 && listController.hasNext()) {
                    listController.setToken(6)
                    listController.next()
                }
            }
        }
        // When the adapter is missing, or the item is not a ColoringPageItem, this gives null, and
        // the null is still put into the arguments.
        val coloringPageItem = coloringPageDetailActivity.itemAdapter?.getItem(i) as? ColoringPageItem
        // Only the page that was showing when state was saved gets its saved tab back; every other
        // page opens on tab 0.
        val i2 =
            if (coloringPageDetailActivity.savedPagePosition == i) coloringPageDetailActivity.savedTabPosition else 0
        val arguments = Bundle(1)
        arguments.putParcelable("coloringPage", coloringPageItem)
        arguments.putInt("extra_tab_layout_position", i2)
        val fragment = ColoringPageDetailPagerFragment()
        fragment.arguments = arguments
        fragment.removalTask = IndexedRoleHolder(coloringPageDetailActivity, i, 6)
        // Any fragment stored earlier for the same position is replaced.
        coloringPageDetailActivity.fragmentsByPosition.put(i, fragment)
        return fragment
    }

    /**
     * This mirrors the coloring path, with its own controller, the argument key "belteVanPage",
     * and 9 in place of 6.
     */
    private fun createBelteVanFragment(i: Int): Fragment {
        val belteVanPageDetailActivity = activity as BelteVanPageDetailActivity
        val pageListController = belteVanPageDetailActivity.pageListController
        if (pageListController != null && !belteVanPageDetailActivity.isItemFromServer) {
            belteVanPageDetailActivity.itemAdapter?.let { adapter ->
                if (i == adapter.getCount() - 3 && pageListController.hasNext()) {
                    pageListController.setToken(6)
                    pageListController.next()
                }
            }
        }
        val belteVanPageItem = belteVanPageDetailActivity.itemAdapter?.getItem(i) as? BelteVanPageItem
        val i2 =
            if (belteVanPageDetailActivity.savedPagePosition == i) belteVanPageDetailActivity.savedTabPosition else 0
        val arguments = Bundle(1)
        arguments.putParcelable("belteVanPage", belteVanPageItem)
        arguments.putInt("extra_tab_layout_position", i2)
        val fragment = BelteVanPageDetailFragment()
        fragment.arguments = arguments
        fragment.removalTask = IndexedRoleHolder(belteVanPageDetailActivity, i, 9)
        belteVanPageDetailActivity.fragmentsByPosition.put(i, fragment)
        return fragment
    }
}
