/*
 * Recreates MoveArtworkItemList instances from a Parcel through their Parcel constructor and
 * supplies arrays of nulls of a requested size for Parcelable unmarshalling.
 */
package com.sec.penup.ui.collection

import android.os.Parcel
import android.os.Parcelable

class MoveArtworkItemListCreator : Parcelable.Creator<CollectionEditorActivity.MoveArtworkItemList> {
    override fun createFromParcel(source: Parcel): CollectionEditorActivity.MoveArtworkItemList {
        return CollectionEditorActivity.MoveArtworkItemList(source)
    }

    override fun newArray(size: Int): Array<CollectionEditorActivity.MoveArtworkItemList?> {
        return arrayOfNulls(size)
    }
}
