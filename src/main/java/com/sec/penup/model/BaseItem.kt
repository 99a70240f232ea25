/*
 * Acts as the root model and carries only a string id, which it parcels on its own. Subclasses
 * write the id first, and either call this Parcel constructor or read the id themselves.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class BaseItem : Parcelable {

    /**
     * Gson reads the id from mId, id or userId.
     */
    @SerializedName(value = "mId", alternate = ["id", "userId"])
    open var id: String? = null

    constructor(id: String?) {
        this.id = id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    constructor(inParcel: Parcel) {
        id = inParcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseItem> = object : Parcelable.Creator<BaseItem> {
            override fun createFromParcel(source: Parcel): BaseItem = BaseItem(source)

            override fun newArray(size: Int): Array<BaseItem?> = arrayOfNulls(size)
        }
    }

}
