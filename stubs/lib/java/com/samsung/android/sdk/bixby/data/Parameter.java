/*
 * Stands for: the voice assistant SDK's parameter of a state (a named slot and its value).
 * Called members only.
 */
package com.samsung.android.sdk.bixby.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Parameter implements Parcelable {
    private final String parameterName;
    private final String slotType;
    private final String slotValue;

    public Parameter(String parameterName, String slotType, String slotValue) {
        this.parameterName = parameterName;
        this.slotType = slotType;
        this.slotValue = slotValue;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getSlotType() {
        return slotType;
    }

    public String getSlotValue() {
        return slotValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parameterName);
        dest.writeString(slotType);
        dest.writeString(slotValue);
    }

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
