/*
 * Holds the parcelable saved state for a tab layout: the current tab and a draw-up flag stored as
 * an int.
 */
package com.sec.penup.ui.artwork.social

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SlidingLayout {
    class SavedState : View.BaseSavedState {
        var currentTab = 0
        var isDrawUp = 0

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads the fields in the same order that writeToParcel writes them; changing one order
         * without the other swaps the two values.
         */
        constructor(parcel: Parcel) : super(parcel) {
            currentTab = parcel.readInt()
            isDrawUp = parcel.readInt()
        }

        override fun toString(): String {
            return "DetailTabLayout.SavedState{${Integer.toHexString(System.identityHashCode(this))} currentTag = $currentTab isDrawUp = $isDrawUp}"
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(currentTab)
            out.writeInt(isDrawUp)
        }

        companion object {
            /**
             * Exposed as a static field so the Parcelable framework can recreate SavedState from a
             * parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState? {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
