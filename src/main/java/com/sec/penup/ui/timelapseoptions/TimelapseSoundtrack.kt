/*
 * Describes one soundtrack option with its playback URIs and makes it Parcelable by hand, so
 * writeToParcel and CREATOR must keep the same field order, with booleans stored as ints and the
 * URI list stored as a count followed by each Uri.
 */
package com.sec.penup.ui.timelapseoptions

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class TimelapseSoundtrack(
    val name: String,
    val path: String?,
    val isFragmentedBgm: Boolean,
    val isMyMusic: Boolean,
    val uris: List<Uri>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(path)
        dest.writeInt(if (isFragmentedBgm) 1 else 0)
        dest.writeInt(if (isMyMusic) 1 else 0)
        // The size is written first so createFromParcel knows how many Uri entries follow.
        dest.writeInt(uris.size)
        uris.forEach { uri -> dest.writeParcelable(uri, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimelapseSoundtrack> = object : Parcelable.Creator<TimelapseSoundtrack> {
            override fun createFromParcel(parcel: Parcel): TimelapseSoundtrack {
                // A null name fails here with a NullPointerException from !!.
                val name = parcel.readString()!!
                val path = parcel.readString()
                // Any nonzero int reads back as true, matching the 1 or 0 written above.
                val isFragmentedBgm = parcel.readInt() != 0
                val isMyMusic = parcel.readInt() != 0
                val size = parcel.readInt()
                val uris = ArrayList<Uri>(size)
                repeat(size) {
                    uris.add(parcel.readParcelable<Uri>(TimelapseSoundtrack::class.java.classLoader)!!)
                }
                return TimelapseSoundtrack(name, path, isFragmentedBgm, isMyMusic, uris)
            }

            override fun newArray(size: Int): Array<TimelapseSoundtrack?> = arrayOfNulls(size)
        }
    }
}
