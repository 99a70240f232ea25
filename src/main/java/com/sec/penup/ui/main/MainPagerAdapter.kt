/*
 * Supplies the main screen's pages, tab titles and tab icons from an in-memory fragment list.
 * Titles and icon arrays come from signed-in or guest resources, picked on construction and again
 * on each loadTabArrays call. Page count and lookups follow the fragments list, titles come from
 * titles, and MainTabController reads iconArray by the same index, so all of them must stay in one
 * order. The typed finders return the first fragment of a given type.
 */
package com.sec.penup.ui.main

import app.web.SignInManager
import android.app.Activity
import android.content.res.TypedArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.sec.penup.R
import com.sec.penup.ui.feed.FeedFragment
import com.sec.penup.ui.home.HomeRecyclerFragment

class MainPagerAdapter(
    activity: MainActivity,
    val fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, 1) {

    val fragments: ArrayList<Fragment> = ArrayList()
    var titles: List<CharSequence>? = null
    var iconArray: TypedArray? = null
    var selectedIconArray: TypedArray? = null

    init {
        loadTabArrays(activity)
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment {
        // An index outside fragments yields a new empty Fragment rather than throwing.
        return if (position >= 0 && position < fragments.size) fragments[position] else Fragment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val currentTitles = titles
        // Null when titles is not loaded or the index is out of range; for example, index 5 with
        // three titles gives null.
        return if (currentTitles != null && position >= 0 && position < currentTitles.size) {
            currentTitles[position]
        } else {
            null
        }
    }

    /**
     * -2 is POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild every page instead
     * of keeping the existing ones.
     */
    override fun getItemPosition(`object`: Any): Int = -2

    /**
     * Retrieves the associated [HallOfFameTabs] fragment, or null if not present.
     */
    fun getHallOfFameTabs(): HallOfFameTabs? {
        return fragments.filterIsInstance<HallOfFameTabs>().firstOrNull() as HallOfFameTabs?
    }

    /**
     * Retrieves the associated feed fragment, or null if not present.
     */
    fun getFeedFragment(): FeedFragment? {
        return fragments.filterIsInstance<FeedFragment>().firstOrNull() as FeedFragment?
    }

    /**
     * Retrieves the associated home fragment, or null if not present.
     */
    fun getHomeFragment(): HomeRecyclerFragment? {
        return fragments.filterIsInstance<HomeRecyclerFragment>().firstOrNull() as HomeRecyclerFragment?
    }

    /**
     * Retrieves the associated [MainTabProvider] fragment, or null if not present.
     */
    fun getMainTabProvider(): MainTabProvider? {
        return fragments.filterIsInstance<MainTabProvider>().firstOrNull() as MainTabProvider?
    }

    fun loadTabArrays(activity: Activity) {
        // The previous arrays are recycled and cleared before new ones are obtained, so repeated
        // calls do not keep stale TypedArrays open.
        iconArray?.recycle()
        iconArray = null
        selectedIconArray?.recycle()
        selectedIconArray = null

        // Titles and both icon arrays come from the same resource set, so index n names and draws
        // the same tab.
        if (SignInManager.getInstance(activity).hasAccountInfo()) {
            val defaultTabTitles =
                activity.resources.getStringArray(R.array.main_tabs_title_array)
            titles = listOf(*defaultTabTitles)
            iconArray = activity.resources.obtainTypedArray(R.array.main_tabs_icon_array)
            selectedIconArray =
                activity.resources.obtainTypedArray(R.array.main_tabs_icon_select_array)
        } else {
            val guestTabTitles =
                activity.resources.getStringArray(R.array.main_tabs_title_for_guest_array)
            titles = listOf(*guestTabTitles)
            iconArray = activity.resources.obtainTypedArray(R.array.main_tabs_icon_for_guest_array)
            selectedIconArray =
                activity.resources.obtainTypedArray(R.array.main_tabs_icon_select_for_guest_array)
        }
    }

}
