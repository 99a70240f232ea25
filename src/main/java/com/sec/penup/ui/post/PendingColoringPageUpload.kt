/*
 * Carries a coloring-page upload's file path, local id, client design id and optional description
 * through a Parcel. writeToParcel and the Parcel constructor, which CREATOR calls, must keep the
 * same field order.
 */
package com.sec.penup.ui.post

import android.os.Parcel
import android.os.Parcelable

data class PendingColoringPageUpload(
    val filePath: String,
    val localId: String,
    val clientDesignId: String,
    val description: String?,
) : Parcelable {
    /**
     * Reads follow the write order in writeToParcel. A null for any of the first three fields
     * fails with IllegalArgumentException, while description may be null.
     */
    internal constructor(parcel: Parcel) : this(
        parcel.readString()
            ?: throw IllegalArgumentException("filePath is null"),
        parcel.readString()
            ?: throw IllegalArgumentException("localId is null"),
        parcel.readString()
            ?: throw IllegalArgumentException("clientDesignId is null"),
        parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(filePath)
        dest.writeString(localId)
        dest.writeString(clientDesignId)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingColoringPageUpload> =
            object : Parcelable.Creator<PendingColoringPageUpload> {
                override fun createFromParcel(parcel: Parcel): PendingColoringPageUpload =
                    PendingColoringPageUpload(parcel)

                override fun newArray(size: Int): Array<PendingColoringPageUpload?> = arrayOfNulls(size)
            }
    }
}
