/*
 * Abstract observer that gives subclasses an artist item together with a follow flag, and matches
 * watched ids as DataObserver does.
 */
package com.sec.penup.internal.observer

import com.sec.penup.model.ArtistItem

abstract class ArtistBlockObserver : DataObserver<ArtistItem> {

    constructor() : super()

    constructor(vararg artistIds: String) : super(*artistIds)

    override fun getObserverInfo(): String {
        return "ArtistBlockObserver > " + javaClass.name
    }

    abstract fun onArtistUpdated(artistId: ArtistItem, artistFollow: Boolean)
}
