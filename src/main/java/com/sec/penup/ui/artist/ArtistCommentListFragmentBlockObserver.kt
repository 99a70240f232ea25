/*
 * On any block update, successful or not, sets the controller's error type before re-requesting
 * the fragment's data.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.model.ArtistItem

class ArtistCommentListFragmentBlockObserver(
    private val fragment: ArtistCommentListFragment,
) : ArtistBlockObserver() {
    override fun onArtistUpdated(
        artistItem: ArtistItem,
        success: Boolean,
    ) {
        fragment.mController.setErrorType(5)
        fragment.requestData()
    }
}
