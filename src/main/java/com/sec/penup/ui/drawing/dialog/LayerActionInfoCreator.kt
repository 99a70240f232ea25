/*
 * This Parcelable creator rebuilds LayerActionInfo through its Parcel constructor and makes
 * null-filled arrays of the requested size.
 */
package com.sec.penup.ui.drawing.dialog

import android.os.Parcel
import android.os.Parcelable

public class LayerActionInfoCreator : Parcelable.Creator<LayerActionInfo> {
    public override fun createFromParcel(parcel: Parcel): LayerActionInfo = LayerActionInfo(parcel)
    public override fun newArray(size: Int): Array<LayerActionInfo?> = arrayOfNulls(size)
}
