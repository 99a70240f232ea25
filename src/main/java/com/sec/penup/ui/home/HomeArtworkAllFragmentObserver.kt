/*
 * When an artist update is reported, asks the container's controller, if it has one, to request
 * its list again.
 */
package com.sec.penup.ui.home

import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.model.ArtistItem

internal class HomeArtworkAllFragmentObserver(private val container: HomeArtworkAllContainerFragment) : ArtistBlockObserver() {
    override fun onArtistUpdated(artistItem: ArtistItem, isFollow: Boolean) {
        container.controller?.request()
    }
}
