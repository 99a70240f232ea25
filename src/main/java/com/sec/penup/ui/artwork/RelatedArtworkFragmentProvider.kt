/*
 * Supplies the newest and popular tabs that list artworks related to one coloring or BelteVan
 * page. Each tab fragment is created lazily on first request and reused after that. On creation it
 * gets the feed name and page id as arguments and is tied to the pager fragment's app bar.
 * removeFragment reloads whichever tabs already exist.
 */
package com.sec.penup.ui.artwork

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.artwork.ArtworkTabsAdapter

class RelatedArtworkFragmentProvider(
    private val pagerFragment: PageDetailPagerFragment,
    activity: FragmentActivity?,
    private val pageId: String?,
    private val feedType: PageDetailPagerFragment.FeedType
) : ArtworkTabsAdapter(activity) {

    override fun newestFragment2(): ArtworkRecyclerFragment {
        // Built once; later calls return the same fragment, so its arguments and flags are set
        // only at creation.
        if (newestFragment == null) {
            newestFragment = ArtworkRecyclerFragment(PageDetailPagerFragment.createScreenInfo(pagerFragment))
            newestFragment!!.let {
                val bundle = Bundle()
                // feedType picks both the feed name and the id key. COLORING uses "coloringPageId"
                // and every other type uses "belteVanPageId".
                bundle.putString("feed_type", if (feedType == PageDetailPagerFragment.FeedType.COLORING) "coloring_page_newest_related_artwork" else "live_drawing_page_newest_related_artwork")
                bundle.putString(if (feedType == PageDetailPagerFragment.FeedType.COLORING) "coloringPageId" else "belteVanPageId", pageId)
                it.arguments = bundle
                // Links the list to the pager fragment's app bar and marks it as not being the
                // root scroll view.
                it.appBar = pagerFragment.appBarLayout
                it.isRefreshOnTop = true
                it.isRootScrollView = false
            }
        }
        return newestFragment!!
    }


    override fun popularFragment2(): ArtworkRecyclerFragment {
        if (popularFragment == null) {
            popularFragment = ArtworkRecyclerFragment(PageDetailPagerFragment.createScreenInfo(pagerFragment))
            popularFragment!!.let {
                val bundle = Bundle()
                // Same setup as the newest tab, using the popular feed names instead.
                bundle.putString("feed_type", if (feedType == PageDetailPagerFragment.FeedType.COLORING) "coloring_page_popular_related_artwork" else "live_drawing_page_popular_related_artwork")
                bundle.putString(if (feedType == PageDetailPagerFragment.FeedType.COLORING) "coloringPageId" else "belteVanPageId", pageId)
                it.arguments = bundle
                it.appBar = pagerFragment.appBarLayout
                it.isRefreshOnTop = true
                it.isRootScrollView = false
            }
        }
        return popularFragment!!
    }

    /**
     * An artist's block state changed: the tabs already built load their lists again, so that
     * artist's works leave (or come back to) the related artworks.
     */
    fun removeFragment(artistId: String?) {
        // Tabs that have not been created yet are null and are skipped.
        newestFragment?.requestData()
        popularFragment?.requestData()
    }
}
