/*
 * Parcelable creator that rebuilds BaseArtworkFragment.ObserverSelector instances from a Parcel
 * and allocates typed arrays of them.
 */
package com.sec.penup.ui.artwork;

import android.os.Parcel;
import android.os.Parcelable;

public final class ObserverSelectorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BaseArtworkFragment.ObserverSelector(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BaseArtworkFragment.ObserverSelector[i];
    }
}
