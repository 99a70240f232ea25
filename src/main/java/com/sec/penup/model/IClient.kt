/*
 * Holds one client entry, built from a JSON object or a Parcel and written back to a Parcel to
 * pass between Android components. In the JSON path, the parent BaseItem gets the client id. In
 * the Parcel path, the parent reads and writes its own fields before the fields here.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class IClient : BaseItem, Parcelable {
    var clientId: String? = null
    var clientImage: String? = null
    var clientName: String? = null
    var packageName: String? = null
    var scopeList: ArrayList<String>? = null
    var scope: String? = null
    var expanded = false

    /**
     * Missing string keys become empty strings through optString, while scope and expanded keep
     * their defaults of null and false.
     */
    constructor(json: JSONObject) : super(json.optString(CLIENT_ID)) {
        clientId = json.optString(CLIENT_ID)
        clientImage = json.optString(CLIENT_IMAGE)
        clientName = json.optString(CLIENT_NAME)
        packageName = json.optString(PACKAGE_NAME)

        val array = json.optJSONArray(SCOPE_LIST)
        if (array == null) {
            scopeList = null
        } else {
            scopeList = ArrayList()
            val length = array.length()
            for (i in 0 until length) {
                // Each element must be a JSONObject holding a scope key, otherwise the cast or
                // getString throws and construction fails.
                val scopeObject = array[i] as JSONObject
                scopeList!!.add(scopeObject.getString(SCOPE))
            }
        }
    }

    /**
     * Fields are read in the order writeToParcel writes them, so changing one side alone misaligns
     * every later value.
     */
    constructor(source: Parcel) : super(source) {
        clientId = source.readString()
        clientImage = source.readString()
        clientName = source.readString()
        packageName = source.readString()
        scopeList = source.readArrayList(String::class.java.classLoader) as ArrayList<String>?
        scope = source.readString()
        expanded = source.readInt() == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(clientId)
        dest.writeString(clientImage)
        dest.writeString(clientName)
        dest.writeString(packageName)
        dest.writeList(scopeList)
        dest.writeString(scope)
        // Written as 1 or 0, and read back as true only for 1.
        dest.writeInt(if (expanded) 1 else 0)
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<IClient> = object : Parcelable.Creator<IClient> {
            override fun createFromParcel(source: Parcel): IClient {
                return IClient(source)
            }

            override fun newArray(size: Int): Array<IClient?> {
                return arrayOfNulls(size)
            }
        }

        const val CLIENT_ID = "clientId"
        const val CLIENT_IMAGE = "clientImage"
        const val CLIENT_NAME = "clientName"
        const val PACKAGE_NAME = "packageName"
        const val SCOPE_LIST = "scopeList"
        const val SCOPE = "scope"
    }
}
