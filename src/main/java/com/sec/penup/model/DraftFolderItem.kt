/*
 * Holds a draft folder's name, owner artist id and position, and round-trips them through a Parcel
 * after the BaseItem part. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable

class DraftFolderItem : BaseItem {
    var folderName: String = ""
    var artistId: String = ""
        private set
    var draftCount: Int = 0
    var folderPosition: Int = 0

    /**
     * draftCount and isSelected are not parceled, so a restored folder starts with 0 drafts and
     * unselected until they are set again.
     */
    var isSelected: Boolean = false

    constructor(id: String, folderName: String, artistId: String, position: Int) : super(id) {
        this.folderName = folderName
        this.artistId = artistId
        this.folderPosition = position
    }

    internal constructor(parcel: Parcel) : super(parcel) {
        // A null string in the parcel becomes an empty name or artist id, which keeps the non-null
        // types.
        folderName = parcel.readString() ?: ""
        artistId = parcel.readString() ?: ""
        folderPosition = parcel.readInt()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(folderName)
        dest.writeString(artistId)
        dest.writeInt(folderPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraftFolderItem> = object : Parcelable.Creator<DraftFolderItem> {
            override fun createFromParcel(parcel: Parcel): DraftFolderItem = DraftFolderItem(parcel)

            override fun newArray(size: Int): Array<DraftFolderItem?> = arrayOfNulls(size)
        }
    }
}
