/*
 * Parcelable creator that rebuilds WinsetTabLayout.SavedState from a Parcel through its Parcel
 * constructor.
 */
package com.sec.penup.winset

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.winset.WinsetTabLayout.SavedState

class WinsetTabLayoutSavedStateCreator : Parcelable.Creator<SavedState> {
    override fun createFromParcel(source: Parcel): SavedState {
        return SavedState(source)
    }

    override fun newArray(size: Int): Array<SavedState?> {
        // The array is filled with nulls, which the framework fills in when it reads the entries.
        return arrayOfNulls(size)
    }
}
