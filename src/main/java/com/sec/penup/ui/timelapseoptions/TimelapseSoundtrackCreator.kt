/*
 * Rebuilds a TimelapseSoundtrack from a Parcel by reading in a fixed order: two strings, two
 * booleans stored as ints where any nonzero value is true, then a count followed by that many
 * parcelables. The writing side must use the same order.
 */
package com.sec.penup.ui.timelapseoptions

import android.os.Parcel
import android.os.Parcelable

class TimelapseSoundtrackCreator : Parcelable.Creator<TimelapseSoundtrack> {
    override fun createFromParcel(parcel: Parcel): TimelapseSoundtrack {
        val firstText = parcel.readString()
        val secondText = parcel.readString()
        val firstFlag = parcel.readInt() != 0
        val secondFlag = parcel.readInt() != 0
        val size = parcel.readInt()
        val parts = ArrayList<Parcelable?>(size)
        repeat(size) {
            // Each element is read with this class's class loader, and null elements are kept in
            // the list.
            parts.add(parcel.readParcelable(TimelapseSoundtrack::class.java.classLoader))
        }
        return TimelapseSoundtrack(firstText, secondText, firstFlag, secondFlag, parts)
    }

    override fun newArray(size: Int): Array<TimelapseSoundtrack?> = arrayOfNulls(size)
}
