/*
 * Rebuilds WinsetBaseEditTextLayout$SavedState objects from a Parcel and allocates typed arrays of
 * them for the Parcelable framework.
 */
package com.sec.penup.winset;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WinsetBaseEditTextLayout$SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WinsetBaseEditTextLayout$SavedState[size];
    }
}
