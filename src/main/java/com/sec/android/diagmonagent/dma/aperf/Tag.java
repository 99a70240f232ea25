package com.sec.android.diagmonagent.dma.aperf;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.ui.post.ParcelCreatorFactory;

/**
 * The maker's diagnostics tag record, as far as the program uses it: it
 * passes through a Parcel and carries nothing the program reads.
 */
public class Tag implements Parcelable {
    public static final Parcelable.Creator<Tag> CREATOR = new ParcelCreatorFactory(11);

    public Tag(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
