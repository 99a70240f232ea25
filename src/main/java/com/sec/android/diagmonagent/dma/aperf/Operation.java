package com.sec.android.diagmonagent.dma.aperf;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.ui.post.ParcelCreatorFactory;

/**
 * The maker's diagnostics operation record, the parent of SubOperation, as far as the program uses it: it
 * passes through a Parcel and carries nothing the program reads.
 */
public class Operation implements Parcelable {
    public static final Parcelable.Creator<Operation> CREATOR = new ParcelCreatorFactory(9);

    public Operation(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
