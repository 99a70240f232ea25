/*
 * Describes one selectable entry with a title, a url and a preview url, built from JSON or from an
 * id, and copied through a Parcel. The selected flag lives only in memory. writeToParcel skips it,
 * so a parcel copy always comes back unselected.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import app.parcel.ModelParcelCreator

class DalmeViaItem : BaseItem, Parcelable {
    private var mFilterTitle: String? = null
    private var mFilterUrl: String? = null
    private var mPreviewUrl: String? = null
    /**
     * Selection state lives in memory only and is never written to the parcel.
     */
    private var mIsSelected: Boolean = false

    constructor(id: String?) : super(id)

    override fun describeContents(): Int {
        return 0
    }

    fun getFilterTitle(): String? {
        return mFilterTitle
    }

    fun setFilterTitle(mFilterTitle: String?) {
        this.mFilterTitle = mFilterTitle
    }

    fun getFilterUrl(): String? {
        return mFilterUrl
    }

    fun setFilterUrl(mFilterUrl: String?) {
        this.mFilterUrl = mFilterUrl
    }

    fun getPreviewUrl(): String? {
        return mPreviewUrl
    }

    fun setPreviewUrl(mPreviewUrl: String?) {
        this.mPreviewUrl = mPreviewUrl
    }

    fun setSelected(isSelected: Boolean) {
        mIsSelected = isSelected

    }

    fun isSelected(): Boolean {
        return mIsSelected
    }

    /**
     * Writes three strings after the base data, but not mIsSelected.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.mFilterTitle)
        dest.writeString(this.mFilterUrl)
        dest.writeString(this.mPreviewUrl)
    }

    /**
     * getString throws JSONException when filterId, filterTitle or filterUrl is missing.
     * previewUrl is not read here and stays null until setPreviewUrl is called.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("filterId")) {
        this.mFilterTitle = json.getString("filterTitle")
        this.mFilterUrl = json.getString("filterUrl")

    }

    /**
     * Reads the three strings in the order they were written, and mIsSelected keeps its false
     * default.
     */
    constructor(`in`: Parcel) : super(`in`) {
        this.mFilterTitle = `in`.readString()
        this.mFilterUrl = `in`.readString()
        this.mPreviewUrl = `in`.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DalmeViaItem> = ModelParcelCreator(17) as Parcelable.Creator<DalmeViaItem>
        const val ID_ORIGINAL_ITEM: String = "id_original_item"
    }
}
