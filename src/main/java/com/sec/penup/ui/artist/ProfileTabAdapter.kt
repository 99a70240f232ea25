/*
 * Supplies the profile pager's fragments, one tab per title in a string array chosen by whether
 * the profile is the user's own. createFragment maps a pager position to a ProfileTabItems entry.
 * It returns the fragment cached on profileActivity for that entry and creates it, with its
 * arguments, only the first time. Favorites are built by ProfileActivity.createFavoriteFragment.
 */
package com.sec.penup.ui.artist

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.artist.ProfileActivity.ProfileTabItems
import com.sec.penup.ui.artwork.ArtworkFeedFragment
import com.sec.penup.ui.collection.CollectionListFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ProfileTabAdapter(val profileActivity: ProfileActivity, activity: FragmentActivity?, artistId: String) : FragmentStateAdapter(checkNotNull(activity)) {
    /**
     * Its length is the tab count, so the chosen array has to line up with the position mapping in
     * createFragment.
     */
    val tabTitles: Array<String>

    override fun getItemCount(): Int = tabTitles.size

    init {
        // Set before any fragment is built, because each argument bundle reads
        // profileActivity.artistId.
        profileActivity.artistId = artistId
        tabTitles =
            if (profileActivity.isOwnProfile) {
                profileActivity.resources.getStringArray(R.array.ProfileTabTitles)
            } else {
                profileActivity.resources.getStringArray(R.array.ProfileExceptedDraftSectionTabTitles)
            }
    }

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        // Without the drafts tab, positions after the third tab map one entry further
        val tabItemPosition = if (!profileActivity.isOwnProfile && position > 2) position + 1 else position
        // On another artist's profile, position 3 maps to entries[4] and position 4 to entries[5],
        // so entries[3] is never reached.
        val tabItem = ProfileTabItems.entries[tabItemPosition]
        when (tabItem) {
            ProfileTabItems.POSTS -> {
                // A cached instance is returned as it is, so its arguments and autoLoad are set
                // only when it is first built.
                if (profileActivity.postsFragment == null) {
                    profileActivity.postsFragment = ArtworkFeedFragment()
                    bundle.putString("artist_id", profileActivity.artistId)
                    bundle.putString("feed_type", "post")
                    profileActivity.postsFragment?.arguments = bundle
                    profileActivity.postsFragment?.autoLoad = false
                }
                return profileActivity.postsFragment ?: throw IllegalStateException("Required value was null.")
            }

            ProfileTabItems.REPOSTS -> {
                if (profileActivity.repostsFragment == null) {
                    profileActivity.repostsFragment = ArtworkFeedFragment()
                    bundle.putString("artist_id", profileActivity.artistId)
                    bundle.putString("feed_type", "repost")
                    profileActivity.repostsFragment?.arguments = bundle
                    profileActivity.repostsFragment?.autoLoad = false
                }
                return profileActivity.repostsFragment ?: throw IllegalStateException("Required value was null.")
            }

            ProfileTabItems.COLLECTION -> {
                if (profileActivity.collectionFragment == null) {
                    profileActivity.collectionFragment = CollectionListFragment()
                    bundle.putString("artist_id", profileActivity.artistId)
                    profileActivity.collectionFragment?.arguments = bundle
                }
                return profileActivity.collectionFragment ?: throw IllegalStateException("Required value was null.")
            }

            ProfileTabItems.DRAFTS -> {
                // Drafts receive no argument bundle; the only setting is autoLoad off.
                if (profileActivity.draftsFragment == null) {
                    profileActivity.draftsFragment =
                        ProfileDraftRecyclerFragment().apply {
                            autoLoad = false
                        }
                }
                return profileActivity.draftsFragment ?: throw IllegalStateException("Required value was null.")
            }

            ProfileTabItems.FANBOOK -> {
                if (profileActivity.fanbookFragment == null) {
                    profileActivity.fanbookFragment = ArtistCommentListFragment()
                    bundle.putString("artist_id", profileActivity.artistId)
                    bundle.putString("fanbook_comment", profileActivity.fanbookComment)
                    profileActivity.fanbookFragment?.arguments = bundle
                }
                return profileActivity.fanbookFragment ?: throw IllegalStateException("Required value was null.")
            }

            // Favorites, and any entry not matched above, are built by createFavoriteFragment with
            // the bundle still empty.
            ProfileTabItems.FAVORITE -> return ProfileActivity.createFavoriteFragment(profileActivity, bundle)

            else -> return ProfileActivity.createFavoriteFragment(profileActivity, bundle)
        }
    }
}
