/*
 * Saved view state for a tabbed sliding layout, holding the current tab index and an int draw-up
 * flag on top of the parent view state.
 */
package com.sec.penup.ui.artwork.social;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.parcel.ParcelCreator;

public class SlidingLayout$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SlidingLayout$SavedState> CREATOR = new ParcelCreator(28);
    public int currentTab;
    public int isDrawUp;

    public SlidingLayout$SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DetailTabLayout.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" currentTag = ");
        sb.append(this.currentTab);
        sb.append(" isDrawUp = ");
        return androidx.privacysandbox.ads.adservices.java.internal.a_2.n(sb, this.isDrawUp, "}");
    }

    @Override // android.view.View.BaseSavedState, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The fields are written after the parent state; the Parcel constructor must read them in
        // this same order, tab first and then the draw-up flag.
        parcel.writeInt(this.currentTab);
        parcel.writeInt(this.isDrawUp);
    }

    public SlidingLayout$SavedState(Parcel parcel) {
        super(parcel);
        this.currentTab = parcel.readInt();
        this.isDrawUp = parcel.readInt();
    }
}
