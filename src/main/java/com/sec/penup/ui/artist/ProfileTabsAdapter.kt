/*
 * Supplies the fragments for the profile screen's pager, one page per title in a string array
 * picked by whether the profile is the viewer's own. Each page's fragment is cached in a field on
 * ProfileActivity: createFragment builds it once with an argument bundle and returns the same
 * instance after that. On every call it also reattaches the activity's scroll listener and data
 * observer to the posts and reposts fragments. The constructor writes artistId into the activity
 * before any fragment bundle reads it.
 */
package com.sec.penup.ui.artist

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sec.penup.R
import com.sec.penup.ui.artist.ProfileActivity.ProfileTabItems
import com.sec.penup.ui.artist.generated.GeneratedListFragment
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment.ScreenInfo
import com.sec.penup.ui.collection.CollectionListFragment
import pager.TabPagerAdapter

class ProfileTabsAdapter(
    private val activity: ProfileActivity,
    profileActivity: ProfileActivity,
    artistId: String,
) : TabPagerAdapter(profileActivity) {
    private val fragmentManager: FragmentManager? = profileActivity.supportFragmentManager
    private val tabTitles: Array<String>

    init {
        activity.artistId = artistId
        tabTitles =
            if (activity.isMyProfile) {
                activity.resources.getStringArray(R.array.my_profile_tab_array)
            } else {
                activity.resources.getStringArray(R.array.artist_profile_tab_array)
            }
    }

    /**
     * The page count follows the chosen title array, not the number of ProfileTabItems entries.
     */
    override fun getItemCount(): Int = tabTitles.size

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        with(activity) {
            // Positions 0 to 3 map straight to enum ordinals.
            var realPosition = position
            // Other artists' profiles have no drafts tab, so later tabs shift by one
            if (!isMyProfile && position > 3) {
                // Position 4 becomes 5, skipping one entry. A shifted value past the enum's last
                // index is held at that index.
                realPosition = position + 1
                val tabLastIndex = ProfileTabItems.entries.lastIndex
                if (realPosition > tabLastIndex) {
                    realPosition = tabLastIndex
                }
            }
            // The tab is chosen by enum ordinal. Any entry not listed below falls back to the
            // favorites fragment.
            return when (ProfileTabItems.entries[realPosition]) {
                ProfileTabItems.POSTS -> {
                    // The bundle is only filled when the fragment is created. A cached fragment
                    // keeps its first arguments, so a later artistId change doesn't reach it.
                    if (postsFragment == null) {
                        postsFragment = ArtworkRecyclerFragment(ScreenInfo(0, 0))
                        bundle.putString("artist_id", artistId)
                        bundle.putString("feed_type", "post")
                        postsFragment?.arguments = bundle
                        postsFragment?.hasHeaderDecoration = false
                    }
                    scrollListener?.let {
                        postsFragment?.setScrollListener(it)
                    }
                    listDataObserver?.let { observer ->
                        postsFragment?.let { fragment ->
                            synchronized(fragment) {
                                // The observer is set while holding the fragment's own monitor, so
                                // the write is ordered with any other code that locks the same
                                // fragment.
                                fragment.dataObserver = observer
                            }
                        }
                    }
                    // Returns the non-null fragment. checkNotNull throws IllegalStateException if
                    // the field is still null.
                    checkNotNull(postsFragment)
                }

                ProfileTabItems.GENERATED -> {
                    if (generatedFragment == null) {
                        generatedFragment = GeneratedListFragment()
                        bundle.putString("artist_id", artistId)
                        generatedFragment?.arguments = bundle
                    }
                    checkNotNull(generatedFragment)
                }

                ProfileTabItems.REPOSTS -> {
                    if (repostsFragment == null) {
                        repostsFragment = ArtworkRecyclerFragment(ScreenInfo(0, 0))
                        bundle.putString("artist_id", artistId)
                        bundle.putString("feed_type", "repost")
                        repostsFragment?.arguments = bundle
                        repostsFragment?.hasHeaderDecoration = false
                    }
                    scrollListener?.let {
                        repostsFragment?.setScrollListener(it)
                    }
                    listDataObserver?.let { observer ->
                        repostsFragment?.let { fragment ->
                            synchronized(fragment) {
                                fragment.dataObserver = observer
                            }
                        }
                    }
                    checkNotNull(repostsFragment)
                }

                ProfileTabItems.COLLECTION -> {
                    if (collectionFragment == null) {
                        collectionFragment = CollectionListFragment()
                        bundle.putString("artist_id", artistId)
                        collectionFragment?.arguments = bundle
                    }
                    checkNotNull(collectionFragment)
                }

                ProfileTabItems.FAVORITE -> getOrCreateFavoriteFragment(bundle)
                // The adapter doesn't build the drafts fragment. It returns whatever the activity
                // currently holds.
                ProfileTabItems.DRAFTS -> draftsFragment

                ProfileTabItems.FANBOOK -> {
                    if (fanbookFragment == null) {
                        fanbookFragment = ArtistCommentListFragment()
                        bundle.putString("artist_id", artistId)
                        bundle.putString("fanbook_comment", fanbookComment)
                        fanbookFragment?.arguments = bundle
                    }
                    checkNotNull(fanbookFragment)
                }

                else -> getOrCreateFavoriteFragment(bundle)
            }
        }
    }

    /**
     * Returns null when no fragment holds the tag "f" plus the position, or when that fragment
     * isn't an ArtworkRecyclerFragment.
     */
    fun findFragment(position: Int): ArtworkRecyclerFragment? =
        fragmentManager?.findFragmentByTag("f$position") as? ArtworkRecyclerFragment
}
