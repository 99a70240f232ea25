/*
 * Creator for Url.Parameter: createFromParcel reads key then value through the Parcel constructor,
 * and newArray returns an array of nulls of the given size.
 */
package com.sec.penup.common.server;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParameterCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        return new Url.Parameter(source);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Url.Parameter[size];
    }
}
