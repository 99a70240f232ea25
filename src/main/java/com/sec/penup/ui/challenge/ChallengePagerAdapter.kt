/*
 * Supplies the two tabs of the challenge screen, each an ArtworkRecyclerFragment for the
 * activity's challengeId. Position 0 is the popular feed and any other position is the newest
 * feed. Each fragment is created once, cached in its field, and returned again on later calls. The
 * activity's current scroll listener is attached on every call when it is non-null. getFragmentAt
 * does not use the cached fields; it finds fragments through the host's fragment manager.
 */
package com.sec.penup.ui.challenge

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.FileBundleLogHelpers
import com.sec.penup.R
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import pager.FragmentPageAdapter

class ChallengePagerAdapter(val activity: ChallengeActivity, hostActivity: ChallengeActivity) :
    FragmentPageAdapter(hostActivity) {

    val tabCount = 2
    val fragmentManager: FragmentManager =
        hostActivity.getSupportFragmentManager()
    var popularFragment: ArtworkRecyclerFragment? = null
    var newestFragment: ArtworkRecyclerFragment? = null
    val tabTitles: List<String>
    val newestTabIndex: Int

    init {
        // The tab titles come from a string array resource, in the same order as the positions
        // that createFragment serves.
        tabTitles = listOf(*activity.getResources().getStringArray(R.array.popular_newest_tabs_array))
        newestTabIndex = 1
    }

    public override fun createFragment(position: Int): Fragment {
        val scrollListener = activity.scrollListener
        if (position == 0) {
            if (popularFragment == null) {
                // Both feeds are built the same way and differ only in the feed_type argument,
                // which is set together with challengeId before the fragment is returned.
                popularFragment = ArtworkRecyclerFragment(ArtworkRecyclerFragment.ScreenInfo(0, 0, false))
                    .apply { isRefreshOnTop = true }
                val popularArguments: Bundle = FileBundleLogHelpers.stringBundle(
                    "feed_type", "challenge_popular"
                )
                popularArguments.putString("challengeId", activity.challengeId)
                popularFragment?.arguments = popularArguments
                popularFragment?.isRootScrollView = false
            }
            // Reattached on every call, even for a cached fragment, so the latest listener on the
            // activity is used.
            if (scrollListener != null) {
                popularFragment?.setScrollListener(scrollListener)
            }
            return checkNotNull(popularFragment)
        }

        if (newestFragment == null) {
            newestFragment = ArtworkRecyclerFragment(ArtworkRecyclerFragment.ScreenInfo(0, 0, false))
                .apply { isRefreshOnTop = true }
            val newestArguments: Bundle = FileBundleLogHelpers.stringBundle(
                "feed_type", "challenge_newest"
            )
            newestArguments.putString("challengeId", activity.challengeId)
            newestFragment?.arguments = newestArguments
            newestFragment?.isRootScrollView = false
        }
        if (scrollListener != null) {
            newestFragment?.setScrollListener(scrollListener)
        }
        return checkNotNull(newestFragment)
    }

    public override fun getItemCount(): Int {
        return tabCount
    }

    fun getFragmentAt(position: Int): ArtworkRecyclerFragment? {
        // Finds the fragment by the tag "f" + position and returns it only when it is an
        // ArtworkRecyclerFragment. It returns null when no fragment with that tag has been added
        // yet.
        val fragment =
            fragmentManager.findFragmentByTag("f" + position)
        if (fragment is ArtworkRecyclerFragment) {
            return fragment
        }
        return null
    }
}
