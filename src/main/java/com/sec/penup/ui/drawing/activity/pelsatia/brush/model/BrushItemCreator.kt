/*
 * Rebuilds BrushItem objects through its Parcel constructor and supplies null-filled arrays of the
 * requested size for unparceling.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.os.Parcel
import android.os.Parcelable

class BrushItemCreator : Parcelable.Creator<BrushItem> {
        override fun createFromParcel(parcel: Parcel): BrushItem {
            return BrushItem(parcel)
        }

        override fun newArray(size: Int): Array<BrushItem?> {
            return arrayOfNulls(size)
        }
    }
