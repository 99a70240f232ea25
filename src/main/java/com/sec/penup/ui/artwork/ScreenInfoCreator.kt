/*
 * Rebuilds ScreenInfo from a Parcel by reading two ints, then a third int as a boolean (nonzero
 * means true); the read order must match the write order.
 */
package com.sec.penup.ui.artwork

import android.os.Parcel
import android.os.Parcelable

class ScreenInfoCreator : Parcelable.Creator<ArtworkRecyclerFragment.ScreenInfo> {
    override fun createFromParcel(parcel: Parcel): ArtworkRecyclerFragment.ScreenInfo {
        return ArtworkRecyclerFragment.ScreenInfo(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<ArtworkRecyclerFragment.ScreenInfo?> {
        return arrayOfNulls(size)
    }

}
