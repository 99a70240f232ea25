/*
 * Refreshes the newest-artwork tab of a BelteVan page detail pager when an inserted artwork
 * belongs to the page that pager shows; artwork with no page ID is ignored.
 */
package com.sec.penup.ui.beltevan

import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem

class ArtworkInsertObserver(
    private val fragment: BelteVanPageDetailPagerFragment,
) : ArtworkDataObserver() {
    override fun onArtworkInsert(artwork: ArtworkItem) {
        if (artwork.pageId == null) {
            return
        }
        if (artwork.pageId != fragment.belteVanPageItem?.id) {
            return
        }

        val artworkFragment = fragment.artworkTabsAdapter?.newestFragment
        artworkFragment?.requestData()
    }
}
