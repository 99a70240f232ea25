/*
 * Supplies the platform's parcel restoration with WinsetBaseEditTextLayout.SavedState: each parcel
 * is rebuilt into one, and arrays are allocated with that element type.
 */
package com.sec.penup.winset;

import android.os.Parcel;
import android.os.Parcelable;

public final class EditTextSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new WinsetBaseEditTextLayout.SavedState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WinsetBaseEditTextLayout.SavedState[size];
    }
}
