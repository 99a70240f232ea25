/*
 * Builds an app-client record either from a server JSON object or from a Parcel, and writes it
 * back to a Parcel so it can be passed between Android components. The JSON constructor decrypts
 * the name and package with AesCipher and splits the scope string on commas. The Parcel
 * constructor hands the id to the superclass and then reads the remaining fields through
 * readFromParcel. Derived properties build a medium icon URL and compare the id with a client id
 * that depends on the server type.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import app.crypto.AesCipher
import com.sec.penup.common.tools.AppSettingUtils
import com.sec.penup.common.tools.AppSettingUtils.ServerType
import com.sec.penup.common.tools.PenUpApp
import org.json.JSONObject
import java.util.StringTokenizer

class AppItem : BaseItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    var clientIconUrl: String? = null
        private set

    var clientName: String? = null
        private set

    var packageName: String? = null
        private set

    var isGalaxyStoreApp: Boolean = false
        private set

    var scopeList: ArrayList<String>? = null
        private set

    /**
     * clientName and packageName arrive encrypted and are decrypted here with the app's AES key.
     */
    constructor(obj: JSONObject) : super(obj.optString("clientId")) {
        id = obj.optString("clientId")
        clientIconUrl = obj.optString("clientImage")
        clientName = AesCipher.decrypt(obj.optString("clientName"))
        packageName = AesCipher.decrypt(obj.optString("packageName"))
        isGalaxyStoreApp = obj.optBoolean("isStoredApps")
        val scopeArray = obj.optJSONArray("scopeList")
        // With no scopeList key the list stays null. With the key present, only the first array
        // element is read, and an empty array gives an empty list.
        if (scopeArray == null) {
            scopeList = null
        } else {
            scopeList = ArrayList()
            val scopeObj = scopeArray.optJSONObject(0)
            // A missing first element or scope key gives an empty string and so no tokens.
            // StringTokenizer skips empty tokens, so "a,,b" yields [a, b].
            val scope = scopeObj?.optString("scope") ?: ""
            val st = StringTokenizer(scope, ",")
            while (st.hasMoreTokens()) {
                scopeList!!.add(st.nextToken())
            }
        }
    }

    /**
     * The id is read first because writeToParcel writes it first, and readFromParcel must keep the
     * same field order. Reordering either side would shift every field.
     */
    constructor(`in`: Parcel) : super(`in`.readString()) {
        readFromParcel(`in`)
    }

    private fun readFromParcel(`in`: Parcel) {
        clientIconUrl = `in`.readString()
        clientName = `in`.readString()
        packageName = `in`.readString()
        isGalaxyStoreApp = `in`.readInt() == 1
        // After this read, scopeList is never null, even when a null list was written.
        scopeList = ArrayList<String>().apply {
            `in`.readStringList(this)
        }
    }

    val clientSmallIconUrl: String?
        get() {
            // The ".png" suffix is swapped for "_medium", so "x/a.png" becomes "x/a_medium". Any
            // other URL gets "_medium" appended, so "x/a" also becomes "x/a_medium". This throws
            // if clientIconUrl is null.
            return if (clientIconUrl!!.endsWith(".png")) {
                clientIconUrl!!.replace(".png", MEDIUM)
            } else {
                clientIconUrl + MEDIUM
            }
        }

    val isForSepLite: Boolean
        get() = SAMSUNG_NOTES_FOR_SEP_LITE_CLIENT_ID == id

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(clientIconUrl)
            writeString(clientName)
            writeString(packageName)
            writeInt(if (isGalaxyStoreApp) 1 else 0)
            writeStringList(scopeList)
        }

    }

    companion object {
        private const val MEDIUM = "_medium"

        private const val SAMSUNG_NOTES_FOR_SEP_LITE_CLIENT_ID_PRD = "6154459802638715"
        private const val SAMSUNG_NOTES_FOR_SEP_LITE_CLIENT_ID_STG = "6155479486809981"
        /**
         * This id is picked once, when the companion object is initialized. PRD gets the
         * production id; any other server type gets the staging id.
         */
        @JvmField
        val SAMSUNG_NOTES_FOR_SEP_LITE_CLIENT_ID =
            if (AppSettingUtils.getServerType() === ServerType.PRD) SAMSUNG_NOTES_FOR_SEP_LITE_CLIENT_ID_PRD else SAMSUNG_NOTES_FOR_SEP_LITE_CLIENT_ID_STG


        @JvmField
        val CREATOR: Parcelable.Creator<AppItem> = object : Parcelable.Creator<AppItem> {
            override fun createFromParcel(source: Parcel): AppItem {
                return AppItem(source)
            }

            override fun newArray(size: Int): Array<AppItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
