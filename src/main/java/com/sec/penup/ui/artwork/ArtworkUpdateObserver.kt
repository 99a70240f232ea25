/*
 * Applies artwork change events to an open detail screen. ArtworkResolver resolves each change
 * against the screen's adapter, and the resulting list replaces the adapter's items through
 * updateArtworkList. Deletes and flags rebuild every page, updates keep the pages, and an insert
 * only marks a repost.
 */
package com.sec.penup.ui.artwork

import app.web.SignInManager
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem

class ArtworkUpdateObserver(private val activity: ArtworkDetailBaseActivity) : ArtworkDataObserver() {
    /**
     * Deleting the signed-in user's own artwork is resolved as DELETE, and any other artist's
     * artwork, or one with no artist, as FLAG. The comment sheet is closed in both cases, even
     * when there is no adapter.
     */
    override fun onArtworkDelete(artwork: ArtworkItem) {
        val arrayAdapter = activity.itemAdapter
        if (arrayAdapter != null) {
            val artistItem = artwork.artist
            if (artistItem != null &&
                (activity.accountHelper as SignInManager).isCurrentUser(artistItem.id)
            ) {
                activity.updateArtworkList(
                    ArtworkResolver.getInstance().resolveAdapterChange(
                        ArtworkResolver.Type.DELETE,
                        arrayAdapter,
                        artwork
                    ), true
                )
            } else {
                activity.updateArtworkList(
                    ArtworkResolver.getInstance().resolveAdapterChange(
                        ArtworkResolver.Type.FLAG,
                        arrayAdapter,
                        artwork
                    ), true
                )
            }
        }
        activity.closeCommentSheet()
    }

    override fun onArtworkInsert(artwork: ArtworkItem) {
        // isReposting is later reported to the caller in the result that updateArtworkInfo sets.
        super.onArtworkInsert(artwork)
        activity.isReposting = true
    }

    /**
     * An update keeps the current pager fragments (no reset), then refreshes the counts from
     * currentArtwork, or from the update itself when it is the current artwork (its fresh counts).
     */
    override fun onArtworkUpdate(artwork: ArtworkItem) {
        val arrayAdapter = activity.itemAdapter
        if (arrayAdapter != null) {
            activity.updateArtworkList(
                ArtworkResolver.getInstance().resolveAdapterChange(
                    ArtworkResolver.Type.UPDATE,
                    arrayAdapter,
                    artwork
                ), false
            )
        }
        (if (artwork.id == activity.currentArtwork?.id) artwork else activity.currentArtwork)?.let { item ->
            activity.detailBinding?.run {
                updateSocialCount(item.commentCount, item.favoriteCount, item.repostCount)
            }
        }
    }
}
