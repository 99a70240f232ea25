/*
 * Abstract artist observer: subclasses must handle onArtistUpdated, whose item may be null, while
 * onArtistFollowUpdated receives only an id and is optional and empty.
 */
package com.sec.penup.internal.observer

import com.sec.penup.model.ArtistItem

abstract class ArtistDataObserver : DataObserver<ArtistItem> {

    constructor() : super()

    constructor(vararg artistIds: String) : super(*artistIds)

    override fun getObserverInfo(): String {
        return "ArtistDataObserver > " + javaClass.name
    }

    abstract fun onArtistUpdated(artistId: ArtistItem?)

    open fun onArtistFollowUpdated(artistId: String) {
    }
}
