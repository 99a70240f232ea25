/*
 * Declares the server paths for admin brush lists and release info as shared Url constants, built
 * once in the companion object, plus a CREATOR that rebuilds an AdminBrush from a Parcel through
 * the Parcel constructor so instances can be passed in Android parcels.
 */
package com.sec.penup.model.brush

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.server.Url

class AdminBrush : Url {
    constructor(path: String?) : super(path) {}

    constructor(source: Parcel) : super(source) {}

    companion object {
        @JvmField
        val GET_ADMIN_BRUSH_LIST_URL = AdminBrush("/brush/admin")
        @JvmField
        val GET_ADMIN_BRUSH_RELEASE_INFO = AdminBrush("/brush/info/release")
        @JvmField
        var CREATOR: Parcelable.Creator<AdminBrush> =
            object : Parcelable.Creator<AdminBrush> {
                override fun createFromParcel(source: Parcel): AdminBrush {
                    return AdminBrush(source)
                }
                override fun newArray(size: Int): Array<AdminBrush?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
