/*
 * Supplies the two pages of the own-profile generated pager. Position 0, and any position above 1,
 * gets a GeneratedPageListFragment for artistId carrying the adapter's isMyProfile value. Position
 * 1 gets a SavedColoringFragment. getPageFragment finds an already created page by its tag in the
 * activity's fragment manager.
 */
package com.sec.penup.ui.artist.generated

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.comment.list.CommentListFragment
import pager.FragmentPageAdapter

class ArtistGeneratedPagerAdapter(
    activity: FragmentActivity,
    private val artistId: String?
) : FragmentPageAdapter(activity) {

    private val fragmentManager = activity.supportFragmentManager
    /**
     * Read each time a list page is created, so it has to be set before the pager first asks for
     * fragments.
     */
    var isMyProfile = false
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                GeneratedPageListFragment().apply {
                    isMyProfile = this@ArtistGeneratedPagerAdapter.isMyProfile
                    arguments = Bundle().apply {
                        putString("artist_id", artistId)
                    }
                }
            }

            1 -> SavedColoringFragment()
            else -> {
                GeneratedPageListFragment().apply {
                    isMyProfile = this@ArtistGeneratedPagerAdapter.isMyProfile
                    arguments = Bundle().apply {
                        putString("artist_id", artistId)
                    }
                }
            }
        }
    }

    /**
     * Looks up the fragment tagged "f" plus the position, such as "f1" for the saved page; returns
     * null when there is none or when it is not a CommentListFragment.
     */
    fun getPageFragment(position: Int): CommentListFragment? {
        return fragmentManager.findFragmentByTag(
            "f$position"
        ) as? CommentListFragment
    }
}
