package app.dialog

import com.sec.penup.model.CollectionItem

/**
 * Hears which collection was picked in the collection move dialog.
 */
fun interface CollectionAdapter {
    fun onCollectionClick(item: CollectionItem)
}
