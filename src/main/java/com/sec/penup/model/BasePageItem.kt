/*
 * Serves as the base for page records holding a file URL, open and new time windows, counters and
 * dates, all as mutable fields. Thumbnail URLs are not stored but derived from fileUrl on each
 * access. Parcelling delegates the id to BaseItem first, then writes the remaining fields in a
 * fixed order that the Parcel constructor reads back.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import app.util.AppUtils

abstract class BasePageItem : BaseItem, Parcelable {
    var fileUrl: String? = null
    var fileType: String? = null
    var imageRatio: Double = 0.toDouble()
    var pageOpenStart: String? = null
    var pageOpenClose: String? = null
    var pageNewStart: String? = null
    var pageNewClose: String? = null
    var isNew: Boolean = false
    var isFavorite: Boolean = false
    var clickCount: Int = 0
    var favoriteCount: Int = 0
    var commentCount: Int = 0
    var usageCount: Int = 0
    var regDate: String? = null
    var modDate: String? = null
    var orientation: String? = null
    var description: String? = null

    /**
     * Recomputed on each read through AppUtils, so a changed fileUrl is reflected at once and
     * nothing extra needs parcelling.
     */
    val largeThumbnailUrl: String?
        get() = AppUtils.appendLargeSuffix(fileUrl)

    val thumbnailUrl: String?
        get() = AppUtils.appendMediumSuffix(fileUrl)

    constructor(id: String?) : super(id) {}

    /**
     * Zero clears the orientation to null; any other value is stored as its decimal text, so 90
     * becomes "90".
     */
    fun setOrientation(orientation: Int) {
        this.orientation = if (orientation == 0) null else orientation.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the id first, to match super(inParcel) reading it first in the Parcel
        // constructor.
        super.writeToParcel(dest, flags)
        dest.writeString(fileUrl)
        dest.writeString(fileType)
        dest.writeDouble(imageRatio)
        dest.writeString(pageOpenStart)
        dest.writeString(pageOpenClose)
        dest.writeString(pageNewStart)
        dest.writeString(pageNewClose)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeInt(clickCount)
        dest.writeInt(favoriteCount)
        dest.writeInt(commentCount)
        dest.writeInt(usageCount)
        dest.writeString(regDate)
        dest.writeString(modDate)
        dest.writeString(orientation)
        dest.writeString(description)
    }

    constructor(inParcel: Parcel) : super(inParcel) {
        this.fileUrl = inParcel.readString()
        this.fileType = inParcel.readString()
        this.imageRatio = inParcel.readDouble()
        this.pageOpenStart = inParcel.readString()
        this.pageOpenClose = inParcel.readString()
        this.pageNewStart = inParcel.readString()
        this.pageNewClose = inParcel.readString()
        // Booleans travel as 1 or 0, and only 1 reads back as true.
        this.isNew = inParcel.readInt() == 1
        this.isFavorite = inParcel.readInt() == 1
        this.clickCount = inParcel.readInt()
        this.favoriteCount = inParcel.readInt()
        this.commentCount = inParcel.readInt()
        this.usageCount = inParcel.readInt()
        this.regDate = inParcel.readString()
        this.modDate = inParcel.readString()
        this.orientation = inParcel.readString()
        this.description = inParcel.readString()
    }
}
