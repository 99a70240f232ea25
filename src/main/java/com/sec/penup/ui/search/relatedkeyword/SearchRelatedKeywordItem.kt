/*
 * A Gson-mapped related keyword. It adds only the localized tag name, read from the localeTagName
 * key, to the fields of BaseItem.
 */
package com.sec.penup.ui.search.relatedkeyword

import android.os.Parcel
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.sec.penup.model.BaseItem

@Keep
class SearchRelatedKeywordItem : BaseItem {
    @SerializedName("localeTagName")
    var localeTagName: String? = null

    constructor(id: String) : super(id)

    constructor(source: Parcel) : super(source)
}
