/*
 * Rebuilds BaseArtworkFragment.ObserverSelector from a Parcel through its Parcel constructor;
 * newArray returns a null-filled array of the given size.
 */
package com.sec.penup.ui.artwork

import android.os.Parcel
import android.os.Parcelable

class ObserverSelectorCreator : Parcelable.Creator<BaseArtworkFragment.ObserverSelector> {
    override fun createFromParcel(source: Parcel): BaseArtworkFragment.ObserverSelector = BaseArtworkFragment.ObserverSelector(source)
    override fun newArray(size: Int): Array<BaseArtworkFragment.ObserverSelector?> = arrayOfNulls(size)
}
