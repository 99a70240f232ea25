/*
 * Defines the server paths for push registration as Url constants and makes them Parcelable
 * through the CREATOR pattern. Instances come only from these constants or from a Parcel.
 */
package com.sec.penup.internal.gcmpush;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Push extends Url {
    public static final Push PUSH_REGIST_URL = new Push("/push/regist");
    /**
     * Holds one %s slot to be filled by formatting before the path is used.
     */
    public static final Push PUSH_REGIST_URL_PARAM = new Push("/push/regist/%s");

    private Push(String val) {
        super(val);
    }

    public Push(Parcel src) {
        super(src);
    }

    /**
     * Android reads this static CREATOR field by name when it unparcels a Push, and both methods
     * build through the Parcel constructor.
     */
    public static Parcelable.Creator<Push> CREATOR = new Parcelable.Creator<Push>() {
        @Override
        public Push createFromParcel(Parcel source) {
            return new Push(source);
        }

        @Override
        public Push[] newArray(int size) {
            return new Push[size];
        }
    };
}
