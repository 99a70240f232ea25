/*
 * A search suggestion word with a hit count and a highlighted form, exposed through ISearch as
 * type SUGGESTION. Both the name and toString return the suggestion word, the id is null and count
 * is 0, so hitCount is the only numeric value. The Parcel carries hitCount, highlightedName and
 * suggestionWord, read back in the order they are written. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class SearchSuggestionItem : ISearch {
    private val hitCount: Int

    private var highlightedName: String?

    val suggestionWord: String

    override fun getHitCount(): Int {
        return hitCount
    }

    override fun getHighlightedName(): String? {
        return highlightedName
    }

    constructor(suggestionWord: String, highlightedName: String?, hitCount: Int) {
        this.hitCount = hitCount
        this.highlightedName = highlightedName
        this.suggestionWord = suggestionWord
    }

    constructor(`in`: Parcel) {
        hitCount = `in`.readInt()
        highlightedName = `in`.readString()
        // suggestionWord is non-null, so a parcel holding null at that position throws
        // NullPointerException here.
        suggestionWord = `in`.readString()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hitCount)
        dest.writeString(highlightedName)
        dest.writeString(suggestionWord)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * highlightedName is the only field that can change after construction.
     */
    fun setHighlightedName(highlightedName: String?) {
        this.highlightedName = highlightedName
    }

    override fun toString(): String {
        return suggestionWord
    }

    override fun getId(): String? {
        return null
    }

    override fun getName(): String? {
        return suggestionWord
    }

    override fun getCount(): Int {
        return 0
    }

    override fun getSearchType(): ISearch.Type {
        return ISearch.Type.SUGGESTION
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<SearchSuggestionItem> = object : Parcelable.Creator<SearchSuggestionItem> {
            override fun createFromParcel(source: Parcel): SearchSuggestionItem = SearchSuggestionItem(source)

            override fun newArray(size: Int): Array<SearchSuggestionItem?> = arrayOfNulls(size)
        }
    }
}
