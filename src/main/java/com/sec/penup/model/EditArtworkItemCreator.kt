/*
 * Lets Android rebuild EditArtworkItem objects from a Parcel through the item's Parcel
 * constructor, and makes null-filled arrays of that type.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.model.PostArtworkItem.EditArtworkItem

class EditArtworkItemCreator : Parcelable.Creator<EditArtworkItem> {
    override fun createFromParcel(source: Parcel): EditArtworkItem = EditArtworkItem(source)

    override fun newArray(size: Int): Array<EditArtworkItem?> = arrayOfNulls(size)
}
