/*
 * Supplies the newest and popular tab fragments for the remix list. Each fragment is built on its
 * first request and then kept in the base adapter's field, so later calls return the same
 * instance. The arguments carry the feed type and the remix page id of the activity's artworkItem,
 * read when the fragment is built.
 */
package com.sec.penup.ui.remix

import android.os.Bundle
import app.artwork.ArtworkTabsAdapter
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment

class RemixArtworkPagerAdapter(private val activity: RemixedArtworkListActivity, fragmentActivity: RemixedArtworkListActivity) : ArtworkTabsAdapter(fragmentActivity) {
    override fun newestFragment2(): ArtworkRecyclerFragment {
        if (newestFragment == null) {
            newestFragment = ArtworkRecyclerFragment(null).apply {
                arguments = Bundle().apply {
                    putString("feed_type", "remix_page_newest_artwork")
                    // If the activity's artworkItem is null at this point, the fragment gets no
                    // remix_page_id.
                    this@RemixArtworkPagerAdapter.activity.artworkItem?.let {
                        putString("remix_page_id", it.remixPageId)
                    }
                }
                isRefreshOnTop = true
            }
        }
        return newestFragment!!
    }

    override fun popularFragment2(): ArtworkRecyclerFragment {
        if (popularFragment == null) {
            popularFragment = ArtworkRecyclerFragment(null).apply {
                arguments = Bundle().apply {
                    putString("feed_type", "remix_page_popular_artwork")
                    this@RemixArtworkPagerAdapter.activity.artworkItem?.let {
                        putString("remix_page_id", it.remixPageId)
                    }
                }
                isRefreshOnTop = true
            }
        }
        return popularFragment!!
    }
}
