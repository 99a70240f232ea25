/*
 * Supplies the social tab pages (comments, favorites or likes, reposts) for three kinds of detail
 * screens, and which constructor runs sets the kind. Each constructor records a page type and its
 * owner, then seeds a position-to-fragment cache with pages that the owner's child fragment
 * manager already holds. getItemCount and createFragment branch on the page type, cast the owner
 * back to its concrete class, and read its page count, item and social controller. createFragment
 * reuses a cached page only while it is not added, and otherwise builds a new one and caches it.
 * The live drawing branch wraps its lookups in try/catch and logs failures instead of throwing.
 */
package com.sec.penup.ui.artwork.social

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sec.penup.ui.coloring.social.ColoringPageCommentListRecyclerFragment
import com.sec.penup.ui.coloring.social.ColoringPageFavoriteListFragment
import com.sec.penup.ui.coloring.social.ColoringPageSocialTabFragment
import com.sec.penup.ui.beltevan.social.BelteVanPageCommentListRecyclerFragment
import com.sec.penup.ui.beltevan.social.BelteVanPageDetailTabLayoutFragment
import com.sec.penup.ui.beltevan.social.BelteVanPageLikeListFragment
import pager.FragmentPageAdapter

class SocialPagerAdapter : FragmentPageAdapter {
    /**
     * Cache from position to page; createFragment overwrites an entry whenever it builds a new
     * page, and nothing removes entries.
     */
    private val fragments: MutableMap<Int, BaseSocialRecyclerFragment<*>> = mutableMapOf<Int, BaseSocialRecyclerFragment<*>>()
    /**
     * One of the companion constants, fixed by the constructor; every branch below relies on it
     * matching the owner's class.
     */
    private val pageType: Int
    private val owner: BaseSocialTabLayout // Can be ArtworkDetailTabFragment, ColoringPageSocialTabFragment, or BelteVanPageDetailTabLayoutFragment
    /**
     * The owner's childFragmentManager, where the pager's pages live.
     */
    private val fragmentManager: FragmentManager

    /**
     * The cache is seeded for positions 0 until tabCount from pages the child fragment manager
     * already holds.
     */
    constructor(owner: ArtworkDetailTabFragment, fragment: ArtworkDetailTabFragment) : super(fragment) {
        this.pageType = ARTWORK_TYPE
        this.owner = owner
        this.fragmentManager = fragment.childFragmentManager
        // findFragmentAt reads fragmentManager, so it must be assigned above this loop.
        for (i in 0 until owner.tabCount) {
            val existingFragment = findFragmentAt(i)
            if (existingFragment != null) {
                fragments[i] = existingFragment
            }
        }
    }

    /**
     * Coloring screens use the owner's tabIndex as their page count, both here and in
     * getItemCount.
     */
    constructor(owner: ColoringPageSocialTabFragment, fragment: ColoringPageSocialTabFragment) : super(fragment) {
        this.pageType = COLORING_TYPE
        this.owner = owner
        this.fragmentManager = fragment.childFragmentManager
        for (i in 0 until owner.tabIndex) {
            val existingFragment = findFragmentAt(i)
            if (existingFragment != null) {
                fragments[i] = existingFragment
            }
        }
    }

    /**
     * Live drawing screens use the owner's viewState as their page count, both here and in
     * getItemCount.
     */
    constructor(owner: BelteVanPageDetailTabLayoutFragment, fragment: BelteVanPageDetailTabLayoutFragment) : super(fragment) {
        this.pageType = LIVE_DRAWING_TYPE
        this.owner = owner
        this.fragmentManager = fragment.childFragmentManager

        // Initialize fragment references for live drawing
        for (i in 0 until owner.viewState) {
            // A failure at one position is logged, and the loop goes on to the next position.
            try {
                val existingFragment = findFragmentAt(i)
                if (existingFragment != null) {
                    fragments[i] = existingFragment
                }
            } catch (e: Exception) {
                com.sec.penup.common.tools.PLog.logErrorWithThrowable(com.sec.penup.ui.beltevan.social.BelteVanPageDetailTabLayoutFragment.TAG,
                    com.sec.penup.common.tools.PLog.LogCategory.UI, "Error initializing fragment at position $i", e)
            }
        }
    }

    /**
     * The cast always matches the owner because each constructor sets both together; any type
     * other than the first two falls to else.
     */
    override fun getItemCount(): Int = when (pageType) {
        ARTWORK_TYPE -> (owner as ArtworkDetailTabFragment).tabCount
        COLORING_TYPE -> (owner as ColoringPageSocialTabFragment).tabIndex
        else -> {
            val belteVanOwner = owner as BelteVanPageDetailTabLayoutFragment
            belteVanOwner.viewState
        }
    }

    // A cached fragment that is already added is replaced by a new instance
    override fun createFragment(position: Int): Fragment {
        // Worked example: with tabCount 3 and an empty cache, positions 0, 1 and 2 give comments,
        // favorites and reposts, and each page is stored in fragments before it is returned.
        when (pageType) {
            ARTWORK_TYPE -> {
                val artworkOwner = owner as ArtworkDetailTabFragment
                val existingFragment = fragments[position]
                // Only a cached page that is not yet added is reused; an added one already belongs
                // to the fragment manager, so a new one is built.
                if (existingFragment != null && !existingFragment.isAdded) {
                    return existingFragment
                }
                // Position 0 is comments, 1 is favorites, and any higher position is reposts. Only
                // the comment tab gets the owner's comment view delegate.
                val newFragment: BaseSocialRecyclerFragment<*> = when (position) {
                    0 -> {
                        ArtworkCommentListRecyclerFragment().apply {
                            arguments = Bundle().apply {
                                // Every page receives the owner's item under the social_item key.
                                putParcelable("social_item", artworkOwner.artworkItem)
                            }
                            commentHelper = artworkOwner.socialController
                            // isInViewPager is set on every page this method builds.
                            isInViewPager = true
                        }
                    }
                    1 -> {
                        ArtworkFavoriteListRecyclerFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("social_item", artworkOwner.artworkItem)
                            }
                            isInViewPager = true
                        }
                    }
                    else -> {
                        ArtworkRepostListRecyclerFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("social_item", artworkOwner.artworkItem)
                            }
                            isInViewPager = true
                        }
                    }
                }
                fragments[position] = newFragment
                return newFragment
            }
            COLORING_TYPE -> {
                val coloringOwner = owner as ColoringPageSocialTabFragment
                val existingFragment = fragments[position]
                if (existingFragment != null && !existingFragment.isAdded) {
                    return existingFragment
                }
                // Position 0 is comments and every higher position is favorites, so a tabIndex of
                // 2 yields one of each.
                val newFragment: BaseSocialRecyclerFragment<*> = when (position) {
                    0 -> {
                        ColoringPageCommentListRecyclerFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("social_item", coloringOwner.pageItem)
                            }
                            commentHelper = coloringOwner.socialController
                            isInViewPager = true
                        }
                    }
                    else -> {
                        ColoringPageFavoriteListFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("social_item", coloringOwner.pageItem)
                            }
                            isInViewPager = true
                        }
                    }
                }
                fragments[position] = newFragment
                return newFragment
            }
            else -> {
                val belteVanOwner = owner as BelteVanPageDetailTabLayoutFragment
                // Any exception while building is logged and answered with an empty Fragment,
                // which findFragmentAt later reports as null because it is not a
                // BaseSocialRecyclerFragment.
                return try {
                    val existingFragment = fragments[position]
                    if (existingFragment != null && !existingFragment.isAdded) {
                        existingFragment
                    } else {
                        // Position 0 is comments and any other position is likes.
                        val newFragment: BaseSocialRecyclerFragment<*> = when (position) {
                            0 -> { // Comments
                                BelteVanPageCommentListRecyclerFragment().apply {
                                    arguments = Bundle().apply {
                                        putParcelable("social_item", belteVanOwner.pageItem)
                                    }
                                    commentHelper = belteVanOwner.socialController
                                    isInViewPager = true
                                }
                            }
                            else -> { // Likes
                                BelteVanPageLikeListFragment().apply {
                                    arguments = Bundle().apply {
                                        putParcelable("social_item", belteVanOwner.pageItem)
                                    }
                                    isInViewPager = true
                                }
                            }
                        }
                        fragments[position] = newFragment
                        newFragment
                    }
                } catch (e: Exception) {
                    com.sec.penup.common.tools.PLog.logErrorWithThrowable(com.sec.penup.ui.beltevan.social.BelteVanPageDetailTabLayoutFragment.TAG, com.sec.penup.common.tools.PLog.LogCategory.UI, "Error creating fragment at position $position", e)
                    Fragment()
                }
            }
        }
    }

    /**
     * Looks up a page the child fragment manager already holds; returns null when there is none or
     * when it is not a social recycler page.
     */
    fun findFragmentAt(position: Int): BaseSocialRecyclerFragment<*>? {
        return when (pageType) {
            ARTWORK_TYPE -> {
                // Pager fragments are tagged "f" + position
                val tag = "f$position"
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment is BaseSocialRecyclerFragment<*>) fragment
                else null
            }
            COLORING_TYPE -> {
                val tag = "f$position"
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment is BaseSocialRecyclerFragment<*>) fragment
                else null
            }
            else -> {
                // Only this branch catches lookup exceptions; it logs them and returns null.
                try {
                    val fragment = fragmentManager.findFragmentByTag("f$position")
                    if (fragment is BaseSocialRecyclerFragment<*>) fragment else null
                } catch (e: Exception) {
                    com.sec.penup.common.tools.PLog.logErrorWithThrowable(com.sec.penup.ui.beltevan.social.BelteVanPageDetailTabLayoutFragment.TAG, com.sec.penup.common.tools.PLog.LogCategory.UI, "Error getting fragment by tag at position $position", e)
                    null
                }
            }
        }
    }

    companion object {
        /**
         * The values only need to differ; LIVE_DRAWING_TYPE is never compared, because live
         * drawing is the else case in every branch.
         */
        private const val ARTWORK_TYPE = 0
        private const val COLORING_TYPE = 1
        private const val LIVE_DRAWING_TYPE = 2
    }
}
