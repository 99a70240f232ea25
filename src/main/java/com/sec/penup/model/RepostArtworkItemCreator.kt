/*
 * Lets Android rebuild RepostArtworkItem objects from a Parcel through the item's Parcel
 * constructor, and makes null-filled arrays of that type.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.model.PostArtworkItem.RepostArtworkItem

class RepostArtworkItemCreator : Parcelable.Creator<RepostArtworkItem> {
    override fun createFromParcel(source: Parcel): RepostArtworkItem = RepostArtworkItem(source)

    override fun newArray(size: Int): Array<RepostArtworkItem?> = arrayOfNulls(size)
}
