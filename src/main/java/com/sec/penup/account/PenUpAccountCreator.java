/*
 * Rebuilds parcelled accounts, always as EditablePenUpAccount through its Parcel constructor, and
 * creates typed arrays of that class.
 */
package com.sec.penup.account;

import android.os.Parcel;
import android.os.Parcelable;

public final class PenUpAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new PenUpAccount.EditablePenUpAccount(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PenUpAccount.EditablePenUpAccount[size];
    }
}
