/*
 * Represents a category with a default name, an image URL and optional localized names, usable as
 * a single-choice spinner entry. It is built from an id and name, from JSON, or from a Parcel. The
 * display name prefers the first localized entry over the default name.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.winset.SingleSpinnerLabelProvider
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class CategoryItem : BaseItem, SingleSpinnerLabelProvider, Parcelable {

    val categoryDefaultName: String
    private var languageLists: ArrayList<CategoryLanguageItem>? = null

    var categoryImageUrl: String? = null
        private set

    constructor(categoryId: String?, name: String) : super(categoryId) {
        this.categoryDefaultName = name
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("categoryId")) {
        categoryDefaultName = json.getString("categoryName")
        categoryImageUrl = json.getString("categoryImageUrl")
        val jsonArray = json.optJSONArray("languageList")
        if (jsonArray == null) {
            languageLists = null
        } else {
            languageLists = ArrayList()
            for (i in 0 until jsonArray.length()) {
                // Each array element is cast to JSONObject, so an element that is not an object
                // throws a ClassCastException.
                val itemObject = jsonArray[i] as JSONObject
                val languageItem = CategoryLanguageItem(itemObject)
                languageLists!!.add(languageItem)
            }
        }
    }

    fun getCategoryName(): String {
        // Takes the first list entry whatever the device locale is. An absent or empty list, or a
        // null name, gives the default name.
        return languageLists?.getOrNull(0)?.localeName ?: categoryDefaultName
    }

    override fun getSingleSpinnerLabel(): String {
        return getCategoryName()
    }

    override fun getSingleLabelId(): String? {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(categoryDefaultName)
        dest.writeString(categoryImageUrl)
        dest.writeTypedList(languageLists)
    }

    constructor(inParcel: Parcel) : super(inParcel.readString()) {
        // The parcel must hold a non-null default name at this position, or the !! throws.
        categoryDefaultName = inParcel.readString()!!
        categoryImageUrl = inParcel.readString()
        languageLists = ArrayList()
        // A fresh list is always created here, so after unparcelling the list is never null,
        // though it may be empty.
        inParcel.readTypedList(languageLists!!, CategoryLanguageItem.CREATOR)
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<CategoryItem> = object : Parcelable.Creator<CategoryItem> {
            override fun createFromParcel(source: Parcel): CategoryItem = CategoryItem(source)

            override fun newArray(size: Int): Array<CategoryItem?> = arrayOfNulls(size)
        }
    }
}
