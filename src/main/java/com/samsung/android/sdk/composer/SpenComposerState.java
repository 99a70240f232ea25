package com.samsung.android.sdk.composer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * SpenComposerState holds information about document state and any other
 * Composer States not contained in a Composer Document Note. It provides a
 * simple interface to set information about document state or get current
 * document state.
 */
public class SpenComposerState implements Parcelable {

    private static final String TAG = "SpenComposerState";
    /**
     * Null means no writing state; it is written and read as a count of 0.
     */
    public ArrayList<Integer> mWritingState = null;
    public int mCenterIndex;
    public float mCenterVerticalRatio;
    public float mCenterVerticalUnderLineRatio;

    /**
     * A method to create SpenComposerState from a Parcel containing flattened
     * object data. (SDK ONLY)
     * 
     * @param source
     *            Parcel to be unparceled
     */
    protected SpenComposerState(Parcel source) {
        // A leading count of 0 means no list was written, so the field stays null and an empty
        // list reads back as null.
        if (source.readInt() != 0) {
            mWritingState = source.readArrayList(
                    Integer.class.getClassLoader());
        }
        // Fields are read in the exact order writeToParcel writes them: count, list, index, two
        // ratios.
        mCenterIndex = source.readInt();
        mCenterVerticalRatio = source.readFloat();
        mCenterVerticalUnderLineRatio = source.readFloat();
    }

    /**
     * Create SpenComposerState. (SDK ONLY)
     */
    public SpenComposerState() {
    };

    /**
     * No file descriptors are held, so no special contents flags.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * A method to flatten an object to parcel. (SDK ONLY)
     * 
     * @param dest
     *            Parcel to write object data to
     * @param flags
     *            Additional flags about how it should be written; may be 0 or
     *            PARCELABLE_WRITE_RETURN_VALUE.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The size goes first as a presence marker for the constructor; an empty list writes 0 and
        // no list data.
        if (mWritingState != null && !mWritingState.isEmpty()) {
            dest.writeInt(mWritingState.size());
            dest.writeList(mWritingState);
        } else {
            dest.writeInt(0);
        }
        // Written in the same order the parcel constructor reads them back; changing one side
        // breaks the other.
        dest.writeInt(mCenterIndex);
        dest.writeFloat(mCenterVerticalRatio);
        dest.writeFloat(mCenterVerticalUnderLineRatio);
    }

    /**
     * Creator interface required for a class implementing the Parcelable
     * interface. (SDK ONLY)
     */
    public static final Parcelable.Creator<SpenComposerState> CREATOR =
            new Parcelable.Creator<SpenComposerState>() {
                // Rebuilds the state through the parcel constructor, which must match
                // writeToParcel field for field.
                public SpenComposerState createFromParcel(Parcel source) {
                    return new SpenComposerState(source);
                }

                public SpenComposerState[] newArray(int size) {
                    return new SpenComposerState[size];
                }
            };
}
