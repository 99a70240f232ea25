/*
 * Holds one user-designed coloring page and converts it both to a Parcel and to a ContentValues
 * row. The Parcel form writes the base class data first and then five fields in a fixed order. The
 * Parcel constructor reads them back in that same order. isSelected goes into neither form and
 * starts false in both constructors.
 */
package com.sec.penup.model.coloring

import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable

import com.sec.penup.model.BaseItem
import com.sec.penup.ui.post.ParcelCreatorFactory

class UDColoringPageItem: BaseItem {
    val localPageId: String
    val serverPageId: String?
    val filePath: String
    val timeStamp: Long
    val description: String?
    var isSelected: Boolean

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UDColoringPageItem> =
            ParcelCreatorFactory<UDColoringPageItem>(6)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.localPageId)
        dest.writeString(this.serverPageId)
        dest.writeString(this.filePath)
        dest.writeLong(this.timeStamp)
        dest.writeString(this.description)
    }

    /**
     * Must read in exactly the order writeToParcel writes. A null localPageId or filePath becomes
     * the empty string so those non-null fields still get a value, while serverPageId and
     * description stay nullable.
     */
    constructor(source: Parcel) : super(source) {
        val readString = source.readString()
        val str = ""
        this.localPageId = readString ?: str
        this.serverPageId = source.readString()
        val readString2 = source.readString()
        this.filePath = readString2 ?: str
        this.timeStamp = source.readLong()
        this.description = source.readString()
        this.isSelected = false
    }

    constructor (
        localPageId: String,
        serverPageId: String?,
        filePath: String,
        timeStamp: Long,
        description: String? = null,
    ) : super(localPageId) {
        this.localPageId = localPageId
        this.serverPageId = serverPageId
        this.filePath = filePath
        this.timeStamp = timeStamp
        this.description = description
        this.isSelected = false
    }

    /** The row of UserDesignColoringPage for this page, in the columns readItem reads back. */
    fun toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("local_page_id", localPageId)
        values.put("server_page_id", serverPageId)
        values.put("file_path", filePath)
        values.put("created_time", timeStamp)
        values.put("description", description)
        return values
    }
}
