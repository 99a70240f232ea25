/*
 * Abstract collection observer whose three callbacks, for creator, delete and refresh events, must
 * all be implemented. Its info string lists any watched ids and then the runtime class name.
 */
package com.sec.penup.internal.observer

import com.sec.penup.model.CollectionItem

abstract class CollectionDataObserver : DataObserver<CollectionItem> {

    constructor() : super()

    constructor(vararg collectionIds: String) : super(*collectionIds)

    override fun getObserverInfo(): String {
        val infoBuffer = StringBuffer("CollectionDataObserver")
        val ids = this.ids
        if (ids != null && !ids.isEmpty()) {
            infoBuffer.append(" > Ids : ")
            for (id in ids) {
                infoBuffer.append(id).append(", ")
            }
        }
        infoBuffer.append(" > ").append(javaClass.name)

        return infoBuffer.toString()
    }

    abstract fun onCollectionCreator()

    abstract fun onCollectionDelete()

    abstract fun onCollectionRefresh()
}
