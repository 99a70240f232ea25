package app.dialog

import com.sec.penup.model.CollectionItem

/**
 * Hears the new title entered for a collection in the rename dialog.
 */
fun interface CollectionTitleListener {
    fun onCollectionRenamed(item: CollectionItem?, title: String?)
}
