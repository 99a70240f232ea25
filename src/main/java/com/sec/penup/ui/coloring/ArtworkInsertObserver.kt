/*
 * Refreshes the newest-artworks tab of a coloring page detail pager when an inserted artwork
 * belongs to the page that fragment shows. Inserts for other pages, or with no page id, are
 * ignored.
 */
package com.sec.penup.ui.coloring

import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem

class ArtworkInsertObserver(private val fragment: ColoringPageDetailPagerFragment) :
    ArtworkDataObserver() {
    override fun onArtworkInsert(artwork: ArtworkItem) {
        // The null check matters because a fragment with no coloringPageItem also yields null, and
        // two nulls would otherwise match.
        if (artwork.pageId != null && artwork.pageId == fragment.coloringPageItem?.id) {
            fragment.viewPagerAdapter?.newestFragment?.requestData()
        }
    }
}
