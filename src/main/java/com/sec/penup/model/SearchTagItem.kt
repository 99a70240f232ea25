/*
 * A tag search result whose properties all have private setters, while its constructors only hand
 * the JSON string or the Parcel on to BaseItem. The thumbnail URL is derived from fileUrl each
 * time it is read.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import image.ImageUrlUtils

class SearchTagItem : BaseItem {
    var type: Int = 0
        private set

    var count: Int = 0
        private set

    var name: String? = null
        private set

    var num: Int = 0
        private set

    private var fileUrl: String? = null

    var smallThumbnailUrl: String? = null
        get() {
            if (!TextUtils.isEmpty(fileUrl)) {
                field = ImageUrlUtils.appendSmallSuffix(fileUrl)
            }
            return field
        }
        private set

    var isFollowing = false
        private set


    constructor(json: String?) : super(json)

    /**
     * A null Parcel throws NullPointerException through !! before BaseItem is reached.
     */
    constructor(`in`: Parcel?) : super(`in`!!)

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<SearchTagItem> = object : Parcelable.Creator<SearchTagItem> {
            override fun createFromParcel(source: Parcel): SearchTagItem = SearchTagItem(source)

            override fun newArray(size: Int): Array<SearchTagItem?> = arrayOfNulls(size)
        }
    }
}
