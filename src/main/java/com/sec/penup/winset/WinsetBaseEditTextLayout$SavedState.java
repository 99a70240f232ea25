/*
 * Holds the edit-text layout's error, validity and badge state across view recreation. Booleans
 * are written as 1 or 0, and three flags are kept as ints that the layout converts.
 */
package com.sec.penup.winset;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class WinsetBaseEditTextLayout$SavedState extends View.BaseSavedState {
    public boolean isErrorWithQuantity;
    public boolean isMaxLengthErrorShown;
    public boolean isErrorEnabled;
    public int isValid;
    public int showBadge;
    public int isMaxLengthReached;

    public static final Parcelable.Creator<WinsetBaseEditTextLayout$SavedState> CREATOR = new SavedStateCreator();
    public int errorStringResId;
    public int errorQuantity;

    public WinsetBaseEditTextLayout$SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(errorStringResId);
        out.writeInt(errorQuantity);
        out.writeInt(isErrorWithQuantity ? 1 : 0);
        out.writeInt(isValid);
        out.writeInt(showBadge);
        out.writeInt(isMaxLengthReached);
        out.writeInt(isMaxLengthErrorShown ? 1 : 0);
        out.writeInt(isErrorEnabled ? 1 : 0);
    }

    public WinsetBaseEditTextLayout$SavedState(Parcel parcel) {
        super(parcel);
        errorStringResId = parcel.readInt();
        errorQuantity = parcel.readInt();
        // Any value other than 1 reads back as false.
        isErrorWithQuantity = parcel.readInt() == 1;
        isValid = parcel.readInt();
        showBadge = parcel.readInt();
        isMaxLengthReached = parcel.readInt();
        isMaxLengthErrorShown = parcel.readInt() == 1;
        isErrorEnabled = parcel.readInt() == 1;
    }
}
