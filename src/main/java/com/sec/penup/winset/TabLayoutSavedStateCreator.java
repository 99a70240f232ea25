/*
 * Rebuilds WinsetTabLayout.SavedState objects from a Parcel and creates typed arrays of them, as
 * Android's Parcelable.Creator contract requires.
 */
package com.sec.penup.winset;

import android.os.Parcel;
import android.os.Parcelable;

public final class TabLayoutSavedStateCreator implements Parcelable.Creator {

    @Override
    final public Object createFromParcel(Parcel source) {
        return new WinsetTabLayout.SavedState(source);
    }

    @Override
    final public Object[] newArray(int size) {
        return new WinsetTabLayout.SavedState[size];
    }
}
