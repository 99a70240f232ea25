/*
 * Rebuilds Contents.Content objects from a Parcel, passing 0 as the second constructor argument,
 * and sizes arrays of them for the Parcelable machinery.
 */
package com.sec.penup.ui.post;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContentCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new Contents.Content(source, 0);
    }

    @Override
    public Object[] newArray(int size) {
        return new Contents.Content[size];
    }
}
